/*
 * Factory for the EBus binding: create() returns one stateless instance held in a lazily
 * initialised holder class. Each get() calls LauncherModule.ebus() afresh, so reuse of the bus
 * comes from the caching wrapper in the component.
 */
package com.elsatia.desk.launcher;

import com.elsatia.desk.ui.events.EBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LauncherModule_EbusFactory implements Factory<EBus> {
  @Override
  public EBus get() {
    return ebus();
  }

  public static LauncherModule_EbusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws NullPointerException if the module method returns null.
  public static EBus ebus() {
    return Preconditions.checkNotNullFromProvides(LauncherModule.ebus());
  }

  private static final class InstanceHolder {
    private static final LauncherModule_EbusFactory INSTANCE = new LauncherModule_EbusFactory();
  }
}
