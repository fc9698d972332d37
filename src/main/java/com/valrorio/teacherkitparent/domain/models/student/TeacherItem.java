/*
 * Parcelable record of one teacher linked to a student: an id, a name, an email, an image url, and
 * the student's name and image url. writeToParcel writes the six strings in declaration order, and
 * the private Parcel constructor reads them back in that same order, so adding or moving a field
 * means changing both together. Because that constructor is private and no other constructor is
 * declared, CREATOR is the only way outside code can obtain an instance.
 */
package com.valrorio.teacherkitparent.domain.models.student;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherItem implements Parcelable {

    private String Id;

    private String FullName;

    private String Email;

    private String ImageUrl;

    private String StudentName;

    private String StudentImageUrl;

    /**
     * Reads the six strings by position, so a null that was written comes back as null in the same
     * slot.
     */
    private TeacherItem(Parcel in) {
        this.Id = in.readString();
        this.FullName = in.readString();
        this.Email = in.readString();
        this.ImageUrl = in.readString();
        this.StudentName = in.readString();
        this.StudentImageUrl = in.readString();
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getStudentImageUrl() {
        return StudentImageUrl;
    }

    public void setStudentImageUrl(String studentImageUrl) {
        StudentImageUrl = studentImageUrl;
    }

    @Override
    public int describeContents() {
        // Only strings are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Id);
        dest.writeString(this.FullName);
        dest.writeString(this.Email);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.StudentName);
        dest.writeString(this.StudentImageUrl);
    }

    /**
     * StudentsItem's readTypedList uses this to rebuild each teacher; newArray serves array-typed
     * reads.
     */
    public static final Creator<TeacherItem> CREATOR = new Creator<TeacherItem>() {
        @Override
        public TeacherItem createFromParcel(Parcel source) {
            return new TeacherItem(source);
        }

        @Override
        public TeacherItem[] newArray(int size) {
            return new TeacherItem[size];
        }
    };
}
