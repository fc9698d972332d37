/*
 * Shows a student's grade for one class: an overall progress bar, the total grade, the grade level
 * and a list of grade categories. onCreateView hides the content, shows a spinner and asks
 * ClassGradesPresenterImpl for the grades of the class and student passed through newInstance.
 * onClassGrades reveals the content and fills the category list and the summary, while onError
 * hides the spinner and shows a snackbar. The GradeAdapter is only built once categories arrive,
 * and its own state is saved and restored along with the fragment's.
 */
package com.valrorio.teacherkitparent.presentation.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradeDetailsResponse;
import com.valrorio.teacherkitparent.domain.models.class_summary.StudentGradeCategories;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IClassGradeView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ClassGradesPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.adapters.GradeAdapter;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassesGradesFragment extends BaseFragment implements IClassGradeView {

    @BindView(R.id.class_summary_progress_bar_grade)
    ProgressBar gradeProgressBar;

    @BindView(R.id.class_summary_txt_view_grade_percentage)
    TextView classTxtViewPercentage;

    @BindView(R.id.class_summary_txt_view_grade_type)
    TextView classTxtViewGradeType;
    @BindView(R.id.loading_progress_bar)
    ProgressBar progressLoading;

    @BindView(R.id.class_grades_recycler_view)
    RecyclerView gradesRecyclerView;

    List<StudentGradeCategories> gradesList;
    private StudentsItem studentsItem;
    private ClassGradesPresenterImpl classGradesPresenter;

    /**
     * Stays null until a response with at least one category arrives; both state callbacks check
     * for that.
     */
    GradeAdapter adapter;
    @BindView(R.id.class_grades_ll_container)
    LinearLayout classGradesLLContainer;
    @BindView(R.id.class_grades_relative_layout_container)
    RelativeLayout classGradesRelativeLayout;


    private ClassItem classItem;

    public ClassesGradesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ClassesGradesFragment newInstance(ClassItem classItem, StudentsItem studentItem) {

        ClassesGradesFragment fragment = new ClassesGradesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_CLASS_ITEM", classItem);
        bundle.putParcelable("KEY_STUDENT_ITEM", studentItem);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class_grades, container, false);
        ButterKnife.bind(this, view);
        classGradesRelativeLayout.setVisibility(View.GONE);
        progressLoading.setVisibility(View.VISIBLE);

        // Without a class item the content stays hidden behind the spinner and nothing is
        // requested; the student item must also be present for getStudentId().
        if (getArguments() != null && getArguments().getParcelable("KEY_CLASS_ITEM") != null) {
            classItem = getArguments().getParcelable("KEY_CLASS_ITEM");
            studentsItem = getArguments().getParcelable("KEY_STUDENT_ITEM");
            // The adapter is not attached here; onClassGrades creates it.
            gradesList = new ArrayList<>();
            classGradesPresenter = new ClassGradesPresenterImpl(this);
            classGradesPresenter.getClassGrades(new ClassSummaryModel(studentsItem.getStudentId(), classItem.getId()), retrofit);
        }


        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the adapter write its own state into the fragment's bundle.
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // savedInstanceState is null on a fresh start and is passed to the adapter as it is.
        if (adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onClassGrades(GradeDetailsResponse response) {
        Log.d("onClassAttendance", "onClassAttendance: " + response.toString());
        classGradesRelativeLayout.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.GONE);
        List<StudentGradeCategories> studentGradeCategories = response.getStudentGradeCategories();
        if (studentGradeCategories != null && studentGradeCategories.size() > 0) {
            gradesList.clear();
            gradesList.addAll(studentGradeCategories);
            // A fresh adapter and layout manager are attached on each non-empty response; a null
            // or empty category list leaves whatever was shown.
            adapter = new GradeAdapter(gradesList, getContext());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
            gradesRecyclerView.setLayoutManager(mLayoutManager);
            gradesRecyclerView.setAdapter(adapter);
        }
        // The percent string is scaled by 100 and truncated against a 10000 maximum: "85.34" gives
        // 8534, a bar 85.34% full, and "12.345" gives 1234. A null or non-numeric value makes
        // parseFloat throw.
        float percent = (Float.parseFloat(response.getPercent()) * 100.0f);
        gradeProgressBar.setMax(10000);
        gradeProgressBar.setProgress((int) percent);
        // Point-based totals are shown as received; otherwise the result of removeFraction gets a
        // percent sign.
        if (response.isPointBased()) {
            classTxtViewPercentage.setText(response.getStudentTotalGrade());
        } else {
            classTxtViewPercentage.setText(Utils.removeFraction(response.getStudentTotalGrade()) + "%");
        }
        classTxtViewGradeType.setText(response.getStudentGradeLevel());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The content layout stays hidden; only the spinner goes, and a snackbar explains the
        // failure.
        progressLoading.setVisibility(View.GONE);
        showSnackBar(classGradesLLContainer, Utils.handleNetworkErrors(activity, e));

    }

    @Override
    public void onDestroy() {
        // Only set when the arguments held a class item, hence the null check.
        if (classGradesPresenter != null) {
            classGradesPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
