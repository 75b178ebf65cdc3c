/*
 * Keeps a KryoNet client connected to a server on the local machine and turns the packets it
 * receives into actions on the libGDX application thread. After init, one scheduled thread runs
 * connect five seconds later and again three seconds after each run ends. The first successful run
 * registers the packet classes, adds the listeners and starts the client, and every run tries to
 * connect when not connected. MapCommandDto packets move the map screen and TTSSettings packets go
 * to the callback from setOnTtsSettings, both through Gdx.app.postRunnable, while sendTtsSettings
 * sends settings the other way. setMapScreen must be called before a map command arrives, because
 * the handler uses the field directly.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.elsatia.deskl.common.RegisterPackets;
import com.elsatia.deskl.common.packets.MapCommandDto;
import com.elsatia.deskl.common.packets.TTSSettings;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class VoiceServerClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(VoiceServerClient.class);
    private final Client client;
    /**
     * Runs every connect attempt on one thread, so the initialized flag and the connect calls are
     * only touched from that thread.
     */
    private final ScheduledExecutorService connector = Executors.newSingleThreadScheduledExecutor();

    /**
     * Becomes true once the first run has registered classes, added listeners and started the
     * client; if that setup throws, it stays false and the next tick repeats it.
     */
    private boolean initialized = false;
    private MapScreen mapScreen;
    private Consumer<TTSSettings> onTtsSettings;

    @Inject
    public VoiceServerClient() {
        // Write buffer and object buffer of 16 KiB each (1024 * 16 bytes).
        this.client = new Client(1024 * 16, 1024 * 16);
    }

    public void setMapScreen(MapScreen mapScreen) {
        this.mapScreen = mapScreen;
    }

    public void setOnTtsSettings(Consumer<TTSSettings> callback) {
        this.onTtsSettings = callback;
    }

    public void init() {
        // Fixed delay counts from the end of each run, so a connect that blocks for up to its 1000
        // ms timeout never overlaps the next attempt.
        connector.scheduleWithFixedDelay(this::connect, 5, 3, TimeUnit.SECONDS);
    }

    private void connect() {
        if (!initialized) {
            try {
                RegisterPackets.register(client.getKryo());

                Listener.TypeListener typeListener = new Listener.TypeListener();

                // KryoNet calls these handlers on its own update thread, so work on the screen is
                // posted to the libGDX application thread instead of being run here.
                typeListener.addTypeHandler(MapCommandDto.class, (c, cmd) -> {
                    LOGGER.info("Received MapCommandDto: action={}, placeName={}", cmd.action, cmd.placeName);
                    // An action other than these two leaves the switch after it is logged.
                    switch (cmd.action) {
                        case OPEN_PLACE:
                            Gdx.app.postRunnable(() -> mapScreen.focusOnPlace(cmd.placeName));
                            break;
                        case OPEN_MAP:
                            Gdx.app.postRunnable(mapScreen::focusOnMap);
                            break;
                    }
                });

                typeListener.addTypeHandler(TTSSettings.class, (c, settings) -> {
                    LOGGER.info("Received TTSSettings from server: {}", settings);
                    // With no callback set, the settings are only logged.
                    if (onTtsSettings != null) {
                        Gdx.app.postRunnable(() -> onTtsSettings.accept(settings));
                    }
                });

                client.addListener(typeListener);

                client.addListener(new Listener.ConnectionListener() {
                    @Override
                    public void connected(Connection connection) {
                        LOGGER.info("Map client connected to voice server");
                    }

                    @Override
                    public void disconnected(Connection connection) {
                        LOGGER.info("Map client disconnected from voice server");
                    }
                });

                // Classes are registered before the client starts, so Kryo can serialize them
                // before any packet is read or sent.
                client.start();
                initialized = true;
            } catch (Exception e) {
                LOGGER.error("Failed to init map KryoNet client", e);
            }
        }

        // Once connected, ticks do nothing; after a disconnect, the next tick connects again.
        if (client.isConnected()) return;

        try {
            // Waits up to 1000 ms, using TCP port 4000 and UDP port 4001 on the local host; a
            // failure is only logged and retried on the next tick.
            client.connect(1000, "127.0.0.1", 4000, 4001);
        } catch (IOException e) {
            LOGGER.info("Map client failed to connect, retrying...");
        }
    }

    public void sendTtsSettings(TTSSettings settings) {
        // While disconnected, the settings are dropped rather than queued.
        if (client.isConnected()) {
            client.sendTCP(settings);
        }
    }

    public void dispose() {
        LOGGER.info("Stopping map client...");
        // Stop the retry ticks first, and wait for one inside its connect attempt, so none can
        // reconnect the client after it is stopped.
        connector.shutdown();
        try {
            connector.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The update thread stops here, then dispose releases the client's resources.
        client.stop();
        try {
            client.dispose();
        } catch (IOException e) {
            LOGGER.error("Error disposing map client", e);
        }
    }
}
