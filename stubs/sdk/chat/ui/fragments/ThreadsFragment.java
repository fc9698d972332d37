// Stand-in for the chat SDK (sdk.chat.ui.fragments.ThreadsFragment): the signed-in user's threads in a list.
package sdk.chat.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.stfalcon.chatkit.dialogs.DialogsListAdapter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import sdk.chat.core.dao.Thread;
import sdk.chat.core.events.EventType;
import sdk.chat.core.events.NetworkEvent;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.session.ChatStore;
import sdk.chat.ui.chat.model.ThreadHolder;
import sdk.guru.common.DisposableMap;
import sdk.guru.common.RX;

/**
 * The subclass gives the layout (holding the RecyclerView "recyclerView"), makes the adapter in
 * initViews and fills it in loadData. The list loads again on resume while the tab is visible and
 * when a message of a listed thread is added or removed.
 */
public abstract class ThreadsFragment extends Fragment {

    protected RecyclerView dialogsList;
    protected DialogsListAdapter<ThreadHolder> dialogsListAdapter;
    protected DisposableMap dm = new DisposableMap();
    protected boolean tabIsVisible = true;

    private final PublishSubject<Thread> onLongClick = PublishSubject.create();
    protected Consumer<Thread> onLongClickPublishRelay = onLongClick::onNext;

    private final Map<String, ThreadHolder> threadHolders = new ConcurrentHashMap<>();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = new ThreadsFragment_ViewBinding(this, view);
        dialogsList.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabIsVisible) {
            reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        dm.dispose();
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayout();

    public abstract void initViews();

    public abstract void loadData();

    public void reloadData() {
        loadData();
    }

    public void clearData() {
        if (dialogsListAdapter != null) {
            dialogsListAdapter.clear();
        }
    }

    public void addListeners() {
        dm.add(ChatSDK.events().sourceOnBackground()
                .filter(mainEventFilter())
                .filter(networkEvent -> networkEvent.typeIs(EventType.MessageAdded, EventType.MessageRemoved)
                        && inList(networkEvent.getThread()))
                .observeOn(RX.main())
                .subscribe(networkEvent -> reloadData()));
    }

    /**
     * The events of the signed-in user's threads.
     */
    public Predicate<NetworkEvent> mainEventFilter() {
        return networkEvent -> networkEvent.getThread() != null
                && networkEvent.getThread().getUserIDs().contains(ChatSDK.currentUserID());
    }

    public Single<List<Thread>> getThreads() {
        return Single.fromCallable(() -> ChatStore.threadsOf(ChatSDK.currentUserID()));
    }

    protected List<Thread> filter(List<Thread> threads) {
        return threads;
    }

    protected ThreadHolder getOrCreateThreadHolder(Thread thread) {
        return threadHolders.computeIfAbsent(thread.getEntityID(), id -> new ThreadHolder(thread));
    }

    public boolean inList(Thread thread) {
        if (dialogsListAdapter != null) {
            for (ThreadHolder holder : dialogsListAdapter.getItems()) {
                if (holder.getThread().equals(thread)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Newest first.
     */
    public void sortByLastMessageDate() {
        dialogsListAdapter.sort((lhs, rhs) -> rhs.getDate().compareTo(lhs.getDate()));
    }

    public Observable<Thread> getOnLongClickObservable() {
        return onLongClick.hide();
    }

    protected void startChatActivity(String threadEntityID) {
        Intent intent = new Intent(getActivity(), ChatSDK.ui().getChatActivity());
        intent.putExtra("thread-entity-id", threadEntityID);
        startActivity(intent);
    }
}
