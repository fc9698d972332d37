package com.valrorio.teacherkitparent.domain.interactors.chatSdk;

import com.valrorio.teacherkitparent.domain.interactors.MainInteractor;

import sdk.chat.core.dao.User;
import sdk.chat.core.types.AccountDetails;

/**
 * Chat account, user, thread and unread-count operations. Each reports to the callbacks it is
 * given, on the main thread.
 */
public interface ChatSdkInteractor extends MainInteractor {

    void searchUser(String email, ChatSdkCallbackStates callback);

    void registerUser(AccountDetails details, String name, String avatarUrl, ChatSdkCallbackStates callback);

    void loginUser(AccountDetails details, ChatSdkCallbackStates callback);

    void updateUserData(String name, String imageUrl, ChatSdkCallbackStates callback);

    void createChatThread(String name, User loggedInUser, User selectedUser, ChatSdkCallbackStates callback);

    void getTotalNewMsgs(ChatSdkCallbackStates callback);

    interface ChatSdkCallbackStates extends MainInteractor.CallbackStates {

        /**
         * A user whose entity ID is null means no chat user has that email.
         */
        void onSearchUserSuccess(String email, User user);

        void onRegistrationComplete(String email);

        void onOtherUserRegistrationComplete(User user);

        void onLoginComplete();

        void onUserDataUpdated(String email);

        void onChatThreadCreated(sdk.chat.core.dao.Thread thread);

        void onTotalNewMsgsReturned(int totalCounter);
    }
}
