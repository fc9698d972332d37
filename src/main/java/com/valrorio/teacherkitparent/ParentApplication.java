package com.valrorio.teacherkitparent;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils.ChatSdkInterface;

import com.valrorio.teacherkitparent.domain.modules.AppComponent;
import com.valrorio.teacherkitparent.domain.modules.DaggerAppComponent;

import sdk.chat.core.session.ChatSDK;

/**
 * The app's Application: holds the one AppComponent and is reachable everywhere, also as a
 * Context, through getInstance().
 */
public class ParentApplication extends Application {

    private static ParentApplication instance;

    private AppComponent appComponent;

    public static ParentApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder().application(this).build();

        // The chat keeps its data under the Firebase app named "Chat"
        if (FirebaseApp.getApps(this).isEmpty())
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder().setApplicationId("1:0:android:0").build(), "Chat");
        ChatSDK.initialize(new ChatSdkInterface(this));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
