/*
 * View callbacks that deliver one GradeDetailsResponse, or the Throwable raised when grades cannot
 * be fetched.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.class_summary.GradeDetailsResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface IClassGradeView extends IBaseView {

    void onClassGrades(GradeDetailsResponse gradeDetailsResponse);

    void onError(Throwable throwable);

}
