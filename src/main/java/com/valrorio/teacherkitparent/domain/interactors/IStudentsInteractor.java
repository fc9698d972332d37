/*
 * Callbacks for the student list: a StudentResponse to display, a Throwable on failure, and the
 * profile id of a deleted student.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;

public interface IStudentsInteractor extends IBaseInteractor {

    void updateView(StudentResponse studentResponse);

    void onError(Throwable throwable);

    void onStudentDeleted(String studentProfileId);
}
