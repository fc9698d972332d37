package com.valrorio.teacherkitparent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.PreferencesManager;
import com.valrorio.teacherkitparent.presentation.ui.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import server.StandInServer;

/**
 * Plays the device's part for the job tests: the stand-in server on a free loopback port with
 * teacherkit.server pointing at it, starting the activities the app asks for, and waiting for
 * answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected StandInServer server;

    /** The last activity next() started, to pause and resume it as the device does. */
    protected ActivityController<? extends Activity> lastStarted;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("teacherkit.server", server.url());
        // Process-wide singletons outlive Robolectric's per-test application
        for (Class<?> c : new Class<?>[]{Member.class, PreferencesManager.class, LocalBroadcastManager.class,
                Class.forName("com.google.android.material.snackbar.SnackbarManager")})
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        // ButterKnife's click guard re-enables itself through a posted task that a test's end drops
        java.lang.reflect.Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("teacherkit.server");
    }

    /** Stores a signed-in session of a seeded parent as the login screen does. */
    protected void signIn(String email, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        JsonObject token = new Gson().fromJson(client.newCall(new Request.Builder()
                .url(server.url() + "/en/identity/connect/token")
                .header("Authorization", Credentials.basic("test", "test"))
                .post(new FormBody.Builder().add("grant_type", "password").add("username", email)
                        .add("password", password).add("scope", "openid").build())
                .build()).execute().body().string(), JsonObject.class);
        JsonObject info = new Gson().fromJson(client.newCall(new Request.Builder()
                .url(server.url() + "/en/identity/connect/userinfo")
                .header("Authorization", "Bearer " + token.get("access_token").getAsString())
                .build()).execute().body().string(), JsonObject.class);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_TOKEN", token.get("access_token").getAsString())
                .putString("KEY_EXPIRATION_DATE", String.valueOf(System.currentTimeMillis() + token.get("expires_in").getAsLong() * 1000))
                .putString("EMAIL", email).putString("PASSWORD", password)
                .putString("GIVEN_NAME", info.get("given_name").getAsString())
                .putString("FAMILY_NAME", info.get("family_name").getAsString())
                .putBoolean("IS_LOGGED_IN", true).commit();
    }

    /** The launcher: SplashActivity, its 3 s, and the screen it opens. */
    protected Activity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return waitForNext();
    }

    /** Starts the activity the app asked for last, as the device would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        try {
            lastStarted = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            return (T) lastStarted.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T waitForNext() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** The texts of a list's rows, laid out on a phone-sized screen. */
    protected static List<String> rowTexts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Runs the main looper until the condition holds; answers come from the server's threads. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
