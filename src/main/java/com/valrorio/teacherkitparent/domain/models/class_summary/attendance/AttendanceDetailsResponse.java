/*
 * Describes one lesson's attendance record for a student: lesson title, start date, start and end
 * times, and a nested StudentAttendanceType giving the mark's name, code and color. Dates and
 * times stay raw strings with no parsing or ordering checks.
 */
package com.valrorio.teacherkitparent.domain.models.class_summary.attendance;

public class AttendanceDetailsResponse {
    private String LessonEndTime;

    private String LessonStartTime;

    private String LessonStartDate;

    private StudentAttendanceType StudentAttendanceType;

    private String LessonTitle;

    /**
     * This explicit no-argument constructor is the only one, so code and reflection-based mappers
     * create an empty instance and fill it through setters or fields.
     */
    public AttendanceDetailsResponse(){}

    public String getLessonEndTime ()
    {
        return LessonEndTime;
    }

    public void setLessonEndTime (String LessonEndTime)
    {
        this.LessonEndTime = LessonEndTime;
    }

    public String getLessonStartTime ()
    {
        return LessonStartTime;
    }

    public void setLessonStartTime (String LessonStartTime)
    {
        this.LessonStartTime = LessonStartTime;
    }

    public String getLessonStartDate ()
    {
        return LessonStartDate;
    }

    public void setLessonStartDate (String LessonStartDate)
    {
        this.LessonStartDate = LessonStartDate;
    }

    public StudentAttendanceType getStudentAttendanceType ()
    {
        return StudentAttendanceType;
    }

    public void setStudentAttendanceType (StudentAttendanceType StudentAttendanceType)
    {
        this.StudentAttendanceType = StudentAttendanceType;
    }

    public String getLessonTitle ()
    {
        return LessonTitle;
    }

    public void setLessonTitle (String LessonTitle)
    {
        this.LessonTitle = LessonTitle;
    }

    /**
     * Embeds the nested StudentAttendanceType through its own toString, or prints null when it is
     * unset.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [LessonEndTime = "+LessonEndTime +", LessonStartTime = "+LessonStartTime +", LessonStartDate = "+LessonStartDate +", StudentAttendanceType = "+StudentAttendanceType +", LessonTitle = "+LessonTitle +"]";
    }
}
