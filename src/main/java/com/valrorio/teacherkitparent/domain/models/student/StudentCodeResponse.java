/*
 * Mutable holder for a student looked up by code: an image, a full name, an id and a list of
 * ClassroomsItem entries.
 */
package com.valrorio.teacherkitparent.domain.models.student;

import java.util.List;

public class StudentCodeResponse {

    private String studentImage;
    private String fullName;

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through the getter.
     */
    private List<ClassroomsItem> classrooms;

    public void setClassrooms(List<ClassroomsItem> classrooms) {
        this.classrooms = classrooms;
    }

    public List<ClassroomsItem> getClassrooms() {
        return classrooms;
    }

    private String studentId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentId() {
        return studentId;
    }
}
