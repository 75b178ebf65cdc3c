/*
 * Owns the map view. show() loads map.json, fits an orthographic camera to the map height and
 * routes input to the scene2d Stage first, then to a MapGestureHandler. Each frame it clears,
 * draws tiles into the glow processor's FBO, composites the glow, then draws icons, the Stage and
 * any ImGui editor. Points are stored in -1..1 coordinates and mapped to world units as
 * ((v+1)/2)·size. Q toggles debug mode, in which tapping a point opens an editor that can write
 * the map back to JSON. show() must run before render, resize or handleTap, since they read
 * mapData.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.elsatia.desk.map.service.MapGlowProcessor;
import com.elsatia.desk.map.service.MapLoader;
import com.elsatia.desk.map.service.TiledMapRenderer;
import com.elsatia.desk.map.ui.ArticlePopup;

import imgui.ImGui;
import imgui.flag.ImGuiWindowFlags;
import imgui.type.ImString;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class MapScreen {

    // ImGui InputText buffer sizes (bytes)
    private static final int TITLE_BUF_SIZE = 256;
    private static final int DESC_BUF_SIZE = 8192;
    private static final int IMG_BUF_SIZE = 512;
    private static final Logger LOGGER = LoggerFactory.getLogger(MapScreen.class);

    // World units
    private static final float HIT_RADIUS = 400f;
    /**
     * Resolved through Gdx.files.local, so it is relative to the working directory, unlike the
     * "map.json" passed to the loader.
     */
    private static final String SAVE_PATH = "../assets/map.json";

    private final TiledMapRenderer mapRenderer;
    private final MapLoader mapLoader;
    private final MapGlowProcessor mapGlowProcessor;

    private final OrthographicCamera camera;
    private final Stage stage;
    private final Vector3 unprojectPos = new Vector3();

    private final ArticlePopup articlePopup;

    /**
     * This is null until show() runs.
     */
    private MapLoader.MapDataDto mapData;

    private boolean isDebug = false;
    /**
     * Non-null only in debug mode; it is cleared when debug mode is turned off.
     */
    private MapLoader.PointDto selectedPointForEdit = null;
    private MapGestureHandler mapGestureHandler;
    private final VoiceServerClient voiceServerClient;

    @Inject
    public MapScreen(TiledMapRenderer mapRenderer, MapLoader mapLoader, ArticlePopup articlePopup, MapGlowProcessor mapGlowProcessor, VoiceServerClient voiceServerClient) {
        this.mapRenderer = mapRenderer;
        this.mapLoader = mapLoader;
        this.articlePopup = articlePopup;
        this.mapGlowProcessor = mapGlowProcessor;
        this.voiceServerClient = voiceServerClient;
        this.camera = new OrthographicCamera();
        this.stage = new Stage(new ScreenViewport());
    }

    public void show() {
        mapData = mapLoader.load("map.json");

        float aspect = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        // The viewport height equals the map height, and its width follows the window aspect.
        // Example: a 1920×1080 window with a map height of 9000 gives a 16000×9000 viewport.
        camera.setToOrtho(false, mapData.height() * aspect, mapData.height());
        focusOnMap();
        camera.update();

        // A fresh handler is built here around this screen, rather than taken from injection.
        mapGestureHandler = new MapGestureHandler(this);
        // InputMultiplexer offers each event to the Stage first and stops at the first processor
        // that returns true, so popup widgets get clicks before the map gestures do.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, mapGestureHandler));
    }

    public void render(float delta) {

        // isKeyJustPressed fires once per key press rather than on every frame the key is held.
        if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
            isDebug = !isDebug;
            if (!isDebug) selectedPointForEdit = null;
            LOGGER.info("Debug mode: {}", isDebug);
        }

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        // Draw tiles to FBO, then draw the glow pass to screen
        mapGlowProcessor.renderTilesToFBO(() -> mapRenderer.renderTiles(camera, mapData));
        mapGlowProcessor.renderGlowToScreen();

        // Icons on screen (on top of glow)
        mapRenderer.renderIcons(camera, mapData, isDebug);
        
        stage.act(delta);
        stage.draw();

        // Drawn after the Stage, inside the ImGui frame that MapApp opened around render().
        if (selectedPointForEdit != null) drawEditor(selectedPointForEdit);

        if (isDebug) {
            mapGestureHandler.debugUi();
        }
    }

    public void resize(int w, int h) {
        stage.getViewport().update(w, h, true);
        float aspect = (float) w / h;
        // This uses the same height-based fit as show(); then every resize also resets the
        // position and zoom through focusOnMap.
        camera.viewportWidth = mapData.height() * aspect;
        camera.viewportHeight = mapData.height();
        camera.update();

        focusOnMap();
    }

    public void dispose() {
        stage.dispose();
        mapGlowProcessor.dispose();
    }

    public OrthographicCamera getCamera() {
        return camera;
    }

    public void focusOnPlace(String placeName) {
        for (var p : mapData.points()) {
            // The first point with an exactly equal title wins; the comparison is case-sensitive.
            if (p.title().equals(placeName)) {
                // Example: with a map width of 12000, x = -1 maps to 0, x = 0 maps to 6000 and x =
                // 0.5 maps to 9000.
                float px = ((p.x() + 1f) / 2f) * mapData.width();
                float py = ((p.y() + 1f) / 2f) * mapData.height();
                camera.position.set(px, py, 0);
                camera.zoom = 0.5f;
                camera.update();
                articlePopup.show(stage, p);
                return;
            }
        }
        LOGGER.warn("Place not found on map: {}", placeName);
    }

    public boolean handleTap(float screenX, float screenY) {
        // While a popup is open, any tap only closes it; no point is hit-tested.
        if (articlePopup.hasParent()) {
            articlePopup.remove();
            return true;
        }

        unprojectPos.set(screenX, screenY, 0);
        camera.unproject(unprojectPos);

        float wx = unprojectPos.x;
        float wy = unprojectPos.y;

        for (var p : mapData.points()) {
            float px = ((p.x() + 1f) / 2f) * mapData.width();
            float py = ((p.y() + 1f) / 2f) * mapData.height();
            // The first point within range wins, not the nearest one. At zoom 0.5 the range is 200
            // world units.
            float dist = (float) Math.sqrt((wx - px) * (wx - px) + (wy - py) * (wy - py));

            if (dist < HIT_RADIUS * camera.zoom) {
                if (isDebug) {
                    selectedPointForEdit = p;
                } else {
                    articlePopup.show(stage, p);
                }
                return true;
            }
        }
        return false;
    }

    public void focusOnMap() {
        // The centre is offset by fixed amounts. zoom is set after update(), so it takes effect at
        // the next camera.update(), which render() calls every frame.
        camera.position.set(mapData.width() / 2f - 1800f, mapData.height() / 2f + 800f, 0);
        camera.update();
        camera.zoom = 0.85f;
    }

    private void drawEditor(MapLoader.PointDto p) {
        ImGui.begin("Point Editor", ImGuiWindowFlags.None);

        // ImGui writes the slider value back into the one-element array; the setter runs only when
        // the slider reports a change.
        float[] xVal = {p.x()};
        if (ImGui.sliderFloat("x", xVal, -1f, 1f)) p.setX(xVal[0]);

        float[] yVal = {p.y()};
        if (ImGui.sliderFloat("y", yVal, -1f, 1f)) p.setY(yVal[0]);

        // The ImString is rebuilt from the point every frame, and its buffer size caps how long
        // the edited text can be.
        ImString titleStr = new ImString(p.title(), TITLE_BUF_SIZE);
        if (ImGui.inputText("Title", titleStr)) {
            String newTitle = titleStr.get().trim();
            // Empty or whitespace-only titles are ignored, so a point keeps its last non-blank
            // title.
            if (!newTitle.isEmpty()) p.setTitle(newTitle);
        }

        ImString descStr = new ImString(p.description(), DESC_BUF_SIZE);
        if (ImGui.inputTextMultiline("Description", descStr)) {
            p.setDescription(descStr.get());
        }

        ImGui.separator();
        if (ImGui.button("Save to file")) {
            savePoints();
        }

        ImGui.end();
    }

    private void savePoints() {
        // The file is overwritten (append is false) and encoded as UTF-8.
        FileHandle file = Gdx.files.local(SAVE_PATH);
        // Try-with-resources closes the writer. The tiles block is written back unchanged from the
        // loaded data, and only the points reflect edits.
        try (var w = new JsonWriter(file.writer(false, "UTF-8"))) {
            w.object();
                w.object("tiles");
                    w.set("size", mapData.tiles().size());
                    w.set("dir", mapData.tiles().dir());
                    w.set("prefix", mapData.tiles().prefix());
                    w.set("rows", mapData.tiles().rows());
                    w.set("cols", mapData.tiles().cols());
                w.pop();
                w.array("points");
                for (var p : mapData.points()) {
                    w.object();
                        w.set("x", p.x());
                        w.set("y", p.y());
                        w.set("title", p.title());
                        w.set("description", p.description());
                        w.set("iconPath", p.iconPath());
                        // The images key is left out entirely when the list is null or empty.
                        if (p.images() != null && !p.images().isEmpty()) {
                            w.array("images");
                            for (var img : p.images()) w.value(img);
                            w.pop(); // array
                        }
                    w.pop(); // object (point)
                }
                w.pop(); // array (points)
            w.pop(); // object (root)
            LOGGER.info("Saved {} points to {}", mapData.points().size(), SAVE_PATH);
        } catch (IOException e) {
            LOGGER.error("Failed to save map data", e);
        }
    }
}
