/*
 * End-to-end test of the display against a real KryoNet server. The server captures every
 * application packet the client sends in a queue, and the game runs on headless libGDX, with each
 * frame driven by a render call. Clicks go through the Stage the game set as its input processor.
 * Tests run in @Order and share one game and one server, so each one starts from the state the
 * previous one left. Every packet sent must be taken with next() in the order it was sent, because
 * a leftover packet shifts every later assertion.
 */
package com.elsatia.desk.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elsatia.deskl.common.RegisterPackets;
import com.elsatia.deskl.common.packets.CharacterIsListening;
import com.elsatia.deskl.common.packets.CharacterMetadata;
import com.elsatia.deskl.common.packets.CharacterState;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;
import com.elsatia.deskl.common.packets.SwitchCharacterRequest;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The display's jobs, one after another as its user meets them, against a voice server on
 * 127.0.0.1:4000/4001 in the test.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DisplayJobsTest {

    /**
     * Filled by KryoNet's receiving thread and drained by the test thread, hence a blocking queue.
     */
    private static final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private static Server server;
    private static DesktopMain game;
    private static Stage stage;

    @BeforeAll
    static void start() throws IOException {
        HeadlessGdx.start();
        // Write buffer and object buffer sizes, in bytes.
        server = new Server(16384, 16384);
        // Both ends must register the same packet classes for Kryo to decode them.
        RegisterPackets.register(server.getKryo());
        server.addListener(new Listener() {
            @Override
            public void received(Connection connection, Object object) {
                // KryoNet's own registration and keep-alive messages are dropped, so the queue
                // holds only packets from the game.
                if (!(object instanceof FrameworkMessage)) received.add(object);
            }
        });
        // TCP port 4000 and UDP port 4001.
        server.bind(4000, 4001);
        server.start();

        // The server is already listening before create runs, so the client finds it when it
        // connects.
        game = DaggerMainComponent.create().game();
        game.create();
        // The cast holds because the game set a Stage as its processor; HeadlessGdx only keeps it.
        stage = (Stage) HeadlessGdx.input();
    }

    @AfterAll
    static void stop() {
        game.dispose();
        server.stop();
    }

    @Test
    @Order(1)
    void startWaitsForTheVoiceServerThenSendsTheCharacter() throws InterruptedException {
        game.render();
        assertEquals("ЗАГРУЗКА...", startButton().getText().toString());
        assertTrue(startButton().isDisabled());
        // The tap must not hide the button while it is disabled, which SimpleButtonClickListener
        // ensures.
        tapOn(startButton());
        game.render();
        assertTrue(startButton().isVisible(), "a click on the disabled START does nothing");

        // The metadata arrives once the client has connected; only after that does a render enable
        // the button.
        assertEquals("ba", next(CharacterMetadata.class).id);
        game.render();
        assertEquals("ПОЕХАЛИ!", startButton().getText().toString());
        assertFalse(startButton().isDisabled());
    }

    @Test
    @Order(2)
    void startSendsTheCharacterAndListeningAndShowsTheFace() throws InterruptedException {
        tapOn(startButton());
        assertEquals("ba", next(CharacterMetadata.class).id);
        // The order is fixed: metadata first, then listening set to true.
        assertTrue(next(CharacterIsListening.class).isListening);

        game.render();
        assertFalse(startButton().isVisible());
        assertTrue(actor(Image.class).isVisible());
        assertTrue(actor(TypingLabel.class).isVisible());
    }

    @Test
    @Order(3)
    void choosingACharacterInTheBoxSwitchesAndSendsIt() throws InterruptedException {
        // setSelected fires a ChangeEvent, which is how the box triggers the switch without a
        // click.
        selectBox().setSelected("Агидель на русском");
        assertEquals("ru", next(CharacterMetadata.class).id);
        game.render();
        assertEquals("Агидель на русском", selectBox().getSelected());
    }

    @Test
    @Order(4)
    void stateEventsDriveTheFaceAndTheSubtitle() {
        // The packet reaches the game on the network thread, so its effect shows only after
        // renders; renderUntil waits for it.
        server.sendToAllTCP(new CharacterStateEventDto(CharacterState.TALKING, "Привет", false));
        renderUntil(() -> subtitle().getOriginalText().toString().contains("Привет"));
        // Two more fixed 1/60 s frames, to let the typing and the face frames advance before the
        // checks.
        game.render();
        game.render();
        assertFalse(subtitle().hasEnded(), "TALKING types the subtitle out");
        assertEquals(96, face().getRegionX(), "the talk frames");

        server.sendToAllTCP(new CharacterStateEventDto(CharacterState.THINKING, "Думаю", false));
        renderUntil(() -> subtitle().getOriginalText().toString().contains("Думаю"));
        game.render();
        game.render();
        assertTrue(subtitle().hasEnded(), "other states show the whole text at once");
        assertEquals(144, face().getRegionX(), "the think frames");
    }

    @Test
    @Order(5)
    void theServerSwitchesTheCharacterAndAnUnknownIdChangesNothing() throws InterruptedException {
        server.sendToAllTCP(new SwitchCharacterRequest("ba"));
        // The switch runs inside a frame, so rendering continues until the client's reply is in
        // the queue.
        renderUntil(() -> received.peek() != null);
        assertEquals("ba", next(CharacterMetadata.class).id);
        game.render();
        assertEquals("Агидель на башкирском", selectBox().getSelected());

        server.sendToAllTCP(new SwitchCharacterRequest("xx"));
        // Twenty frames about 50 ms apart, about one second in which a reply would have arrived.
        for (int i = 0; i < 20; i++) {
            game.render();
            Thread.sleep(50);
        }
        assertNull(received.poll());
        assertEquals("Агидель на башкирском", selectBox().getSelected());
    }

    @Test
    @Order(6)
    void listeningEndsAfter45SecondsInIdle() throws InterruptedException {
        server.sendToAllTCP(new CharacterStateEventDto(CharacterState.IDLE, "", false));
        renderUntil(() -> subtitle().getOriginalText().length() == 0);
        // Nothing may arrive in the first 40 s; next() then waits up to 15 s more, so the packet
        // must arrive between 40 and about 55 s after IDLE.
        assertNull(received.poll(40, TimeUnit.SECONDS), "still listening before 45 s");

        assertFalse(next(CharacterIsListening.class).isListening);
        game.render();
        assertTrue(startButton().isVisible());
    }

    private static <T> T next(Class<T> type) throws InterruptedException {
        // A timeout yields null, which fails the isInstance check with the message "got null".
        Object packet = received.poll(15, TimeUnit.SECONDS);
        assertTrue(type.isInstance(packet), "expected " + type.getSimpleName() + ", got " + packet);
        return type.cast(packet);
    }

    private static void renderUntil(BooleanSupplier condition) {
        // A 10 s deadline; frames are rendered back to back with no sleep.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            game.render();
        }
    }

    private static void tapOn(Actor actor) {
        // The actor's centre is taken to stage and then screen coordinates, because tap feeds the
        // processor as raw screen input, with y pointing down.
        Vector2 screen = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        HeadlessGdx.tap(screen.x, screen.y);
    }

    private static <T extends Actor> T actor(Class<T> type) {
        // Only the stage's top-level actors are searched, and the first match wins, so each helper
        // finds the first actor of its type at the root.
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TextButton startButton() {
        return actor(TextButton.class);
    }

    @SuppressWarnings("unchecked")
    private static SelectBox<String> selectBox() {
        return actor(SelectBox.class);
    }

    private static TypingLabel subtitle() {
        return actor(TypingLabel.class);
    }

    private static TextureRegion face() {
        // Assumes the face Image holds a TextureRegionDrawable; its region shows which frame is
        // current.
        return ((TextureRegionDrawable) actor(Image.class).getDrawable()).getRegion();
    }
}
