/*
 * Factory for the ShapeRenderer binding: create() returns a shared stateless instance, and each
 * get() calls LauncherModule.shapeRenderer(), which yields a new renderer with auto shape type
 * turned on.
 */
package com.elsatia.desk.launcher;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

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
public final class LauncherModule_ShapeRendererFactory implements Factory<ShapeRenderer> {
  @Override
  public ShapeRenderer get() {
    return shapeRenderer();
  }

  public static LauncherModule_ShapeRendererFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null result from the module method is rejected here with a NullPointerException instead of
  // being handed to callers.
  public static ShapeRenderer shapeRenderer() {
    return Preconditions.checkNotNullFromProvides(LauncherModule.shapeRenderer());
  }

  private static final class InstanceHolder {
    private static final LauncherModule_ShapeRendererFactory INSTANCE = new LauncherModule_ShapeRendererFactory();
  }
}
