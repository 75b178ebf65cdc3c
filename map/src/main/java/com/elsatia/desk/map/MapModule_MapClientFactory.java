/*
 * Dagger factory for MapModule.mapClient: get() and the static mapClient() both call the module,
 * and both fail with NullPointerException if it returns null.
 */
package com.elsatia.desk.map;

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
public final class MapModule_MapClientFactory implements Factory<VoiceServerClient> {
  @Override
  public VoiceServerClient get() {
    // A new VoiceServerClient on every call; this class does not apply the Singleton scope
    // recorded above.
    return mapClient();
  }

  public static MapModule_MapClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VoiceServerClient mapClient() {
    return Preconditions.checkNotNullFromProvides(MapModule.mapClient());
  }

  private static final class InstanceHolder {
    private static final MapModule_MapClientFactory INSTANCE = new MapModule_MapClientFactory();
  }
}
