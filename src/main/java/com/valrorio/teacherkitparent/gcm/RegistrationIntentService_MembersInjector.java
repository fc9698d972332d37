/*
 * Dagger members injector for RegistrationIntentService: injectMembers takes a value from the
 * SharedPreferences provider on each call and hands it to the static injectPreferences, which
 * assigns the service's preferences field.
 */
package com.valrorio.teacherkitparent.gcm;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
    private final Provider<SharedPreferences> preferencesProvider;

    public RegistrationIntentService_MembersInjector(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<RegistrationIntentService> create(Provider<SharedPreferences> preferencesProvider) {
        return new RegistrationIntentService_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(RegistrationIntentService instance) {
        injectPreferences(instance, this.preferencesProvider.get());
    }

    public static void injectPreferences(RegistrationIntentService instance, SharedPreferences preferences) {
        // A direct field write, which works because the field is package-private and this class is
        // in the same package.
        instance.preferences = preferences;
    }
}
