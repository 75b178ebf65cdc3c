/*
 * Supplies SpriteBatch objects through GraphicsModule.spriteBatch(), with a null check. The
 * component wraps it in DoubleCheck, so one batch is shared by all three screens it builds.
 */
package com.elsatia.desk.ui;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GraphicsModule_SpriteBatchFactory implements Factory<SpriteBatch> {
  @Override
  public SpriteBatch get() {
    return spriteBatch();
  }

  public static GraphicsModule_SpriteBatchFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A SpriteBatch creates its shader and mesh on construction, so this must run on the thread that
  // owns the GL context.
  public static SpriteBatch spriteBatch() {
    return Preconditions.checkNotNullFromProvides(GraphicsModule.spriteBatch());
  }

  private static final class InstanceHolder {
    private static final GraphicsModule_SpriteBatchFactory INSTANCE = new GraphicsModule_SpriteBatchFactory();
  }
}
