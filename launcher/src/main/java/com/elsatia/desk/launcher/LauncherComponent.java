/*
 * Entry points of the launcher graph; under the Singleton scope, each component hands out one
 * screen and one event bus.
 */
package com.elsatia.desk.launcher;

import com.elsatia.desk.launcher.screens.LauncherScreen;
import com.elsatia.desk.ui.events.EBus;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = LauncherModule.class)
@Singleton
public interface LauncherComponent {
    LauncherScreen launcherScreen();
    EBus ebus();
}
