package com.elsatia.deskl.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple synchronous JSON-over-Unix-socket client for the Niri IPC interface.
 *
 * <p>Each call opens a fresh connection, sends one newline-delimited JSON
 * request, reads the response until EOF, and closes the socket.</p>
 *
 * <p>The socket path defaults to {@code /run/user/1000/niri.sock}.
 * Pass an explicit path to the secondary constructor to override.</p>
 */
public class NiriClient {
    private static final Logger LOGGER = LoggerFactory.getLogger(NiriClient.class);

    private static final int BUFFER_SIZE = 65536;

    private final ObjectMapper objectMapper;
    private final Path socketPath;

    // -----------------------------------------------------------------------
    // Construction
    // -----------------------------------------------------------------------

    public NiriClient(ObjectMapper objectMapper) {
        this(objectMapper, Path.of("/run/user/1000/niri.sock"));
    }

    /** Uses the given socket path instead of the default one. */
    public NiriClient(ObjectMapper objectMapper, Path socketPath) {
        this.objectMapper = objectMapper;
        this.socketPath   = socketPath;
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    /**
     * Returns {@code true} when the focused window's title exactly matches
     * {@code windowTitle}. Returns {@code false} if no window is focused,
     * if the IPC call fails, or if titles don't match.
     */
    public boolean isWindowFocused(String windowTitle) {
        ObjectNode request = objectMapper.createObjectNode();
        // A null value is stored as a JSON null, so the request is {"FocusedWindow":null}.
        request.set("FocusedWindow", null);
        // The Ok payload's FocusedWindow is null when nothing is focused. Objects.equals also
        // tolerates a null title. This opens a new socket connection on every call. Callers on hot
        // paths should cache the result.
        return sendAndUnwrap(request, NiriWindowResponse.class)
                        .map(it -> it.focusedWindow() != null &&
                                        Objects.equals(it.focusedWindow().title(), windowTitle))
                        .orElse(false);
    }

    /**
     * Focuses the workspace at the given Niri index.
     */
    public void focusWorkspace(int index) {
        ObjectNode request = objectMapper.createObjectNode();
        ObjectNode action = request.putObject("Action");
        ObjectNode focusWs = action.putObject("FocusWorkspace");
        // Builds {"Action":{"FocusWorkspace":{"reference":{"Index":index}}}}.
        focusWs.putObject("reference").put("Index", index);
        sendAndUnwrap(request);    // fire-and-forget; we don't parse the response
    }

    /**
     * Sends {@code request} and returns the contents of the {@code "Ok"} key,
     * or {@code Optional.empty()} on socket error, missing "Ok" key, or IPC error.
     * Callers that only need to confirm success can ignore the return value.
     */
    private Optional<JsonNode> sendAndUnwrap(ObjectNode request) {
        JsonNode response = sendRaw(request);
        if (response == null) return Optional.empty();
        JsonNode ok = response.get("Ok");
        if (ok == null) {
            LOGGER.error("Niri IPC error: {}", response);
            return Optional.empty();
        }
        return Optional.of(ok);
    }

    /**
     * Sends {@code request}, unwraps the "Ok" key, and deserializes to {@code type}.
     * Returns {@code Optional.empty()} on any failure.
     */
    private <T> Optional<T> sendAndUnwrap(ObjectNode request, Class<T> type) {
        return sendAndUnwrap(request)
                        .flatMap(ok -> {
                            try {
                                // ofNullable turns a JSON null payload into an empty result
                                // instead of Optional.of(null).
                                return Optional.ofNullable(objectMapper.treeToValue(ok, type));
                            } catch (Exception e) {
                                LOGGER.error("Failed to parse {} response: {}", type.getSimpleName(), ok, e);
                                return Optional.empty();
                            }
                        });
    }

    /**
     * Sends {@code request} as a single JSON line over the Niri socket.
     * Returns the full parsed response, or {@code null} on any error.
     * Use {@link #sendAndUnwrap(ObjectNode)} for the common case of unwrapping "Ok".
     */
    private JsonNode sendRaw(ObjectNode request) {
        Optional<Path> path = getSocketPath();
        if (path.isEmpty()) {
            LOGGER.warn("Niri IPC: socket {} not found", socketPath);
            return null;
        }
        try {
            // Failures to connect or write also land in the IOException handler below and return
            // null.
            UnixDomainSocketAddress address = UnixDomainSocketAddress.of(path.get());
            try (SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX)) {
                channel.connect(address);

                // Send the request as a newline-terminated JSON object.
                byte[] reqBytes = (objectMapper.writeValueAsString(request) + "\n")
                                .getBytes(StandardCharsets.UTF_8);
                channel.write(ByteBuffer.wrap(reqBytes));

                // Signal end-of-write
                channel.shutdownOutput();

                // Read until EOF
                ByteBuffer buf = ByteBuffer.allocate(BUFFER_SIZE);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The channel is blocking, so read waits for data and returns -1 only after the
                // server closes its side.
                while (channel.read(buf) > 0) {
                    buf.flip();
                    bytes.write(buf.array(), 0, buf.limit());
                    buf.clear();
                }

                // Decoded once, so a character split across two reads stays whole. trim removes
                // the server's trailing newline before the emptiness check.
                String responseStr = bytes.toString(StandardCharsets.UTF_8).trim();
                if (responseStr.isEmpty()) {
                    LOGGER.error("Niri IPC: empty response for request: {}", request);
                    return null;
                }
                return objectMapper.readTree(responseStr);
            }
        } catch (IOException e) {
            LOGGER.error("Niri IPC request failed: {}", request, e);
            return null;
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    private Optional<Path> getSocketPath() {
        // This is checked on every request, so a socket created after construction is still found.
        if (Files.exists(socketPath)) {
            return Optional.of(socketPath);
        }
        return Optional.empty();
    }


    /**
     * Unknown fields are ignored, so only the listed properties are bound from a larger server
     * object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private record NiriWindowResponse(@JsonProperty("FocusedWindow") NiriWindow focusedWindow) {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private record NiriWindow(String title) {
    }
}
