/*
 * Dagger members injector that sets BaseActivity's three injected fields from providers held since
 * construction. injectMembers calls get on each provider once per injection and assigns Retrofit,
 * then preferences, then the interceptor, through the static helpers. A component can also call
 * those helpers to set a single field. The fields are protected, so direct assignment works from
 * this same-package class.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.SharedPreferences;

import com.valrorio.teacherkitparent.domain.modules.AppInterceptor;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<AppInterceptor> mInterceptorProvider;

    public BaseActivity_MembersInjector(
            Provider<Retrofit> retrofitProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<AppInterceptor> mInterceptorProvider) {
        this.retrofitProvider = retrofitProvider;
        this.preferencesProvider = preferencesProvider;
        this.mInterceptorProvider = mInterceptorProvider;
    }

    public static MembersInjector<BaseActivity> create(
            Provider<Retrofit> retrofitProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<AppInterceptor> mInterceptorProvider) {
        return new BaseActivity_MembersInjector(retrofitProvider, preferencesProvider, mInterceptorProvider);
    }

    /**
     * Reached through the component's inject call in BaseActivity.onCreate. Each provider decides
     * whether get returns a new instance or a shared one.
     */
    @Override
    public void injectMembers(BaseActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectMInterceptor(instance, mInterceptorProvider.get());
    }

    public static void injectRetrofit(BaseActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectPreferences(BaseActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectMInterceptor(BaseActivity instance, AppInterceptor mInterceptor) {
        instance.mInterceptor = mInterceptor;
    }
}
