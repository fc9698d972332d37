/*
 * Callbacks a screen implements to receive a loaded announcement list, or the Throwable that
 * stopped the load.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.announcements.AnnouncementResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

import java.util.List;

public interface IAnnouncementView extends IBaseView {
    void onAnnouncementLoaded(List<AnnouncementResponse> response);

    void onError(Throwable ex);
}
