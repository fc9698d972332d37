// Stand-in for the chat SDK (sdk.chat.ui.chat.model.UserHolder): a thread member as a list row shows it.
package sdk.chat.ui.chat.model;

import sdk.chat.core.dao.User;

public class UserHolder {

    private final User user;

    public UserHolder(User user) {
        this.user = user;
    }

    public String getName() {
        return user.getName();
    }

    public String getAvatar() {
        return user.getAvatarURL();
    }
}
