/*
 * Starts the desktop app as a non-resizable fullscreen window at the monitor's current display
 * mode. It names the Logback context after the window title and hands control to MapMain.
 */
package com.elsatia.desk.ui;

import ch.qos.logback.classic.LoggerContext;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.slf4j.LoggerFactory;

public class Lwjgl3Launcher {
    public static final String WINDOW_TITLE = "Main";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle(WINDOW_TITLE);
        configuration.setResizable(false);
        configuration.setFullscreenMode(Lwjgl3ApplicationConfiguration.getDisplayMode());

        // Fails with ClassCastException unless SLF4J is bound to Logback.
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        lc.setName(WINDOW_TITLE.toUpperCase());

        // The LWJGL3 application runs its main loop here until the window closes.
        new Lwjgl3Application(new MapMain(),configuration);
    }

}
