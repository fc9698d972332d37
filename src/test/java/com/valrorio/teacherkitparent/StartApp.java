package com.valrorio.teacherkitparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.valrorio.teacherkitparent.presentation.ui.activities.IntroActivity;
import com.valrorio.teacherkitparent.presentation.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): launches SplashActivity against the stand-in server and plays the device's part,
 * starting each activity the app asks for and running the services it starts, and saves every screen it
 * reaches as target/screens/NN-ActivityName.png. With -Dstart.email and -Dstart.password it signs in
 * through the intro's Log in and the login screen. Not a test: surefire's name patterns skip it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHost {

    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        for (File f : screens.listFiles()) f.delete();
        System.out.println("Stand-in server at " + server.url());
        save(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity screen = follow();
        String email = System.getProperty("start.email");
        if (email != null && screen instanceof IntroActivity) {
            screen.findViewById(R.id.intro_activity_txt_view_login).performClick();
            screen = follow();
            ((EditText) screen.findViewById(R.id.login_activity_edit_txt_email)).setText(email);
            ((EditText) screen.findViewById(R.id.login_activity_edit_txt_password)).setText(System.getProperty("start.password", ""));
            screen.findViewById(R.id.login_activity_btn_login).performClick();
            follow();
        }
    }

    /** Starts the activity the app asked for, runs the services it started, and saves the screen once settled. */
    @SuppressWarnings("unchecked")
    private Activity follow() throws Exception {
        Activity activity = waitForNext();
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            Robolectric.buildIntentService((Class<IntentService>) Class.forName(s.getComponent().getClassName()), s)
                    .create().handleIntent().destroy();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50))
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        save(activity);
        return activity;
    }

    /** Draws the activity's window, and any dialog it shows centred over it, into a PNG. */
    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c != activity || !d.isShowing()) continue;
            View v = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - v.getWidth()) / 2f, (bitmap.getHeight() - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        File file = new File(screens, String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
