/*
 * Builds the launcher's object graph: create() or builder().build() returns a
 * LauncherComponentImpl whose constructor sets up one caching provider per binding.
 * launcherScreen() and ebus() read from those providers. The screen provider draws its resource
 * manager, event bus and sprite batch from the same cached providers, so the screen and any ebus()
 * caller share one EBus. Each call to create() makes a separate component with its own instances.
 */
package com.elsatia.desk.launcher;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.elsatia.desk.launcher.screens.LauncherScreen;
import com.elsatia.desk.launcher.screens.LauncherScreen_Factory;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
@DaggerGenerated
public final class DaggerLauncherComponent {
  private DaggerLauncherComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(); two calls give two graphs that share no instances.
   */
  public static LauncherComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * The module is only null-checked and then dropped, because every provider method on
     * LauncherModule is static and needs no module instance.
     */
    @Deprecated
    public Builder launcherModule(LauncherModule launcherModule) {
      Preconditions.checkNotNull(launcherModule);
      return this;
    }

    public LauncherComponent build() {
      return new LauncherComponentImpl();
    }
  }

  private static final class LauncherComponentImpl implements LauncherComponent {
    private final LauncherComponentImpl launcherComponentImpl = this;

    private Provider<ResourseManager> resourseManagerProvider;

    private Provider<EBus> ebusProvider;

    private Provider<SpriteBatch> spriteBatchProvider;

    private Provider<LauncherScreen> launcherScreenProvider;

    private LauncherComponentImpl() {

      initialize();
    }

    /**
     * Each binding is wrapped in DoubleCheck so get() hands back one instance for this component's
     * lifetime. The screen provider must be built last because it captures the other three
     * provider fields, which would still be null if it ran earlier.
     */
    private void initialize() {
      this.resourseManagerProvider = DoubleCheck.provider(LauncherModule_ResourseManagerFactory.create());
      this.ebusProvider = DoubleCheck.provider(LauncherModule_EbusFactory.create());
      this.spriteBatchProvider = DoubleCheck.provider(LauncherModule_SpriteBatchFactory.create());
      this.launcherScreenProvider = DoubleCheck.provider(LauncherScreen_Factory.create(resourseManagerProvider, ebusProvider, spriteBatchProvider));
    }

    /**
     * Repeated calls return the same LauncherScreen, because its provider is wrapped in
     * DoubleCheck.
     */
    @Override
    public LauncherScreen launcherScreen() {
      return launcherScreenProvider.get();
    }

    /**
     * Returns the same EBus instance the screen was constructed with.
     */
    @Override
    public EBus ebus() {
      return ebusProvider.get();
    }
  }
}
