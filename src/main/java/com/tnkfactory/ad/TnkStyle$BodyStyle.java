/*
 * Style for dialog body areas that uses the same pressed, focused and normal list-item background
 * as list rows and adds no Parcel fields of its own.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

public class TnkStyle$BodyStyle extends TnkStyle  {
	
	@Override
	protected final Drawable resolveBackground(Context context) {
		return getListItemBackground(context);
	}

	public TnkStyle$BodyStyle() {
		super();
	}

	public TnkStyle$BodyStyle(Parcel in) {
		super(in);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
	}
}
