/*
 * Hosts the signed-in home screen: a three-page pager (students, chat, more) whose tab icons are
 * swapped by hand to mark the selected page, with the page order reversed for Arabic. onCreate
 * builds the pages and tabs, then asks StudentsPresenterImpl for the children list. That answer
 * goes to the student and chat fragments, then triggers a GDPR status query and an in-app review
 * check. A GDPR status of 0 opens a non-cancelable dialog, and the choice made there is saved
 * through PrivacyPolicyPresenterImpl. App opens are counted in PreferencesManager, and the review
 * flow launches only when that count is a multiple of
 * Constants.APP_OPENS_COUNT_BEFORE_SHOWING_REVIEW.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dision.android.rtlviewpager.RTLViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.IChatCounterChanged;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IChildrenView;
import com.valrorio.teacherkitparent.presentation.presenters.IPrivacyPolicyView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.PrivacyPolicyPresenterImpl;
import com.valrorio.teacherkitparent.presentation.presenters.impl.StudentsPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.adapters.TabAdapter;
import com.valrorio.teacherkitparent.presentation.ui.fragments.MyChatFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.SettingsFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.StudentFragment;
import com.valrorio.teacherkitparent.presentation.ui.fragments.dialog.GDPRDialog;
import com.valrorio.teacherkitparent.presentation.ui.view.BadgeView;
import com.valrorio.teacherkitparent.presentation.ui.view.TabCustomView;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.LocaleHelper;
import com.valrorio.teacherkitparent.presentation.utils.PreferencesManager;
import com.valrorio.teacherkitparent.presentation.utils.callback.GDPRListener;

import java.util.List;

public class HomeActivity extends BaseActivity implements IChildrenView, IChatCounterChanged, IPrivacyPolicyView, GDPRListener {

    /**
     * Set once in onCreate from the locale; it decides both the pager orientation and which icon
     * table, setSelectedImage or setSelectedImageRtl, is applied.
     */
    private boolean isRtl;
    private TabAdapter adapter;
    /**
     * The three page fragments; onCreate may swap them for instances the fragment manager
     * restored, and the students result is sent to whichever instances are held here.
     */
    private StudentFragment studentFragment;
    private SettingsFragment settingsFragment;
    private MyChatFragment chatFragment;
    @BindView(R.id.home_tabs)
    TabLayout tabs;
    @BindView(R.id.home_viewpager)
    RTLViewPager viewPager;
    @BindView(R.id.main_content)
    LinearLayout homeLinearLayoutContainer;
    private StudentsPresenterImpl studentsPresenter;
    private GDPRDialog gdprDialog;
    private PrivacyPolicyPresenterImpl privacyPolicyPresenter;
    /**
     * Cached once the Play review request succeeds, so later checks skip the request and go
     * straight to the open-count test.
     */
    ReviewInfo reviewInfo;
    ReviewManager reviewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Must run before incrementAppOpensCount, which reads through
        // PreferencesManager.getInstance().
        PreferencesManager.initializeInstance(getBaseContext());
        reviewManager = ReviewManagerFactory.create(getBaseContext());
        incrementAppOpensCount();
        // Push registration is tried again on each creation until the SENT_TOKEN_TO_SERVER flag is
        // true.
        if (!preferences.getBoolean("SENT_TOKEN_TO_SERVER", false)) {
            registerPushNotifications();
        }
        isRtl = LocaleHelper.isArabic(getBaseContext());
        studentFragment = StudentFragment.newInstance();
        settingsFragment = SettingsFragment.newInstance();
        chatFragment = MyChatFragment.newInstance();
        // After a recreation the pager shows the pages the fragment manager restored, so those are used
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof StudentFragment) studentFragment = (StudentFragment) fragment;
            else if (fragment instanceof SettingsFragment) settingsFragment = (SettingsFragment) fragment;
            else if (fragment instanceof MyChatFragment) chatFragment = (MyChatFragment) fragment;

        // Runs after the fragment fields are settled and isRtl is known, since the adapter is
        // built from both.
        setUpTab();
        //0 for students
        selectImageBaseOnDirection(isRtl ? adapter.getCount() - 1 : 0);
        viewPager.setRtlOriented(isRtl);
        // Chat is the middle page in both orders, so index 1 opens it for LTR and RTL alike; the
        // icons are updated by hand because the page listener below is not attached yet.
        if (getIntent() != null && getIntent().getBooleanExtra("IS_FROM_PUSH_NOTIFICATION", false)) {
            viewPager.setCurrentItem(1);
            selectImageBaseOnDirection(1);
        }
        // Keeps the tab icons in step with both swipes and tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                selectImageBaseOnDirection(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        studentsPresenter = new StudentsPresenterImpl(this);
        privacyPolicyPresenter = new PrivacyPolicyPresenterImpl(this);
        // The dialog stays up until onStudentsResult or onErrorStudents hides it.
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));
        // Points the shared HTTP interceptor at the school API before the first request goes out.
        mInterceptor.setInterceptor("https://school-api.example/");
        // A missing referral code is sent as an empty string; the answer comes back through
        // onStudentsResult or onErrorStudents.
        studentsPresenter.getStudentsList(retrofit, preferences.getString("TK_REFERRAL_CODE", ""));

    }

    /**
     * Positions are pager indices, not page identities: index 0 is students in LTR but more in
     * RTL.
     */
    private void selectImageBaseOnDirection(int position) {
        /*
        - just like in English 0-1-2
        in RTL we will have 2-1-0
         */
        if (isRtl) {
            setSelectedImageRtl(position);
        } else {
            setSelectedImage(position);
        }
    }


    /**
     * Adds the pages in students, chat, more order and hands isRtl to TabAdapter.
     * setupWithViewPager then recreates the tabs from the adapter, which is why the old tabs are
     * cleared first and the chat custom view is attached only afterwards.
     */
    private void setUpTab() {
        /*
        students
        chat
        more
         */
        tabs.removeAllTabs();
        adapter = new TabAdapter(getSupportFragmentManager(), isRtl);
        adapter.addFrag(studentFragment, getString(R.string.students));

        adapter.addFrag(chatFragment, getString(R.string.chat));

        adapter.addFrag(settingsFragment, getString(R.string.more));

        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // The TabLayout's first child is the strip holding the tab views; when it is a
        // LinearLayout, a 2x1 px grey drawable is drawn between tabs, inset by 10 px.
        View root = tabs.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.grey_400));
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
        // Tab 1 gets a custom view with icon, label and badge. setSelectedImage,
        // setSelectedImageRtl and onUnreadCounterChanged all cast tab 1's custom view to
        // TabCustomView, so it must stay in place. The badge starts hidden until a count above
        // zero arrives.
        TabCustomView tabCustomView = new TabCustomView(this);
        ImageView img = tabCustomView.findViewById(R.id.tabImageView);
        img.setImageResource(R.drawable.ic_action_chat_bubble_inactive);
        BadgeView countChatBadgeView = tabCustomView
                .findViewById(R.id.badgeViewCount);
        TextView textView = tabCustomView.findViewById(R.id.tabTxtView);
        textView.setText(getString(R.string.chat));
        countChatBadgeView.hide();
        tabs.getTabAt(1).setCustomView(tabCustomView);
        // A limit of 4 covers both other pages from any position, so no page is torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Marks exactly one of the three LTR tabs active: tabs 0 and 2 through their tab icons, tab 1
     * through the image inside its custom view. A position outside 0 to 2 leaves every icon as it
     * was.
     */
    private void setSelectedImage(int position) {
        switch (position) {
            case 0:
                tabs.getTabAt(0).setIcon(R.drawable.ic_hat_active);
                TabCustomView tabCustomView = (TabCustomView) tabs.getTabAt(1).getCustomView();
                ImageView view = tabCustomView.findViewById(R.id.tabImageView);
                view.setImageResource(R.drawable.ic_action_chat_bubble_inactive);
                tabs.getTabAt(2).setIcon(R.drawable.ic_more_inactive);
                break;
            case 1:
                tabs.getTabAt(0).setIcon(R.drawable.ic_hat_inactive);
                TabCustomView tabCustomView1 = (TabCustomView) tabs.getTabAt(1).getCustomView();
                ImageView view1 = tabCustomView1.findViewById(R.id.tabImageView);
                view1.setImageResource(R.drawable.ic_action_chat_bubble_active);
                tabs.getTabAt(2).setIcon(R.drawable.ic_more_inactive);
                break;
            case 2:
                tabs.getTabAt(0).setIcon(R.drawable.ic_hat_inactive);
                TabCustomView tabCustomView2 = (TabCustomView) tabs.getTabAt(1).getCustomView();
                ImageView view2 = tabCustomView2.findViewById(R.id.tabImageView);
                view2.setImageResource(R.drawable.ic_action_chat_bubble_inactive);
                tabs.getTabAt(2).setIcon(R.drawable.ic_more_active);
                break;
        }

    }

    /**
     * Same scheme with the order mirrored: index 0 is the more tab and index 2 the students tab,
     * while chat stays at index 1.
     */
    private void setSelectedImageRtl(int position) {
        switch (position) {
            case 0:
                tabs.getTabAt(0).setIcon(R.drawable.ic_more_active);
                TabCustomView tabCustomView = (TabCustomView) tabs.getTabAt(1).getCustomView();
                ImageView view = tabCustomView.findViewById(R.id.tabImageView);
                view.setImageResource(R.drawable.ic_action_chat_bubble_inactive);
                tabs.getTabAt(2).setIcon(R.drawable.ic_hat_inactive);
                break;
            case 1:
                tabs.getTabAt(0).setIcon(R.drawable.ic_more_inactive);
                TabCustomView tabCustomView1 = (TabCustomView) tabs.getTabAt(1).getCustomView();
                ImageView view1 = tabCustomView1.findViewById(R.id.tabImageView);
                view1.setImageResource(R.drawable.ic_action_chat_bubble_active);
                tabs.getTabAt(2).setIcon(R.drawable.ic_hat_inactive);
                break;
            case 2:
                tabs.getTabAt(0).setIcon(R.drawable.ic_more_inactive);
                TabCustomView tabCustomView2 = (TabCustomView) tabs.getTabAt(1).getCustomView();
                ImageView view2 = tabCustomView2.findViewById(R.id.tabImageView);
                view2.setImageResource(R.drawable.ic_action_chat_bubble_inactive);
                tabs.getTabAt(2).setIcon(R.drawable.ic_hat_active);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to StudentFragment instances; the other pages do not receive
        // them.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof StudentFragment)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStudentsResult(StudentResponse response) {
        // The GDPR status query is started from here, so it is made only after a successful
        // student fetch, and its answer arrives in onGetStatus.
        privacyPolicyPresenter.getGDPRStatus(retrofit);
        studentFragment.onStudentsResult(response);
        chatFragment.onStudentsResult(response);
        hideProgressDialog();
        // Runs on each successful student fetch; whether a review actually shows is decided by the
        // open count in showReviewDialog.
        showReviewDialogIfNecessary();
    }

    @Override
    public void onCodeAdded(StudentsItem studentsItem) {
        chatFragment.onCodeAdded(studentsItem);
    }

    @Override
    public void onErrorStudents(Throwable e) {
        // Only the progress dialog and a connectivity snack bar follow; the GDPR query and the
        // review check are not reached on this path.
        e.printStackTrace();
        hideProgressDialog();
        showSnackBar(homeLinearLayoutContainer, getString(R.string.check_internet_connection));
    }

    @Override
    public void onUnreadCounterChanged(int count) {
        Log.d("Messaging", "Tab Updated!");
        // Example: count 3 sets the text to 3 and shows the badge; count 0 sets 0 and hides it, as
        // does any negative value.
        TabCustomView tabCustomView = (TabCustomView) tabs.getTabAt(1).getCustomView();
        BadgeView badge = tabCustomView.findViewById(R.id.badgeViewCount);
        badge.setText(count + "");
        if (count > 0) {
            badge.show();
        } else {
            badge.hide();
        }
    }


    @Override
    public void onGetStatus(Integer status) {
        // Only a status of 0 opens the dialog; any other value leaves the screen as it is.
        if (status == 0) {
            gdprDialog = GDPRDialog.Companion.newInstance();
            // Non-cancelable, so the user cannot close it by back press or outside tap; it is
            // dismissed in onStatusChanged.
            gdprDialog.setCancelable(false);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(gdprDialog, null);
            // commitAllowingStateLoss lets the dialog be added even if the network answer arrives
            // after the activity saved its state, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveStatus(Boolean status) {
        // Stores the server's answer under GDPR_UPDATED and closes the progress dialog opened in
        // onStatusChanged.
        preferences.edit().putBoolean("GDPR_UPDATED", status).apply();
        hideProgressDialog();
    }

    @Override
    public void onErrorAddedCodeError(Throwable e) {

    }

    @Override
    public void onStudentDeleted(String id) {

    }

    @Override
    public void onStatusChanged(int status) {
        // The isAdded check skips dismissal when the dialog was never shown or is already removed.
        if (gdprDialog != null && gdprDialog.isAdded()) {
            gdprDialog.dismiss();
        }
        // This progress dialog is hidden again in onSaveStatus.
        showProgressDialog(getString(R.string.please_wait), getString(R.string.loading));
        privacyPolicyPresenter.saveGDPRStatus(status, retrofit);
    }

    /**
     * Shows a dismissible notice about privacy changes and records GDPR_UPDATED as true as soon as
     * it is built, before the user taps OK.
     */
    private void thereISGDPRChanges() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(R.string.there_is_changes_in_our_privacy);
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.zxing_button_ok),
                (dialog, id) -> dialog.dismiss());
        preferences.edit().putBoolean("GDPR_UPDATED", true).apply();

        builder.create();
        builder.show();
    }

    /**
     * The first call fetches ReviewInfo asynchronously and shows the dialog from its callback;
     * later calls reuse the cached ReviewInfo.
     */
    private void showReviewDialogIfNecessary() {
        if (reviewInfo == null) {
            setupReviewManager();
        } else {
            showReviewDialog();
        }
    }

    private void setupReviewManager() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        try {
            // On failure reviewInfo stays null, so the next showReviewDialogIfNecessary call sends
            // a new request.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    showReviewDialog();
                }
            });
        } catch (Exception e) {
            Log.e("In App Review", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Example with a threshold of N: the flow launches when the stored open count is N, 2N and so
     * on, and a count of 0 also passes the modulo test. When the flow completes the count is reset
     * to 0, so the next launch of this activity stores 1 and the cycle starts over.
     */
    private void showReviewDialog() {
        if (reviewInfo != null) {
            if (getAppOpensCount() % Constants.APP_OPENS_COUNT_BEFORE_SHOWING_REVIEW == 0) {
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task -> resetAppOpensCount());
            }
        }
    }

    /**
     * Called once per onCreate. The first run stores 1 and later runs add 1, so after a reset to 0
     * the next open stores 1.
     */
    private void incrementAppOpensCount() {
        int appOpensCount = PreferencesManager.getInstance().getInt("PREF_APP_OPENS_COUNT");
        if (appOpensCount != -1) {
            appOpensCount++;
        } else {
            appOpensCount = 1;
        }
        PreferencesManager.getInstance().put("PREF_APP_OPENS_COUNT", appOpensCount);
    }

    /**
     * Returns the count incrementAppOpensCount stored for this open, treating an absent value as
     * the first open.
     */
    private int getAppOpensCount() {
        int appOpensCount = PreferencesManager.getInstance().getInt("PREF_APP_OPENS_COUNT");
        // -1 means the count was never stored yet
        if (appOpensCount == -1) {
            appOpensCount = 1;
        }
        return appOpensCount;
    }

    /**
     * Writing 0 instead of removing the key makes the next increment yield 1, the same value the
     * first-run path would store.
     */
    private void resetAppOpensCount(){
        PreferencesManager.getInstance().put("PREF_APP_OPENS_COUNT", 0);
    }
}
