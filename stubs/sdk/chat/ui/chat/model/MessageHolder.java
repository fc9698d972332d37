// Stand-in for the chat SDK (sdk.chat.ui.chat.model.MessageHolder): a message as a list row shows it.
package sdk.chat.ui.chat.model;

import sdk.chat.core.dao.Message;

public class MessageHolder {

    public final Message message;

    public MessageHolder(Message message) {
        this.message = message;
    }
}
