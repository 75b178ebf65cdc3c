/*
 * Wires up the desktop game's objects. MainComponentImpl wraps each shared service in a memoizing
 * provider, in dependency order. game() then reads those providers to build a DesktopMain. Every
 * service except DesktopOverlayScreen and DesktopMain itself is created at most once per
 * component, on first request. So two game() calls share one EBus, DisplayClient, SpriteBatch,
 * ResourseManager, pair of screens and CharacterService, but each call gets a new overlay and a
 * new DesktopMain. Building the component creates no service; the first ones, including the
 * GL-backed SpriteBatch, appear only when game() runs.
 */
package com.elsatia.desk.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.screens.DesktopOverlayScreen;
import com.elsatia.desk.ui.screens.DesktopScreen;
import com.elsatia.desk.ui.screens.DesktopScreen_Factory;
import com.elsatia.desk.ui.screens.FlatCharacterScreen;
import com.elsatia.desk.ui.screens.FlatCharacterScreen_Factory;
import com.elsatia.desk.ui.server.DisplayClient;
import com.elsatia.desk.ui.server.DisplayClient_Factory;
import com.elsatia.desk.ui.services.CharacterService;
import com.elsatia.desk.ui.services.CharacterService_Factory;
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
    "KotlinInternalInJava"
})
public final class DaggerMainComponent {
  private DaggerMainComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build(). The builder holds no state, so both give an equivalent fresh
  // component.
  public static MainComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     * is a no-op.
     */
    @Deprecated
    public Builder graphicsModule(GraphicsModule graphicsModule) {
      // The argument is otherwise ignored, but passing null still throws NullPointerException.
      Preconditions.checkNotNull(graphicsModule);
      return this;
    }

    public MainComponent build() {
      return new MainComponentImpl();
    }
  }

  private static final class MainComponentImpl implements MainComponent {
    private final MainComponentImpl mainComponentImpl = this;

    private Provider<EBus> ebusProvider;

    private Provider<DisplayClient> displayClientProvider;

    private Provider<SpriteBatch> spriteBatchProvider;

    private Provider<ResourseManager> resourseManagerProvider;

    private Provider<FlatCharacterScreen> flatCharacterScreenProvider;

    private Provider<CharacterService> characterServiceProvider;

    private Provider<DesktopScreen> desktopScreenProvider;

    private MainComponentImpl() {

      initialize();
    }

    private DesktopOverlayScreen desktopOverlayScreen() {
      // Builds a new overlay screen on every call, while all six of its dependencies come from the
      // shared providers.
      return new DesktopOverlayScreen(spriteBatchProvider.get(), resourseManagerProvider.get(), desktopScreenProvider.get(), ebusProvider.get(), characterServiceProvider.get(), displayClientProvider.get());
    }

    /**
     * Order matters because each factory is handed the provider object held in a field at that
     * moment. A provider must be assigned before any line that uses it; swapping the first two
     * assignments would hand null to DisplayClient_Factory. DoubleCheck makes each get() build
     * once and then return the cached instance.
     */
    private void initialize() {
      this.ebusProvider = DoubleCheck.provider(GraphicsModule_EbusFactory.create());
      this.displayClientProvider = DoubleCheck.provider(DisplayClient_Factory.create(ebusProvider));
      this.spriteBatchProvider = DoubleCheck.provider(GraphicsModule_SpriteBatchFactory.create());
      this.resourseManagerProvider = DoubleCheck.provider(GraphicsModule_ResourseManagerFactory.create());
      this.flatCharacterScreenProvider = DoubleCheck.provider(FlatCharacterScreen_Factory.create(spriteBatchProvider, resourseManagerProvider));
      this.characterServiceProvider = DoubleCheck.provider(CharacterService_Factory.create(displayClientProvider, flatCharacterScreenProvider, ebusProvider));
      this.desktopScreenProvider = DoubleCheck.provider(DesktopScreen_Factory.create(resourseManagerProvider, spriteBatchProvider, characterServiceProvider));
    }

    @Override
    public DesktopMain game() {
      return new DesktopMain(ebusProvider.get(), displayClientProvider.get(), desktopOverlayScreen(), desktopScreenProvider.get(), flatCharacterScreenProvider.get(), characterServiceProvider.get());
    }
  }
}
