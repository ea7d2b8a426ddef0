/*
 * Stand-in for the location result of the Baidu location SDK. Parcelable, since the app sends it
 * in a broadcast.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only latitude and longitude here; the Baidu SDK's BDLocation also carries location type, radius
 * and address.
 */
public class BDLocation implements Parcelable {

	private double latitude;
	private double longitude;

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
	}

	public static final Parcelable.Creator<BDLocation> CREATOR = new Parcelable.Creator<BDLocation>() {
		public BDLocation createFromParcel(Parcel in) {
			BDLocation l = new BDLocation();
			l.latitude = in.readDouble();
			l.longitude = in.readDouble();
			return l;
		}

		public BDLocation[] newArray(int size) {
			return new BDLocation[size];
		}
	};
}
