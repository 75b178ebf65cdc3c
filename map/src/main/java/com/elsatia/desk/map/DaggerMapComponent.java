/*
 * Builds the map module's object graph: create() or builder().build() makes a MapComponentImpl,
 * whose initialize() wires one provider per dependency. Each provider is wrapped in DoubleCheck,
 * so it builds its object on the first get() and then returns that same instance. Module factories
 * supply SpriteBatch, ShapeRenderer and ResourseManager, which feed TiledMapRenderer and
 * ArticlePopup. MapScreen is then built from the renderer, loader, popup, glow processor and
 * VoiceServerClient. screen() and mapClient() expose the two cached roots.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.elsatia.desk.map.service.MapGlowProcessor;
import com.elsatia.desk.map.service.MapGlowProcessor_Factory;
import com.elsatia.desk.map.service.MapLoader;
import com.elsatia.desk.map.service.MapLoader_Factory;
import com.elsatia.desk.map.service.TiledMapRenderer;
import com.elsatia.desk.map.service.TiledMapRenderer_Factory;
import com.elsatia.desk.map.ui.ArticlePopup;
import com.elsatia.desk.map.ui.ArticlePopup_Factory;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerMapComponent {
  private DaggerMapComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MapComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder mapModule(MapModule mapModule) {
      // The module instance is only null-checked and then dropped; the graph uses the static
      // MapModule_* factories instead.
      Preconditions.checkNotNull(mapModule);
      return this;
    }

    public MapComponent build() {
      return new MapComponentImpl();
    }
  }

  private static final class MapComponentImpl implements MapComponent {
    private final MapComponentImpl mapComponentImpl = this;

    private Provider<SpriteBatch> spriteBatchProvider;

    private Provider<ShapeRenderer> shapeRendererProvider;

    private Provider<ResourseManager> resourseManagerProvider;

    private Provider<TiledMapRenderer> tiledMapRendererProvider;

    private Provider<MapLoader> mapLoaderProvider;

    private Provider<ArticlePopup> articlePopupProvider;

    private Provider<MapGlowProcessor> mapGlowProcessorProvider;

    private Provider<VoiceServerClient> mapClientProvider;

    private Provider<MapScreen> mapScreenProvider;

    private MapComponentImpl() {

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.spriteBatchProvider = DoubleCheck.provider(MapModule_SpriteBatchFactory.create());
      this.shapeRendererProvider = DoubleCheck.provider(MapModule_ShapeRendererFactory.create());
      this.resourseManagerProvider = DoubleCheck.provider(MapModule_ResourseManagerFactory.create());
      // Providers are assigned in dependency order because create() takes the provider references
      // as they are at that moment; moving this line above the three before it would hand the
      // factory null providers.
      this.tiledMapRendererProvider = DoubleCheck.provider(TiledMapRenderer_Factory.create(spriteBatchProvider, shapeRendererProvider, resourseManagerProvider));
      this.mapLoaderProvider = DoubleCheck.provider(MapLoader_Factory.create());
      this.articlePopupProvider = DoubleCheck.provider(ArticlePopup_Factory.create(resourseManagerProvider));
      this.mapGlowProcessorProvider = DoubleCheck.provider(MapGlowProcessor_Factory.create());
      this.mapClientProvider = DoubleCheck.provider(MapModule_MapClientFactory.create());
      // The screen receives the same cached mapClientProvider that mapClient() returns, so
      // MapScreen and MapApp share one VoiceServerClient.
      this.mapScreenProvider = DoubleCheck.provider(MapScreen_Factory.create(tiledMapRendererProvider, mapLoaderProvider, articlePopupProvider, mapGlowProcessorProvider, mapClientProvider));
    }

    @Override
    public MapScreen screen() {
      // The first call builds MapScreen and every dependency it needs; later calls return that
      // same screen.
      return mapScreenProvider.get();
    }

    @Override
    public VoiceServerClient mapClient() {
      return mapClientProvider.get();
    }
  }
}
