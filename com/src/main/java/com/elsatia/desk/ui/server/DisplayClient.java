/*
 * Keeps a KryoNet client connected to a server on the local machine and passes the packets it
 * receives to the event bus. init schedules connect on one background thread. The first run
 * registers packet classes and listeners and starts the client. Later runs only reconnect when the
 * link is down. send drops messages while disconnected, and dispose stops the retry schedule
 * before stopping the client.
 */
package com.elsatia.desk.ui.server;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.deskl.common.RegisterPackets;
import com.elsatia.deskl.common.packets.CharacterStateEventDto;
import com.elsatia.deskl.common.packets.SwitchCharacterRequest;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class DisplayClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(DisplayClient.class);
    private final Client client;
    private final EBus eBus;
    /**
     * Single thread that runs every connect call, so runs never overlap and setup is only touched
     * from here.
     */
    private final ScheduledExecutorService connector = Executors.newSingleThreadScheduledExecutor();
    /**
     * Stays false when setup throws, so the next scheduled run tries the whole setup again.
     */
    private boolean initialized = false;
    /**
     * Called from the KryoNet connected callback each time a connection is made; null means
     * nothing extra runs.
     */
    private Runnable onConnected;

    @Inject
    public DisplayClient(EBus eBus) {
        this.eBus = eBus;
        // KryoNet write and object buffer sizes, 16384 bytes each; every serialized packet must
        // fit within them.
        this.client = new Client(16384, 16384);
    }

    public void init() {
        // First attempt after 5 s, and each later one at least 3 s after the previous ends, since
        // connect itself can block for up to its 1 s timeout.
        connector.scheduleWithFixedDelay(this::connect, 5, 3, TimeUnit.SECONDS);
    }

    private void connect() {
        if (!initialized) {
            try {
                // Packet classes are registered with Kryo before the client starts, so they are
                // known before any packet is read or written.
                RegisterPackets.register(client.getKryo());
                Listener.TypeListener typeListener = new Listener.TypeListener();
                // State and switch packets go to the bus unchanged, and CharacterService's runners
                // act on them.
                typeListener.addTypeHandler(CharacterStateEventDto.class, (c, dto) -> eBus.fire(dto));
                typeListener.addTypeHandler(SwitchCharacterRequest.class, (c, req) -> eBus.fire(req));
                client.addListener(typeListener);
                client.addListener(new Listener.ConnectionListener() {
                    @Override
                    public void connected(Connection connection) {
                        LOGGER.info("Connected to voice server");
                        if (onConnected != null) {
                            onConnected.run();
                        }
                    }

                    @Override
                    public void disconnected(Connection connection) {
                        LOGGER.info("Disconnected from voice server");
                    }
                });
                // Starts KryoNet's update thread, on which the listener callbacks above run.
                client.start();
                initialized = true;
            } catch (Exception e) {
                LOGGER.error("Failed to init KryoNet client", e);
            }
        }
        // While the link is up, a scheduled run ends here, so the schedule only acts after a
        // disconnect.
        if (client.isConnected()) return;
        try {
            // TCP + UDP ports
            client.connect(1000, "127.0.0.1", 4000, 4001);

        } catch (IOException e) {
            // A refused or timed-out attempt is only logged; the next scheduled run retries.
            LOGGER.info("Failed to connect to voice server, retrying...");
        }
    }

    public void setOnConnected(Runnable r) {
        this.onConnected = r;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void send(Object o) {
        // Messages sent while disconnected are dropped, not queued.
        if (!isConnected()) return;
        client.sendTCP(o);
    }

    public void dispose() {
        LOGGER.info("Stopping display client...");
        // The schedule is shut down first so no new connect attempt starts against a stopped
        // client.
        connector.shutdown();
        client.stop();
        try {
            client.dispose();
        } catch (IOException e) {
            LOGGER.error("Error disposing client", e);
        }
    }

}
