/*
 * Drives the real map screen from its Dagger component through headless libGDX and ImGui, checking
 * camera moves, point hits, popups and voice-server commands. start() binds a KryoNet server first
 * so the map client has something to reach, then builds the screen and client and links them.
 * Tests run in the order given and share one camera and screen. frame() stands in for the render
 * loop, and tapNear turns map coordinates into screen taps.
 */
package com.elsatia.desk.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.elsatia.desk.ui.HeadlessGdx;
import com.elsatia.deskl.common.RegisterPackets;
import com.elsatia.deskl.common.packets.MapAction;
import com.elsatia.deskl.common.packets.MapCommandDto;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import imgui.ImGui;
import imgui.type.ImInt;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The map's jobs on the shipped map.json (8x5 tiles of 1024: 8192x5120), wired as MapApp wires
 * it, with a voice server on 127.0.0.1:4000/4001 in the test. Points: Уфа (-0.55, 0.45), Агидель
 * (-0.2, 0.15), Iremel (-0.75, -0.1).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MapJobsTest {

    /**
     * The start view: 4096 - 1800 = 2296 across and 2560 + 800 = 3360 up, in map pixels.
     */
    private static final float CENTRE_X = 8192 / 2f - 1800f, CENTRE_Y = 5120 / 2f + 800f;
    private static final CountDownLatch connected = new CountDownLatch(1);
    private static Server server;
    private static MapScreen screen;
    private static VoiceServerClient client;
    private static OrthographicCamera camera;
    private static float shownWidth;
    private static InputMultiplexer input;

    @BeforeAll
    static void start() throws IOException {
        HeadlessGdx.start();
        ImGui.createContext();
        ImGui.getIO().getFonts().getTexDataAsRGBA32(new ImInt(), new ImInt());
        ImGui.getIO().setDisplaySize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);

        // The Kryo class registration must match the client's, or its packets cannot be decoded.
        server = new Server(16384, 16384);
        RegisterPackets.register(server.getKryo());
        server.addListener(new Listener() {
            @Override
            public void connected(Connection connection) {
                connected.countDown();
            }
        });
        server.bind(4000, 4001);
        server.start();

        MapComponent component = DaggerMapComponent.create();
        screen = component.screen();
        client = component.mapClient();
        client.setMapScreen(screen);
        client.init();
        screen.show();
        // Read between show() and resize(): 5120 * 1920 / 1080, about 9102 units, shows the camera
        // spans the full map height before any resize.
        shownWidth = screen.getCamera().viewportWidth;
        screen.resize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);
        camera = screen.getCamera();
        input = (InputMultiplexer) HeadlessGdx.input();
    }

    @AfterAll
    static void stop() {
        client.dispose();
        screen.dispose();
        server.stop();
        ImGui.destroyContext();
    }

    @BeforeEach
    void apartFromTheLastTap() throws InterruptedException {
        // The pause keeps this test's first tap from pairing with the last one into a double tap;
        // focusOnMap and a frame restore the start view.
        Thread.sleep(400);
        screen.focusOnMap();
        frame();
    }

    @Test
    @Order(1)
    void startShowsTheMapCentredAndConnects() throws InterruptedException {
        assertEquals(CENTRE_X, camera.position.x, 0.01f);
        assertEquals(CENTRE_Y, camera.position.y, 0.01f);
        assertEquals(0.85f, camera.zoom, 0.001f);
        assertTrue(connected.await(15, TimeUnit.SECONDS), "the map client reached the voice server");
        assertEquals(5120 * 1920 / 1080f, shownWidth, 0.5f, "the full map height, before any resize too");
    }

    @Test
    @Order(2)
    void dragPansWheelAndPinchZoomDoubleTapRecentres() throws InterruptedException {
        // Map units per screen pixel at the current zoom. The drag moves 100 px right and 40 px
        // down, so the camera moves 100 units left and 40 up, because screen y is flipped.
        float unitsPerPixel = camera.viewportWidth / HeadlessGdx.WIDTH * camera.zoom;
        input.touchDown(900, 500, 0, Input.Buttons.LEFT);
        input.touchDragged(1000, 540, 0);
        input.touchUp(1000, 540, 0, Input.Buttons.LEFT);
        assertEquals(CENTRE_X - 100 * unitsPerPixel, camera.position.x, 0.5f, "the map follows the finger");
        assertEquals(CENTRE_Y + 40 * unitsPerPixel, camera.position.y, 0.5f);

        // A wheel amount of -2 raises zoom from 0.85 to 1.05, 0.1 per step.
        input.scrolled(0, -2);
        assertEquals(1.05f, camera.zoom, 0.001f);

        // The second finger moves from 200 px to 300 px away: a 1.5x spread capped at 1.25x, so
        // zoom drops to 1.05 / 1.25 = 0.84.
        input.touchDown(860, 540, 0, Input.Buttons.LEFT);
        input.touchDown(1060, 540, 1, Input.Buttons.LEFT);
        input.touchDragged(1160, 540, 1);
        input.touchUp(1160, 540, 1, Input.Buttons.LEFT);
        input.touchUp(860, 540, 0, Input.Buttons.LEFT);
        assertEquals(1.05f * 0.8f, camera.zoom, 0.001f, "fingers apart zoom in, by at most 1.25x an event");

        Thread.sleep(400);
        HeadlessGdx.tap(200, 1000);
        HeadlessGdx.tap(205, 1000);
        assertEquals(CENTRE_X, camera.position.x, 0.01f);
        assertEquals(CENTRE_Y, camera.position.y, 0.01f);
        assertEquals(0.85f, camera.zoom, 0.001f);
    }

    @Test
    @Order(3)
    void aTapOnAPointOpensItsArticleAndTheNextTapClosesIt() throws InterruptedException {
        // The hit radius is 400 map units times zoom, so at zoom 0.85 (340 units) a tap 900 units
        // off misses and one 300 off hits.
        tapNear(-0.2f, 0.15f, 900, 0);
        assertFalse(popupOpen(), "a tap beyond the hit radius");

        tapNear(-0.2f, 0.15f, 300, 0);
        frame();
        assertTrue(popupOpen());

        // After a pause, a tap far from any point closes the popup without counting as a double
        // tap.
        Thread.sleep(400);
        HeadlessGdx.tap(20, 540);
        assertFalse(popupOpen());
    }

    @Test
    @Order(4)
    void theHitRadiusFollowsTheZoom() {
        // Zoom is set directly, so update() must run before project() in tapNear can see it.
        camera.zoom = 0.5f;
        camera.update();
        // 250 units beside the point is outside the 200 radius at zoom 0.5; 750 units up is inside
        // the 800 radius at zoom 2.
        tapNear(-0.75f, -0.1f, 250, 0);
        assertFalse(popupOpen(), "400 units at zoom 1 are 200 at zoom 0.5");

        camera.zoom = 2f;
        camera.update();
        tapNear(-0.75f, -0.1f, 0, 750);
        assertTrue(popupOpen(), "and 800 at zoom 2");
        HeadlessGdx.tap(20, 540);
    }

    @Test
    @Order(5)
    void voiceServerCommandsOpenPlacesAndTheMap() throws InterruptedException {
        // The command arrives on KryoNet's thread, so frames run until the popup shows; the camera
        // then centres Уфа at (1843.2, 3712) with zoom 0.5.
        server.sendToAllTCP(command(MapAction.OPEN_PLACE, "Уфа"));
        frameUntil(MapJobsTest::popupOpen);
        assertEquals((-0.55f + 1) / 2 * 8192, camera.position.x, 0.01f);
        assertEquals((0.45f + 1) / 2 * 5120, camera.position.y, 0.01f);
        assertEquals(0.5f, camera.zoom, 0.001f);
        HeadlessGdx.tap(20, 540);

        server.sendToAllTCP(command(MapAction.OPEN_PLACE, "Нигде"));
        // An unknown name gets a full second of frames to act, and it must change neither the
        // popup nor the camera.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) frame();
        assertFalse(popupOpen(), "an unknown place opens nothing");
        assertEquals((-0.55f + 1) / 2 * 8192, camera.position.x, 0.01f, "and moves nothing");

        Semaphore renderThread = new Semaphore(0);
        // Posted before the command, this runnable blocks the thread that runs posted work until
        // release(), so a camera move queued behind it cannot happen yet; the unchanged x after
        // 500 ms shows that the move waits for that thread.
        Gdx.app.postRunnable(renderThread::acquireUninterruptibly);
        server.sendToAllTCP(command(MapAction.OPEN_MAP, null));
        Thread.sleep(500);
        assertEquals((-0.55f + 1) / 2 * 8192, camera.position.x, 0.01f, "the map moves on the render thread only");
        renderThread.release();
        frameUntil(() -> camera.position.x == CENTRE_X);
        assertEquals(CENTRE_Y, camera.position.y, 0.01f);
    }

    @Test
    @Order(6)
    void inDebugModeATapSelectsThePointInsteadOfOpeningIt() throws InterruptedException {
        // Gdx.input is a Mockito mock; true then false lets exactly one frame see Q pressed, so
        // debug mode toggles once.
        when(Gdx.input.isKeyJustPressed(Input.Keys.Q)).thenReturn(true, false);
        frame();
        tapNear(-0.2f, 0.15f, 0, 0);
        frame();
        assertFalse(popupOpen());

        when(Gdx.input.isKeyJustPressed(Input.Keys.Q)).thenReturn(true, false);
        frame();
        Thread.sleep(400);
        tapNear(-0.2f, 0.15f, 0, 0);
        assertTrue(popupOpen(), "Q again leaves debug mode");
        HeadlessGdx.tap(20, 540);
    }

    private static MapCommandDto command(MapAction action, String placeName) {
        MapCommandDto command = new MapCommandDto();
        command.action = action;
        command.placeName = placeName;
        return command;
    }

    /**
     * Taps the screen where a point at map coordinates x, y in -1..1 lies, moved by dx, dy map units.
     */
    private static void tapNear(float x, float y, float dx, float dy) {
        // Агидель (-0.2, 0.15) sits at (3276.8, 2944); project() counts y from the bottom, while
        // taps count from the top.
        Vector3 at = camera.project(new Vector3((x + 1) / 2 * 8192 + dx, (y + 1) / 2 * 5120 + dy, 0));
        HeadlessGdx.tap(at.x, HeadlessGdx.HEIGHT - at.y);
    }

    private static boolean popupOpen() {
        // The Stage must be the multiplexer's first processor; any Window on it counts as an open
        // popup.
        Stage stage = (Stage) input.getProcessors().get(0);
        for (var actor : stage.getActors()) {
            if (actor instanceof Window) return true;
        }
        return false;
    }

    private static void frame() {
        // An ImGui frame is opened and closed around the screen's render, as a render loop would
        // do, with a 1/60 s delta.
        ImGui.newFrame();
        screen.render(1 / 60f);
        ImGui.render();
    }

    private static void frameUntil(BooleanSupplier condition) {
        // Gives up after 10 s with a failed assertion, so a lost command fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            frame();
        }
    }
}
