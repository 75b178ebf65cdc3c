/*
 * Supplies ResourseManager objects through GraphicsModule.resourseManager(), with a null check on
 * the result. The factory holds no state, so create() hands out one shared instance, made lazily
 * when InstanceHolder is first loaded.
 */
package com.elsatia.desk.ui;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GraphicsModule_ResourseManagerFactory implements Factory<ResourseManager> {
  @Override
  public ResourseManager get() {
    return resourseManager();
  }

  public static GraphicsModule_ResourseManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourseManager resourseManager() {
    // Each call creates a new manager; any caching belongs to the provider that wraps this
    // factory.
    return Preconditions.checkNotNullFromProvides(GraphicsModule.resourseManager());
  }

  private static final class InstanceHolder {
    private static final GraphicsModule_ResourseManagerFactory INSTANCE = new GraphicsModule_ResourseManagerFactory();
  }
}
