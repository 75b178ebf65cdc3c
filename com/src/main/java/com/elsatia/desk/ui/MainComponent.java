/*
 * Singleton component exposing one entry point that builds the desktop game.
 */
package com.elsatia.desk.ui;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {GraphicsModule.class})
public interface MainComponent {
  DesktopMain game();
}
