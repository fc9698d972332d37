/*
 * Wraps one announcement as the server returns it, with a seen flag and its time as a string,
 * mapped by Gson from the keys Announcement, IsSeen and AnnouncementTime. It is Parcelable and
 * nests the Announcement through that class's own Parcelable support. The writeToParcel order and
 * the Parcel constructor's read order must match.
 */
package com.valrorio.teacherkitparent.domain.models.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnnouncementResponse implements Parcelable{

	@SerializedName("Announcement")
	private Announcement announcement;

	@SerializedName("IsSeen")
	private boolean isSeen;

	@SerializedName("AnnouncementTime")
	private String announcementTime;

	public void setAnnouncement(Announcement announcement){
		this.announcement = announcement;
	}

	public Announcement getAnnouncement(){
		return announcement;
	}

	public void setIsSeen(boolean isSeen){
		this.isSeen = isSeen;
	}

	public boolean isIsSeen(){
		return isSeen;
	}

	public void setAnnouncementTime(String announcementTime){
		this.announcementTime = announcementTime;
	}

	/**
	 * The time is kept as the exact server string, and nothing here parses it.
	 */
	public String getAnnouncementTime(){
		return announcementTime;
	}

	@Override
 	public String toString(){
		return 
			"AnnouncementResponse{" + 
			"announcement = '" + announcement + '\'' + 
			",isSeen = '" + isSeen + '\'' + 
			",announcementTime = '" + announcementTime + '\'' + 
			"}";
		}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the order announcement, isSeen, announcementTime; the Parcel
        // constructor reads them in the same order, and any change to one order must be made to
        // the other or the values would shift.
        parcel.writeParcelable(announcement,i);
        // The flag is stored as a byte, 1 for true and 0 for false.
        parcel.writeByte(isSeen?(byte)1:(byte)0);
        parcel.writeString(announcementTime);
    }


        public AnnouncementResponse(){}
        protected AnnouncementResponse(Parcel parcel){
            // Announcement's class loader is passed so the nested object can be rebuilt, and a
            // null announcement that was written comes back as null.
            announcement = parcel.readParcelable(Announcement.class.getClassLoader());
            // Any nonzero byte reads as true, which matches the 1 written for true.
            isSeen = parcel.readByte() != 0;
            announcementTime = parcel.readString();
        }

    public static final Parcelable.Creator<AnnouncementResponse> CREATOR = new Parcelable.Creator<AnnouncementResponse>(){
        @Override
        public AnnouncementResponse createFromParcel(Parcel parcel){
            return new AnnouncementResponse(parcel);
        }

        @Override
        public AnnouncementResponse[] newArray(int i){
            return new AnnouncementResponse[i];
        }
    };
}
