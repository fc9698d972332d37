/*
 * Describes a class entry: name, image URL, id, code, color and a flag for unread announcements.
 * It implements Android's Parcelable so it can be passed between components: writeToParcel
 * flattens the six fields, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.valrorio.teacherkitparent.domain.models.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassItem implements Parcelable {
    private String Name;

    private String ImageUrl;

    private String Id;

    private String Code;

    private String Color;
    private boolean hasUnReedAnnouncments=false;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later value.
     */
    protected ClassItem(Parcel in) {
        Name = in.readString();
        ImageUrl = in.readString();
        Id = in.readString();
        Code = in.readString();
        Color = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        hasUnReedAnnouncments = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild single items and arrays; newArray only allocates,
     * leaving each slot null.
     */
    public static final Creator<ClassItem> CREATOR = new Creator<ClassItem>() {
        @Override
        public ClassItem createFromParcel(Parcel in) {
            return new ClassItem(in);
        }

        @Override
        public ClassItem[] newArray(int size) {
            return new ClassItem[size];
        }
    };

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getImageUrl ()
    {
        return ImageUrl;
    }

    public void setImageUrl (String ImageUrl)
    {
        this.ImageUrl = ImageUrl;
    }

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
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

    public boolean isHasUnReedAnnouncments() {
        return hasUnReedAnnouncments;
    }

    public void setHasUnReedAnnouncments(boolean hasUnReedAnnouncments) {
        this.hasUnReedAnnouncments = hasUnReedAnnouncments;
    }



    /**
     * Omits the unread-announcement flag.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Name = "+Name+", ImageUrl = "+ImageUrl+", Id = "+Id+", Code = "+Code+", Color = "+Color+"]";
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(ImageUrl);
        dest.writeString(Id);
        dest.writeString(Code);
        dest.writeString(Color);
        dest.writeByte((byte) (hasUnReedAnnouncments ? 1 : 0));
    }
}
