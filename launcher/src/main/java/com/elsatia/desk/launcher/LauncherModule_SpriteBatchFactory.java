/*
 * Factory for the SpriteBatch binding: create() returns one shared stateless instance. get()
 * builds a new batch through LauncherModule on every call after a null check, so only the
 * component's cache keeps it to one per graph.
 */
package com.elsatia.desk.launcher;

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
public final class LauncherModule_SpriteBatchFactory implements Factory<SpriteBatch> {
  @Override
  public SpriteBatch get() {
    return spriteBatch();
  }

  public static LauncherModule_SpriteBatchFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpriteBatch spriteBatch() {
    return Preconditions.checkNotNullFromProvides(LauncherModule.spriteBatch());
  }

  private static final class InstanceHolder {
    private static final LauncherModule_SpriteBatchFactory INSTANCE = new LauncherModule_SpriteBatchFactory();
  }
}
