/*
 * Style for a small tag label whose background is one of four shared nine-patch boxes, chosen by
 * an index that is parcelled after the base fields.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

public class TnkStyle$TagBoxStyle extends TnkStyle {
	int styleIndex = 0;
	public TnkStyle$TagBoxStyle(int style) {
		super();
		styleIndex = style;
	}
	public TnkStyle$TagBoxStyle(Parcel in) {
		super(in);
		styleIndex = in.readInt();
	}
	/**
	 * Indexes 0 to 3 pick the green, orange, blue and grey boxes. Any other value gives null, so
	 * applyTo then sets no drawable.
	 */
	@Override
	protected final Drawable resolveBackground(Context context) {
	    Drawable drawable = null;
	    switch (styleIndex) {
	    case 0:
	        drawable = getGreenBox(context);
	        break;
	    case 1:
	        drawable = getOrangeBox(context);
	        break;
	    case 2:
	        drawable = getBlueBox(context);
	        break;
	    case 3:
	        drawable = getGreyBox(context);
	        break;
	    default:
	        break;
	    }
	    return drawable;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		dest.writeInt(styleIndex);
	}
}
