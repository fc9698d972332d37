/*
 * Shows the signed-in member's chat threads as a list on top of the chat SDK's private threads
 * screen, and runs sign-in, user lookup and thread creation through a ChatSdkPresenter that
 * reports back to this fragment as its ChatSdkView. On view creation it binds views, builds the
 * adapter in initViews, then creates the presenter and authenticates: an SDK session that exists
 * but is not yet active this session is re-authenticated, and if there is none the member is
 * registered. Starting a chat searches for the teacher's email, and the search, registration and
 * thread-created callbacks lead through startChat to MyChatActivity. selectedMember carries the
 * chosen teacher across those asynchronous callbacks, and every subscription goes into
 * disposableMap or the inherited dm.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.utils.ChatSdkManager;
import com.valrorio.teacherkitparent.domain.models.student.TeacherItem;
import com.valrorio.teacherkitparent.presentation.presenters.chatSdk.ChatSdkPresenter;
import com.valrorio.teacherkitparent.presentation.presenters.chatSdk.ChatSdkPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.activities.HomeActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.MyChatActivity;
import com.valrorio.teacherkitparent.presentation.ui.adapters.ChatThreadsAdapter;
import com.valrorio.teacherkitparent.presentation.ui.view.ChatSdkView;
import com.valrorio.teacherkitparent.presentation.utils.Member;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sdk.chat.core.dao.User;
import sdk.chat.core.events.EventType;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.types.AccountDetails;
import sdk.chat.core.utils.Dimen;
import sdk.chat.ui.chat.model.ThreadHolder;
import sdk.chat.ui.fragments.PrivateThreadsFragment;
import sdk.chat.ui.module.UIModule;
import sdk.chat.ui.utils.DialogUtils;
import sdk.chat.ui.utils.ThreadImageBuilder;
import sdk.chat.ui.utils.ToastHelper;
import sdk.guru.common.DisposableMap;
import sdk.guru.common.RX;

public class ChatThreadsFragment extends PrivateThreadsFragment implements ChatSdkView {

    /**
     * Fields below are filled by ButterKnife.bind in onCreateView; containerView also anchors the
     * snackbars.
     */
    @BindView(R.id.messagingContainer_child)
    CoordinatorLayout containerView;
    @BindView(R.id.progress_dialogs)
    ProgressBar progressBar;
    @BindView(R.id.containerEmpty)
    RelativeLayout containerEmpty;

    private static final String TAG = "ChatThreadsFragment";
    private static final int REQUEST_SELECT_MEMBER = 1;
    private ChatSdkPresenter mChatSdkPresenter;
    /**
     * Teacher picked in onStartNewChat and kept for the later search and registration callbacks.
     * It supplies the name and avatar when another user is registered or updated, and while it is
     * null those values are passed as null.
     */
    private TeacherItem selectedMember;
    /**
     * Collects the authentication, loading and event subscriptions; disposed in onDestroyView.
     */
    private DisposableMap disposableMap = new DisposableMap();

    public ChatThreadsFragment() {
    }

    public static ChatThreadsFragment newInstance() {
        return new ChatThreadsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes after super so the root view exists, and initViews must run before the
        // observer below because initViews assigns dialogsListAdapter.
        ButterKnife.bind(this, view);
        initViews();
        dialogsListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // A non-empty list hides the empty placeholder and refreshes the unread counter;
                // an empty one shows the placeholder again.
                if (dialogsListAdapter.getItemCount() > 0) {
                    containerEmpty.setVisibility(View.GONE);
                    mChatSdkPresenter.getTotalNewMsgs();
                } else {
                    containerEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        // Creates the presenter that the observer above and the later callbacks call into.
        initChatSdk();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        // When signed in, pushes the member's own profile again; updateUserInfo sends the full
        // name and an empty avatar for the member's own email.
        if (chatSdkManager.isAuthenticated()) {
            updateUserInfo(Member.getInstance().getUserInfo().getEmail());
        }

    }

    /**
     * Empty body with no super call, so this fragment adds no options-menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    public void onStartNewChat(TeacherItem teacherItem) {
        // A null teacher is ignored; otherwise the teacher is remembered and a user search starts,
        // whose result arrives in onSearchUserSuccessful.
        if (teacherItem != null) {
            selectedMember = teacherItem;
            checkIfUserAlreadyRegistered(teacherItem.getEmail());
        }


    }


    private void initChatSdk() {
        mChatSdkPresenter = new ChatSdkPresenterImpl(this, null, getContext());
        handleAuthentication();
    }

    private void handleAuthentication() {
        // Nothing to do if already authenticated this session. With a stored login it
        // authenticates again and reloads on success, and errors show as a toast. Without one it
        // registers the member by email and full name with a null avatar.
        if (ChatSDK.auth().isAuthenticatedThisSession()) {
            return;
        }

        if (ChatSDK.auth().isAuthenticated()) {
            disposableMap.add(ChatSDK.auth().authenticate()
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            afterAuthentication();
                        }
                    }, throwable -> {
                        showMsg(throwable.getMessage());
                    }));
        } else {
            registerUser(Member.getInstance().getUserInfo().getEmail(), Member.getInstance().getUserInfo().getFullName(), null);
        }
    }

    private void afterAuthentication() {
        reloadData();

    }

    private void checkIfUserAlreadyRegistered(String email) {
        mChatSdkPresenter.searchUser(email);
    }

    private void registerUser(String email, String name, String avatarUrl) {
        //Lowercase the email addr
        email = email.toLowerCase();
        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        AccountDetails details = chatSdkManager.getAccountDetails(email);
        mChatSdkPresenter.registerUser(details, name, avatarUrl);

    }

    /**
     * Unlike registerUser, which builds details from a given email, this logs in with the member's
     * own account details.
     */
    private void loginUser() {
        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        AccountDetails details = chatSdkManager.getMyAccountDetails();
        mChatSdkPresenter.loginUser(details);
    }


    @Override
    public void loadData() {
        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        // Nothing loads until the chat account is authenticated.
        if (!chatSdkManager.isAuthenticated())
            return;

        if (dialogsListAdapter != null) {
            // Threads become holders on the RX.single() scheduler, with each holder updated there,
            // then the adapter contents are replaced on the main thread; failures show as a toast.
            disposableMap.add(getThreads().observeOn(RX.single())
                    .map(threads -> {
                        List<ThreadHolder> dialogs = new ArrayList<>();
                        for (sdk.chat.core.dao.Thread thread : filter(threads)) {
                            ThreadHolder holder = getOrCreateThreadHolder(thread);
                            holder.update();
                            dialogs.add(holder);
                        }
                        return dialogs;
                    })
                    .observeOn(RX.main())
                    .doOnSuccess(dialogs -> {
                        dialogsListAdapter.clear();
                        dialogsListAdapter.setItems(dialogs);
                        // Lists of zero or one item need no sorting.
                        if (dialogs.size() > 1) {
                            sortByLastMessageDate();
                        }
                    })
                    .subscribe(dialogs -> {}, throwable -> showMsg(throwable.getMessage())));

        }

    }

    @Override
    public void sortByLastMessageDate() {
        // Sort the list by last message date
        dialogsListAdapter.sort((lhs, rhs) -> {
            Date d1 = lhs.getLastMessage() != null ? lhs.getLastMessage().message.getDate() : lhs.getThread().getLastMessageAddedDate();
            Date d2 = rhs.getLastMessage() != null ? rhs.getLastMessage().message.getDate() : rhs.getThread().getLastMessageAddedDate();

            return d2.compareTo(d1);
        });
    }


    @Override
    public void onSearchUserSuccessful(String email, User user) {
        // A user without an entity ID counts as not found.
        boolean userFound = (user.getEntityID() != null);

        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        // Own email: an existing user logs in and a missing one is registered with the member's
        // name and an empty avatar. Another email: a missing user is registered with
        // selectedMember's name and avatar, and a found user goes straight to startChat.
        if (chatSdkManager.isMyAccount(email)) {
            if (userFound) {
                loginUser();
            } else {
                registerUser(email, Member.getInstance().getUserInfo().getFullName(), "");
            }

        } else {
            if (!userFound) {
                String name = null;
                String avatar = null;
                if (selectedMember != null) {
                    name = selectedMember.getFullName();
                    avatar = selectedMember.getImageUrl();
                }
                registerUser(email, name, avatar);
            } else {
                startChat(user);
            }
        }
    }

    @Override
    public void onRegSuccessful(String email) {
        // After the member's own registration the profile data is pushed and the list reloaded.
        updateUserInfo(email);
        reloadData();
    }

    @Override
    public void onOtherUserRegSuccessful(User user) {
        startChat(user);
    }


    /**
     * Picks the name and avatar by whose email it is: the member's own gets their full name and an
     * empty avatar, another user gets selectedMember's values or nulls.
     */
    private void updateUserInfo(String email) {
        String name = null;
        String avatar = null;

        ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
        if (chatSdkManager.isMyAccount(email)) {
            name = Member.getInstance().getUserInfo().getFullName();
            avatar = "";
        } else {
            if (selectedMember != null) {
                name = selectedMember.getFullName();
                avatar = selectedMember.getImageUrl();
            }
        }
        mChatSdkPresenter.updateUserData(email, name, avatar);
    }


    private void startChat(User user) {
        // A null user is ignored. The avatar URL is cleared before the thread is made, and a
        // thread name is passed only when the user is the member's own account; other users get a
        // null name.
        if (user != null) {
            user.setAvatarURL("");

            ChatSdkManager chatSdkManager = ChatSdkManager.getCurrentInstance();
            String name;
            if (chatSdkManager.isMyAccount(user.getEmail())) {
                name = user.getName();
            } else {
                name = null;
            }
            mChatSdkPresenter.createChatThread(name, ChatSDK.currentUser(), user);
        }

    }


    public void updateTabVisibility(boolean visible) {
        // tabIsVisible is inherited; data loads only when the tab is shown and the account is
        // authenticated.
        tabIsVisible = visible;
        if (tabIsVisible && ChatSdkManager.getCurrentInstance().isAuthenticated()) {
            loadData();
        }
    }

    @Override
    public void onLoginSuccessful() {
        loadData();
    }

    @Override
    public void onChatThreadCreated(sdk.chat.core.dao.Thread thread) {
        startChatActivity(thread.getEntityID());
    }

    @Override
    protected void startChatActivity(String entityId) {
        // Start the chat activity
        Intent intent = new Intent(getActivity(), MyChatActivity.class);
        // The thread's entity ID travels under the key "thread-entity-id".
        intent.putExtra("thread-entity-id", entityId);
        startActivity(intent, new Bundle());
    }


    @Override
    public void onTotalNewMsgsReturned(int total) {
        // The unread total reaches the host only when it is a HomeActivity; otherwise it is
        // dropped.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onUnreadCounterChanged(total);
        }
    }

    /**
     * Unauthorized results are ignored here.
     */
    @Override
    public void unAuthorized() {

    }


    @Override
    public void showConnectionError(View.OnClickListener onClickListener) {
        showConnectionSnackBar(onClickListener);

    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {
        showRetrySnackBar(msg, onClickListener);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void showMsg(String msg) {
        showToastLong(msg);
    }

    /**
     * Both snackbars anchor on containerView, last Snackbar.LENGTH_LONG and offer a retry action
     * that runs the given listener.
     */
    private Snackbar showConnectionSnackBar(View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(getSnackBarAnchorView(), R.string.connection_error, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.label_retry, listener);
        snackbar.show();
        return snackbar;
    }

    private Snackbar showRetrySnackBar(String msg, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(getSnackBarAnchorView(), msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.label_retry, listener);
        snackbar.show();
        return snackbar;
    }

    private void showToastLong(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


    private View getSnackBarAnchorView() {
        return containerView;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_threads;
    }

    @Override
    public void onDestroyView() {
        // Tearing down the presenter and disposing the subscriptions before super stops pending
        // work from calling back into this view after it is destroyed.
        mChatSdkPresenter.onDestroy();
        disposableMap.dispose();
        super.onDestroyView();
    }

    @Override
    public void addListeners() {
        super.addListeners();

        // Background SDK events that pass the inherited mainEventFilter are checked. A new thread
        // not yet listed, or a message added or removed in a listed thread, refreshes the unread
        // count, and a new unlisted thread also reloads the list.
        disposableMap.add(ChatSDK.events().sourceOnBackground()
                .filter(mainEventFilter())
                .subscribe(networkEvent -> {

                    if ((networkEvent.typeIs(EventType.ThreadAdded) && !inList(networkEvent.getThread())) ||
                            (networkEvent.typeIs(EventType.MessageAdded, EventType.MessageRemoved) && inList(networkEvent.getThread()))) {

                        mChatSdkPresenter.getTotalNewMsgs();
                    }

                    if (networkEvent.typeIs(EventType.ThreadAdded) && !inList(networkEvent.getThread())) {
                        reloadData();
                    }
                }));


    }

    @Override
    public void initViews() {

        // The image-loading lambda does nothing once the fragment has no context. For a
        // ThreadHolder without a URL, ThreadImageBuilder builds the thread image, tracked in dm.
        // With a URL, Glide loads it over the default thread drawable. Other payloads use the
        // configured profile placeholder. All sizes come from action_bar_avatar_size.
        dialogsListAdapter = new ChatThreadsAdapter(
                R.layout.view_holder_thread,
                ChatThreadsAdapter.CustomThreadDialogViewHolder.class,
                (imageView, url, payload) -> {
                    if (getContext() == null) {
                        return;
                    }
                    int size = Dimen.from(getContext(), R.dimen.action_bar_avatar_size);
                    if (payload instanceof ThreadHolder) {
                        if (url == null) {
                            ThreadHolder holder = (ThreadHolder) payload;
                            dm.add(ThreadImageBuilder.load(imageView, holder.getThread(), size));
                        } else {
                            Drawable placeHolder = ThreadImageBuilder.defaultDrawable(null);
                            Glide.with(this).load(url).dontAnimate().override(size).placeholder(placeHolder).into(imageView);
                        }
                    } else {
                        int drawableResId = UIModule.config().defaultProfilePlaceholder;
                        Glide.with(this).load(url).dontAnimate().override(size).placeholder(drawableResId).into(imageView);
                    }


                });

        dialogsList.setAdapter(dialogsListAdapter);

        RecyclerView.ItemAnimator itemAnimator = dialogsList.getItemAnimator();
        // Change animations are turned off so items re-bound on updates are redrawn in place.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        dialogsListAdapter.setOnDialogViewClickListener((view, holder) -> {
            // The thread is marked read before the chat opens.
            holder.markRead();

            startChatActivity(holder.getId());
        });
        dialogsListAdapter.setOnDialogLongClickListener(dialog -> {
            // The long-clicked ID is looked up in the local database; an unknown ID is ignored and
            // a found thread is pushed into onLongClickPublishRelay.
            sdk.chat.core.dao.Thread thread = ChatSDK.db().fetchThreadWithEntityID(dialog.getId());
            if (thread != null) {
                onLongClickPublishRelay.accept(thread);
            }
        });

        // A long-clicked thread asks for confirmation. On delete it removes the thread, then
        // clears and reloads the list on the main thread, and errors show as a toast.
        dm.add(getOnLongClickObservable()
                .subscribe(thread -> {
                    DialogUtils.showToastDialog(getContext(), 0, R.string.alert_delete_thread, R.string.delete, R.string.cancel, () -> {
                        dm.add(ChatSDK.thread().deleteThread(thread)
                                .observeOn(RX.main())
                                .subscribe(() -> {
                                    clearData();
                                    reloadData();
                                }, throwable1 -> {
                                    ToastHelper.show(getContext(), throwable1.getLocalizedMessage());
                                }));

                    }, null);
                }));
    }
}
