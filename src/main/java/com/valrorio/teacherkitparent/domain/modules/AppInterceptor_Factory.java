/*
 * Dagger factory for AppInterceptor: create returns one shared factory that is held lazily in
 * InstanceHolder, while get and newInstance build a new interceptor on every call.
 */
package com.valrorio.teacherkitparent.domain.modules;

import dagger.internal.Factory;

public final class AppInterceptor_Factory implements Factory<AppInterceptor> {
  @Override
  public AppInterceptor get() {
    return newInstance();
  }

  public static AppInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppInterceptor newInstance() {
    return new AppInterceptor();
  }

  private static final class InstanceHolder {
    private static final AppInterceptor_Factory INSTANCE = new AppInterceptor_Factory();
  }
}
