/*
 * Builds DesktopMain instances from six providers held as fields. get() asks each provider for its
 * value at call time and passes the results to newInstance. Whether dependencies are shared or
 * fresh therefore depends on the providers given to create, not on this class. newInstance skips
 * providers entirely and takes ready objects.
 */
package com.elsatia.desk.ui;

import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.screens.DesktopOverlayScreen;
import com.elsatia.desk.ui.screens.DesktopScreen;
import com.elsatia.desk.ui.screens.FlatCharacterScreen;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.desk.ui.services.CharacterService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DesktopMain_Factory implements Factory<DesktopMain> {
  private final Provider<EBus> eBusProvider;

  private final Provider<DisplayClient> displayClientProvider;

  private final Provider<DesktopOverlayScreen> desktopOverlayScreenProvider;

  private final Provider<DesktopScreen> desktopScreenProvider;

  private final Provider<FlatCharacterScreen> characterScreenProvider;

  private final Provider<CharacterService> characterServiceProvider;

  // Providers are stored as given, without null checks, so a null provider fails only when get()
  // runs.
  public DesktopMain_Factory(Provider<EBus> eBusProvider,
      Provider<DisplayClient> displayClientProvider,
      Provider<DesktopOverlayScreen> desktopOverlayScreenProvider,
      Provider<DesktopScreen> desktopScreenProvider,
      Provider<FlatCharacterScreen> characterScreenProvider,
      Provider<CharacterService> characterServiceProvider) {
    this.eBusProvider = eBusProvider;
    this.displayClientProvider = displayClientProvider;
    this.desktopOverlayScreenProvider = desktopOverlayScreenProvider;
    this.desktopScreenProvider = desktopScreenProvider;
    this.characterScreenProvider = characterScreenProvider;
    this.characterServiceProvider = characterServiceProvider;
  }

  @Override
  public DesktopMain get() {
    // Each call builds a new DesktopMain, reading the providers left to right in constructor
    // parameter order.
    return newInstance(eBusProvider.get(), displayClientProvider.get(), desktopOverlayScreenProvider.get(), desktopScreenProvider.get(), characterScreenProvider.get(), characterServiceProvider.get());
  }

  // Static entry point equivalent to the constructor.
  public static DesktopMain_Factory create(Provider<EBus> eBusProvider,
      Provider<DisplayClient> displayClientProvider,
      Provider<DesktopOverlayScreen> desktopOverlayScreenProvider,
      Provider<DesktopScreen> desktopScreenProvider,
      Provider<FlatCharacterScreen> characterScreenProvider,
      Provider<CharacterService> characterServiceProvider) {
    return new DesktopMain_Factory(eBusProvider, displayClientProvider, desktopOverlayScreenProvider, desktopScreenProvider, characterScreenProvider, characterServiceProvider);
  }

  // Usable without any providers when all six dependencies are already at hand.
  public static DesktopMain newInstance(EBus eBus, DisplayClient displayClient,
      DesktopOverlayScreen desktopOverlayScreen, DesktopScreen desktopScreen,
      FlatCharacterScreen characterScreen, CharacterService characterService) {
    return new DesktopMain(eBus, displayClient, desktopOverlayScreen, desktopScreen, characterScreen, characterService);
  }
}
