// Stand-in for the chat SDK (sdk.chat.ui.fragments.PrivateThreadsFragment): the one-to-one threads.
package sdk.chat.ui.fragments;

import java.util.ArrayList;
import java.util.List;

import sdk.chat.core.dao.Thread;

public abstract class PrivateThreadsFragment extends ThreadsFragment {

    /**
     * Keeps the threads of exactly two members.
     */
    @Override
    protected List<Thread> filter(List<Thread> threads) {
        List<Thread> privateThreads = new ArrayList<>();
        for (Thread thread : threads) {
            if (thread.getUserIDs().size() == 2) {
                privateThreads.add(thread);
            }
        }
        return privateThreads;
    }
}
