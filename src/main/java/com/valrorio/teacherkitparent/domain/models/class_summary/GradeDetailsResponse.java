/*
 * Carries a student's grade breakdown for a class: the list of StudentGradeCategories, an overall
 * grade level and total grade, plus whether the grade is point-based and the point-based percent.
 */
package com.valrorio.teacherkitparent.domain.models.class_summary;

import java.util.List;

public class GradeDetailsResponse {
    private List<StudentGradeCategories> StudentGradeCategories;
    /**
     * Package-private unlike the other fields; it defaults to false when never set.
     */
    boolean IsPointBased;
    String PointBasedPercent;


    private String StudentGradeLevel;

    private String StudentTotalGrade;

    public List<StudentGradeCategories> getStudentGradeCategories ()
    {
        return StudentGradeCategories;
    }

    public void setStudentGradeCategories (List<StudentGradeCategories> StudentGradeCategories)
    {
        this.StudentGradeCategories = StudentGradeCategories;
    }

    public String getStudentGradeLevel ()
    {
        return StudentGradeLevel;
    }

    public void setStudentGradeLevel (String StudentGradeLevel)
    {
        this.StudentGradeLevel = StudentGradeLevel;
    }

    public String getStudentTotalGrade ()
    {
        return StudentTotalGrade;
    }

    public void setStudentTotalGrade (String StudentTotalGrade)
    {
        this.StudentTotalGrade = StudentTotalGrade;
    }
    /**
     * Reads the value written by setPointBasedPercent, so this getter and that setter do not share
     * a property name.
     */
    public String getPercent() {
        return PointBasedPercent;
    }

    public void setPointBasedPercent(String percent) {
        PointBasedPercent = percent;
    }
    public boolean isPointBased() {
        return IsPointBased;
    }

    public void setPointBased(boolean pointBased) {
        IsPointBased = pointBased;
    }
    /**
     * Leaves out IsPointBased and PointBasedPercent, so a printout does not show which grading
     * mode applies.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [StudentGradeCategories = "+StudentGradeCategories+", StudentGradeLevel = "+StudentGradeLevel+", StudentTotalGrade = "+StudentTotalGrade+"]";
    }

}
