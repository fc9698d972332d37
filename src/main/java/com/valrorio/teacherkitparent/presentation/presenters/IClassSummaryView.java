/*
 * View callbacks for a class summary that receive both a ClassSummaryResponse and an announcement
 * list. Failures from either source arrive through the single onError callback.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.domain.models.classes.ClassSummaryResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

import java.util.ArrayList;

public interface IClassSummaryView extends IBaseView {
    void onClassSummaryRetrieved(ClassSummaryResponse classResponse);

    void onError(Throwable ex);

    void onAnnouncementLoaded(ArrayList<AnnouncementResponse> lstAnnouncement);
}
