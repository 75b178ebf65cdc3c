/*
 * Dagger component over MapModule; its Singleton scope matches the module's, so each scoped object
 * is built once per component.
 */
package com.elsatia.desk.map;

import dagger.Component;

import javax.inject.Singleton;

/**
 * screen() and mapClient() hand out the same VoiceServerClient, so MapApp can link the two.
 */
@Singleton
@Component(modules = MapModule.class)
public interface MapComponent {
    MapScreen screen();
    VoiceServerClient mapClient();
}
