/*
 * Holds an attendance mark's name, code and color as plain strings, nested inside
 * AttendanceDetailsResponse; it has the same three fields as classes.AttendanceType but is a
 * separate type, so one cannot be assigned to the other.
 */
package com.valrorio.teacherkitparent.domain.models.class_summary.attendance;

public class StudentAttendanceType {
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
