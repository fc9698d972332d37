/*
 * View callbacks for lessons: a single LessonsResponse on success, or the Throwable on failure.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.classes.LessonsResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface ICalendarView extends IBaseView {
    void onLessonsLoaded(LessonsResponse response);

    void onError(Throwable ex);
}
