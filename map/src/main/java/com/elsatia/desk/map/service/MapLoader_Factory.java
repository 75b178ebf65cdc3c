/*
 * Dagger factory for MapLoader, which has no dependencies, so create() returns one shared factory
 * that holds no state.
 */
package com.elsatia.desk.map.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MapLoader_Factory implements Factory<MapLoader> {
  @Override
  public MapLoader get() {
    return newInstance();
  }

  public static MapLoader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapLoader newInstance() {
    // Every call makes a new MapLoader; nothing in this class keeps one.
    return new MapLoader();
  }

  private static final class InstanceHolder {
    private static final MapLoader_Factory INSTANCE = new MapLoader_Factory();
  }
}
