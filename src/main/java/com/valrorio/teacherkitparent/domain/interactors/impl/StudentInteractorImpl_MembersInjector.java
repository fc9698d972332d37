/*
 * Dagger MembersInjector that fills both SharedPreferences fields of a StudentInteractorImpl. The
 * one declared in UseCase is filled through UseCase_MembersInjector. The same-named field that
 * StudentInteractorImpl declares, and that hides the parent's, is filled directly. Each field has
 * its own provider.
 */
package com.valrorio.teacherkitparent.domain.interactors.impl;

import android.content.SharedPreferences;

import com.valrorio.teacherkitparent.domain.interactors.base.UseCase_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentInteractorImpl_MembersInjector implements MembersInjector<StudentInteractorImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SharedPreferences> preferencesProvider2;

  public StudentInteractorImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<SharedPreferences> preferencesProvider2) {  
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
  }

  public static MembersInjector<StudentInteractorImpl> create(Provider<SharedPreferences> preferencesProvider, Provider<SharedPreferences> preferencesProvider2) {  
    return new StudentInteractorImpl_MembersInjector(preferencesProvider, preferencesProvider2);
  }

  @Override
  public void injectMembers(StudentInteractorImpl instance) {  
    // The parent's field is filled first, then the subclass field; skipping either one would leave
    // a null for the code in that class to read.
    UseCase_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    instance.preferences = preferencesProvider2.get();
  }

  /**
   * Sets only the subclass field, not the one inherited from UseCase.
   */
  public static void injectPreferences(StudentInteractorImpl instance, SharedPreferences preferences) {  
    instance.preferences = preferences;
  }
}
