// Stand-in for the chat SDK (sdk.chat.core): the chat's data, kept in the Firebase Realtime Database stand-in's tree.
package sdk.chat.core.session;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import sdk.chat.core.dao.Message;
import sdk.chat.core.dao.Thread;
import sdk.chat.core.dao.User;
import sdk.chat.core.events.EventType;
import sdk.chat.core.events.NetworkEvent;
import sdk.chat.core.types.ReadStatus;

/**
 * Paths under ChatSDK/: users/<id>/meta/{email,name,avatarURL}, users/<id>/password,
 * threads/<id>/meta/{name,created}, threads/<id>/users/<userId>,
 * threads/<id>/messages/<id>/{from,text,date}, threads/<id>/messages/<id>/read/<userId>/status.
 * Ids grow with time, so key order is the order of creation. Every change to threads and messages
 * is published as a NetworkEvent. A test plays another user with createUser and sendAs.
 */
public final class ChatStore {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    static final Subject<NetworkEvent> EVENTS = PublishSubject.<NetworkEvent>create().toSerialized();

    private ChatStore() {
    }

    public static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference("ChatSDK").child(path);
    }

    private static String newId() {
        return String.format(Locale.ROOT, "%013d%06d", System.currentTimeMillis(), SEQUENCE.incrementAndGet() % 1000000);
    }

    /**
     * Creates a chat user; an email already in use (in any case) is refused.
     */
    public static synchronized User createUser(String email, String password, String name, String avatarURL) {
        if (userWithEmail(email) != null) {
            throw new IllegalStateException("The email address is already in use: " + email);
        }
        String id = newId();
        ref("users/" + id + "/password").setValue(password);
        User user = new User(id, email, name, avatarURL);
        updateUser(user);
        return user;
    }

    public static void updateUser(User user) {
        DatabaseReference meta = ref("users/" + user.getEntityID() + "/meta");
        meta.child("email").setValue(user.getEmail());
        meta.child("name").setValue(user.getName());
        meta.child("avatarURL").setValue(user.getAvatarURL());
    }

    public static User user(String id) {
        DatabaseReference meta = ref("users/" + id + "/meta");
        String email = (String) meta.child("email").getValue();
        if (email == null) {
            return null;
        }
        return new User(id, email, (String) meta.child("name").getValue(), (String) meta.child("avatarURL").getValue());
    }

    public static User userWithEmail(String email) {
        for (DatabaseReference user : ref("users").getChildren()) {
            if (email.equalsIgnoreCase((String) user.child("meta/email").getValue())) {
                return user(user.getKey());
            }
        }
        return null;
    }

    static boolean passwordMatches(User user, String password) {
        return password != null && password.equals(ref("users/" + user.getEntityID() + "/password").getValue());
    }

    public static Thread thread(String id) {
        return id != null && ref("threads/" + id + "/meta/created").getValue() != null ? new Thread(id) : null;
    }

    /**
     * The threads the user is a member of, oldest first.
     */
    public static List<Thread> threadsOf(String userID) {
        List<Thread> threads = new ArrayList<>();
        for (DatabaseReference thread : ref("threads").getChildren()) {
            if (userID != null && thread.child("users/" + userID).getValue() != null) {
                threads.add(new Thread(thread.getKey()));
            }
        }
        return threads;
    }

    /**
     * The thread of exactly these two users; a new one (published as ThreadAdded) when they have none.
     */
    public static synchronized Thread privateThread(String name, User user, User other) {
        for (Thread thread : threadsOf(user.getEntityID())) {
            List<String> ids = thread.getUserIDs();
            if (ids.size() == 2 && ids.contains(other.getEntityID())) {
                return thread;
            }
        }
        String id = newId();
        DatabaseReference ref = ref("threads/" + id);
        ref.child("meta/name").setValue(name);
        ref.child("users/" + user.getEntityID()).setValue("member");
        ref.child("users/" + other.getEntityID()).setValue("member");
        ref.child("meta/created").setValue(System.currentTimeMillis());
        Thread thread = new Thread(id);
        EVENTS.onNext(new NetworkEvent(EventType.ThreadAdded, thread));
        return thread;
    }

    public static void deleteThread(Thread thread) {
        ref("threads/" + thread.getEntityID()).removeValue();
    }

    /**
     * Adds a message from the sender to the thread and publishes MessageAdded.
     */
    public static synchronized Message addMessage(Thread thread, String senderID, String text) {
        String id = newId();
        long date = System.currentTimeMillis();
        DatabaseReference ref = ref("threads/" + thread.getEntityID() + "/messages/" + id);
        ref.child("from").setValue(senderID);
        ref.child("text").setValue(text);
        ref.child("date").setValue(date);
        EVENTS.onNext(new NetworkEvent(EventType.MessageAdded, thread));
        return new Message(id, senderID, text, date);
    }

    /**
     * What ChatSdkMarkRead writes for this message and user (ReadStatus.Read once read), or null.
     */
    public static Object readStatus(String threadID, String messageID, String userID) {
        return ref("threads/" + threadID + "/messages/" + messageID + "/read/" + userID + "/status").getValue();
    }

    /**
     * The messages of the thread that others sent and the user has not read.
     */
    public static int unreadCount(Thread thread, String userID) {
        int count = 0;
        for (Message message : thread.getMessages()) {
            if (!message.getSenderID().equals(userID)
                    && !Integer.valueOf(ReadStatus.Read).equals(readStatus(thread.getEntityID(), message.getEntityID(), userID))) {
                count++;
            }
        }
        return count;
    }

    public static int unreadCount(String userID) {
        int count = 0;
        for (Thread thread : threadsOf(userID)) {
            count += unreadCount(thread, userID);
        }
        return count;
    }

    /**
     * Another user's device, as a test plays it: the sender (made a user named by the email when
     * missing) writes the text into its private thread with the recipient, who must be a user.
     */
    public static Message sendAs(String senderEmail, String recipientEmail, String text) {
        User sender = userWithEmail(senderEmail);
        if (sender == null) {
            sender = createUser(senderEmail, "", senderEmail, null);
        }
        Thread thread = privateThread(null, sender, userWithEmail(recipientEmail));
        return addMessage(thread, sender.getEntityID(), text);
    }

    /**
     * Empties the chat: no users, threads or messages.
     */
    public static void clear() {
        FirebaseDatabase.getInstance().getReference("ChatSDK").removeValue();
    }
}
