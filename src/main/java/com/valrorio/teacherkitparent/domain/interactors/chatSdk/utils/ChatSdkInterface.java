/*
 * Registers the app's own screens with the chat SDK's UI adapter, so SDK navigation opens them,
 * and turns off local notifications for chat threads.
 */
package com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils;

import android.content.Context;

import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.ImagePreview;
import com.valrorio.teacherkitparent.presentation.ui.activities.MyChatActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.SplashActivity;

import sdk.chat.core.dao.Thread;
import sdk.chat.ui.BaseInterfaceAdapter;

public class ChatSdkInterface extends BaseInterfaceAdapter {
    public ChatSdkInterface(Context context) {
        super(context);

        // Login, post-registration and splash all point to the same splash activity, so each of
        // those SDK routes lands on one screen.
        setChatActivity(MyChatActivity.class);
        setProfileActivity(ImagePreview.class);
        setLoginActivity(SplashActivity.class);
        setPostRegistrationActivity(SplashActivity.class);
        setMainActivity(HomeActivity.class);
        setSplashScreenActivity(SplashActivity.class);
    }

    /**
     * Returns false for every thread, whatever its state.
     */
    @Override
    public boolean showLocalNotifications(Thread thread) {
        return false;
    }
}
