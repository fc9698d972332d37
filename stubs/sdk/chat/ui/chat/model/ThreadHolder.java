// Stand-in for the chat SDK (sdk.chat.ui.chat.model.ThreadHolder): a thread as its row shows it, refreshed by update().
package sdk.chat.ui.chat.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sdk.chat.core.dao.Message;
import sdk.chat.core.dao.Thread;
import sdk.chat.core.dao.User;
import sdk.chat.core.session.ChatSDK;
import sdk.chat.core.session.ChatStore;

public class ThreadHolder {

    private final Thread thread;
    private List<UserHolder> users = new ArrayList<>();
    private String name;
    private MessageHolder lastMessage;
    private int unreadCount;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    /**
     * Reads the thread again: its other members, name (the thread's own, else theirs), newest
     * message and the signed-in user's unread count.
     */
    public void update() {
        String me = ChatSDK.currentUserID();
        List<UserHolder> others = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (User user : thread.getUsers()) {
            if (!user.getEntityID().equals(me)) {
                others.add(new UserHolder(user));
                names.add(user.getName());
            }
        }
        users = others;
        name = !TextUtils.isEmpty(thread.getName()) ? thread.getName() : TextUtils.join(", ", names);
        List<Message> messages = thread.getMessages();
        lastMessage = messages.isEmpty() ? null : new MessageHolder(messages.get(messages.size() - 1));
        unreadCount = ChatStore.unreadCount(thread, me);
    }

    /**
     * Shows the row as read until the next update.
     */
    public void markRead() {
        unreadCount = 0;
    }

    public Thread getThread() {
        return thread;
    }

    public String getId() {
        return thread.getEntityID();
    }

    public String getName() {
        return name;
    }

    public List<UserHolder> getUsers() {
        return users;
    }

    public MessageHolder getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Date getDate() {
        return lastMessage != null ? lastMessage.message.getDate() : thread.getLastMessageAddedDate();
    }
}
