/*
 * Supplies ChangeEmailDialogFragment's two @Inject fields. The constructor and create only store
 * the providers. injectMembers pulls one Retrofit and one SharedPreferences at call time and
 * assigns them straight to the fields, so those fields cannot be private. The static inject
 * methods set a single field each.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments.dialog;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChangeEmailDialogFragment_MembersInjector implements MembersInjector<ChangeEmailDialogFragment> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ChangeEmailDialogFragment_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.retrofitProvider = retrofitProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ChangeEmailDialogFragment> create(
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> preferencesProvider) {
    return new ChangeEmailDialogFragment_MembersInjector(retrofitProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ChangeEmailDialogFragment instance) {
    // The providers are queried on every injectMembers call, so the binding scope decides whether
    // these instances are shared.
    injectRetrofit(instance, retrofitProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectRetrofit(
      ChangeEmailDialogFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectPreferences(
      ChangeEmailDialogFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
