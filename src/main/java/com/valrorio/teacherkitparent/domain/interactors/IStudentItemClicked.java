/*
 * Listener for a student entry, with separate callbacks for a normal tap and a long press.
 */
package com.valrorio.teacherkitparent.domain.interactors;

import com.valrorio.teacherkitparent.domain.models.student.StudentsItem;

public interface IStudentItemClicked {
    void onStudentClicked(StudentsItem student);

    void onLongPressClicked(StudentsItem student);

}
