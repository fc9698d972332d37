/*
 * Records one behavior entry: title, description, date, icon path and whether it counts as
 * positive. Everything is stored as given, with the date left as an unparsed string.
 */
package com.valrorio.teacherkitparent.domain.models.class_summary.behavior;

public class BehaviorResponse {
    private String Description;

    private String BehaviorDate;

    /**
     * A primitive, so an entry whose flag was never set reads as negative (false).
     */
    private boolean IsPositive;

    private String IconPath;

    private String Title;
    public BehaviorResponse(){}
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getBehaviorDate() {
        return BehaviorDate;
    }

    public void setBehaviorDate(String behaviorDate) {
        BehaviorDate = behaviorDate;
    }

    /**
     * Named getIsPositive rather than isPositive, so bean-style tools derive a property called
     * isPositive from it.
     */
    public boolean getIsPositive() {
        return IsPositive;
    }

    public void setIsPositive(boolean isPositive) {
        IsPositive = isPositive;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Description = "+Description +", BehaviorDate = "+BehaviorDate +", IsPositive = "+IsPositive +", IconPath = "+IconPath +", Title = "+Title +"]";
    }
}
