/*
 * Represents one grade category, with its title, weight, grade, calculation mode,
 * auto-distribution flag and list of GradableItems. By implementing the expandable RecyclerView
 * library's Parent interface it serves as a collapsible group row whose children are those items,
 * handed to the library through getChildList.
 */
package com.valrorio.teacherkitparent.domain.models.class_summary;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class StudentGradeCategories  implements Parent<GradableItems> {

    private List<GradableItems> GradableItems;

    private String Weight;

    private String Grade;

    /**
     * Stored as an int, so it is 0 when never set; nothing here gives meaning to its values.
     */
    private int CalculationMode;

    /**
     * Kept as a string despite the Is prefix, so no boolean conversion happens here.
     */
    private String IsAutoDistributedWeights;

    private String Title;

    public List<GradableItems> getGradableItems ()
    {
        return GradableItems;
    }

    public void setGradableItems (List<GradableItems> GradableItems)
    {
        this.GradableItems = GradableItems;
    }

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

    public int getCalculationMode ()
    {
        return CalculationMode;
    }

    public void setCalculationMode (int CalculationMode)
    {
        this.CalculationMode = CalculationMode;
    }

    public String getIsAutoDistributedWeights ()
    {
        return IsAutoDistributedWeights;
    }

    public void setIsAutoDistributedWeights (String IsAutoDistributedWeights)
    {
        this.IsAutoDistributedWeights = IsAutoDistributedWeights;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [GradableItems = "+GradableItems+", Weight = "+Weight+", Grade = "+Grade+", CalculationMode = "+CalculationMode+", IsAutoDistributedWeights = "+IsAutoDistributedWeights+", Title = "+Title+"]";
    }

    /**
     * Returns the stored list itself, so setGradableItems replaces the children, and null comes
     * back if none were set.
     */
    @Override
    public List<GradableItems> getChildList() {
        return this.GradableItems;
    }

    /**
     * Returning false makes every category start collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
