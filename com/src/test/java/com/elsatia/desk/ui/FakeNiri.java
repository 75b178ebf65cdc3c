/*
 * Binds a Unix domain socket at the given path and serves it from a daemon thread. Clients are
 * handled one at a time: one request line is read and ignored, the current reply and a newline are
 * written, and the connection is closed. The test may change reply between requests. close() ends
 * the loop and deletes the socket file.
 */
package com.elsatia.desk.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A Niri IPC socket for the tests: it answers each request with the reply it holds.
 */
public class FakeNiri implements AutoCloseable {

    /**
     * Volatile, because the test thread writes it and the serving thread reads it on each
     * connection.
     */
    public volatile String reply;
    private final Path path;
    private final ServerSocketChannel server;

    public FakeNiri(Path path, String reply) throws IOException {
        this.path = path;
        this.reply = reply;
        // Binding fails when a file already exists at the path, which is why close() deletes it.
        Files.createDirectories(path.getParent());
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        Thread thread = new Thread(this::serve, "fake-niri");
        thread.setDaemon(true);
        thread.start();
    }

    public static String focused(String title) {
        // The title goes into the JSON as is; focused("Test") gives
        // {"Ok":{"FocusedWindow":{"id":7,"title":"Test"}}}.
        return "{\"Ok\":{\"FocusedWindow\":{\"id\":7,\"title\":\"" + title + "\"}}}";
    }

    private void serve() {
        while (server.isOpen()) {
            try (SocketChannel client = server.accept()) {
                // readLine blocks until a newline or end of stream, so the reply is sent only
                // after the whole request.
                new BufferedReader(Channels.newReader(client, StandardCharsets.UTF_8)).readLine();
                client.write(ByteBuffer.wrap((reply + "\n").getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                // Closing the server makes accept throw, which ends the thread; an I/O error with
                // a single client ends it as well.
                return;
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        Files.deleteIfExists(path);
    }
}
