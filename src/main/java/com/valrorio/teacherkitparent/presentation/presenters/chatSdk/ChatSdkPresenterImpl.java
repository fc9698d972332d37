/*
 * Connects a chat screen to the chat SDK interactor. Each request method passes its arguments to
 * the interactor with this presenter as the callback, and each callback method passes the result
 * on to the view. updateUserData and onUserDataUpdated share a boolean preference: once an update
 * for the logged-in account reports success, later updates for that account are skipped.
 * Unread-count results go to both the view and an optional counter listener. The lifecycle hooks
 * do nothing.
 */
package com.valrorio.teacherkitparent.presentation.presenters.chatSdk;

import android.content.Context;
import android.view.View;

import com.valrorio.teacherkitparent.domain.interactors.chatSdk.ChatSdkInteractor;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.ChatSdkIntereactorImpl;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.IChatCounterChanged;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils.ChatSdkManager;
import com.valrorio.teacherkitparent.presentation.ui.view.ChatSdkView;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.PreferencesManager;

import sdk.chat.core.dao.User;
import sdk.chat.core.types.AccountDetails;

public class ChatSdkPresenterImpl implements ChatSdkPresenter, ChatSdkInteractor.ChatSdkCallbackStates {

    private ChatSdkView mView;
    private Context context;
    private ChatSdkIntereactorImpl mInteractor;

    private IChatCounterChanged mChatCounterInterface;

    /**
     * The interactor is built here from the context, so each presenter has its own. The counter
     * listener may be null. The view is null-checked only in the search, unread-count, failure and
     * progress callbacks.
     */
    public ChatSdkPresenterImpl(ChatSdkView view, IChatCounterChanged chatCounterChanged, Context context) {
        this.mView = view;
        this.context = context;
        mInteractor = new ChatSdkIntereactorImpl(context);
        mChatCounterInterface = chatCounterChanged;
    }

    @Override
    public void searchUser(String searchText) {
        mInteractor.searchUser(searchText, this);

    }

    @Override
    public void onSearchUserSuccess(String email, User user) {
        // A null view makes a search result arrive silently instead of throwing.
        if (mView != null)
            mView.onSearchUserSuccessful(email, user);

    }

    @Override
    public void registerUser(AccountDetails details, String name, String avatarUrl) {
        mInteractor.registerUser(details, name, avatarUrl, this);
    }

    @Override
    public void onRegistrationComplete(String email) {
        mView.onRegSuccessful(email);

    }

    @Override
    public void onOtherUserRegistrationComplete(User user) {
        mView.onOtherUserRegSuccessful(user);

    }

    @Override
    public void loginUser(AccountDetails details) {
        mInteractor.loginUser(details, this);
    }

    @Override
    public void updateUserData(String email, String name, String imageUrl) {
        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();

        // Runs the update when the email is another account, or when it is the logged-in account
        // and the preference flag is still false. Example: for the logged-in email with the flag
        // already true, nothing is sent. The email itself is not passed to the interactor; only
        // name and imageUrl are.
        boolean loggedInAccount = chatSdkManager.isMyAccount(email);
        if (!loggedInAccount
                || (loggedInAccount && !PreferencesManager.getInstance().getBoolean("CHAT_USER_INFO_UPDATED_KEY"))) {
            mInteractor.updateUserData(name, imageUrl, this);
        }

    }

    @Override
    public void onLoginComplete() {
        mView.onLoginSuccessful();


    }

    @Override
    public void onUserDataUpdated(String email) {
        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        // The flag is set only when the interactor reports the logged-in account. Updates for
        // other emails never set it, so they are never skipped.
        boolean updatingLoggedInAccount = chatSdkManager.isMyAccount(email);

        if (updatingLoggedInAccount)
            PreferencesManager.getInstance().put("CHAT_USER_INFO_UPDATED_KEY", true);

    }

    @Override
    public void createChatThread(String name, User loggedInUser, User selectedUser) {
        mInteractor.createChatThread(name, loggedInUser, selectedUser, this);

    }

    @Override
    public void onChatThreadCreated(sdk.chat.core.dao.Thread newThread) {
        mView.onChatThreadCreated(newThread);

    }

    @Override
    public void getTotalNewMsgs() {
        mInteractor.getTotalNewMsgs(this);

    }

    @Override
    public void onTotalNewMsgsReturned(int totalCounter) {
        if (mView != null)
            mView.onTotalNewMsgsReturned(totalCounter);
        // The counter listener is notified whether or not a view is attached.
        if (mChatCounterInterface != null)
            mChatCounterInterface.onUnreadCounterChanged(totalCounter);

    }

    @Override
    public void failure(String error, View.OnClickListener action) {
        if (mView != null) {
            // split treats Constants.MSG_SEPARATOR as a regular expression. For "A<sep>B" the view
            // gets showMsg("B") and then showError("A", action). With no separator the whole
            // string goes to showError only. Any parts after the second are ignored.
            String errorArr[] = error.split(Constants.MSG_SEPARATOR);
            if (errorArr.length > 1)
                mView.showMsg(errorArr[1]);
            mView.showError(errorArr[0], action);
        }
    }

    @Override
    public void showProgress() {
        if (mView != null)
            mView.showProgress();
    }

    @Override
    public void hideProgress() {
        if (mView != null)
            mView.hideProgress();
    }

    /**
     * All lifecycle hooks are empty, so nothing the interactor started is cancelled when the
     * screen goes away.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Both unAuthorized overloads are no-ops, so an authorization failure reported here never
     * reaches the view.
     */
    @Override
    public void unAuthorized() {

    }

    @Override
    public void unAuthorized(Throwable throwable) {

    }

}
