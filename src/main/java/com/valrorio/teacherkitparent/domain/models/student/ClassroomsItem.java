package com.valrorio.teacherkitparent.domain.models.student;

/**
 * Element type of StudentCodeResponse.getClassrooms(); no caller reads a classroom's fields.
 */
public class ClassroomsItem {
}
