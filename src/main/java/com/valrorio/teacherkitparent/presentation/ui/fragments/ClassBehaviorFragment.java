/*
 * Shows one student's behavior records for one class as a vertical list. newInstance packs the
 * class and student into the arguments; onCreateView unpacks them, attaches an empty list and
 * adapter to the RecyclerView, and asks ClassBehaviorPresenterImpl for the records. The presenter
 * gets this fragment as its IClassBehaviorView, and onBehaviorResponse and onError both hide the
 * spinner, the first also filling the shared list. onDestroy releases the presenter.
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
import com.valrorio.teacherkitparent.domain.models.class_summary.behavior.BehaviorResponse;
import com.valrorio.teacherkitparent.domain.models.classes.ClassItem;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.IClassBehaviorView;
import com.valrorio.teacherkitparent.presentation.presenters.impl.ClassBehaviorPresenterImpl;
import com.valrorio.teacherkitparent.presentation.ui.adapters.BehaviorAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassBehaviorFragment extends BaseFragment implements IClassBehaviorView {


    @BindView(R.id.loading_progress_bar)
    ProgressBar progressLoading;
    @BindView(R.id.class_behavior_recycler_view)
    RecyclerView recyclerView;
    private ClassItem classItem;
    private StudentsItem studentsItem;
    /**
     * Backing list handed to BehaviorAdapter; it is only assigned in onCreateView and is refilled
     * in place afterwards.
     */
    List<BehaviorResponse> behaviorList;
    private BehaviorAdapter adapter;

    private ClassBehaviorPresenterImpl classBehaviorPresenter;

    public ClassBehaviorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ClassBehaviorFragment newInstance(ClassItem classItem, StudentsItem studentItem) {

        ClassBehaviorFragment fragment = new ClassBehaviorFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreateView, where a missing class item means no
        // request is made.
        bundle.putParcelable("KEY_CLASS_ITEM", classItem);
        bundle.putParcelable("KEY_STUDENT_ITEM", studentItem);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class_behavior, container, false);
        ButterKnife.bind(this, view);

        progressLoading.setVisibility(View.VISIBLE);
        // Without a class item the spinner stays visible and nothing is fetched; the student item
        // is not checked, so callers must pass a non-null one for getStudentId().
        if (getArguments() != null && getArguments().getParcelable("KEY_CLASS_ITEM") != null) {
            classItem = getArguments().getParcelable("KEY_CLASS_ITEM");
            studentsItem = getArguments().getParcelable("KEY_STUDENT_ITEM");
            behaviorList = new ArrayList();
            adapter = new BehaviorAdapter(behaviorList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);
            classBehaviorPresenter = new ClassBehaviorPresenterImpl(this);
            // The request carries the student id and class id together; results come back through
            // onBehaviorResponse or onError.
            classBehaviorPresenter.getBehavior(new ClassSummaryModel(studentsItem.getStudentId(), classItem.getId()), retrofit);
        }


        return view;
    }


    @Override
    public void onBehaviorResponse(List<BehaviorResponse> behaviorResponseList) {

        progressLoading.setVisibility(View.GONE);
        // A null or empty result leaves the list as it was, so earlier rows are not cleared.
        if (behaviorResponseList != null && behaviorResponseList.size() > 0) {
            behaviorList.clear();
            behaviorList.addAll(behaviorResponseList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged; the list stays unchanged and no message is shown.
        e.printStackTrace();
        progressLoading.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        // The presenter exists only when the arguments held a class item, hence the null check; it
        // is released before super.onDestroy().
        if (classBehaviorPresenter != null) {
            classBehaviorPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
