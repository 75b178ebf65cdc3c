/*
 * Opens a fixed-size desktop window titled WINDOW_TITLE and runs LauncherApp inside it, after
 * naming the logging context.
 */
package com.elsatia.desk.launcher;

import ch.qos.logback.classic.LoggerContext;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.slf4j.LoggerFactory;

public class ProgrammsLauncher {

    public static final String WINDOW_TITLE = "App Launcher";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle(WINDOW_TITLE);
        configuration.setResizable(false);

        // The cast assumes Logback is the SLF4J backend; any other binding throws
        // ClassCastException here.
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        lc.setName("LAUNCHER");

        // This constructor runs the application loop and returns only when the window closes.
        new Lwjgl3Application(new LauncherApp(), configuration);
    }
}
