package com.valrorio.teacherkitparent.presentation.presenters.chatSdk;

import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;

import sdk.chat.core.dao.User;
import sdk.chat.core.types.AccountDetails;

/**
 * Every operation returns nothing. Results reach the view through the callbacks of the
 * implementation.
 */
public interface ChatSdkPresenter extends MainPresenter {
    void searchUser(String searchText);

    void registerUser(AccountDetails details, String name, String avatarUrl);

    void loginUser(AccountDetails details);

    /**
     * The implementation checks email to decide whether the logged-in account is the one
     * being updated.
     */
    void updateUserData(String email, String name, String imageUrl);

    void createChatThread(String text, User loggedInUser, User selectedUser);

    void getTotalNewMsgs();

}
