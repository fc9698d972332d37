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

    void registerUser(AccountDetails details, String firstName, String lastName);

    void loginUser(AccountDetails details);

    /**
     * The implementation checks regFirstName to decide whether the logged-in account is the one
     * being updated.
     */
    void updateUserData(String regFirstName, String regLastName, String imageUrl);

    void createChatThread(String text, User loggedInUser, User selectedUser);

    void getTotalNewMsgs();

}
