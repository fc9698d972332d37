/*
 * Holds one lesson as read from JSON: ids, classroom id and name, title and description, start and
 * end dates and times, recurrence settings, creation and modification dates and a deleted flag.
 * Each field carries a Gson SerializedName, so JSON keys are bound by those strings rather than by
 * the Java names. All values are stored as given; dates and times remain strings and nothing is
 * parsed, checked or derived.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

import com.google.gson.annotations.SerializedName;

public class LessonsItem {
    /**
     * The annotation strings are the JSON keys: renaming a field is harmless, but editing a string
     * changes which key fills it, and a key absent from the JSON leaves the field at its default.
     */
    @SerializedName("tkID")
    private String tkID;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("lessonDescription")
    private String lessonDescription;

    @SerializedName("classroomId")
    private String classroomId;

    @SerializedName("lessonStartDate")
    private String lessonStartDate;

    @SerializedName("recurrenceId")
    private String recurrenceId;

    /**
     * An int, so a missing key gives 0; nothing here assigns meaning to particular values.
     */
    @SerializedName("recurrenceType")
    private int recurrenceType;

    /**
     * This key is spelled lessonsEndTime with an s, unlike lessonStartDate, so each key must match
     * the incoming spelling letter for letter.
     */
    @SerializedName("lessonsEndTime")
    private String lessonsEndTime;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("lessonTitle")
    private String lessonTitle;

    /**
     * A missing key means false. Its getter is isIsDeleted, so bean-style tools see a property
     * named isDeleted.
     */
    @SerializedName("isDeleted")
    private boolean isDeleted;

    /**
     * Held as a single string; nothing here splits it into separate days.
     */
    @SerializedName("recurrenceDays")
    private String recurrenceDays;

    @SerializedName("lessonsEndDate")
    private String lessonsEndDate;

    @SerializedName("lessonsStartTime")
    private String lessonsStartTime;
    /**
     * The only field that toString leaves out.
     */
    @SerializedName("lessonClassRoomName")
    private String lessonClassRoomName;

    public void setTkID(String tkID) {
        this.tkID = tkID;
    }

    public String getTkID() {
        return tkID;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLessonDescription(String lessonDescription) {
        this.lessonDescription = lessonDescription;
    }

    public String getLessonDescription() {
        return lessonDescription;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setLessonStartDate(String lessonStartDate) {
        this.lessonStartDate = lessonStartDate;
    }

    public String getLessonStartDate() {
        return lessonStartDate;
    }

    public void setRecurrenceId(String recurrenceId) {
        this.recurrenceId = recurrenceId;
    }

    public String getRecurrenceId() {
        return recurrenceId;
    }

    public void setRecurrenceType(int recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public int getRecurrenceType() {
        return recurrenceType;
    }

    public void setLessonsEndTime(String lessonsEndTime) {
        this.lessonsEndTime = lessonsEndTime;
    }

    public String getLessonsEndTime() {
        return lessonsEndTime;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Gson's reflective binding writes the field directly, so a JSON value of true arrives here
     * without passing through setIsDeleted.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setRecurrenceDays(String recurrenceDays) {
        this.recurrenceDays = recurrenceDays;
    }

    public String getRecurrenceDays() {
        return recurrenceDays;
    }

    public void setLessonsEndDate(String lessonsEndDate) {
        this.lessonsEndDate = lessonsEndDate;
    }

    public String getLessonsEndDate() {
        return lessonsEndDate;
    }

    public void setLessonsStartTime(String lessonsStartTime) {
        this.lessonsStartTime = lessonsStartTime;
    }

    public String getLessonsStartTime() {
        return lessonsStartTime;
    }

    public String getLessonClassRoomName() {
        return lessonClassRoomName;
    }

    public void setLessonClassRoomName(String lessonClassRoomName) {
        this.lessonClassRoomName = lessonClassRoomName;
    }

    /**
     * Builds a readable dump of every field except lessonClassRoomName, with each value wrapped in
     * single quotes; tkID a1 and isDeleted true appear as tkID = 'a1' and isDeleted = 'true', and
     * null fields print as 'null'.
     */
    @Override
    public String toString() {
        return
                "LessonsItem{" +
                        ",tkID = '" + tkID + '\'' +
                        ",lastModifiedDate = '" + lastModifiedDate + '\'' +
                        ",lessonDescription = '" + lessonDescription + '\'' +
                        ",classroomId = '" + classroomId + '\'' +
                        ",lessonStartDate = '" + lessonStartDate + '\'' +
                        ",recurrenceId = '" + recurrenceId + '\'' +
                        ",recurrenceType = '" + recurrenceType + '\'' +
                        ",lessonsEndTime = '" + lessonsEndTime + '\'' +
                        ",createdDate = '" + createdDate + '\'' +
                        ",lessonTitle = '" + lessonTitle + '\'' +
                        ",isDeleted = '" + isDeleted + '\'' +
                        ",recurrenceDays = '" + recurrenceDays + '\'' +
                        ",lessonsEndDate = '" + lessonsEndDate + '\'' +
                        ",lessonsStartTime = '" + lessonsStartTime + '\'' +
                        "}";
    }
}
