/*
 * Factory for the ResourseManager binding: create() always returns the same stateless factory, and
 * each get() builds a new ResourseManager through LauncherModule. Only the caching wrapper in the
 * component makes it one per graph.
 */
package com.elsatia.desk.launcher;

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
public final class LauncherModule_ResourseManagerFactory implements Factory<ResourseManager> {
  @Override
  public ResourseManager get() {
    return resourseManager();
  }

  // The JVM initialises the holder class on first access, so the instance is built lazily and only
  // once, with no explicit locking.
  public static LauncherModule_ResourseManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResourseManager resourseManager() {
    return Preconditions.checkNotNullFromProvides(LauncherModule.resourseManager());
  }

  private static final class InstanceHolder {
    private static final LauncherModule_ResourseManagerFactory INSTANCE = new LauncherModule_ResourseManagerFactory();
  }
}
