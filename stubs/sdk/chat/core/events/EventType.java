// Stand-in for the chat SDK (sdk.chat.core.events): the kinds of change the store publishes.
package sdk.chat.core.events;

public enum EventType {
    ThreadAdded,
    MessageAdded,
    MessageRemoved
}
