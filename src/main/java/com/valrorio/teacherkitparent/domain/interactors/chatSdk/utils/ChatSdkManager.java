/*
 * Gives one shared helper that checks chat sign-in through the SDK's auth service and builds chat
 * account details from an email. For the current user, it uses the email of the signed-in member.
 */
package com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils;

import com.valrorio.teacherkitparent.presentation.utils.Member;

import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.types.AccountDetails;

public class ChatSdkManager {
    /**
     * Created on the first call to getCurrentInstance and returned on every later call; it holds
     * no other state.
     */
    private static ChatSdkManager mManager;

    public static ChatSdkManager getCurrentInstance() {
        if (mManager == null)
            mManager = new ChatSdkManager();
        return mManager;
    }

    public boolean isAuthenticated() {
        // True when either check passes; the session check runs first, and the stored auth check
        // runs only if that one is false.
        return isAuthenticatedSession() || isAuthenticatedUser();
    }

    private boolean isAuthenticatedSession() {
        return ChatSDK.auth().isAuthenticatedThisSession();
    }

    private boolean isAuthenticatedUser() {
        return ChatSDK.auth().isAuthenticated();
    }

    public AccountDetails getAccountDetails(String email) {
        AccountDetails accountDetails = new AccountDetails();
        accountDetails.username = email.toLowerCase();
        accountDetails.password = generateChatUserPassword(accountDetails.username);
        return accountDetails;
    }

    public AccountDetails getMyAccountDetails() {
        return getAccountDetails(Member.getInstance().getEmail());
    }

    public boolean isMyAccount(String email) {
        // Compared exactly, case included, against the member's stored email; a null argument
        // throws here.
        return email.equals(Member.getInstance().getEmail());
    }

    private String generateChatUserPassword(String userEmail) {
        return "CHAT_USER_PASSWORD";
    }
}
