/*
 * Drives TouchInputBridge end to end on fixed system paths. A FIFO at the device path stands in
 * for the touch panel, and FakeNiri at Niri's socket path answers focus queries with a window
 * title. A recording InputAdapter installed through Gdx.input turns each touch into a string.
 * Linux input events are written as raw 24-byte records, and the expected strings check the
 * scaling from device to screen and one pointer per slot.
 */
package com.elsatia.desk.ui.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.elsatia.desk.ui.FakeNiri;
import com.elsatia.desk.ui.HeadlessGdx;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Feeds the bridge's own device path, a FIFO made for the test, with Linux input events, while
 * a socket at Niri's path names the focused window. Skipped where a real panel or Niri is there,
 * or where the paths cannot be made.
 */
class TouchInputBridgeTest {

    private static final Path DEVICE = Path.of("/dev/input/by-id/usb-ILITEK_ILITEK-TP-event-if00");
    private static final Path NIRI = Path.of("/run/user/1000/niri.sock");
    /**
     * Linux evdev event types: synchronisation and absolute axis.
     */
    private static final int EV_SYN = 0, EV_ABS = 3;
    /**
     * Linux multitouch axis codes for slot, tracking id and the X and Y positions.
     */
    private static final int SLOT = 0x2f, TRACKING_ID = 0x39, X = 0x35, Y = 0x36;

    /**
     * Filled by the bridge through the processor and read with timeouts by expect, so a blocking
     * queue connects the threads.
     */
    private final BlockingQueue<String> touches = new LinkedBlockingQueue<>();
    private OutputStream panel;

    @Test
    void panelEventsBecomeScreenTouchesWhileTheWindowIsFocused() throws Exception {
        // The test creates and deletes files at these paths, so it must not run where they already
        // exist.
        assumeFalse(Files.exists(DEVICE) || Files.exists(NIRI), "a real touch panel or Niri is here");
        HeadlessGdx.start();
        DEVICE.getParent().toFile().mkdirs();
        // Opening a FIFO for writing blocks until a reader opens it, so the panel is opened only
        // after the bridge starts.
        assumeTrue(new ProcessBuilder("mkfifo", DEVICE.toString()).start().waitFor() == 0, "cannot make the device");
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                return touches.add("down " + pointer + " " + x + "," + y);
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return touches.add("dragged " + pointer + " " + x + "," + y);
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return touches.add("up " + pointer + " " + x + "," + y);
            }
        });

        try (FakeNiri niri = new FakeNiri(NIRI, FakeNiri.focused("Test"))) {
            // The title matches FakeNiri's reply, so the window counts as focused.
            TouchInputBridge bridge = TouchInputBridge.init("Test");
            panel = new FileOutputStream(DEVICE.toFile());

            // A tap dragged sideways: the device's 16384x9600 range maps onto the 1920x1080 screen.
            abs(SLOT, 0, TRACKING_ID, 1, X, 8192, Y, 4800);
            // Only X changes, so the slot keeps Y and reports a drag: 9216 x 1920 / 16384 = 1080.
            abs(X, 9216);
            // Tracking id -1 lifts the contact, which is reported at its last position.
            abs(TRACKING_ID, -1);
            expect("down 0 960,540", "dragged 0 1080,540", "up 0 1080,540");

            // A pinch: two slots in one frame, then both move apart and lift.
            abs(SLOT, 0, TRACKING_ID, 2, X, 4096, Y, 4800, SLOT, 1, TRACKING_ID, 3, X, 12288, Y, 4800);
            // One frame moves both slots: 2048 gives 240 and 14336 gives 1680.
            abs(SLOT, 0, X, 2048, SLOT, 1, X, 14336);
            abs(SLOT, 0, TRACKING_ID, -1, SLOT, 1, TRACKING_ID, -1);
            // Within a frame, events come out in slot order.
            expect("down 0 480,540", "down 1 1440,540", "dragged 0 240,540", "dragged 1 1680,540",
                    "up 0 240,540", "up 1 1680,540");

            // A contact lifted before both coordinates came gives neither down nor up.
            abs(SLOT, 0, TRACKING_ID, 4, X, 100);
            // The contact had X but no Y; the assertNull below also checks that it produced
            // nothing.
            abs(TRACKING_ID, -1);

            // While another window is focused, touches are dropped.
            niri.reply = FakeNiri.focused("Other");
            // Gives the bridge time to see the new focus before the next contact.
            Thread.sleep(300);
            // No SLOT event is sent, so slot 0 from the last frame is still current.
            abs(TRACKING_ID, 5, X, 8192, Y, 4800);
            abs(TRACKING_ID, -1);
            // Nothing arrives within 500 ms, for this contact or the earlier one that had no Y.
            assertNull(touches.poll(500, TimeUnit.MILLISECONDS));

            // Closing the writer gives the bridge's reader end of stream before stop is called.
            panel.close();
            bridge.stop();
        } finally {
            // The FIFO is removed even on failure; FakeNiri deletes its socket when
            // try-with-resources closes it.
            Files.deleteIfExists(DEVICE);
        }
    }

    /**
     * Writes code/value pairs as EV_ABS events, then a SYN_REPORT.
     */
    private void abs(int... codesAndValues) throws IOException {
        // Reads pairs, so an odd number of arguments throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < codesAndValues.length; i += 2) event(EV_ABS, codesAndValues[i], codesAndValues[i + 1]);
        event(EV_SYN, 0, 0);
    }

    private void event(int type, int code, int value) throws IOException {
        // Linux input_event on 64-bit: a 16-byte timestamp, left as zeros, then type and code as
        // 16-bit values and the value as a 32-bit value, little-endian.
        panel.write(ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .position(16).putShort((short) type).putShort((short) code).putInt(value).array());
        panel.flush();
    }

    private void expect(String... expected) throws InterruptedException {
        // Each expected touch must be the next one in the queue, arriving within 5 s; a timeout
        // gives null and fails.
        for (String touch : expected) assertEquals(touch, touches.poll(5, TimeUnit.SECONDS));
    }
}
