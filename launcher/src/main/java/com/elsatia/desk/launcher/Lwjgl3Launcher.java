/*
 * Starts the desktop launcher by configuring an LWJGL3 window with the launcher's title and a
 * fixed 1280x720 size, then running LauncherApp in it.
 */
package com.elsatia.desk.launcher;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class Lwjgl3Launcher {
	public static void main (String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(ProgrammsLauncher.WINDOW_TITLE);
		// Resizing is disabled, so the window stays at 1280x720.
		config.setResizable(false);
		config.setWindowedMode(1280, 720);
		// This constructor runs the application loop, so main blocks here until the window closes.
		new Lwjgl3Application(new LauncherApp(), config);
	}
}
