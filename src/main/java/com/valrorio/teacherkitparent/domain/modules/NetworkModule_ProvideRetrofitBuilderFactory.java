/*
 * Dagger factory for Retrofit: get fetches a Gson and then an OkHttpClient from their providers
 * and hands both to NetworkModule.provideRetrofitBuilder. The static create and
 * provideRetrofitBuilder methods let component code build the factory or call the module directly.
 * Each get builds a new Retrofit, so any reuse comes from a caching wrapper around this factory.
 */
package com.valrorio.teacherkitparent.domain.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitBuilder(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitBuilderFactory create(NetworkModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitBuilderFactory(module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofitBuilder(NetworkModule instance, Gson gson,
      OkHttpClient okHttpClient) {
    // Rejects a null result with the given message rather than passing null on to injection
    // points.
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
