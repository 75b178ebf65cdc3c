package com.elsatia.desk.ui.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.desk.ui.services.CharacterService;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DesktopOverlayScreen_Factory implements Factory<DesktopOverlayScreen> {
  private final Provider<SpriteBatch> spriteBatchProvider;

  private final Provider<ResourseManager> resourseManagerProvider;

  private final Provider<DesktopScreen> desktopScreenProvider;

  private final Provider<EBus> ebusProvider;

  private final Provider<CharacterService> characterServiceProvider;

  private final Provider<DisplayClient> displayClientProvider;

  public DesktopOverlayScreen_Factory(Provider<SpriteBatch> spriteBatchProvider,
      Provider<ResourseManager> resourseManagerProvider,
      Provider<DesktopScreen> desktopScreenProvider, Provider<EBus> ebusProvider,
      Provider<CharacterService> characterServiceProvider,
      Provider<DisplayClient> displayClientProvider) {
    this.spriteBatchProvider = spriteBatchProvider;
    this.resourseManagerProvider = resourseManagerProvider;
    this.desktopScreenProvider = desktopScreenProvider;
    this.ebusProvider = ebusProvider;
    this.characterServiceProvider = characterServiceProvider;
    this.displayClientProvider = displayClientProvider;
  }

  @Override
  public DesktopOverlayScreen get() {
    return newInstance(spriteBatchProvider.get(), resourseManagerProvider.get(), desktopScreenProvider.get(), ebusProvider.get(), characterServiceProvider.get(), displayClientProvider.get());
  }

  public static DesktopOverlayScreen_Factory create(Provider<SpriteBatch> spriteBatchProvider,
      Provider<ResourseManager> resourseManagerProvider,
      Provider<DesktopScreen> desktopScreenProvider, Provider<EBus> ebusProvider,
      Provider<CharacterService> characterServiceProvider,
      Provider<DisplayClient> displayClientProvider) {
    return new DesktopOverlayScreen_Factory(spriteBatchProvider, resourseManagerProvider, desktopScreenProvider, ebusProvider, characterServiceProvider, displayClientProvider);
  }

  public static DesktopOverlayScreen newInstance(SpriteBatch spriteBatch,
      ResourseManager resourseManager, DesktopScreen desktopScreen, EBus ebus,
      CharacterService characterService, DisplayClient displayClient) {
    return new DesktopOverlayScreen(spriteBatch, resourseManager, desktopScreen, ebus, characterService, displayClient);
  }
}
