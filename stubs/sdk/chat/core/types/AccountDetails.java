// Stand-in for the chat SDK (sdk.chat.core.types): the credentials of a chat account.
package sdk.chat.core.types;

public class AccountDetails {
    public String username;
    public String password;
}
