// Stand-in for the chat SDK (sdk.chat.core.dao): a message of a thread as read from the store.
package sdk.chat.core.dao;

import java.util.Date;

import sdk.chat.core.session.ChatStore;

public class Message {

    private final String entityID;
    private final String senderID;
    private final String text;
    private final long date;

    public Message(String entityID, String senderID, String text, long date) {
        this.entityID = entityID;
        this.senderID = senderID;
        this.text = text;
        this.date = date;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getSenderID() {
        return senderID;
    }

    public User getSender() {
        return ChatStore.user(senderID);
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return new Date(date);
    }
}
