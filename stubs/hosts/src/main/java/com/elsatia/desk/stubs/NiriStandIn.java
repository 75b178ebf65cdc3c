package com.elsatia.desk.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
 * Stand-in for the IPC socket of the Niri compositor, which is not here (see README). It answers
 * {"FocusedWindow":null} with the title it is told is focused, and any Action with Ok. The title
 * is the first argument (none: no focused window); each line typed on its input sets a new one,
 * an empty line none. The socket is the one NiriClient uses by default, or the path given second.
 */
public class NiriStandIn {

    private static volatile String focusedTitle;

    public static void main(String[] args) throws IOException {
        focusedTitle = args.length > 0 && !args[0].isEmpty() ? args[0] : null;
        Path socket = Path.of(args.length > 1 ? args[1] : "/run/user/1000/niri.sock");
        Files.createDirectories(socket.getParent());
        Files.deleteIfExists(socket);

        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socket));
        System.out.println("niri stand-in on " + socket + ", focused: " + focusedTitle);

        Thread titles = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    focusedTitle = line.isBlank() ? null : line.trim();
                    System.out.println("focused: " + focusedTitle);
                }
            } catch (IOException ignored) {
            }
        });
        titles.setDaemon(true);
        titles.start();

        ObjectMapper mapper = new ObjectMapper();
        while (true) {
            try (SocketChannel client = server.accept()) {
                String request = new BufferedReader(Channels.newReader(client, StandardCharsets.UTF_8)).readLine();
                JsonNode json = mapper.readTree(request);
                ObjectNode reply = mapper.createObjectNode();
                // A focused window is given only its title here, while Niri's reply describes the
                // window with further fields such as id and app_id.
                if (json.has("FocusedWindow")) {
                    ObjectNode ok = reply.putObject("Ok");
                    if (focusedTitle == null) ok.putNull("FocusedWindow");
                    else ok.putObject("FocusedWindow").put("title", focusedTitle);
                } else if (json.has("Action")) {
                    // Any Action is answered Ok and then ignored, whereas Niri carries the action
                    // out.
                    reply.put("Ok", "Handled");
                } else {
                    reply.put("Err", "unknown request");
                }
                client.write(ByteBuffer.wrap((mapper.writeValueAsString(reply) + "\n").getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                System.out.println("request failed: " + e);
            }
        }
    }
}
