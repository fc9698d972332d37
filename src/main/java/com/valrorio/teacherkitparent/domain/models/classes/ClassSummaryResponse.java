/*
 * Gathers a student's summary for one class: the Classroom, a list of StudentOverallAttendance
 * counts, a StudentOverallBehavior tally, the grade level name and grade percent, and whether
 * grading is point-based along with its point-based percent. It only stores and returns these
 * values.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

import java.util.List;

public class ClassSummaryResponse {

    private Classroom Classroom;

    private List<StudentOverallAttendance> StudentOverallAttendance;

    private StudentOverallBehavior StudentOverallBehavior;

    private String GradeLevelName;

    /**
     * Exposed as getTotalGrade and setTotalGrade, so the accessor names and the stored field name
     * differ; anything keyed by field name sees GradePercent.
     */
    private String GradePercent;

    /**
     * Package-private, unlike the other fields, and false until set.
     */
    boolean IsPointBased;
    String PointBasedPercent;

    public Classroom getClassroom ()
    {
        return Classroom;
    }

    public void setClassroom (Classroom Classroom)
    {
        this.Classroom = Classroom;
    }

    public List<StudentOverallAttendance> getStudentOverallAttendance ()
    {
        return StudentOverallAttendance;
    }

    public void setStudentOverallAttendance (List<StudentOverallAttendance> StudentOverallAttendance)
    {
        this.StudentOverallAttendance = StudentOverallAttendance;
    }

    public StudentOverallBehavior getStudentOverallBehavior ()
    {
        return StudentOverallBehavior;
    }

    public void setStudentOverallBehavior (StudentOverallBehavior StudentOverallBehavior)
    {
        this.StudentOverallBehavior = StudentOverallBehavior;
    }

    public String getGradeLevelName ()
    {
        return GradeLevelName;
    }

    public void setGradeLevelName (String GradeLevelName)
    {
        this.GradeLevelName = GradeLevelName;
    }

    public String getTotalGrade ()
    {
        return GradePercent;
    }

    public void setTotalGrade (String TotalGrade)
    {
        this.GradePercent = TotalGrade;
    }
    /**
     * Returns the point-based percent, which is separate from the grade percent read by
     * getTotalGrade.
     */
    public String getPercent() {
        return PointBasedPercent;
    }

    public void setPercent(String percent) {
        PointBasedPercent = percent;
    }

    public boolean isPointBased() {
        return IsPointBased;
    }

    public void setPointBased(boolean pointBased) {
        IsPointBased = pointBased;
    }
    /**
     * Prints the nested objects through their own toString but leaves out IsPointBased and
     * PointBasedPercent.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Classroom = "+Classroom+", StudentOverallAttendance = "+StudentOverallAttendance+", StudentOverallBehavior = "+StudentOverallBehavior+", GradeLevelName = "+GradeLevelName+", GradePercent = "+GradePercent+"]";
    }
}
