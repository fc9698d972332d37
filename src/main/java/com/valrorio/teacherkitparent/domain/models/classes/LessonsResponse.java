package com.valrorio.teacherkitparent.domain.models.classes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Calendar answer: the lessons of a student, or of one of the student's classes.
 */
public class LessonsResponse {
    @SerializedName("lessons")
    private List<LessonsItem> lessons;

    public List<LessonsItem> getLessons() {
        return lessons;
    }
}
