// Stand-in for the Tnk offerwall SDK's AdWallStyleCreator (com.tnkfactory.ad):
// the Parcelable.Creator of TnkStyle$AdWallStyle, rebuilding it from a Parcel.
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdWallStyleCreator implements Parcelable.Creator<TnkStyle$AdWallStyle> {
	public TnkStyle$AdWallStyle createFromParcel(Parcel in) {
		return new TnkStyle$AdWallStyle(in);
	}

	public TnkStyle$AdWallStyle[] newArray(int size) {
		return new TnkStyle$AdWallStyle[size];
	}
}
