/*
 * View callbacks for students: the full list result, a student added by code, a deletion reported
 * by student id, and separate error callbacks for loading and for adding.
 */
package com.valrorio.teacherkitparent.presentation.presenters;

import com.valrorio.teacherkitparent.domain.models.student.StudentResponse;
import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;
import com.valrorio.teacherkitparent.presentation.presenters.impl.IBaseView;

public interface IChildrenView extends IBaseView {
    void onStudentsResult(StudentResponse studentResponse);

    void onErrorStudents(Throwable e);

    void onCodeAdded(StudentsItem students);

    void onErrorAddedCodeError(Throwable e);

    void onStudentDeleted(String studentId);
}
