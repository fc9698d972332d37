/*
 * Fetches grade details for a class summary, rewrites the grade and weight strings for display,
 * then passes the response to a view. onGradeResponse changes every category and every gradable
 * item in place. The format depends on the category's calculation mode: 0 and 1 add a percent sign
 * to weights, 2 does not, and each mode appends its own localized label to the category weight.
 * Errors and unauthorized responses are forwarded unchanged, and onDestroy unsubscribes the latest
 * request.
 */
package com.valrorio.teacherkitparent.presentation.presenters.impl;

import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.R;
import com.valrorio.teacherkitparent.domain.controller.Controller;
import com.valrorio.teacherkitparent.domain.interactors.IClassGradeInteractor;
import com.valrorio.teacherkitparent.domain.interactors.base.ResponseCallback;
import com.valrorio.teacherkitparent.domain.interactors.impl.ClassesGradeInteractorImpl;
import com.valrorio.teacherkitparent.domain.models.ClassSummaryModel;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradableItems;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradeDetailsResponse;
import com.valrorio.teacherkitparent.domain.models.class_summary.StudentGradeCategories;
import com.valrorio.teacherkitparent.presentation.presenters.IClassGradeView;
import com.valrorio.teacherkitparent.presentation.presenters.base.MainPresenter;
import com.valrorio.teacherkitparent.presentation.utils.Utils;

import retrofit2.Retrofit;

public class ClassGradesPresenterImpl implements MainPresenter, IClassGradeInteractor {
    /**
     * The latest request's handle, replaced by each getClassGrades call.
     */
    ResponseCallback responseCallback;
    private IClassGradeView iClassGradeView;

    public ClassGradesPresenterImpl(IClassGradeView classGradeView) {
        this.iClassGradeView = classGradeView;
    }

    public void getClassGrades(ClassSummaryModel classSummaryModel, Retrofit retrofit) {
        Controller.GetClassGrade getClassGrade = retrofit.create(Controller.GetClassGrade.class);
        responseCallback = new ClassesGradeInteractorImpl(classSummaryModel, getClassGrade, this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (responseCallback != null)
            responseCallback.unsubscribe();
    }

    @Override
    public void onGradeResponse(GradeDetailsResponse gradeDetailsResponse) {

        // Both the category list and each item list are iterated directly, so both must be
        // non-null.
        for (StudentGradeCategories studentGradeCategories : gradeDetailsResponse.getStudentGradeCategories()) {
            // The category weight always goes through removeFraction. With no grade, the grade
            // becomes "- ".
            studentGradeCategories.setWeight(Utils.removeFraction(studentGradeCategories.getWeight()));
            if (studentGradeCategories.getGrade() != null && !studentGradeCategories.getGrade().isEmpty()) {
                // Example: a grade that removeFraction turns into "85" is stored as "85%". The
                // percent sign is added for every mode.
                studentGradeCategories.setGrade(Utils.removeFraction(studentGradeCategories.getGrade()).concat("%"));
            } else {
                studentGradeCategories.setGrade("- ");
            }
            // Mode 0 gives weight + "%" + the percent label, mode 1 gives weight + "%" + the
            // point-base label, and mode 2 gives weight + the scale label with no "%". Any other
            // mode leaves the weight as removeFraction returned it.
            switch (studentGradeCategories.getCalculationMode()) {
                case 0:
                    studentGradeCategories.setWeight(studentGradeCategories.getWeight().concat("%")
                            .concat(ParentApplication.getInstance().getString(R.string.percent)));
                    break;
                case 1:
                    studentGradeCategories.setWeight(studentGradeCategories.getWeight().concat("%")
                            .concat(ParentApplication.getInstance().getString(R.string.point_base)));
                    break;
                case 2:
                    studentGradeCategories.setWeight(studentGradeCategories.getWeight().concat(ParentApplication.getInstance().getString(R.string.scale)));
                    break;
            }
            // Item grades lose their fraction as category grades do, but get no "%". A missing or
            // empty grade becomes "- ". The total grade always goes through removeFraction.
            for (GradableItems gradableItems : studentGradeCategories.getGradableItems()) {
                if (gradableItems.getGrade() != null && !gradableItems.getGrade().isEmpty()) {
                    gradableItems.setGrade(Utils.removeFraction(gradableItems.getGrade()));
                } else {
                    gradableItems.setGrade("- ");
                }
                gradableItems.setTotalGrade(Utils.removeFraction(gradableItems.getTotalGrade()));

                // The item's weight format follows its parent category's mode. For any mode other
                // than 0, 1 or 2 the item weight is left untouched, without even removeFraction.
                switch (studentGradeCategories.getCalculationMode()) {
                    case 0:
                    case 1:
                        gradableItems.setWeight(Utils.removeFraction(gradableItems.getWeight()).concat("%"));
                        break;
                    case 2:
                        gradableItems.setWeight(Utils.removeFraction(gradableItems.getWeight()));
                        break;
                }
            }
        }
        // The view receives the same response object, with its strings already rewritten.
        iClassGradeView.onClassGrades(gradeDetailsResponse);
    }

    @Override
    public void onError(Throwable throwable) {
        iClassGradeView.onError(throwable);
    }

    @Override
    public void unAuthorized(Throwable throwable) {
        iClassGradeView.unAuthorized(throwable);
    }

}
