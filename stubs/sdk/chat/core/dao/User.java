// Stand-in for the chat SDK (sdk.chat.core.dao): a chat user as read from the store; setters change this copy only.
package sdk.chat.core.dao;

public class User {

    private String entityID;
    private String email;
    private String name;
    private String avatarURL;

    public User() {
    }

    public User(String entityID, String email, String name, String avatarURL) {
        this.entityID = entityID;
        this.email = email;
        this.name = name;
        this.avatarURL = avatarURL;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }
}
