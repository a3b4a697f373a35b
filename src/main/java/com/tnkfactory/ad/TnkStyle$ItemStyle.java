/*
 * Style for a list row with title, subtitle and tag child styles, drawn on the list-item state
 * background. The tag style is given size 10 here. Its own boxes leave textSize at 0, so they
 * inherit that 10 through the parent chain.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

public class TnkStyle$ItemStyle extends TnkStyle {
	
	public TnkStyle Title = null;
	public TnkStyle Subtitle = null;
	public TnkStyle$TagStyle Tag = null;
	
	@Override
	protected final Drawable resolveBackground(Context context) {
		return getListItemBackground(context);
	}
	
	public TnkStyle$ItemStyle() {
		super();
		Title = new TnkStyle();
		Title.parent = this;
		Title.textSize = 18;
		Title.textColor = Color.BLACK;
		Subtitle = new TnkStyle();
		Subtitle.parent = this;
		Subtitle.textSize = 12;
		Subtitle.textColor = 0xFF7c7c7c;
		Tag = new TnkStyle$TagStyle();
		Tag.parent = this;
		Tag.textSize = 10;

	}
	
	/**
	 * Reads Title, Subtitle, then Tag, the same order writeToParcel uses.
	 */
	public TnkStyle$ItemStyle(Parcel in) {
		super(in);
		Title = new TnkStyle(in);
		Title.parent = this;
		Subtitle = new TnkStyle(in);
		Subtitle.parent = this;
		Tag = new TnkStyle$TagStyle(in);
		Tag.parent = this;

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		Title.writeToParcel(dest, 0);
		Subtitle.writeToParcel(dest, 0);
		Tag.writeToParcel(dest, 0);
	}
}
