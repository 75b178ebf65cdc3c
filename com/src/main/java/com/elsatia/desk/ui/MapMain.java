/*
 * Top-level listener that builds DesktopMain through the component and forwards every lifecycle
 * call to it. It wraps each frame in ImGui start and end calls.
 */
package com.elsatia.desk.ui;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.elsatia.desk.ui.services.ImGuiService;
import com.elsatia.desk.ui.services.TouchInputBridge;

public class MapMain implements ApplicationListener {
    private DesktopMain desktop;
    @Override
    public void create() {
        desktop = DaggerMainComponent.create().game();
        desktop.create();

        // The cast assumes the LWJGL3 backend. The native window handle is read only after the
        // desktop has been created.
        final long windowHandle = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
        ImGuiService.initImGui(windowHandle);
        TouchInputBridge.init(Lwjgl3Launcher.WINDOW_TITLE);

    }

    @Override
    public void resize(int w, int h) {
        desktop.resize(w,h);

    }

    @Override
    public void render() {
        ImGuiService.renderStart();
        desktop.render();
        ImGuiService.renderEnd();

    }

    @Override
    public void pause() {
        desktop.pause();

    }

    @Override
    public void resume() {
        desktop.resume();

    }

    @Override
    public void dispose() {
        // ImGui is torn down before the desktop releases its own resources.
        ImGuiService.dispose();
        desktop.dispose();
    }

}
