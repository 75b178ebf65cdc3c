/*
 * Starts the real LauncherApp once in headless libGDX and checks its program tiles through
 * simulated taps. start() builds the app, sizes it and renders one frame so the stage has laid out
 * its actors. tiles() reads the tiles back from that stage, and tap() turns an icon's centre into
 * screen coordinates for HeadlessGdx.tap; both tests share the one app.
 */
package com.elsatia.desk.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.elsatia.desk.launcher.screens.LauncherScreen;
import com.elsatia.desk.ui.HeadlessGdx;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

/**
 * The launcher as its mains start it; the tests' PATH holds a pavucontrol that notes its start
 * in the file $LAUNCHED, and no nm-connection-editor.
 */
class LauncherJobsTest {

    /**
     * Path.of throws NullPointerException when LAUNCHED is unset, which fails the whole class
     * before any test runs.
     */
    private static final Path LAUNCHED = Path.of(System.getenv("LAUNCHED"));
    private static LauncherApp app;
    private static Stage stage;

    @BeforeAll
    static void start() throws Exception {
        HeadlessGdx.start();
        // A file left from an earlier run would otherwise let the launch check pass without any
        // tap.
        Files.deleteIfExists(LAUNCHED);
        app = new LauncherApp();
        app.create();
        app.resize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);
        app.render();
        stage = (Stage) HeadlessGdx.input();
    }

    @Test
    void aTileWithIconAndLabelForEachProgram() {
        List<String> labels = new ArrayList<>();
        for (VerticalGroup tile : tiles()) {
            assertTrue(tile.getChild(0) instanceof ImageButton);
            labels.add(((Label) tile.getChild(1)).getText().toString());
        }
        assertEquals(List.of("pavucontrol", "nm-connection-editor"), labels);
    }

    @Test
    void aTileStartsItsProgramAndAMissingOneIsOnlyLogged() throws Exception {
        // Logback's ListAppender keeps every event in log.list; the cast works because SLF4J is
        // bound to Logback here.
        ListAppender<ILoggingEvent> log = new ListAppender<>();
        log.start();
        ((Logger) LoggerFactory.getLogger(LauncherScreen.class)).addAppender(log);

        // The missing program is tapped first so that its failure is the first logged event, index
        // 0.
        tap(tiles().get(1));
        assertEquals("Failed to launch nm-connection-editor", log.list.get(0).getFormattedMessage());

        tap(tiles().get(0));
        // The program starts apart from the test thread, so the file is polled every 50 ms for up
        // to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!Files.exists(LAUNCHED) && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue(Files.readString(LAUNCHED).contains("pavucontrol"));
    }

    private static List<VerticalGroup> tiles() {
        List<VerticalGroup> tiles = new ArrayList<>();
        // The stage's first actor must be a Group whose children are all tiles; any other child
        // type throws ClassCastException.
        for (Actor tile : ((Group) stage.getActors().first()).getChildren()) tiles.add((VerticalGroup) tile);
        return tiles;
    }

    private static void tap(VerticalGroup tile) {
        Actor icon = tile.getChild(0);
        // The icon's centre, e.g. (32, 32) for a 64x64 icon, goes from local to stage to screen
        // coordinates, whose y runs downward.
        Vector2 at = stage.stageToScreenCoordinates(icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2)));
        HeadlessGdx.tap(at.x, at.y);
    }
}
