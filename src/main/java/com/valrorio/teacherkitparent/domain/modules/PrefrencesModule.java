/*
 * Dagger module supplying the application's default SharedPreferences, obtained from the injected
 * Application and scoped as a singleton.
 */
package com.valrorio.teacherkitparent.domain.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PrefrencesModule {

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

}
