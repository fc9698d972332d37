/*
 * Sets the injected SharedPreferences on a UseCase: injectMembers takes a fresh value from the
 * provider and hands it to the static injectPreferences, which writes the protected field
 * directly.
 */
package com.valrorio.teacherkitparent.domain.interactors.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for the protected preferences field of UseCase; subclass injectors call
 * injectPreferences to set it.
 */
public final class UseCase_MembersInjector implements MembersInjector<UseCase> {
  /**
   * Source of the preferences; get() is called once per injectMembers call, not when the injector
   * is built.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public UseCase_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<UseCase> create(Provider<SharedPreferences> preferencesProvider) {
    return new UseCase_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(UseCase instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(UseCase instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
