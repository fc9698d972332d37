/*
 * Pairs an attendance type with how many times it occurs for a student, keeping both a nested
 * AttendanceType and flat Name, Code and Color strings that are set independently of it.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

public class StudentOverallAttendance {
    private AttendanceType AttendanceType;

    /**
     * Stored as a string, so a chart or total must parse it: "4" becomes 4, while null or
     * non-numeric text fails.
     */
    private String Count;

    private String Name;

    private String Code;

    private String Color;

    public AttendanceType getAttendanceType() {
        return AttendanceType;
    }

    public void setAttendanceType(com.valrorio.teacherkitparent.domain.models.classes.AttendanceType attendanceType) {
        AttendanceType = attendanceType;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [AttendanceType = "+AttendanceType +", Count = "+Count +" Name = "+Name +", Code = "+Code +", Color = "+Color +"]";
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}
