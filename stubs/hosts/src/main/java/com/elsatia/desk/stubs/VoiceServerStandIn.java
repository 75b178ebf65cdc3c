/*
 * Runs a KryoNet server on loopback with the shared packet registration and logs connections and
 * every non-framework packet received. It turns each typed line into one packet sent over TCP to
 * all clients. An unknown command or a line that fails to parse only prints a message, and end of
 * input stops the server.
 */
package com.elsatia.desk.stubs;

import com.elsatia.deskl.common.RegisterPackets;
import com.elsatia.deskl.common.packets.CharacterState;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;
import com.elsatia.deskl.common.packets.MapAction;
import com.elsatia.deskl.common.packets.MapCommandDto;
import com.elsatia.deskl.common.packets.SwitchCharacterRequest;
import com.elsatia.deskl.common.packets.TTSSettings;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the voice server, a host program that is not here (see README). It listens on
 * 127.0.0.1 TCP 4000 / UDP 4001 with the programs' packet registration, prints each client that
 * connects and each packet it receives, and sends to all clients the packet typed on each line:
 * <pre>
 *   state TALKING Привет!     CharacterStateEventDto (IDLE, THINKING, LISTENING, TALKING, TOOL_CALL, WEB_SEARCH)
 *   switch ru                 SwitchCharacterRequest
 *   place Уфа                 MapCommandDto OPEN_PLACE
 *   map                       MapCommandDto OPEN_MAP
 *   tts 0.7 0.8 true          TTSSettings
 * </pre>
 */
public class VoiceServerStandIn {

    public static void main(String[] args) throws IOException {
        Server server = new Server(16384, 16384);
        RegisterPackets.register(server.getKryo());
        server.addListener(new Listener() {
            @Override
            public void connected(Connection connection) {
                System.out.println("connected: " + connection.getRemoteAddressTCP());
            }

            @Override
            public void disconnected(Connection connection) {
                System.out.println("disconnected: " + connection);
            }

            @Override
            public void received(Connection connection, Object object) {
                if (!(object instanceof FrameworkMessage)) System.out.println("received: " + object);
            }
        });
        server.bind(new InetSocketAddress("127.0.0.1", 4000), new InetSocketAddress("127.0.0.1", 4001));
        server.start();
        System.out.println("voice server stand-in on 127.0.0.1:4000/4001");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                Object packet = switch (words[0]) {
                    case "state" -> {
                        String[] stateAndText = rest.split("\\s+", 2);
                        yield new CharacterStateEventDto(CharacterState.valueOf(stateAndText[0]),
                                stateAndText.length > 1 ? stateAndText[1] : "", false);
                    }
                    case "switch" -> new SwitchCharacterRequest(rest);
                    case "place", "map" -> {
                        MapCommandDto command = new MapCommandDto();
                        command.action = words[0].equals("map") ? MapAction.OPEN_MAP : MapAction.OPEN_PLACE;
                        command.placeName = rest;
                        yield command;
                    }
                    case "tts" -> {
                        String[] values = rest.split("\\s+");
                        yield new TTSSettings(Float.parseFloat(values[0]), Float.parseFloat(values[1]),
                                Boolean.parseBoolean(values[2]));
                    }
                    default -> null;
                };
                if (packet == null) {
                    System.out.println("commands: state <STATE> [text] | switch <id> | place <name> | map | tts <word> <sentence> <useAppeal>");
                } else {
                    server.sendToAllTCP(packet);
                    System.out.println("sent: " + packet);
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + e);
            }
        }
        server.stop();
    }
}
