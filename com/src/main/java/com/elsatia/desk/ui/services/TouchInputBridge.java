/*
 * Reads raw Linux multitouch events from a fixed evdev device on a daemon thread and replays them
 * as libGDX touch callbacks on the render thread, but only while a window with the given title has
 * focus. The reader thread decodes each 24-byte input_event, and handleAbs gathers per-slot
 * coordinates and tracking IDs. Each SYN_REPORT calls flush, which turns slot changes into DOWN,
 * DRAGGED and UP events scaled to screen pixels and passes a snapshot to dispatch through
 * Gdx.app.postRunnable. init must run once Gdx.graphics is available, because start reads the
 * screen size. stop ends the loop by closing the stream.
 */
package com.elsatia.desk.ui.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elsatia.deskl.common.NiriClient;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class TouchInputBridge {

    private static final String DEVICE_PATH = "/dev/input/by-id/usb-ILITEK_ILITEK-TP-event-if00";

    private static final int ABS_MIN_X = 0;
    private static final int ABS_MAX_X = 16384;
    private static final int ABS_MIN_Y = 0;
    private static final int ABS_MAX_Y = 9600;

    // Linux input event types
    private static final int EV_SYN             = 0x00;
    private static final int EV_ABS             = 0x03;

    // EV_SYN codes
    private static final int SYN_REPORT         = 0x00;

    private static final int ABS_MT_SLOT        = 0x2f;
    private static final int ABS_MT_TRACKING_ID = 0x39;
    private static final int ABS_MT_POSITION_X  = 0x35;
    private static final int ABS_MT_POSITION_Y  = 0x36;

    private static final int ABS_X = 0x00;
    private static final int ABS_Y = 0x01;



    /**
     * One screen-space event, where slot becomes the libGDX pointer index.
     */
    private record TouchEvent(int slot, int x, int y, Type type) {
        enum Type {DOWN, DRAGGED, UP}
    }

    /**
     * Holds one contact's state between SYN_REPORT frames. lastRawX/lastRawY keep the raw position
     * of the last emitted DOWN or DRAGGED, and UP reuses it. A new instance starts with trackingId
     * -1, so flush drops a slot that gets no non-negative tracking ID before the next SYN_REPORT,
     * without emitting an event.
     */
    private static class SlotState {
        int trackingId = -1;       // most recent tracking ID seen for this slot
        int rawX, rawY;
        int lastRawX = Integer.MIN_VALUE, lastRawY = Integer.MIN_VALUE;
        boolean active;            // currently down
        boolean changed;           // raw coords updated this SYN frame
        boolean hasX, hasY;        // coords received for the current touch

        @Override
        public String toString() {
            return new ToStringBuilder(this).append("trackingId", trackingId).append("rawX", rawX)
                            .append("rawY", rawY).append("lastRawX", lastRawX).append("lastRawY", lastRawY)
                            .append("active", active).append("changed", changed).append("hasX", hasX)
                            .append("hasY", hasY).toString();
        }
    }



    /**
     * Creates the bridge and starts its reader thread at once, so Gdx.graphics must already exist.
     */
    public static TouchInputBridge init(String windowTitle) {
        TouchInputBridge bridge = new TouchInputBridge(windowTitle);
        bridge.start();
        return bridge;
    }

    private Thread thread;
    private volatile boolean running;
    /**
     * The reader thread sets this once the device is open, and stop reads it from another thread,
     * hence volatile.
     */
    private volatile FileInputStream fis;

    private static final int MAX_SLOTS  = 16;
    private final String        windowTitle;
    private final NiriClient    niriClient;
    /**
     * pendingEvents, slots and currentSlot are used only on the reader thread, so they need no
     * locking.
     */
    private final List<TouchEvent> pendingEvents = new ArrayList<>();
    private final SlotState[]      slots         = new SlotState[MAX_SLOTS];
    private       int              currentSlot   = 0;
    private       int              screenW;
    private       int              screenH;

    /**
     * Lets checkFocused reuse lastFocusResult until FOCUS_CACHE_NANOS have passed since the last
     * query, which limits the focus query to about one per 200 ms.
     */
    private volatile long    lastFocusCheckNanos;
    private volatile boolean lastFocusResult;
    /**
     * Starts true so the first focused frame does not count as regaining focus and clear the
     * slots.
     */
    private          boolean wasFocused = true;

    private static final long FOCUS_CACHE_NANOS = 200_000_000L; // 200 ms



    private TouchInputBridge(String windowTitle) {
        this.windowTitle = windowTitle;
        this.niriClient = new NiriClient(new ObjectMapper());
    }

    private void start() {
        // The screen size is captured only here, and mapX and mapY keep using these values.
        screenW = Gdx.graphics.getWidth();
        screenH = Gdx.graphics.getHeight();

        Gdx.app.log("TouchInputBridge",
                "Starting on " + DEVICE_PATH +
                        "  X:[" + ABS_MIN_X + "," + ABS_MAX_X +
                        "] Y:[" + ABS_MIN_Y + "," + ABS_MAX_Y +
                        "]  screen:[" + screenW + "x" + screenH + "]");

        running = true;
        thread  = new Thread(this::run, "touch-input-bridge");
        // Daemon so a blocked read does not keep the JVM alive on exit.
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {

        // Reused for every event. readFully blocks until all 24 bytes arrive, or throws
        // EOFException, an IOException, at end of stream.
        byte[] buf = new byte[24];

        try (var stream = new FileInputStream(DEVICE_PATH);
                        var dis = new DataInputStream(stream)) {

            fis = stream;
            while (running) {
                dis.readFully(buf);

                // input_event layout (24 bytes, little-endian):
                //   [0..15] struct timeval (discard)
                //   [16..17] __u16 type
                //   [18..19] __u16 code
                //   [20..23] __s32 value
                short type  = (short) ((buf[16] & 0xFF) | ((buf[17] & 0xFF) << 8));
                short code  = (short) ((buf[18] & 0xFF) | ((buf[19] & 0xFF) << 8));
                // Built as a signed 32-bit int, so a lift's tracking ID of -1 (bytes FF FF FF FF)
                // decodes as -1 and not as a large positive value.
                int   value = (buf[20] & 0xFF)
                                | ((buf[21] & 0xFF) << 8)
                                | ((buf[22] & 0xFF) << 16)
                                | ((buf[23] & 0xFF) << 24);

                // Other event types match no case and are ignored.
                switch (type) {
                    case EV_ABS -> handleAbs(code, value);
                    case EV_SYN -> {
                        if (code == SYN_REPORT) flush();
                        else Gdx.app.error("TouchInputBridge","other event syn code" + code);
                    }
                }
            }
        } catch (IOException e) {
            // After stop, the close makes readFully throw. running is already false by then, so
            // that expected error is not logged.
            if (running) {
                Gdx.app.error("TouchInputBridge", "Read error", e);
            }
        } finally {
            fis = null;
        }
    }

    private void handleAbs(int code, int value) {

        if (code == ABS_MT_SLOT) {
            // Later axis values apply to this slot until the next ABS_MT_SLOT, and the value
            // indexes slots directly.
            currentSlot = value;
            if (slots[currentSlot] == null) slots[currentSlot] = new SlotState();
            return;
        }

        // Creates the slot on first use when coordinates arrive for a slot that was never selected
        // explicitly, such as slot 0.
        final SlotState s = slots[currentSlot] != null ? slots[currentSlot] : (slots[currentSlot] = new SlotState());
        Gdx.app.debug("TouchInputBridge","handling abs code:value " + codeToName(code) + ":" + value);
        switch (code) {
            case ABS_MT_POSITION_X -> {s.rawX = value;  s.changed = true; s.hasX = true;}
            case ABS_MT_POSITION_Y -> {s.rawY = value;  s.changed = true; s.hasY = true;}
            case ABS_MT_TRACKING_ID -> {
                s.trackingId = value;
                // A new contact clears hasX/hasY so flush waits for fresh coordinates before
                // emitting DOWN. A negative ID marks a lift, which flush handles.
                if(value >= 0 ){
                    s.hasX = false;
                    s.hasY = false;
                }
            }
            // Single-touch ABS_X/ABS_Y and any other codes are logged above but otherwise ignored.
            default -> {
            }
        }
    }

    private String codeToName(int code) {
        return switch (code) {
            case ABS_MT_SLOT -> "ABS_MT_SLOT";
            case ABS_MT_POSITION_X -> "ABS_MT_POSITION_X";
            case ABS_MT_POSITION_Y -> "ABS_MT_POSITION_Y";
            case ABS_MT_TRACKING_ID -> "ABS_MT_TRACKING_ID";
            case ABS_X -> "ABS_X";
            case ABS_Y -> "ABS_Y";
            default -> "unknown code " + code + " (0x" + Integer.toHexString(code) + ")";
        };
    }

    private void flush() {

        // Evaluated every frame, even when no slot changed, but cached inside checkFocused.
        boolean focused = checkFocused();

        if (focused && !wasFocused) {
            // Just regained focus — drop all stale slot state
            Arrays.fill(slots, null);
            currentSlot = 0;
        }


        wasFocused = focused;

        // Always collect state, even when unfocused; the events are only
        // discarded afterwards.

        pendingEvents.clear();

        for (int slot = 0; slot < slots.length; slot++) {
            SlotState s = slots[slot];
            if (s == null) {
                continue;
            }

            // UP detection uses trackingId < 0 directly, not the changed flag

            if (s.trackingId < 0 ) { // touch lifted
                Gdx.app.debug("TouchInputBridge","slot UP flushing: " + s);
                if (s.active) {
                    int sx = mapX(s.lastRawX);
                    int sy = mapY(s.lastRawY);
                    pendingEvents.add(new TouchEvent(slot, sx, sy, TouchEvent.Type.UP));
                }
                // Removing the slot makes a later contact in it start from a fresh SlotState.
                slots[slot] = null;
                continue;
            }
            // Slots with no new coordinates this frame emit nothing.
            if (!s.changed) {
                continue;
            }
            Gdx.app.debug("TouchInputBridge","slot flushing: " + s);
            if (!s.active) {
                // No previous position — wait until both coordinates have arrived
                // so we never emit DOWN(0, 0).
                if (s.hasX && s.hasY) {
                    int sx = mapX(s.rawX);
                    int sy = mapY(s.rawY);
                    pendingEvents.add(new TouchEvent(slot, sx, sy, TouchEvent.Type.DOWN));
                    s.active     = true;
                    s.lastRawX   = s.rawX;
                    s.lastRawY   = s.rawY;
                }
                // else: coords not yet complete — don't advance lastRawX/lastRawY
            } else if ((s.rawX != s.lastRawX) || (s.rawY != s.lastRawY)) {
                int sx = mapX(s.rawX);
                int sy = mapY(s.rawY);
                pendingEvents.add(new TouchEvent(slot, sx, sy, TouchEvent.Type.DRAGGED));
                s.lastRawX = s.rawX;
                s.lastRawY = s.rawY;
            }
            // Reset only for live slots, since lifted slots were already removed above.
            s.changed = false;
        }

        if (pendingEvents.isEmpty()) {
            return;
        }

        // The slot state was still advanced above, but events built while unfocused are dropped
        // here and never reach libGDX.
        if (!focused) {
            pendingEvents.clear();
            return;
        }


        // An immutable copy goes to the render thread because the next flush on the reader thread
        // reuses pendingEvents.
        List<TouchEvent> copy = List.copyOf(pendingEvents);
        pendingEvents.clear();
        Gdx.app.postRunnable(() -> dispatch(copy));
    }

    private boolean checkFocused() {
        long now = System.nanoTime();
        if (now - lastFocusCheckNanos < FOCUS_CACHE_NANOS) {
            return lastFocusResult;
        }
        lastFocusResult      = niriClient.isWindowFocused(windowTitle);
        lastFocusCheckNanos  = now;
        return lastFocusResult;
    }

    private void dispatch(List<TouchEvent> events) {
        InputProcessor ip = Gdx.input.getInputProcessor();
        // The events are discarded if no InputProcessor is set when the runnable runs.
        if (ip == null) {
            return;
        }
        if(events.isEmpty()){
            return;
        }
        Gdx.app.debug("TouchInputBridge", "Total events to dispatch: " + events.size());
        for (TouchEvent ev : events) {
            Gdx.app.debug("TouchInputBridge", ev.type + " slot=" + ev.slot + " (" + ev.x + "," + ev.y + ")");
            switch (ev.type) {
                // Button 0 is libGDX's left button.
                case DOWN    ->     ip.touchDown    (ev.x, ev.y, ev.slot, 0);
                case DRAGGED ->     ip.touchDragged (ev.x, ev.y, ev.slot);
                case UP      ->     ip.touchUp      (ev.x, ev.y, ev.slot, 0);
            }
        }
    }

    private int mapX(int raw) {
        int range = ABS_MAX_X - ABS_MIN_X;
        if (range == 0) return raw < ABS_MIN_X ? 0 : screenW;
        // Scales linearly from the raw range to pixels, with the product done in long. For
        // example, raw 8192 with screenW 1920 gives 8192*1920/16384 = 960.
        return (int) (((long) (raw - ABS_MIN_X) * screenW) / range);
    }

    private int mapY(int raw) {
        int range = ABS_MAX_Y - ABS_MIN_Y;
        if (range == 0) return raw < ABS_MIN_Y ? 0 : screenH;
        // Same scaling for Y. For example, raw 4800 with screenH 1080 gives 4800*1080/9600 = 540.
        return (int) (((long) (raw - ABS_MIN_Y) * screenH) / range);
    }


    /**
     * Can be called from any thread. Closing the stream makes the blocked readFully throw, which
     * ends run. If the device never opened, only the flag is cleared.
     */
    public void stop() {
        running = false;
        FileInputStream stream = fis;
        if (stream != null) {
            try { stream.close(); } catch (IOException ignored) {}
        }
    }
}
