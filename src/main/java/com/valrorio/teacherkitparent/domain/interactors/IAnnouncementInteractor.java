/*
 * Callback contract for an announcements load: the implementer receives the loaded
 * AnnouncementResponse list, or the Throwable from a failed load.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;

import java.util.ArrayList;

public interface IAnnouncementInteractor extends IBaseInteractor{

    void onAnnouncementLoaded(ArrayList<AnnouncementResponse> list);

    void onError(Throwable e);

}
