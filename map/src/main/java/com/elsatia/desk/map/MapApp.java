/*
 * Runs the libgdx lifecycle for the map. create() builds the Dagger component, links the shared
 * VoiceServerClient to the MapScreen and starts it, shows the screen, then sets up ImGui and touch
 * input on the native window. Each frame, the screen's rendering is wrapped between ImGui's start
 * and end calls.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.elsatia.desk.ui.services.ImGuiService;
import com.elsatia.desk.ui.services.Slf4jGdxLogger;
import com.elsatia.desk.ui.services.TouchInputBridge;

public class MapApp implements ApplicationListener {

    private MapScreen screen;
    private VoiceServerClient voiceServerClient;


    @Override
    public void create() {
        Gdx.app.setApplicationLogger(new Slf4jGdxLogger());
        MapComponent component = DaggerMapComponent.create();
        screen = component.screen();

        voiceServerClient = component.mapClient();
        voiceServerClient.setMapScreen(screen);
        voiceServerClient.init();

        screen.show();

        // The cast relies on the LWJGL3 backend that Lwjgl3Launcher starts; ImGui is given the raw
        // GLFW window handle.
        long windowHandle = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
        ImGuiService.initImGui(windowHandle);
        TouchInputBridge.init(Lwjgl3Launcher.WINDOW_TITLE);
    }

    @Override
    public void render() {
        // The screen renders inside the ImGui frame, so its point editor and gesture debug windows
        // belong to the same frame.
        ImGuiService.renderStart();
        screen.render(Gdx.graphics.getDeltaTime());
        ImGuiService.renderEnd();
    }

    @Override
    public void resize(int w, int h) {
        // The null checks cover calls that arrive before create() has assigned the fields.
        if (screen != null) screen.resize(w, h);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // The client is released before the screen it was linked to.
        if (voiceServerClient != null) voiceServerClient.dispose();
        if (screen != null) screen.dispose();
    }
}
