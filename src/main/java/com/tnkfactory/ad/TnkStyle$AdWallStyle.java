package com.tnkfactory.ad;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Root of the ad wall style tree. Each child gets parent = this, so a child's unset text colour
 * and size fall back to the values set here.
 */
public class TnkStyle$AdWallStyle extends TnkStyle implements Parcelable {
	
	public TnkStyle$HeaderStyle Header = null;
	public TnkStyle$ItemStyle Item = null;
	public TnkStyle$DialogStyle Dialog = null;
	public TnkStyle CopyRight = null;

	public static final Parcelable.Creator CREATOR = new AdWallStyleCreator();
	
	public TnkStyle$AdWallStyle() {
		textColor = Color.BLACK;
		Header = new TnkStyle$HeaderStyle();
		Header.parent = this;
		Item = new TnkStyle$ItemStyle();
		Item.parent = this;
		Dialog = new TnkStyle$DialogStyle();
		Dialog.parent = this;
		CopyRight = new TnkStyle();
		CopyRight.parent = this;
		CopyRight.textSize = 12;
		CopyRight.textColor = 0xFF7c7c7c;
		backgroundColor = 0xFFeaeaea;
	}

	public TnkStyle$AdWallStyle(Parcel in) {
		super(in);
		Header = new TnkStyle$HeaderStyle(in);
		Header.parent = this;
		Item = new TnkStyle$ItemStyle(in);
		Item.parent = this;
		Dialog = new TnkStyle$DialogStyle(in);
		Dialog.parent = this;
		CopyRight = new TnkStyle(in);
		CopyRight.parent = this;
	}
	
	@Override
	public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		Header.writeToParcel(dest,0);
		Item.writeToParcel(dest, 0);
		Dialog.writeToParcel(dest,0);
		CopyRight.writeToParcel(dest,0);
	}
}
