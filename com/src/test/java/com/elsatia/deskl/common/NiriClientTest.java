/*
 * Checks that NiriClient calls a title focused only when the compositor's reply names exactly that
 * window. One client meets four socket states in turn: nothing listening, a focused window, a null
 * focused window and an error reply. The fake's reply field changes between calls, so the client
 * must not keep an earlier answer.
 */
package com.elsatia.deskl.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elsatia.desk.ui.FakeNiri;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NiriClientTest {

    @TempDir
    Path dir;

    @Test
    void onlyTheFocusedTitleCountsAsFocused() throws IOException {
        // Nothing listens in the fresh temp directory until FakeNiri opens.
        Path socket = dir.resolve("niri.sock");
        NiriClient client = new NiriClient(new ObjectMapper(), socket);
        assertFalse(client.isWindowFocused("Main"), "no socket");

        try (FakeNiri niri = new FakeNiri(socket, FakeNiri.focused("Main"))) {
            assertTrue(client.isWindowFocused("Main"));
            assertFalse(client.isWindowFocused("Interactive Map"));

            niri.reply = "{\"Ok\":{\"FocusedWindow\":null}}";
            assertFalse(client.isWindowFocused("Main"), "no window focused");

            niri.reply = "{\"Err\":\"error reading request\"}";
            assertFalse(client.isWindowFocused("Main"), "an error reply");
        }
    }
}
