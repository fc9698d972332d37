/*
 * Callback contract for a class summary request: one ClassSummaryResponse on success, or the
 * Throwable on failure.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.classes.ClassSummaryResponse;

public interface IClassSummaryInteractor extends IBaseInteractor {

    void onClassesList(ClassSummaryResponse body);

    void onError(Throwable e);
}
