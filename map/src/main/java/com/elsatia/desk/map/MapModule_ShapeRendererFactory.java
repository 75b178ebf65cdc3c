/*
 * Dagger factory for the ShapeRenderer of MapModule.shapeRenderer, which comes back with auto
 * shape type already set.
 */
package com.elsatia.desk.map;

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
public final class MapModule_ShapeRendererFactory implements Factory<ShapeRenderer> {
  @Override
  public ShapeRenderer get() {
    // Nothing is cached here: each get() builds a new renderer and so needs a GL context each
    // time.
    return shapeRenderer();
  }

  public static MapModule_ShapeRendererFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShapeRenderer shapeRenderer() {
    return Preconditions.checkNotNullFromProvides(MapModule.shapeRenderer());
  }

  // The holder makes the instance on the first create(), and the JVM's class initialization keeps
  // it to one.
  private static final class InstanceHolder {
    private static final MapModule_ShapeRendererFactory INSTANCE = new MapModule_ShapeRendererFactory();
  }
}
