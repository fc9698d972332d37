// Stand-in for the chat SDK (sdk.chat.core.dao): a thread, read live from the store.
package sdk.chat.core.dao;

import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sdk.chat.core.session.ChatStore;

public class Thread {

    private final String entityID;

    public Thread(String entityID) {
        this.entityID = entityID;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getName() {
        return (String) ChatStore.ref("threads/" + entityID + "/meta/name").getValue();
    }

    public List<String> getUserIDs() {
        List<String> ids = new ArrayList<>();
        for (DatabaseReference user : ChatStore.ref("threads/" + entityID + "/users").getChildren()) {
            ids.add(user.getKey());
        }
        return ids;
    }

    public List<User> getUsers() {
        List<User> users = new ArrayList<>();
        for (String id : getUserIDs()) {
            User user = ChatStore.user(id);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Oldest first.
     */
    public List<Message> getMessages() {
        List<Message> messages = new ArrayList<>();
        for (DatabaseReference message : ChatStore.ref("threads/" + entityID + "/messages").getChildren()) {
            Object date = message.child("date").getValue();
            if (date != null) {
                messages.add(new Message(message.getKey(), (String) message.child("from").getValue(),
                        (String) message.child("text").getValue(), (Long) date));
            }
        }
        return messages;
    }

    /**
     * The date of the newest message, or the thread's creation when it has none (or is gone).
     */
    public Date getLastMessageAddedDate() {
        List<Message> messages = getMessages();
        if (!messages.isEmpty()) {
            return messages.get(messages.size() - 1).getDate();
        }
        Object created = ChatStore.ref("threads/" + entityID + "/meta/created").getValue();
        return new Date(created != null ? (Long) created : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Thread && entityID.equals(((Thread) o).entityID);
    }

    @Override
    public int hashCode() {
        return entityID.hashCode();
    }
}
