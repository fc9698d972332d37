// Stand-in for the chat SDK (sdk.chat.core.events): one change of the store and the thread it concerns.
package sdk.chat.core.events;

import sdk.chat.core.dao.Thread;

public class NetworkEvent {

    private final EventType type;
    private final Thread thread;

    public NetworkEvent(EventType type, Thread thread) {
        this.type = type;
        this.thread = thread;
    }

    public boolean typeIs(EventType... types) {
        for (EventType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public Thread getThread() {
        return thread;
    }
}
