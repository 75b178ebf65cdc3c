/*
 * Dagger factory that makes a new MapGlowProcessor, which needs no dependencies, on each get call.
 * create returns one shared factory from a lazily loaded holder class. The factory caches no
 * processor; the Singleton scope is only recorded in its metadata.
 */
package com.elsatia.desk.map.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MapGlowProcessor_Factory implements Factory<MapGlowProcessor> {
  @Override
  public MapGlowProcessor get() {
    return newInstance();
  }

  public static MapGlowProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapGlowProcessor newInstance() {
    return new MapGlowProcessor();
  }

  private static final class InstanceHolder {
    private static final MapGlowProcessor_Factory INSTANCE = new MapGlowProcessor_Factory();
  }
}
