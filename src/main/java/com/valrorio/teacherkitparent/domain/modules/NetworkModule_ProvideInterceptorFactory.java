package com.valrorio.teacherkitparent.domain.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory around NetworkModule.provideInterceptor; each get() builds a new AppInterceptor,
 * so the component wraps it in DoubleCheck to keep one.
 */
public final class NetworkModule_ProvideInterceptorFactory implements Factory<AppInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public AppInterceptor get() {
    return provideInterceptor(module);
  }

  public static NetworkModule_ProvideInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideInterceptorFactory(module);
  }

  public static AppInterceptor provideInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
