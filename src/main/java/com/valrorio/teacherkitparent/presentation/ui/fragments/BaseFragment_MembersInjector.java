/*
 * Dagger members injector for BaseFragment. It holds one provider per @Inject field and, in
 * injectMembers, takes a value from each provider and writes it straight into the field. The
 * static methods each set one field by direct assignment, so those fields cannot be private.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.SharedPreferences;

import com.valrorio.teacherkitparent.domain.modules.AppInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppInterceptor> mInterceptorProvider;

  public BaseFragment_MembersInjector(
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> preferencesProvider, Provider<AppInterceptor> mInterceptorProvider) {
    this.retrofitProvider = retrofitProvider;
    this.preferencesProvider = preferencesProvider;
    this.mInterceptorProvider = mInterceptorProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<Retrofit> retrofitProvider, Provider<SharedPreferences> preferencesProvider, Provider<AppInterceptor> mInterceptorProvider) {
    return new BaseFragment_MembersInjector(retrofitProvider, preferencesProvider, mInterceptorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // get is called on every injection, so an unscoped provider gives each fragment a new instance
    // and a scoped one gives the shared object.
    injectRetrofit(instance, retrofitProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMInterceptor(instance, mInterceptorProvider.get());
  }

  public static void injectRetrofit(BaseFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectPreferences(BaseFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMInterceptor(BaseFragment instance, AppInterceptor mInterceptor) {
    instance.mInterceptor = mInterceptor;
  }
}
