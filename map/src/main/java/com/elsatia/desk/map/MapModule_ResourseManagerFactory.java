/*
 * Dagger factory that hands out the ResourseManager from MapModule.resourseManager, either through
 * the shared instance's get() or through the static method.
 */
package com.elsatia.desk.map;

import com.elsatia.desk.ui.services.ResourseManager;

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
public final class MapModule_ResourseManagerFactory implements Factory<ResourseManager> {
  @Override
  public ResourseManager get() {
    return resourseManager();
  }

  public static MapModule_ResourseManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourseManager resourseManager() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // each call yields a new manager, as nothing is cached here.
    return Preconditions.checkNotNullFromProvides(MapModule.resourseManager());
  }

  private static final class InstanceHolder {
    private static final MapModule_ResourseManagerFactory INSTANCE = new MapModule_ResourseManagerFactory();
  }
}
