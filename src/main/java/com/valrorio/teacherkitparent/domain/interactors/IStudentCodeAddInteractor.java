/*
 * Callback pair for adding a student by code: the resulting StudentsItem on success, or the
 * Throwable when adding fails.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.interactors.base.IBaseInteractor;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;

public interface IStudentCodeAddInteractor extends IBaseInteractor {

    void onCodeAdded(StudentsItem body);

    void onCodeError(Throwable throwable);
}
