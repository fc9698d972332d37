/*
 * Holds one announcement's text, which Gson fills from the JSON key AnnouncmentText, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes that single string and
 * the Parcel constructor reads it back. CREATOR rebuilds instances from a Parcel.
 */
package com.valrorio.teacherkitparent.domain.models.announcements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Announcement implements Parcelable{

	/**
	 * The JSON key keeps this exact spelling; changing it would stop Gson from filling the field.
	 */
	@SerializedName("AnnouncmentText")
	private String announcmentText;

	public void setAnnouncmentText(String announcmentText){
		this.announcmentText = announcmentText;
	}

	public String getAnnouncmentText(){
		return announcmentText;
	}

	@Override
 	public String toString(){
		return 
			"Announcement{" + 
			"announcmentText = '" + announcmentText + '\'' + 
			"}";
		}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor, which reads back this same single string.
        parcel.writeString(announcmentText);
    }

        /**
         * The no-argument constructor leaves the text null until it is set.
         */
        public Announcement(){}
        protected Announcement(Parcel parcel){
            announcmentText = parcel.readString();
        }

    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>(){
        @Override
        public Announcement createFromParcel(Parcel parcel){
            return new Announcement(parcel);
        }

        @Override
        public Announcement[] newArray(int i){
            return new Announcement[i];
        }
    };
}
