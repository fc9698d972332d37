/*
 * Extends BaseView with callbacks that report progress and authorization. It also reports the
 * results of chat registration, login, user search, thread creation and the unread-message count,
 * using the chat SDK's User and Thread types.
 */
package com.valrorio.teacherkitparent.presentation.ui.view;

import sdk.chat.core.dao.User;

public interface ChatSdkView extends BaseView {

    void showProgress();

    void unAuthorized();

    void hideProgress();

    void onRegSuccessful(String email);

    void onOtherUserRegSuccessful(User user);

    void onSearchUserSuccessful(String email, User user);

    void onChatThreadCreated(sdk.chat.core.dao.Thread thread);

    void onTotalNewMsgsReturned(int totalNewMsgs);

    void showMsg(String msg);

    void onLoginSuccessful();
}
