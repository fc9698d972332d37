/*
 * Runs the logged-out intro carousel: a portrait-locked pager that turns its own pages every
 * DELAY_MILLIS while the screen is in front, wrapping back to the first page, with three dot
 * images marking the current page. Login and register taps open their own screens, and a stored
 * IS_LOGGED_IN flag sends the user straight to HomeActivity. Before any view is created,
 * attachBaseContext swaps in a context whose locale comes from LocaleHelper.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.presentation.ui.adapters.IntroPagerAdapter;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.ViewPagerCustomDuration;

import java.util.Locale;

public class IntroActivity extends AppCompatActivity {

    /**
     * Five seconds between automatic page turns.
     */
    public static final int DELAY_MILLIS = 5000;
    @BindView(R.id.intro_activity_txt_view_login)
    TextView introTxtViewLogin;
    @BindView(R.id.intro_activity_txt_view_register)
    TextView introTxtViewRegister;
    @BindView(R.id.intro_view_pager)
    ViewPagerCustomDuration viewPager;
    @BindView(R.id.intro_activity_image_view_left)
    ImageView introImageViewLeft;
    @BindView(R.id.intro_activity_image_view_center)
    ImageView introImageViewCenter;
    @BindView(R.id.intro_activity_image_view_right)
    ImageView introImageViewRight;
    IntroPagerAdapter introPagerAdapter;
    private Handler handler;
    /**
     * Shared by the page listener and the auto-advance runnable, so a manual swipe also moves the
     * starting point of the next automatic turn.
     */
    private int currentPosition;

    @OnClick(R.id.intro_activity_txt_view_register)
    public void onRegisterClicked() {
        Intent intent = new Intent(this, AddCodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.intro_activity_txt_view_login)
    public void onLoginClicked() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences != null) {
            if (preferences.getBoolean("IS_LOGGED_IN", false)) {
                finish();
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
        }
        introPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(introPagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        handler = new Handler();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                selectIndicator(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting here and removing in onPause keeps the carousel still while the activity is not
        // in front, and each return waits a full delay before the next turn.
        handler.postDelayed(runnable, DELAY_MILLIS);

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /**
     * Example with three pages: from position 2 it wraps to 0, otherwise it moves one ahead.
     * setCurrentItem then fires onPageSelected, which updates the dots. Each run schedules the
     * next, so the loop lasts until onPause removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (introPagerAdapter.getCount() - 1 == currentPosition) {
                currentPosition = 0;
            } else {
                currentPosition++;
            }
            viewPager.setCurrentItem(currentPosition, true);
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };


    /**
     * There are only three dots, so positions beyond 2 leave the indicators unchanged.
     */
    private void selectIndicator(int position) {
        switch (position) {
            case 0:
                introImageViewLeft.setImageResource(R.drawable.rounded_indicator_active);
                introImageViewCenter.setImageResource(R.drawable.rounded_indicator_inactive);
                introImageViewRight.setImageResource(R.drawable.rounded_indicator_inactive);
                break;
            case 1:
                introImageViewLeft.setImageResource(R.drawable.rounded_indicator_inactive);
                introImageViewCenter.setImageResource(R.drawable.rounded_indicator_active);
                introImageViewRight.setImageResource(R.drawable.rounded_indicator_inactive);
                break;
            case 2:
                introImageViewLeft.setImageResource(R.drawable.rounded_indicator_inactive);
                introImageViewCenter.setImageResource(R.drawable.rounded_indicator_inactive);
                introImageViewRight.setImageResource(R.drawable.rounded_indicator_active);
                break;

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here applies the chosen locale before any resources or layouts
        // are loaded.
        super.attachBaseContext(updateBaseContextLocale(newBase));
    }


    /**
     * Also sets the JVM default locale, which affects every later Locale-dependent call in the
     * process.
     */
    private Context updateBaseContextLocale(Context context) {
        String language = LocaleHelper.getLanguage(context);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        // API 24 and up get a new context built from the adjusted configuration; older versions
        // change the Resources object in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        }

        return updateResourcesLocaleLegacy(context, locale);
    }

    private Context updateResourcesLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Setting the layout direction from the locale makes right-to-left languages mirror the
        // layout.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
