/*
 * Holds one graded item's title, grade, total grade and weight, all as strings;
 * StudentGradeCategories lists these as the child rows of an expandable category.
 */
package com.valrorio.teacherkitparent.domain.models.class_summary;

public class GradableItems {
    /**
     * Weight, Grade and TotalGrade are kept as text, so any arithmetic on them needs parsing first
     * and fails on null or non-numeric values.
     */
    private String Weight;

    private String Grade;

    private String Title;

    private String TotalGrade;

    public String getWeight ()
    {
        return Weight;
    }

    public void setWeight (String Weight)
    {
        this.Weight = Weight;
    }

    public String getGrade ()
    {
        return Grade;
    }

    public void setGrade (String Grade)
    {
        this.Grade = Grade;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public String getTotalGrade ()
    {
        return TotalGrade;
    }

    public void setTotalGrade (String TotalGrade)
    {
        this.TotalGrade = TotalGrade;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Weight = "+Weight+", Grade = "+Grade+", Title = "+Title+", TotalGrade = "+TotalGrade+"]";
    }
}
