/*
 * Dagger factory for the SpriteBatch of MapModule.spriteBatch; the factory holds no state, so one
 * shared instance serves every caller.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapModule_SpriteBatchFactory implements Factory<SpriteBatch> {
  @Override
  public SpriteBatch get() {
    return spriteBatch();
  }

  public static MapModule_SpriteBatchFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpriteBatch spriteBatch() {
    // A null from the module becomes a NullPointerException here; any other result is a new batch,
    // not a cached one.
    return Preconditions.checkNotNullFromProvides(MapModule.spriteBatch());
  }

  private static final class InstanceHolder {
    private static final MapModule_SpriteBatchFactory INSTANCE = new MapModule_SpriteBatchFactory();
  }
}
