/*
 * Shows a student's enrolled classes in a two-column grid, with the student's photo, an enrollment
 * summary and unread-announcement markers. newInstance stores the student in the arguments;
 * onCreateView builds the header from it, creates ClassesAdapter over classItems and asks
 * ClassPresenterImpl for the classes, which arrive in onClassesListRetrieve or onError. Two
 * broadcast receivers change the unread flags in that same classItems list and redraw the grid;
 * refreshClassSeen is registered with LocalBroadcastManager in onCreate and unregistered in
 * onDestroy. Tapping a class swaps in ClassesSummeryFragment on the back stack, and the options
 * menu opens a calendar for the student.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.IClassItemClicked;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IClassView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ClassPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.activities.CalenderActivity;
import com.valrorio.teacherkitparent.presentation.ui.adapters.ClassesAdapter;
import com.valrorio.teacherkitparent.presentation.utils.Constants;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassesFragment extends BaseFragment implements IClassView {


    private ClassesAdapter adapter;
    private GridLayoutManager mLayoutManager;

    @BindView(R.id.class_activity_img_view_student_profile_pic)
    ImageView classImgViewProfilePic;

    @BindView(R.id.class_activity_txt_view_student_enrolled)
    TextView classTxtViewEnrolledClassesText;

    @BindView(R.id.class_activity_txt_view_no_classes)
    TextView classTxtViewNoClasses;

    @BindView(R.id.class_activity_recycler_view)
    RecyclerView classRecyclerView;

    @BindView(R.id.fragment_classes)
    LinearLayout classLLContainer;

    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.coord_layout)

    CoordinatorLayout classLLContainerCoordinatorLayout;


    /**
     * Shared by the adapter, both receivers and onClassesListRetrieve; it is created in
     * onCreateView, so the receivers need the view to have been built before they iterate it.
     */
    List<ClassItem> classItems;
    private StudentsItem studentsItem;
    /**
     * Cached root view; once set, later onCreateView calls return it unchanged, so coming back
     * from the back stack reuses the loaded list instead of fetching again.
     */
    private View view;
    private ClassPresenterImpl classPresenter;
    /**
     * Opens the summary for the tapped class and the current student in R.id.container; adding to
     * the back stack lets Back return to this grid.
     */
    private IClassItemClicked itemClicked = item -> {

        ClassesSummeryFragment classesSummeryFragment = ClassesSummeryFragment.newInstance(item, studentsItem);
        getFragmentManager().beginTransaction().replace(R.id.container, classesSummeryFragment).addToBackStack(null).commit();


    };


    /**
     * Handles BROADCAST_KEY_REFRESH_CLASS by marking the named class read, then checking whether
     * any class is still unread. With classes A and B both unread, an intent for A leaves B unread
     * so nothing is sent; a later intent for B leaves none, so sendStudentId() runs.
     */
    private BroadcastReceiver refreshClassSeen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String classId = intent.getStringExtra("KEY_BROADCAST_NOTIFICATION_CLASS_ID");
            boolean hasUnReadAnnouncment = false;
            for (ClassItem classItem : classItems) {
                // The comparison ignores case; a missing class id extra gives null, which matches
                // no class.
                if (classItem.getId().equalsIgnoreCase(classId)) {
                    classItem.setHasUnReedAnnouncments(false);
                }
                // Checked after the possible reset, so the class just marked read no longer counts
                // as unread.
                if (classItem.isHasUnReedAnnouncments()){
                    hasUnReadAnnouncment=true;
                }

            }


            if (!hasUnReadAnnouncment){
                sendStudentId();
                Log.d("TAG", "onReceive: ");
            }

            adapter.notifyDataSetChanged();

        }
    };


    public ClassesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered for the fragment's whole life rather than per view; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshClassSeen,
                new IntentFilter("BROADCAST_KEY_REFRESH_CLASS"));
        // refreshPushNotification is assigned before registerPushNotification() runs.
        pushNotificationBroadcast();
        registerPushNotification();
    }


    private void pushNotificationBroadcast() {
        refreshPushNotification = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The class id sits at position Constants.KEY_CLASS_ID_INDEX of the list extra;
                // the matching class, ignoring case, is flagged unread and the grid redrawn.
                ArrayList<String> idsList = intent.getStringArrayListExtra("KEY_BROADCAST_NOTIFICATION_ANNOUNCEMENT_LIST");
                for (ClassItem classItem : classItems) {
                    if (classItem.getId().equalsIgnoreCase(idsList.get(Constants.KEY_CLASS_ID_INDEX))) {
                        classItem.setHasUnReedAnnouncments(true);
                    }
                }
                adapter.notifyDataSetChanged();

            }
        };
    }

    public static ClassesFragment newInstance(StudentsItem studentItem) {

        ClassesFragment fragment = new ClassesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_STUDENT_ITEM", studentItem);
        fragment.setArguments(bundle);

        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_classes, container, false);
            ButterKnife.bind(this, view);
            // The grid stays hidden behind the spinner until the classes arrive.
            loadingProgressBar.setVisibility(View.VISIBLE);
            classRecyclerView.setVisibility(View.GONE);
            if (getArguments() != null && getArguments().getParcelable("KEY_STUDENT_ITEM") != null) {
                studentsItem = getArguments().getParcelable("KEY_STUDENT_ITEM");
                if (studentsItem != null) {
                    setToolbarTitle(studentsItem.getFullName());
                }

                Glide.with(this)
                        .load(studentsItem.getImageUrl())
                        .centerCrop()
                        .into(classImgViewProfilePic);

                // The header picks a string by count: 0 uses the empty form and shows the
                // no-classes message, 1 the single form, and anything else the plural form with
                // the count.
                if (studentsItem.getNumberOfClassrooms() == 0) {
                    classTxtViewEnrolledClassesText.setText(getString(R.string.enrolled_in_classes_with_name_empty, studentsItem.getFullName()));
                    classTxtViewNoClasses.setVisibility(View.VISIBLE);
                    classRecyclerView.setVisibility(View.GONE);

                } else if (studentsItem.getNumberOfClassrooms() == 1) {
                    classTxtViewEnrolledClassesText.setText(getString(R.string.enrolled_in_classes_with_name_single, studentsItem.getFullName(), studentsItem.getNumberOfClassrooms()));
                } else {
                    classTxtViewEnrolledClassesText.setText(getString(R.string.enrolled_in_classes_with_name_multi, studentsItem.getFullName(), studentsItem.getNumberOfClassrooms()));
                }

                // With fewer than three classes the header stays fixed instead of scrolling away
                if (studentsItem.getNumberOfClassrooms() < 3) {
                    // The cast requires classLLContainer to be a direct child of an AppBarLayout;
                    // a flag value of 0 clears every scroll flag.
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) classLLContainer.getLayoutParams();
                    params.setScrollFlags(0);

                }
            }



            classItems=new ArrayList<>();
            mLayoutManager = new GridLayoutManager(activity, 2);
            classRecyclerView.setLayoutManager(mLayoutManager);
            adapter = new ClassesAdapter(classItems, itemClicked);
            classRecyclerView.setAdapter(adapter);
            classPresenter = new ClassPresenterImpl(this);
            // Uses the Retrofit instance inherited from the base class; results arrive in
            // onClassesListRetrieve or onError.
            classPresenter.getStudentClasses(studentsItem.getStudentId(), retrofit);
        }

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClassesListRetrieve(List<ClassItem> classes) {

        loadingProgressBar.setVisibility(View.GONE);
        classRecyclerView.setVisibility(View.VISIBLE);

        // A null or empty result keeps the current items; the list is refilled in place because
        // the adapter and both receivers hold this same list object.
        if (classes != null && classes.size() > 0) {
            classItems.clear();
            classItems.addAll(classes);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The grid stays hidden here; only the spinner is removed, and a snackbar shows the
        // message built by Utils.handleNetworkErrors.
        loadingProgressBar.setVisibility(View.GONE);
        showSnackBar(classLLContainer, Utils.handleNetworkErrors(activity, e));
    }

    @Override
    public void onDestroy() {
        if (classPresenter != null) {
            classPresenter.onDestroy();
        }
        // Undoes the registration made in onCreate, after releasing the presenter if one was made.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshClassSeen);

        super.onDestroy();

    }

    /**
     * Sends BROADCAST_KEY_ALL_ANNOUNCEMENT_SEEN locally, carrying this student's id.
     */
    private void sendStudentId() {
        Intent intent = new Intent("BROADCAST_KEY_ALL_ANNOUNCEMENT_SEEN");
        intent.putExtra("KEY_BROADCAST_STUDENT_ID", studentsItem.getStudentId());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only the items from
        // menu_class_summery remain.
        menu.clear();
        inflater.inflate(R.menu.menu_class_summery, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The notification action from that menu is hidden on this screen.
        menu.findItem(R.id.action_notification).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_calendar:
                Intent intent = new Intent(getActivity(), CalenderActivity.class);
                intent.putExtra("KEY_STUDENT_ITEM", studentsItem);
                intent.putExtra("PER_STUDENT", true);
                startActivity(intent);
                return true;
            case android.R.id.home:
                // The toolbar's home button returns to the previous back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
