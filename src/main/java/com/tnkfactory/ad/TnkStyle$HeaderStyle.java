/*
 * Style for list headers that adds a height value and uses the shared header bitmap as its
 * background unless a background resource or color is set.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.ViewGroup.LayoutParams;

public class TnkStyle$HeaderStyle extends TnkStyle  {
	
	public int height = LayoutParams.WRAP_CONTENT;

	@Override
	protected final Drawable resolveBackground(Context context) {
		return getListHeaderBackground(context);
	}

	public TnkStyle$HeaderStyle() {
		super();
		height = 40;
		textSize = 20;
		textColor = 0xFFffffff;
	}

	/**
	 * Height is read after the four base fields, matching where writeToParcel appends it.
	 */
	public TnkStyle$HeaderStyle(Parcel in) {
		super(in);
		height = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		dest.writeInt(height);
	}
}
