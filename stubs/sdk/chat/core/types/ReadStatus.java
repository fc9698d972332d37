// Stand-in for the chat SDK (sdk.chat.core.types): the value written at .../read/<userId>/status once a user has read a message.
package sdk.chat.core.types;

public class ReadStatus {
    public static final int Read = 2;
}
