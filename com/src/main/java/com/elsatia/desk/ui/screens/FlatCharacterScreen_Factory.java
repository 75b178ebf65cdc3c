/*
 * Dagger factory for FlatCharacterScreen. get() reads a SpriteBatch and a ResourseManager from
 * their providers and passes them to the constructor through newInstance. A new screen is built on
 * every get(), and the singleton scope is only recorded as metadata.
 */
package com.elsatia.desk.ui.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlatCharacterScreen_Factory implements Factory<FlatCharacterScreen> {
  private final Provider<SpriteBatch> spriteBatchProvider;

  private final Provider<ResourseManager> resourseManagerProvider;

  public FlatCharacterScreen_Factory(Provider<SpriteBatch> spriteBatchProvider,
      Provider<ResourseManager> resourseManagerProvider) {
    this.spriteBatchProvider = spriteBatchProvider;
    this.resourseManagerProvider = resourseManagerProvider;
  }

  @Override
  public FlatCharacterScreen get() {
    return newInstance(spriteBatchProvider.get(), resourseManagerProvider.get());
  }

  public static FlatCharacterScreen_Factory create(Provider<SpriteBatch> spriteBatchProvider,
      Provider<ResourseManager> resourseManagerProvider) {
    return new FlatCharacterScreen_Factory(spriteBatchProvider, resourseManagerProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; the argument order matches the
   * constructor's.
   */
  public static FlatCharacterScreen newInstance(SpriteBatch spriteBatch,
      ResourseManager resourseManager) {
    return new FlatCharacterScreen(spriteBatch, resourseManager);
  }
}
