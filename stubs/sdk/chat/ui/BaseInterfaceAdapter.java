// Stand-in for the chat SDK (sdk.chat.ui.BaseInterfaceAdapter): the app's screens as the chat knows them.
package sdk.chat.ui;

import android.app.Activity;
import android.content.Context;

import sdk.chat.core.dao.Thread;

public class BaseInterfaceAdapter {

    protected final Context context;
    private Class<? extends Activity> chatActivity;
    private Class<? extends Activity> profileActivity;
    private Class<? extends Activity> loginActivity;
    private Class<? extends Activity> postRegistrationActivity;
    private Class<? extends Activity> mainActivity;
    private Class<? extends Activity> splashScreenActivity;

    public BaseInterfaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Opened with the String extra "thread-entity-id".
     */
    public Class<? extends Activity> getChatActivity() {
        return chatActivity;
    }

    public void setChatActivity(Class<? extends Activity> chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void setProfileActivity(Class<? extends Activity> profileActivity) {
        this.profileActivity = profileActivity;
    }

    public void setLoginActivity(Class<? extends Activity> loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void setPostRegistrationActivity(Class<? extends Activity> postRegistrationActivity) {
        this.postRegistrationActivity = postRegistrationActivity;
    }

    public void setMainActivity(Class<? extends Activity> mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setSplashScreenActivity(Class<? extends Activity> splashScreenActivity) {
        this.splashScreenActivity = splashScreenActivity;
    }

    /**
     * Whether the chat may notify of the thread's new messages itself; the stand-in posts no
     * notifications of its own.
     */
    public boolean showLocalNotifications(Thread thread) {
        return false;
    }
}
