/*
 * Mutable holder for a school id, a full name and the list of StudentsItem entries belonging to
 * it; the accessors read and write the fields directly, with no checks.
 */
package com.valrorio.teacherkitparent.domain.models.student;

import java.util.List;

public class StudentResponse {


    private String SchoolId;

    /**
     * Null until setStudents is called; after that it holds the caller's own list reference.
     */
    private List<StudentsItem> Students;

    private String FullName;


    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public List<StudentsItem> getStudents() {
        return Students;
    }

    public void setStudents(List<StudentsItem> students) {
        Students = students;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
