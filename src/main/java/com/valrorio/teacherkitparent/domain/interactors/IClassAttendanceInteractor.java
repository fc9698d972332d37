/*
 * Callback contract for a class attendance request, handing the implementer the list of
 * AttendanceDetailsResponse entries or, when the request fails, its Throwable.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;

import java.util.List;

public interface IClassAttendanceInteractor extends IBaseInteractor {

    void onAttendanceResponse(List<AttendanceDetailsResponse> body);

    void onError(Throwable e);
}
