/*
 * Sets Member's preferences field from a provider: injectMembers fetches one SharedPreferences
 * from the provider on each call and passes it to the static injectPreferences, which assigns the
 * package-private field directly. create builds an injector around a given provider.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Member_MembersInjector implements MembersInjector<Member> {
  private final Provider<SharedPreferences> preferencesProvider;

  public Member_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<Member> create(Provider<SharedPreferences> preferencesProvider) {
    return new Member_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(Member instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(Member instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
