/*
 * Supplies EBus instances by calling GraphicsModule.ebus(), and each get() builds a new bus.
 * Sharing one bus per component comes from the DoubleCheck wrapper the component places around
 * this factory.
 */
package com.elsatia.desk.ui;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GraphicsModule_EbusFactory implements Factory<EBus> {
  @Override
  public EBus get() {
    return ebus();
  }

  public static GraphicsModule_EbusFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EBus ebus() {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(GraphicsModule.ebus());
  }

  private static final class InstanceHolder {
    private static final GraphicsModule_EbusFactory INSTANCE = new GraphicsModule_EbusFactory();
  }
}
