/*
 * Turns pointer events into camera moves. One pointer down pans; two pointers pinch-zoom around
 * their midpoint. A short, nearly still press of pointer 0 counts as a tap, and two such taps
 * close together re-centre the map. Only pointers 0 and 1 are tracked in touched, and isPinching
 * and isPanning read that array, so the handlers switch mode as fingers go down and up. The camera
 * is fetched from MapScreen on every event, taps go to MapScreen.handleTap, and the mouse wheel
 * changes zoom directly.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import imgui.ImGui;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class MapGestureHandler extends InputAdapter {

    /**
     * Bounds for camera.zoom; a larger zoom shows more of the world.
     */
    private static final float MIN_ZOOM = 0.2f;
    private static final float MAX_ZOOM = 8f;

    /**
     * Times are in nanoseconds, compared against System.nanoTime() differences: 300 ms for a tap
     * and 350 ms between taps. Distances are in screen pixels.
     */
    private static final long TAP_TIME_THRESHOLD = 300_000_000L;
    private static final float TAP_DIST_THRESHOLD = 20f;
    private static final long DOUBLE_TAP_TIME = 350_000_000L;
    private static final float DOUBLE_TAP_DIST = 50f;

    private static final Logger log = LoggerFactory.getLogger(MapGestureHandler.class);

    private final MapScreen mapScreen;

    private final Vector2 lastPointer = new Vector2();
    private final Vector2 pointer0 = new Vector2();
    private final Vector2 pointer1 = new Vector2();
    private float lastPinchDist;

    private long touchDownTime;
    private float touchDownX, touchDownY;
    private long lastTapTime;
    private float lastTapX, lastTapY;

    // index = pointer, value = touched
    private final boolean[] touched = new boolean[2];

    private boolean isPinching() {
        return touched[0] && touched[1];
    }
    private boolean isPanning() {
        return touched[0] != touched[1];
    }
    /**
     * This is meaningful only while isPanning() is true; it returns whichever single pointer is
     * down.
     */
    private int getPanningPointer() {
        return touched[0] ? 0 : 1;
    }

    public void debugUi() {
        ImGui.separator();
        ImGui.text("Touch gestures");
        ImGui.text("isPinching " + isPinching());
        ImGui.text("isPanning " + isPanning());
        ImGui.text("lastPinchDist " + lastPinchDist);
        ImGui.text("touchDownTime " + touchDownTime);
        ImGui.text("touchDown  " + touchDownX + ":" + touchDownY);
    }

    @Inject
    public MapGestureHandler(MapScreen mapScreen) {
        this.mapScreen = mapScreen;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Pointers beyond the second are consumed but ignored, so touched is never indexed past 1.
        if (pointer >= 2) return true;
        touched[pointer] = true;

        if (pointer == 0) {
            pointer0.set(screenX, screenY);
            touchDownTime = System.nanoTime();
            touchDownX = screenX;
            touchDownY = screenY;
        } else {
            pointer1.set(screenX, screenY);
        }

        // When the second finger lands, the pinch baseline is set from both positions. Otherwise
        // the touching pointer becomes the pan anchor, even when it is pointer 1 alone.
        if (isPinching()) {
            lastPinchDist = pointer0.dst(pointer1);
        } else {
            lastPointer.set(screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        OrthographicCamera cam = mapScreen.getCamera();

        if (isPinching()) {
            if (pointer == 0) pointer0.set(screenX, screenY);
            else if (pointer == 1) pointer1.set(screenX, screenY);
            applyZoom();
            return true;
        }

        if (isPanning() && pointer == getPanningPointer()) {
            float dx = screenX - lastPointer.x;
            float dy = screenY - lastPointer.y;

            // The drag is converted from pixels to world units. For example, a 4000-unit viewport
            // on a 1000 px window at zoom 0.5 turns a 10 px drag into 10·4·0.5 = 20 units. dx is
            // negated so the map follows the finger, and dy is not, because screen y grows
            // downward.
            float ppmX = cam.viewportWidth / Gdx.graphics.getWidth();
            float ppmY = cam.viewportHeight / Gdx.graphics.getHeight();
            cam.translate(-dx * ppmX * cam.zoom, dy * ppmY * cam.zoom);
            cam.update();

            lastPointer.set(screenX, screenY);
            return true;
        }

        // Drags from a pointer that is neither pinching nor the panning pointer are left
        // unconsumed.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer >= 2) return true;

        boolean wasPinching = isPinching();
        touched[pointer] = false;
        lastPinchDist = 0f; // reset baseline for next pinch session

        // When one finger lifts out of a pinch, the pan anchor moves to the remaining finger's
        // last position, so the next drag does not jump.
        if (wasPinching && isPanning()) {
            lastPointer.set(touched[0] ? pointer0 : pointer1);
        }

        // Taps count only for pointer 0 and never at the end of a pinch; touchDownTime and its
        // position are recorded only for pointer 0.
        if (!wasPinching && pointer == 0) {
            long dt = System.nanoTime() - touchDownTime;
            float dist = Vector2.dst(touchDownX, touchDownY, screenX, screenY);
            if (dt < TAP_TIME_THRESHOLD && dist < TAP_DIST_THRESHOLD) {
                // A lastTapTime of 0 means no earlier tap. Example: a tap 200 ms after the
                // previous one and 30 px away is a double tap. lastTap is updated for every tap,
                // so a third quick tap also counts as a double.
                boolean isDoubleTap = lastTapTime != 0
                    && (System.nanoTime() - lastTapTime) < DOUBLE_TAP_TIME
                    && Vector2.dst(screenX, screenY, lastTapX, lastTapY) < DOUBLE_TAP_DIST;

                lastTapTime = System.nanoTime();
                lastTapX = screenX;
                lastTapY = screenY;

                if (isDoubleTap) {
                    mapScreen.focusOnMap();
                    return true;
                }
                // This returns MapScreen's result: true when a popup was closed or a point was
                // hit.
                return mapScreen.handleTap(screenX, screenY);
            }
        }
        return true;
    }

    /**
     * Scratch vectors are reused on every pinch event instead of being allocated each time.
     */
    private final Vector3 screenMid = new Vector3();
    private final Vector3 worldBefore = new Vector3();
    private final Vector3 worldAfter = new Vector3();

    private void applyZoom() {
        if (!isPinching()) return;

        OrthographicCamera cam = mapScreen.getCamera();
        float dist = pointer0.dst(pointer1);
        // The factor is the old distance over the new one. Fingers spreading from 100 to 110 px
        // give about 0.91, which lowers zoom (zooms in); a single event can scale zoom by at most
        // 1.25 or at least 0.8. Nothing is applied when there is no baseline yet.
        if (lastPinchDist > 0f && dist > 0f) {
            // Clamp the per-event zoom factor to [0.8x, 1.25x]
            float zoomFactor = MathUtils.clamp(lastPinchDist / dist, 0.8f, 1.25f);
            float newZoom = MathUtils.clamp(cam.zoom * zoomFactor, MIN_ZOOM, MAX_ZOOM);

            // Keep world point under the mid-pinch fixed during zoom
            float midX = (pointer0.x + pointer1.x) / 2f;
            float midY = (pointer0.y + pointer1.y) / 2f;

            // The midpoint is unprojected before and after the zoom change, and the camera is
            // shifted by the difference, so the world point under the fingers stays put.
            screenMid.set(midX, midY, 0);
            worldBefore.set(screenMid);
            cam.unproject(worldBefore);

            cam.zoom = newZoom;
            cam.update();

            worldAfter.set(screenMid);
            cam.unproject(worldAfter);

            cam.translate(worldBefore.x - worldAfter.x, worldBefore.y - worldAfter.y, 0);
            cam.update();
            log.debug("Map pinching zoom updated, dist {}, zoom {}", dist, newZoom);
        }
        // The baseline is updated even when zoom was skipped, so the next move has a ratio to work
        // from.
        lastPinchDist = dist;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        OrthographicCamera cam = mapScreen.getCamera();
        // Each unit of amountY changes zoom by 0.1, with positive values zooming in; for example,
        // zoom 1.0 with amountY 1 becomes 0.9, clamped to the zoom limits.
        cam.zoom = MathUtils.clamp(cam.zoom - amountY * 0.1f, MIN_ZOOM, MAX_ZOOM);
        cam.update();
        return true;
    }
}
