package com.elsatia.desk.ui.services;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Save_Factory implements Factory<Save> {
  @Override
  public Save get() {
    return newInstance();
  }

  public static Save_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Save newInstance() {
    return new Save();
  }

  private static final class InstanceHolder {
    private static final Save_Factory INSTANCE = new Save_Factory();
  }
}
