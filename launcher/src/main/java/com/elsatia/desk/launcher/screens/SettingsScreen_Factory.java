package com.elsatia.desk.launcher.screens;

import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsScreen_Factory implements Factory<SettingsScreen> {
  private final Provider<ResourseManager> resourseManagerProvider;

  private final Provider<EBus> eBusProvider;

  public SettingsScreen_Factory(Provider<ResourseManager> resourseManagerProvider,
      Provider<EBus> eBusProvider) {
    this.resourseManagerProvider = resourseManagerProvider;
    this.eBusProvider = eBusProvider;
  }

  @Override
  public SettingsScreen get() {
    return newInstance(resourseManagerProvider.get(), eBusProvider.get());
  }

  public static SettingsScreen_Factory create(Provider<ResourseManager> resourseManagerProvider,
      Provider<EBus> eBusProvider) {
    return new SettingsScreen_Factory(resourseManagerProvider, eBusProvider);
  }

  public static SettingsScreen newInstance(ResourseManager resourseManager, EBus eBus) {
    return new SettingsScreen(resourseManager, eBus);
  }
}
