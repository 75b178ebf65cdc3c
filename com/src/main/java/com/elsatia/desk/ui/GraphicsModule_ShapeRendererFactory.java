/*
 * Supplies ShapeRenderer objects configured by GraphicsModule.shapeRenderer() with automatic shape
 * type. create() returns a stateless shared factory from a lazily loaded holder class.
 */
package com.elsatia.desk.ui;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GraphicsModule_ShapeRendererFactory implements Factory<ShapeRenderer> {
  @Override
  public ShapeRenderer get() {
    return shapeRenderer();
  }

  public static GraphicsModule_ShapeRendererFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Builds a new renderer on each call and throws NullPointerException if the module returns null.
  // A ShapeRenderer allocates GL resources, so calls need a live GL context.
  public static ShapeRenderer shapeRenderer() {
    return Preconditions.checkNotNullFromProvides(GraphicsModule.shapeRenderer());
  }

  private static final class InstanceHolder {
    private static final GraphicsModule_ShapeRendererFactory INSTANCE = new GraphicsModule_ShapeRendererFactory();
  }
}
