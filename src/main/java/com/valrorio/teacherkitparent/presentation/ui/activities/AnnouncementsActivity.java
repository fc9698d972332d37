/*
 * Shows a paged list of announcements for one student and class, opened either from a push
 * notification or with ids passed in the intent. onCreate reads the ids, sets up the adapter,
 * creates the presenter and requests page 0. The presenter answers through onAnnouncementLoaded or
 * onError, and the adapter triggers onLoadMore for later pages. pageNumber is the shared page
 * cursor: onLoadMore advances it before each request and onError steps it back. Each loaded page
 * is appended to announcementList, the list handed to the adapter.
 */
package com.valrorio.teacherkitparent.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.OnLoadMoreListener;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementRequest;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.presentation.presenters.IAnnouncementView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.AnnouncementPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.adapters.AnnouncementAdapter;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.Member;
import com.valrorio.teacherkitparent.presentation.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementsActivity extends BaseActivity implements IAnnouncementView, OnLoadMoreListener {

    @BindView(R.id.activity_notification_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_notification_text_view_empty)
    TextView textViewEmpty;

    private AnnouncementPresenterImpl announcementPresenter;
    private AnnouncementAdapter adapter;


    private LinearLayoutManager mLayoutManager;
    private String studentsId;
    /**
     * Handed to the adapter in initAdapter and only ever appended to, so pages pile up in load
     * order, followed each time by notifyDataSetChanged.
     */
    ArrayList<AnnouncementResponse> announcementList;
    private String classId;
    private AnnouncementRequest announcementRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);
        showToolbarBack();
        getSupportActionBar().setTitle(getString(R.string.notification));
        announcementList = new ArrayList<>();

        // The push-notification extra is checked first, and its ids come from fixed positions in a
        // string list. If neither extra is present, both ids stay null and every request carries
        // them as null.
        if (getIntent() != null && getIntent().hasExtra("IS_FROM_PUSH_NOTIFICATION_ANNOUNCEMENT")) {
            ArrayList<String> pushNotificationList = getIntent().getExtras().getStringArrayList("PUSH_NOTIFICATION_ANNOUNCEMENT_LIST");
            studentsId = pushNotificationList.get(Constants.KEY_STUDENT_ID_INDEX);
            classId = pushNotificationList.get(Constants.KEY_CLASS_ID_INDEX);

        } else if (getIntent() != null && getIntent().hasExtra("KEY_STUDENT_ID")) {
            studentsId = getIntent().getExtras().getString("KEY_STUDENT_ID");
            classId = getIntent().getExtras().getString("KEY_CLASS_ID");

        }


        // Must run before the first load, so that onAnnouncementLoaded has an adapter to notify.
        initAdapter();

        announcementPresenter = new AnnouncementPresenterImpl(this);
        // Passes the announcement service address to the injected interceptor before the first
        // request goes out.
        mInterceptor.setInterceptor("https://parent-api.example/");
        showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));

        // pageNumber is still 0 here, set by its field initializer when the activity was
        // constructed.
        loadAnnouncement(pageNumber);

    }

    private void initAdapter() {

        adapter = new AnnouncementAdapter(announcementList, this);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Index of the last page requested. For example, after two onLoadMore calls it is 2, and a
     * failure on that page brings it back to 1.
     */
    int pageNumber = 0;

    @Override
    public void onAnnouncementLoaded(List<AnnouncementResponse> announcementResponses) {

        hideProgressDialog();
        announcementList.addAll(announcementResponses);
        adapter.notifyDataSetChanged();
        adapter.setLoaded(!announcementResponses.isEmpty());

        // Checks the whole accumulated list rather than this page, so an empty later page leaves
        // earlier rows on screen. The empty text shows only while nothing has loaded at all.
        if (announcementList.size() == 0) {
            textViewEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textViewEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Rows already loaded stay in the list, and the next load asks for the failed page again.
        pageNumber--;
        hideProgressDialog();
        Toaster.shortToast(getString(R.string.check_internet_connection));
    }

    @Override
    public void onLoadMore(int page) {
        loadAnnouncement(++pageNumber);
    }

    /**
     * The parameter shadows the field. Every call builds a fresh request with Constants.LIMIT rows
     * per page, the ids read in onCreate and the signed-in parent's email from Member.
     */
    private void loadAnnouncement(int pageNumber) {
        announcementRequest = new AnnouncementRequest();
        announcementRequest.setLimit(Constants.LIMIT);
        announcementRequest.setPageNumber(pageNumber);
        announcementRequest.setStudentId(studentsId);
        announcementRequest.setParentEmail(Member.getInstance().getEmail());
        announcementRequest.setClassId(classId);
        announcementPresenter.getAnnouncement(announcementRequest, retrofit);
    }


    @Override
    protected void onDestroy() {
        // Tells the presenter the view is going away before the base class disposes of its own
        // work.
        announcementPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened from a push notification, back goes to HomeActivity and clears the
        // activities above it, instead of simply closing this screen.
        if (getIntent() != null && getIntent().hasExtra("IS_FROM_PUSH_NOTIFICATION_ANNOUNCEMENT")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else
            super.onBackPressed();
    }
}
