/*
 * Student entry that can travel through an Android Parcel, holding a name, a classroom count, an
 * image url, codes, an id, a list of TeacherItem and an unread-announcements flag. writeToParcel
 * and the protected Parcel constructor must handle the same fields in the same order, because a
 * Parcel is read back strictly by position. CREATOR is what the platform uses to rebuild
 * instances, and the nested teachers list relies in turn on TeacherItem.CREATOR. The remaining
 * accessors read and write the fields directly.
 */
package com.valrorio.teacherkitparent.domain.models.student;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudentsItem implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FullName);
        dest.writeInt(this.NumberOfClassrooms);
        dest.writeString(this.ImageUrl);
        // The list's length is written ahead of its strings, and createStringArrayList on the read
        // side relies on that.
        dest.writeStringList(this.StudentCodes);
        dest.writeString(this.StudentId);
        // Each teacher is written by TeacherItem's own writeToParcel, so its field order must stay
        // matched with TeacherItem's Parcel constructor.
        dest.writeTypedList(this.Teachers);
        // The flag travels as a single byte: 1 for true and 0 for false.
        dest.writeByte((byte) (this.hasUnReedAnnouncments ? 1 : 0));
    }

    protected StudentsItem(Parcel in) {
        this.FullName = in.readString();
        this.NumberOfClassrooms = in.readInt();
        this.ImageUrl = in.readString();
        this.StudentCodes = in.createStringArrayList();
        this.StudentId = in.readString();
        // readTypedList fills an existing list instead of returning one, so an empty list is
        // created first; as a result, Teachers is never null after unparceling.
        this.Teachers = new ArrayList<TeacherItem>();
        in.readTypedList(this.Teachers, TeacherItem.CREATOR);
        // Any nonzero byte reads as true, which mirrors the 1 or 0 written in writeToParcel.
        this.hasUnReedAnnouncments = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must stay
     * public, static and final, and must keep that name.
     */
    public static final Creator<StudentsItem> CREATOR = new Creator<StudentsItem>() {
        @Override
        public StudentsItem createFromParcel(Parcel source) {
            return new StudentsItem(source);
        }

        @Override
        public StudentsItem[] newArray(int size) {
            return new StudentsItem[size];
        }
    };

    private String FullName;

    private int NumberOfClassrooms;

    private String ImageUrl;

    private List<String> StudentCodes;

    private String StudentId;

    private List<TeacherItem> Teachers;


    private boolean hasUnReedAnnouncments;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public int getNumberOfClassrooms() {
        return NumberOfClassrooms;
    }

    public void setNumberOfClassrooms(int numberOfClassrooms) {
        NumberOfClassrooms = numberOfClassrooms;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public List<String> getStudentCodes() {
        return StudentCodes;
    }

    public void setStudentCodes(List<String> studentCodes) {
        StudentCodes = studentCodes;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public List<TeacherItem> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<TeacherItem> teachers) {
        Teachers = teachers;
    }


    public boolean isHasUnReedAnnouncments() {
        return hasUnReedAnnouncments;
    }

    public void setHasUnReedAnnouncments(boolean hasUnReedAnnouncments) {
        this.hasUnReedAnnouncments = hasUnReedAnnouncments;
    }
}
