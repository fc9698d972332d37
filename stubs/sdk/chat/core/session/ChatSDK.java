// Stand-in for the chat SDK (sdk.chat.core.session.ChatSDK): the session and the calls the app makes, over ChatStore.
package sdk.chat.core.session;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import sdk.chat.core.dao.Message;
import sdk.chat.core.dao.Thread;
import sdk.chat.core.dao.User;
import sdk.chat.core.events.NetworkEvent;
import sdk.chat.core.types.AccountDetails;
import sdk.chat.ui.BaseInterfaceAdapter;
import sdk.guru.common.RX;

/**
 * The chat lives in this process only: initialize starts it empty with nobody signed in, and a
 * sign-in lasts until logout or the next initialize. Calls run when subscribed, on the
 * subscriber's thread.
 */
public class ChatSDK {

    private static final Auth AUTH = new Auth();
    private static final Db DB = new Db();
    private static final Threads THREADS = new Threads();
    private static final Events EVENTS = new Events();

    private static volatile String currentUserID;
    private static BaseInterfaceAdapter ui;

    /**
     * Called once at the app's start with the app's screens.
     */
    public static void initialize(BaseInterfaceAdapter interfaceAdapter) {
        ui = interfaceAdapter;
        currentUserID = null;
        ChatStore.clear();
    }

    public static BaseInterfaceAdapter ui() {
        return ui;
    }

    public static Auth auth() {
        return AUTH;
    }

    public static Db db() {
        return DB;
    }

    public static Threads thread() {
        return THREADS;
    }

    public static Events events() {
        return EVENTS;
    }

    public static String currentUserID() {
        return currentUserID;
    }

    public static User currentUser() {
        return currentUserID != null ? ChatStore.user(currentUserID) : null;
    }

    public static class Auth {

        public boolean isAuthenticatedThisSession() {
            return currentUserID != null;
        }

        /**
         * No sign-in is kept beyond the session, so this is the same as isAuthenticatedThisSession.
         */
        public boolean isAuthenticated() {
            return isAuthenticatedThisSession();
        }

        /**
         * Resumes the kept sign-in.
         */
        public Completable authenticate() {
            return Completable.fromAction(() -> {
                if (currentUserID == null) {
                    throw new IllegalStateException("No signed-in account to resume");
                }
            });
        }

        public Completable authenticate(AccountDetails details) {
            return Completable.fromAction(() -> {
                User user = ChatStore.userWithEmail(details.username);
                if (user == null || !ChatStore.passwordMatches(user, details.password)) {
                    throw new IllegalArgumentException("Wrong username or password");
                }
                currentUserID = user.getEntityID();
            });
        }

        /**
         * Creates the account without signing in to it; an email in use is an error.
         */
        public Single<User> createAccount(AccountDetails details, String name, String avatarURL) {
            return Single.fromCallable(() -> ChatStore.createUser(details.username, details.password, name, avatarURL));
        }

        public Completable logout() {
            return Completable.fromAction(() -> currentUserID = null);
        }
    }

    public static class Db {

        public Thread fetchThreadWithEntityID(String entityID) {
            return ChatStore.thread(entityID);
        }

        /**
         * An unknown id gives a user with that id and nothing else.
         */
        public Single<User> fetchUserWithEntityIDAsync(String entityID) {
            return Single.fromCallable(() -> {
                User user = ChatStore.user(entityID);
                return user != null ? user : new User(entityID, null, null, null);
            });
        }

        public User fetchUserWithEmail(String email) {
            return ChatStore.userWithEmail(email);
        }

        /**
         * Saves the user's name and picture.
         */
        public Completable update(User user) {
            return Completable.fromAction(() -> ChatStore.updateUser(user));
        }
    }

    public static class Threads {

        /**
         * The private thread of the two users, the existing one or a new one.
         */
        public Single<Thread> createThread(String name, User user, User other) {
            return Single.fromCallable(() -> ChatStore.privateThread(name, user, other));
        }

        public Completable deleteThread(Thread thread) {
            return Completable.fromAction(() -> ChatStore.deleteThread(thread));
        }

        public Single<Message> sendMessageWithText(String text, Thread thread) {
            return Single.fromCallable(() -> ChatStore.addMessage(thread, currentUserID, text));
        }

        /**
         * The messages in the signed-in user's threads that others sent and the user has not read.
         */
        public Single<Integer> getUnreadMessagesCount() {
            return Single.fromCallable(() -> ChatStore.unreadCount(currentUserID));
        }
    }

    public static class Events {

        /**
         * The store's changes, delivered on the background scheduler RX.single().
         */
        public Observable<NetworkEvent> sourceOnBackground() {
            return ChatStore.EVENTS.observeOn(RX.single());
        }
    }
}
