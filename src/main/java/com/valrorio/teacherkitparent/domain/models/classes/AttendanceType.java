/*
 * Holds an attendance type's name, code and color as strings; StudentOverallAttendance nests one
 * of these next to its count, and toString prints all three in a bracketed form.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

public class AttendanceType {
    private String Name;

    private String Code;

    private String Color;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

    public String getColor ()
    {
        return Color;
    }

    public void setColor (String Color)
    {
        this.Color = Color;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", Code = "+Code+", Color = "+Color+"]";
    }
}
