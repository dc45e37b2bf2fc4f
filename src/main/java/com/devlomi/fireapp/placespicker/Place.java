/*
 * A picked place (name, address and coordinates) that can travel between components in a Parcel
 * and is attached to location messages. createFromParcel must call readString twice and then
 * readDouble twice, matching writeToParcel. Java evaluates constructor arguments left to right, so
 * the reads land in name, address, latitude and longitude.
 */
package com.devlomi.fireapp.placespicker;

import android.os.Parcel;
import android.os.Parcelable;

public class Place implements Parcelable {
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public Place(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in.readString(), in.readString(), in.readDouble(), in.readDouble());
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
