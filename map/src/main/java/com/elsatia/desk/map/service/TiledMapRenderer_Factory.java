/*
 * Dagger factory that builds a TiledMapRenderer from three providers given at creation: the sprite
 * batch, the shape renderer and the resource manager. get() asks each provider in that order at
 * call time, so the renderer receives whatever instances they hand out then. newInstance lets
 * callers that already hold the three objects skip the providers.
 */
package com.elsatia.desk.map.service;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TiledMapRenderer_Factory implements Factory<TiledMapRenderer> {
  private final Provider<SpriteBatch> batchProvider;

  private final Provider<ShapeRenderer> shapeRendererProvider;

  private final Provider<ResourseManager> resourseManagerProvider;

  public TiledMapRenderer_Factory(Provider<SpriteBatch> batchProvider,
      Provider<ShapeRenderer> shapeRendererProvider,
      Provider<ResourseManager> resourseManagerProvider) {
    this.batchProvider = batchProvider;
    this.shapeRendererProvider = shapeRendererProvider;
    this.resourseManagerProvider = resourseManagerProvider;
  }

  @Override
  public TiledMapRenderer get() {
    // A new renderer on every get(); this class does not enforce the Singleton scope noted above.
    return newInstance(batchProvider.get(), shapeRendererProvider.get(), resourseManagerProvider.get());
  }

  public static TiledMapRenderer_Factory create(Provider<SpriteBatch> batchProvider,
      Provider<ShapeRenderer> shapeRendererProvider,
      Provider<ResourseManager> resourseManagerProvider) {
    return new TiledMapRenderer_Factory(batchProvider, shapeRendererProvider, resourseManagerProvider);
  }

  // The arguments pass straight to the constructor without null checks.
  public static TiledMapRenderer newInstance(SpriteBatch batch, ShapeRenderer shapeRenderer,
      ResourseManager resourseManager) {
    return new TiledMapRenderer(batch, shapeRenderer, resourseManager);
  }
}
