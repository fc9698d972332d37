/*
 * Lists the teachers of every student the screen receives and lets the user search them or switch
 * to recent chat threads. The IChildrenView callbacks flatten each student's teachers into
 * teachersList, tag each with the student's name and image, and sort them by student name.
 * teachersListBackup keeps the full set so filter can rebuild the shown list on every query. A
 * segmented control switches between a child ChatThreadsFragment and the teacher list, and tapping
 * a teacher starts a chat in that child. The view is inflated once and reused, and initUI must run
 * before any data callback touches the lists or the adapter.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.interactors.chatSdk.IChatCounterChanged;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.domain.models.student.TeacherItem;
import com.valrorio.teacherkitparent.presentation.presenters.IChildrenView;
import com.valrorio.teacherkitparent.presentation.ui.adapters.TeachersAdapter;
import com.valrorio.teacherkitparent.presentation.ui.adapters.chat.ListItemClickCallback;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MyChatFragment extends MyChatBaseFragment implements ListItemClickCallback, IChildrenView {

    @BindView(R.id.chat_radio_group_segmented)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.chat_ll_container)
    LinearLayout chatLLContainer;
    @BindView(R.id.chat_txt_view_empty_teachers)
    TextView chatTvEmptyTeacher;
    @BindView(R.id.messagingContainer)
    CoordinatorLayout containerView;
    @BindView(R.id.list_dialogs_teachers)
    RecyclerView teacherRecyclerView;
    @BindView(R.id.teachers_search_view)
    SearchView teacherSearchView;

    /**
     * The shown teachers, and the list handed to the adapter; filter rewrites it in place.
     */
    List<TeacherItem> teachersList;
    /**
     * Unfiltered set that filter rebuilds teachersList from.
     */
    List<TeacherItem> teachersListBackup;
    private TeachersAdapter teacherAdapter;
    private static final int REQUEST_MARK_READ = 125;
    private ChatThreadsFragment mChatThreadsFragment;
    /**
     * Cached root view, so the layout, bindings and listeners are set up on the first onCreateView
     * only.
     */
    private View view;
    /**
     * Host context cast in onAttach and dropped in onDetach.
     */
    IChatCounterChanged iChatCounterChanged;


    public MyChatFragment() {
        // Required empty public constructor
    }

    public static MyChatFragment newInstance() {
        MyChatFragment fragment = new MyChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Only the first call inflates and binds; later calls return the cached view, so
            // search text and list contents carry over and no second listener is added.
            view = inflater.inflate(R.layout.fragment_my_chat, container, false);
            ButterKnife.bind(this, view);
            initUI(view);

            // The recent button shows the threads child and hides the teacher list; any other
            // checked id shows the list and hides the threads.
            segmentedGroup.setOnCheckedChangeListener((radioGroup, i) -> {
                if (i == R.id.chat_radio_button_recent) {
                    showChatThreadsFragment(true);
                    teachersListVisibility(View.GONE);
                } else {
                    showChatThreadsFragment(false);
                    teachersListVisibility(View.VISIBLE);
                }
            });

            // Submit and every keystroke both refilter, and returning false leaves the search
            // view's default handling in place.
            teacherSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String text) {
                    filter(text);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    filter(text);
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * Hiding the list also hides the empty message. Showing it shows the message only when
     * teachersList is empty, for example after a search matched nothing; otherwise the message
     * keeps its current visibility.
     */
    private void teachersListVisibility(int visibility) {
        teacherSearchView.setVisibility(visibility);
        teacherRecyclerView.setVisibility(visibility);

        if (visibility == View.GONE)
            chatTvEmptyTeacher.setVisibility(View.GONE);
        else if (visibility == View.VISIBLE && teachersList.size() == 0)
            chatTvEmptyTeacher.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.teachers_search_view)
    public void OnSearchViewClicked() {
        teacherSearchView.onActionViewExpanded();
    }

    /**
     * When the page stops being visible, the keyboard is hidden and the search field loses focus;
     * the null check covers calls made before the view is bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && getActivity() != null) {
            Utils.hideKeyboard(getActivity());
            if (teacherSearchView != null)
                teacherSearchView.clearFocus();
        }
    }

    private void initUI(View view) {
        // Expanding and then clearing focus leaves the search field open without raising the
        // keyboard.
        teacherSearchView.onActionViewExpanded();
        teacherSearchView.clearFocus();

        teachersList = new ArrayList<>();
        teachersListBackup = new ArrayList<>();

        teacherRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teacherAdapter = new TeachersAdapter(teachersList, this);
        teacherRecyclerView.setAdapter(teacherAdapter);
        teacherRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public View getSnackBarAnchorView() {
        return containerView;
    }

    /**
     * The host must implement IChatCounterChanged; any other context makes attach fail with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            iChatCounterChanged = (IChatCounterChanged) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ICodeAdded");
        }
    }

    @Override
    public void onDetach() {
        iChatCounterChanged = null;
        super.onDetach();
    }

    /**
     * Only TeacherItem clicks act, and only once the threads child is found. The chat starts in
     * that child, and checking the recent button then shows the threads and hides the list through
     * the checked-change listener.
     */
    @Override
    public void onListItemClickListener(Object item) {
        if (getChatThreadsFragment() != null) {
            if (item instanceof TeacherItem) {
                mChatThreadsFragment.onStartNewChat(((TeacherItem) item));
                segmentedGroup.check(R.id.chat_radio_button_recent);
            }
        }
    }

    /**
     * Looks the child up by id and caches it once found; a null result is looked up again on the
     * next call.
     */
    private ChatThreadsFragment getChatThreadsFragment() {
        FragmentManager fm = getChildFragmentManager();
        if (mChatThreadsFragment == null) {
            mChatThreadsFragment = (ChatThreadsFragment) fm.findFragmentById(R.id.fragment_chat_threads);
        }
        return mChatThreadsFragment;
    }

    /**
     * Does nothing while the threads child can't be found.
     */
    private void showChatThreadsFragment(boolean isShow) {
        if (getChatThreadsFragment() != null) {
            FragmentManager fm = getChildFragmentManager();
            if (isShow)
                fm.beginTransaction().show(mChatThreadsFragment).commit();
            else
                fm.beginTransaction().hide(mChatThreadsFragment).commit();
        }

    }

    /**
     * A null or empty response is ignored, so the current list stays. Otherwise both lists are
     * rebuilt: students Ann with teachers T1 and T2 and Bob with T3 give three entries tagged Ann,
     * Ann, Bob.
     */
    @Override
    public void onStudentsResult(StudentResponse studentResponse) {
        if (studentResponse == null || studentResponse.getStudents() == null || !(studentResponse.getStudents().size() > 0))
            return;

        teachersList.clear();

        for (StudentsItem studentsItem : studentResponse.getStudents()) {
            for (TeacherItem teacherItem : studentsItem.getTeachers()) {
                teacherItem.setStudentName(studentsItem.getFullName());
                teacherItem.setStudentImageUrl(studentsItem.getImageUrl());
                teachersList.add(teacherItem);
            }
        }

        // Collections.sort is stable, so teachers of the same student keep their response order;
        // the name comparison ignores case.
        Collections.sort(teachersList, (o1, o2) -> o1.getStudentName().compareToIgnoreCase(o2.getStudentName()));

        // The backup gets the same items, so a later empty query restores this full list.
        teachersListBackup.clear();
        teachersListBackup.addAll(teachersList);

        teacherAdapter.setTeachersList(teachersList);
    }

    @Override
    public void onErrorStudents(Throwable throwable) {
    }

    @Override
    public void onStudentDeleted(String id) {
    }

    /**
     * Appends the new student's teachers to both lists instead of rebuilding them, then resorts
     * each list; a student with no teachers changes nothing.
     */
    @Override
    public void onCodeAdded(StudentsItem studentsItem) {
        if (studentsItem == null || !(studentsItem.getTeachers().size() > 0))
            return;

        for (TeacherItem teacherItem : studentsItem.getTeachers()) {
            teacherItem.setStudentName(studentsItem.getFullName());
            teacherItem.setStudentImageUrl(studentsItem.getImageUrl());
            teachersList.add(teacherItem);
            teachersListBackup.add(teacherItem);
        }

        Collections.sort(teachersList, (o1, o2) -> o1.getStudentName().compareToIgnoreCase(o2.getStudentName()));

        // The backup keeps the teachers that a search hides from teachersList.
        Collections.sort(teachersListBackup, (o1, o2) -> o1.getStudentName().compareToIgnoreCase(o2.getStudentName()));

        teacherAdapter.setTeachersList(teachersList);
    }

    @Override
    public void onErrorAddedCodeError(Throwable throwable) {
    }

    /**
     * Rebuilds teachersList from the backup. An empty query restores every teacher. Otherwise a
     * teacher is kept when the query appears in the teacher's full name or in the student's name,
     * both lowercased with the default locale. For example, the query "an" keeps a teacher of
     * student Ann. The else-if stops a teacher matching both names from being added twice.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        teachersList.clear();
        if (charText.length() == 0) {
            teachersList.addAll(teachersListBackup);
        } else {
            for (TeacherItem teacherItem : teachersListBackup) {
                if (teacherItem.getFullName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    teachersList.add(teacherItem);
                } else if (teacherItem.getStudentName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    teachersList.add(teacherItem);
                }
            }
        }

        // With no match the empty label gets the no_teachers_found text and is shown. Otherwise it
        // is reset to the there_is_no_teachers text and hidden, ready for a later empty list.
        if (teachersList.size() == 0) {
            chatTvEmptyTeacher.setText(getString(R.string.no_teachers_found));
            chatTvEmptyTeacher.setVisibility(View.VISIBLE);
        } else {
            chatTvEmptyTeacher.setText(getString(R.string.there_is_no_teachers));
            chatTvEmptyTeacher.setVisibility(View.GONE);
        }
        teacherAdapter.setTeachersList(teachersList);
    }
}
