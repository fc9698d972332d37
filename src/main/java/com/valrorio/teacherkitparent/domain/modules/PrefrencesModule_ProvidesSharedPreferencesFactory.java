/*
 * Dagger factory producing SharedPreferences: get asks the Application provider for the
 * application and passes it to PrefrencesModule.providesSharedPreferences, whose result is checked
 * for null. The static create builds a factory around a module and a provider, and the static
 * helper lets callers invoke the module method without a factory instance.
 */
package com.valrorio.teacherkitparent.domain.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefrencesModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PrefrencesModule module;

  private final Provider<Application> applicationProvider;

  public PrefrencesModule_ProvidesSharedPreferencesFactory(PrefrencesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(module, applicationProvider.get());
  }

  public static PrefrencesModule_ProvidesSharedPreferencesFactory create(PrefrencesModule module,
      Provider<Application> applicationProvider) {
    return new PrefrencesModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences providesSharedPreferences(PrefrencesModule instance,
      Application application) {
    // A null return fails here with this message rather than reaching an injection site.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
