package com.elsatia.desk.ui.services;

import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.screens.FlatCharacterScreen;
import com.elsatia.desk.ui.server.DisplayClient;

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
public final class CharacterService_Factory implements Factory<CharacterService> {
  private final Provider<DisplayClient> displayClientProvider;

  private final Provider<FlatCharacterScreen> characterScreenProvider;

  private final Provider<EBus> eBusProvider;

  public CharacterService_Factory(Provider<DisplayClient> displayClientProvider,
      Provider<FlatCharacterScreen> characterScreenProvider, Provider<EBus> eBusProvider) {
    this.displayClientProvider = displayClientProvider;
    this.characterScreenProvider = characterScreenProvider;
    this.eBusProvider = eBusProvider;
  }

  @Override
  public CharacterService get() {
    return newInstance(displayClientProvider.get(), characterScreenProvider.get(), eBusProvider.get());
  }

  public static CharacterService_Factory create(Provider<DisplayClient> displayClientProvider,
      Provider<FlatCharacterScreen> characterScreenProvider, Provider<EBus> eBusProvider) {
    return new CharacterService_Factory(displayClientProvider, characterScreenProvider, eBusProvider);
  }

  public static CharacterService newInstance(DisplayClient displayClient,
      FlatCharacterScreen characterScreen, EBus eBus) {
    return new CharacterService(displayClient, characterScreen, eBus);
  }
}
