/*
 * Builds LauncherScreen from three providers, reading each provider on every get() call. get()
 * constructs a new screen each time, and the single screen per component comes from the caching
 * wrapper the component places around this factory. newInstance builds a screen straight from
 * ready values, without providers.
 */
package com.elsatia.desk.launcher.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elsatia.desk.ui.events.EBus;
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
public final class LauncherScreen_Factory implements Factory<LauncherScreen> {
  private final Provider<ResourseManager> resourseManagerProvider;

  private final Provider<EBus> eBusProvider;

  private final Provider<SpriteBatch> batchProvider;

  // The providers are stored as given and read only in get(), so their targets are not built until
  // a screen is requested.
  public LauncherScreen_Factory(Provider<ResourseManager> resourseManagerProvider,
      Provider<EBus> eBusProvider, Provider<SpriteBatch> batchProvider) {
    this.resourseManagerProvider = resourseManagerProvider;
    this.eBusProvider = eBusProvider;
    this.batchProvider = batchProvider;
  }

  @Override
  public LauncherScreen get() {
    return newInstance(resourseManagerProvider.get(), eBusProvider.get(), batchProvider.get());
  }

  public static LauncherScreen_Factory create(Provider<ResourseManager> resourseManagerProvider,
      Provider<EBus> eBusProvider, Provider<SpriteBatch> batchProvider) {
    return new LauncherScreen_Factory(resourseManagerProvider, eBusProvider, batchProvider);
  }

  public static LauncherScreen newInstance(ResourseManager resourseManager, EBus eBus,
      SpriteBatch batch) {
    return new LauncherScreen(resourseManager, eBus, batch);
  }
}
