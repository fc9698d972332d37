/*
 * Holds a student's counts of positive and negative behaviors as two strings, read through plain
 * getters and set through setters with no checks.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

public class StudentOverallBehavior {
    /**
     * The counts are text, not numbers: summing "3" and "2" needs parsing to get 5, since string
     * concatenation would give "32".
     */
    private String NumberOfPositiveBehaviors;

    private String NumberOfNegativeBehaviors;

    public String getNumberOfPositiveBehaviors ()
    {
        return NumberOfPositiveBehaviors;
    }

    public void setNumberOfPositiveBehaviors (String NumberOfPositiveBehaviors)
    {
        this.NumberOfPositiveBehaviors = NumberOfPositiveBehaviors;
    }

    public String getNumberOfNegativeBehaviors ()
    {
        return NumberOfNegativeBehaviors;
    }

    public void setNumberOfNegativeBehaviors (String NumberOfNegativeBehaviors)
    {
        this.NumberOfNegativeBehaviors = NumberOfNegativeBehaviors;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [NumberOfPositiveBehaviors = "+NumberOfPositiveBehaviors +", NumberOfNegativeBehaviors = "+NumberOfNegativeBehaviors +"]";
    }
}
