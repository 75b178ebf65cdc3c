/*
 * Reads touch commands from standard input and writes each one as multitouch input_event records
 * to a FIFO at the device path, scaling pixels to the panel's absolute range. Opening the FIFO
 * blocks until the program opens it for reading.
 */
package com.elsatia.desk.stubs;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the touch panel, a device that is not here (see README). It makes a FIFO at the
 * panel's device path when none is there and writes Linux input_event records (24 bytes,
 * little-endian) for the touches typed on its input, in screen pixels of a 1920x1080 screen:
 * <pre>
 *   tap 960 540
 *   drag 900 500 1300 700
 *   pinch 960 540 200 600     two fingers around a centre, from 200 to 600 px apart
 * </pre>
 * Start it before the program: the program opens the device once, at its start.
 */
public class TouchPanelStandIn {

    private static final String DEVICE_PATH = "/dev/input/by-id/usb-ILITEK_ILITEK-TP-event-if00";
    private static final int SCREEN_W = 1920, SCREEN_H = 1080, ABS_MAX_X = 16384, ABS_MAX_Y = 9600;
    private static final int EV_SYN = 0x00, EV_ABS = 0x03, SYN_REPORT = 0x00;
    private static final int ABS_MT_SLOT = 0x2f, ABS_MT_TRACKING_ID = 0x39, ABS_MT_POSITION_X = 0x35, ABS_MT_POSITION_Y = 0x36;
    private static final int STEPS = 10;

    private static OutputStream out;
    private static int trackingId;

    public static void main(String[] args) throws IOException, InterruptedException {
        Path device = Path.of(args.length > 0 ? args[0] : DEVICE_PATH);
        if (!Files.exists(device)) {
            Files.createDirectories(device.getParent());
            new ProcessBuilder("mkfifo", device.toString()).inheritIO().start().waitFor();
        }
        System.out.println("touch panel stand-in on " + device + ", waiting for the program to open it");
        out = new FileOutputStream(device.toFile());
        System.out.println("opened; commands: tap x y | drag x1 y1 x2 y2 | pinch cx cy from to");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "tap" -> {
                        down(0, i(w[1]), i(w[2]));
                        Thread.sleep(50);
                        up(0);
                    }
                    case "drag" -> {
                        down(0, i(w[1]), i(w[2]));
                        for (int s = 1; s <= STEPS; s++) {
                            Thread.sleep(20);
                            move(0, i(w[1]) + (i(w[3]) - i(w[1])) * s / STEPS, i(w[2]) + (i(w[4]) - i(w[2])) * s / STEPS);
                        }
                        up(0);
                    }
                    case "pinch" -> {
                        int cx = i(w[1]), cy = i(w[2]), from = i(w[3]), to = i(w[4]);
                        down(0, cx - from / 2, cy);
                        down(1, cx + from / 2, cy);
                        for (int s = 1; s <= STEPS; s++) {
                            Thread.sleep(20);
                            int d = from + (to - from) * s / STEPS;
                            move(0, cx - d / 2, cy);
                            move(1, cx + d / 2, cy);
                        }
                        up(1);
                        up(0);
                    }
                    default -> System.out.println("unknown command: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + e);
            }
        }
        out.close();
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static void down(int slot, int x, int y) throws IOException {
        event(EV_ABS, ABS_MT_SLOT, slot);
        event(EV_ABS, ABS_MT_TRACKING_ID, trackingId++);
        position(x, y);
    }

    private static void move(int slot, int x, int y) throws IOException {
        event(EV_ABS, ABS_MT_SLOT, slot);
        position(x, y);
    }

    private static void position(int x, int y) throws IOException {
        event(EV_ABS, ABS_MT_POSITION_X, x * ABS_MAX_X / SCREEN_W);
        event(EV_ABS, ABS_MT_POSITION_Y, y * ABS_MAX_Y / SCREEN_H);
        // Each finger's change ends in its own SYN_REPORT, so a pinch's two fingers arrive in
        // separate frames, where a real panel reports all changed contacts in one frame.
        event(EV_SYN, SYN_REPORT, 0);
    }

    private static void up(int slot) throws IOException {
        event(EV_ABS, ABS_MT_SLOT, slot);
        event(EV_ABS, ABS_MT_TRACKING_ID, -1);
        event(EV_SYN, SYN_REPORT, 0);
    }

    private static void event(int type, int code, int value) throws IOException {
        // The clock here has millisecond resolution, so the microsecond field is always a multiple
        // of 1000, unlike kernel timestamps from a real device.
        long micros = System.currentTimeMillis() * 1000;
        ByteBuffer record = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        record.putLong(micros / 1_000_000).putLong(micros % 1_000_000);
        record.putShort((short) type).putShort((short) code).putInt(value);
        out.write(record.array());
        out.flush();
    }
}
