/*
 * Callback contract for a class grade request: one GradeDetailsResponse on success, or the
 * Throwable on failure.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.class_summary.GradeDetailsResponse;

public interface IClassGradeInteractor extends IBaseInteractor {

    void onGradeResponse(GradeDetailsResponse body);

    void onError(Throwable e);
}
