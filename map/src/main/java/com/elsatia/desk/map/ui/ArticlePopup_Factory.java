/*
 * Dagger factory for ArticlePopup, whose only dependency is the ResourseManager drawn from
 * rmProvider.
 */
package com.elsatia.desk.map.ui;

import com.elsatia.desk.ui.services.ResourseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticlePopup_Factory implements Factory<ArticlePopup> {
  private final Provider<ResourseManager> rmProvider;

  public ArticlePopup_Factory(Provider<ResourseManager> rmProvider) {
    this.rmProvider = rmProvider;
  }

  @Override
  public ArticlePopup get() {
    // The provider is read on each get(), so each new popup receives the manager it returns at
    // that moment; this class caches neither.
    return newInstance(rmProvider.get());
  }

  public static ArticlePopup_Factory create(Provider<ResourseManager> rmProvider) {
    return new ArticlePopup_Factory(rmProvider);
  }

  public static ArticlePopup newInstance(ResourseManager rm) {
    return new ArticlePopup(rm);
  }
}
