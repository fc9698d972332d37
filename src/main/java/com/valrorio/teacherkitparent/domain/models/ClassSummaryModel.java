package com.valrorio.teacherkitparent.domain.models;

/**
 * The student and class a class-summary, grade, behavior or attendance request is about.
 */
public class ClassSummaryModel {
    private String studentId;
    private String classId;

    public ClassSummaryModel(String studentId, String classId) {
        this.studentId = studentId;
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getClassId() {
        return classId;
    }
}
