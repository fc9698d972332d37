/*
 * Wraps the chat SDK's account, user, thread and unread-count calls as RxJava 2 streams, and adds
 * each one to a single CompositeDisposable so that onDestroy can drop every pending delivery at
 * once. Most methods show progress, subscribe, and on success hide progress and call the matching
 * callback; updateUserData and getTotalNewMsgs show no progress. Every failure goes through
 * onFailure, which builds the message and passes a listener that calls the same method again with
 * the same arguments.
 */
package com.valrorio.teacherkitparent.domain.interactors.chatSdk;

import android.content.Context;
import android.view.View;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils.ChatSdkManager;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.Member;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import sdk.chat.core.dao.User;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.types.AccountDetails;

/**
 * Runs the chat SDK calls and reports each result on the main thread, since some calls come from a
 * background event source and end in views. Errors reach failure as "message--detail" with a
 * listener that retries the call.
 */
public class ChatSdkIntereactorImpl implements ChatSdkInteractor {

    /**
     * Used only to read the error_occurs string in onFailure.
     */
    private Context context;
    /**
     * Holds every subscription started here. clear() in onDestroy disposes them but leaves the
     * container usable, so later calls still work.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public ChatSdkIntereactorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void searchUser(String email, ChatSdkCallbackStates callback) {
        callback.showProgress();
        // No subscribeOn is set, so the lookup runs on the thread that calls searchUser. A missing
        // user becomes an empty User, so the callback never gets null.
        disposables.add(Single.fromCallable(() -> {
                    User user = ChatSDK.db().fetchUserWithEmail(email);
                    return user != null ? user : new User();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    callback.hideProgress();
                    callback.onSearchUserSuccess(email, user);
                }, throwable -> onFailure(throwable, v -> searchUser(email, callback), callback)));
    }

    /**
     * The parent's own account is created (when missing) and signed in to; anyone else's is only
     * created, and who is signed in stays the same.
     */
    @Override
    public void registerUser(AccountDetails details, String name, String avatarUrl, ChatSdkCallbackStates callback) {
        callback.showProgress();
        View.OnClickListener retry = v -> registerUser(details, name, avatarUrl, callback);
        // Compares the requested username with the parent's own chat account to pick a branch: the
        // parent's own email creates the account if needed and then signs in, while any other
        // email only creates that account.
        if (details.username.equals(ChatSdkManager.getCurrentInstance().getMyAccountDetails().username)) {
            // defer runs the existence check at subscription, so a retry checks again. If the user
            // is already stored, it only authenticates; otherwise it creates the account, drops
            // the returned user, and then authenticates.
            disposables.add(Completable.defer(() -> ChatSDK.db().fetchUserWithEmail(details.username) != null
                            ? ChatSDK.auth().authenticate(details)
                            : ChatSDK.auth().createAccount(details, name, avatarUrl).ignoreElement()
                            .andThen(ChatSDK.auth().authenticate(details)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        callback.hideProgress();
                        // Reports the app member's email, not details.username.
                        callback.onRegistrationComplete(Member.getInstance().getEmail());
                    }, throwable -> onFailure(throwable, retry, callback)));
        } else {
            // Creating another user's account returns the created User, which is passed on to
            // onOtherUserRegistrationComplete.
            disposables.add(ChatSDK.auth().createAccount(details, name, avatarUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        callback.hideProgress();
                        callback.onOtherUserRegistrationComplete(user);
                    }, throwable -> onFailure(throwable, retry, callback)));
        }
    }

    @Override
    public void loginUser(AccountDetails details, ChatSdkCallbackStates callback) {
        callback.showProgress();
        disposables.add(ChatSDK.auth().authenticate(details)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    callback.hideProgress();
                    callback.onLoginComplete();
                }, throwable -> onFailure(throwable, v -> loginUser(details, callback), callback)));
    }

    /**
     * Saves the signed-in user's name and picture.
     */
    @Override
    public void updateUserData(String name, String imageUrl, ChatSdkCallbackStates callback) {
        // Edits the current user object in place and then saves it. toSingleDefault passes that
        // same user on once the database update completes, so the reported email comes from the
        // saved object.
        disposables.add(Single.fromCallable(() -> {
                    User user = ChatSDK.currentUser();
                    user.setName(name);
                    user.setAvatarURL(imageUrl);
                    return user;
                })
                .flatMap(user -> ChatSDK.db().update(user).toSingleDefault(user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> callback.onUserDataUpdated(user.getEmail()),
                        throwable -> onFailure(throwable, v -> updateUserData(name, imageUrl, callback), callback)));
    }

    @Override
    public void createChatThread(String name, User loggedInUser, User selectedUser, ChatSdkCallbackStates callback) {
        callback.showProgress();
        disposables.add(ChatSDK.thread().createThread(name, loggedInUser, selectedUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(thread -> {
                    callback.hideProgress();
                    callback.onChatThreadCreated(thread);
                }, throwable -> onFailure(throwable, v -> createChatThread(name, loggedInUser, selectedUser, callback), callback)));
    }

    @Override
    public void getTotalNewMsgs(ChatSdkCallbackStates callback) {
        // Each emitted count goes straight to onTotalNewMsgsReturned.
        disposables.add(ChatSDK.thread().getUnreadMessagesCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onTotalNewMsgsReturned,
                        throwable -> onFailure(throwable, v -> getTotalNewMsgs(callback), callback)));
    }

    /**
     * Hides progress first, then joins the localized error text and the exception's message with
     * Constants.MSG_SEPARATOR. It hands retry to the view, where a click repeats the original
     * call.
     */
    private void onFailure(Throwable throwable, View.OnClickListener retry, ChatSdkCallbackStates callback) {
        callback.hideProgress();
        callback.failure(context.getString(R.string.error_occurs) + Constants.MSG_SEPARATOR + throwable.getMessage(), retry);
    }

    @Override
    public void onDestroy() {
        // Disposing drops results still in flight, so no callback reaches a destroyed screen.
        disposables.clear();
    }
}
