/*
 * View callbacks for class attendance: the list of attendance detail responses on success, or the
 * Throwable when the request fails.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.class_summary.attendance.AttendanceDetailsResponse;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

import java.util.List;

public interface IClassAttendanceView extends IBaseView {

    void onClassAttendance(List<AttendanceDetailsResponse> classAttendanceDetailsResponse);

    void onError(Throwable throwable);
}
