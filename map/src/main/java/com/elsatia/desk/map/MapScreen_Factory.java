/*
 * Dagger factory for MapScreen. It holds one provider per constructor argument; get() pulls each
 * dependency and builds a screen through newInstance. It does no caching itself:
 * DaggerMapComponent obtains it through create() and wraps it in DoubleCheck, which makes the
 * screen a single shared instance. newInstance builds a screen directly from ready-made
 * dependencies.
 */
package com.elsatia.desk.map;

import com.elsatia.desk.map.service.MapGlowProcessor;
import com.elsatia.desk.map.service.MapLoader;
import com.elsatia.desk.map.service.TiledMapRenderer;
import com.elsatia.desk.map.ui.ArticlePopup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here as metadata; it is enforced by the DoubleCheck wrapper
 * in the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MapScreen_Factory implements Factory<MapScreen> {
  private final Provider<TiledMapRenderer> mapRendererProvider;

  private final Provider<MapLoader> mapLoaderProvider;

  private final Provider<ArticlePopup> articlePopupProvider;

  private final Provider<MapGlowProcessor> mapGlowProcessorProvider;

  private final Provider<VoiceServerClient> voiceServerClientProvider;

  public MapScreen_Factory(Provider<TiledMapRenderer> mapRendererProvider,
      Provider<MapLoader> mapLoaderProvider, Provider<ArticlePopup> articlePopupProvider,
      Provider<MapGlowProcessor> mapGlowProcessorProvider,
      Provider<VoiceServerClient> voiceServerClientProvider) {
    this.mapRendererProvider = mapRendererProvider;
    this.mapLoaderProvider = mapLoaderProvider;
    this.articlePopupProvider = articlePopupProvider;
    this.mapGlowProcessorProvider = mapGlowProcessorProvider;
    this.voiceServerClientProvider = voiceServerClientProvider;
  }

  @Override
  public MapScreen get() {
    // Each call asks every provider once and builds a new MapScreen. Because the component's
    // providers are DoubleCheck-cached, repeated calls would produce distinct screens sharing the
    // same dependencies.
    return newInstance(mapRendererProvider.get(), mapLoaderProvider.get(), articlePopupProvider.get(), mapGlowProcessorProvider.get(), voiceServerClientProvider.get());
  }

  public static MapScreen_Factory create(Provider<TiledMapRenderer> mapRendererProvider,
      Provider<MapLoader> mapLoaderProvider, Provider<ArticlePopup> articlePopupProvider,
      Provider<MapGlowProcessor> mapGlowProcessorProvider,
      Provider<VoiceServerClient> voiceServerClientProvider) {
    return new MapScreen_Factory(mapRendererProvider, mapLoaderProvider, articlePopupProvider, mapGlowProcessorProvider, voiceServerClientProvider);
  }

  public static MapScreen newInstance(TiledMapRenderer mapRenderer, MapLoader mapLoader,
      ArticlePopup articlePopup, MapGlowProcessor mapGlowProcessor,
      VoiceServerClient voiceServerClient) {
    // The arguments are passed in the order of MapScreen's constructor; reordering that
    // constructor means updating this call and get().
    return new MapScreen(mapRenderer, mapLoader, articlePopup, mapGlowProcessor, voiceServerClient);
  }
}
