/*
 * Desktop entry point: sets up a non-resizable fullscreen window in the current display mode,
 * names the logback context "MAP", then hands control to MapApp through Lwjgl3Application.
 */
package com.elsatia.desk.map;

import ch.qos.logback.classic.LoggerContext;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.slf4j.LoggerFactory;

public class Lwjgl3Launcher {

    /**
     * Also used by MapApp to pass the window title to TouchInputBridge, so both must stay the same
     * string.
     */
    public static final String WINDOW_TITLE = "Interactive Map";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();

        config.setTitle(WINDOW_TITLE);
        config.setResizable(false);

        config.setFullscreenMode(Lwjgl3ApplicationConfiguration.getDisplayMode());

        final LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        lc.setName("MAP");

        new Lwjgl3Application(new MapApp(), config);
    }

}
