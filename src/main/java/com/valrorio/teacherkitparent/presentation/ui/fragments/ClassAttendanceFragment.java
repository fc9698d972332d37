/*
 * Lists the attendance records of one student in one class. newInstance stores the class and
 * student as parcelable arguments, and onCreateView reads them, attaches an AttendanceAdapter over
 * attendanceList and asks ClassAttendancePresenterImpl to fetch the data with the inherited
 * retrofit. Results reach onClassAttendance, which copies them into the shared list, and the
 * progress bar stays visible until a result or an error arrives.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IClassAttendanceView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ClassAttendancePresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.adapters.AttendanceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassAttendanceFragment extends BaseFragment implements IClassAttendanceView {

    @BindView(R.id.loading_progress_bar)
    ProgressBar progressLoading;
    @BindView(R.id.class_attendance_recycler_view)
    RecyclerView attendanceRecyclerView;

    /**
     * The adapter holds this same list instance, so results are copied into it in place rather
     * than replacing it.
     */
    List<AttendanceDetailsResponse> attendanceList;
    private ClassItem classItem;
    private StudentsItem studentsItem;
    AttendanceAdapter adapter;
    private ClassAttendancePresenterImpl classAttendancePresenter;

    public ClassAttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClassAttendanceFragment.
     */
    public static ClassAttendanceFragment newInstance(ClassItem classItem, StudentsItem studentsItem) {
        ClassAttendanceFragment fragment = new ClassAttendanceFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLASS_ITEM", classItem);
        args.putParcelable("KEY_STUDENT_ITEM", studentsItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_class_attendance, container, false);
        ButterKnife.bind(this, rootView);
        // activity is inherited; when it is null the bare view is returned and no request is made.
        if (activity == null) {
            return rootView;
        }
        progressLoading.setVisibility(View.VISIBLE);
        // Without arguments or a class item the spinner is shown but nothing is fetched, so it
        // stays visible.
        if (getArguments() != null && getArguments().getParcelable("KEY_CLASS_ITEM") != null) {
            classItem = getArguments().getParcelable("KEY_CLASS_ITEM");
            studentsItem = getArguments().getParcelable("KEY_STUDENT_ITEM");
            attendanceList = new ArrayList<>();
            adapter = new AttendanceAdapter(attendanceList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            attendanceRecyclerView.setLayoutManager(layoutManager);
            attendanceRecyclerView.setAdapter(adapter);
            classAttendancePresenter = new ClassAttendancePresenterImpl(this);
            classAttendancePresenter.getAttendance(new ClassSummaryModel(studentsItem.getStudentId(),
                    classItem.getId()),retrofit);
        }
        return rootView;
    }

    @Override
    public void onClassAttendance(List<AttendanceDetailsResponse> attendanceList) {
        progressLoading.setVisibility(View.GONE);
        // A null or empty result only hides the spinner and leaves any rows already shown.
        if (attendanceList != null && attendanceList.size() > 0) {
            this.attendanceList.clear();
            this.attendanceList.addAll(attendanceList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable error) {
        // Errors are printed to the log, the spinner is hidden and the list is left unchanged.
        error.printStackTrace();
        progressLoading.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        // The presenter exists only if a request was made in onCreateView, hence the null check.
        if (classAttendancePresenter != null)
            classAttendancePresenter.onDestroy();
        super.onDestroy();
    }
}
