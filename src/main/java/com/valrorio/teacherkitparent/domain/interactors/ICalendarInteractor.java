/*
 * Callback contract for a lessons load, delivering one LessonsResponse on success or the Throwable
 * on failure.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.classes.LessonsResponse;

public interface ICalendarInteractor extends IBaseInteractor{

    void onLessonsLoaded(LessonsResponse list);

    void onError(Throwable e);

}
