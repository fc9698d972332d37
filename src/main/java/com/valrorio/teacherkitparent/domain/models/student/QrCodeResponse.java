package com.valrorio.teacherkitparent.domain.models.student;

/**
 * The JSON a scanned student QR code holds; field names are its keys.
 */
public class QrCodeResponse {
    private String studentId;
    private String teacherName;
    private String studentName;

    public String getStudentId() {
        return studentId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStudentName() {
        return studentName;
    }
}
