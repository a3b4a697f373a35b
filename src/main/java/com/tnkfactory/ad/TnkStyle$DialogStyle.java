/*
 * Holds the styles for a dialog's header, body, button, highlighted text and detail text, each
 * pointing back to this dialog style as its parent. The header reuses the list-item style, so it
 * carries its own title, subtitle and tag children.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$DialogStyle extends TnkStyle {
	
	public TnkStyle$ItemStyle Header = null;
	public TnkStyle$BodyStyle Body = null;
	public TnkStyle Button = null;
	public TnkStyle Highlight = null;
	public TnkStyle Detail = null;
	
	public TnkStyle$DialogStyle() {
		backgroundColor=0xffececec;
		Header = new TnkStyle$ItemStyle();
		Header.parent = this;
		Body = new TnkStyle$BodyStyle();
		Body.parent = this;
		Button = new TnkStyle();
		Button.parent = this;
		Highlight = new TnkStyle();
		Highlight.parent = this;
		Highlight.textSize = 18;
		Highlight.textColor = 0xFFfa050f;
		Detail = new TnkStyle();
		Detail.parent = this;
		Detail.textSize = 15;
	}
	/**
	 * The order here must match writeToParcel: base fields, then Header, Body, Button, Highlight
	 * and Detail.
	 */
	public TnkStyle$DialogStyle(Parcel in) {
		super(in);
		Header = new TnkStyle$ItemStyle(in);
		Header.parent = this;
		Body = new TnkStyle$BodyStyle(in);
		Body.parent = this;
		
		Button = new TnkStyle(in);
		Button.parent = this;
		Highlight = new TnkStyle(in);
		Highlight.parent = this;
		Detail = new TnkStyle(in);
		Detail.parent = this;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, 0);
		Header.writeToParcel(dest, 0);
		Body.writeToParcel(dest, 0);
		Button.writeToParcel(dest, 0);
		Highlight.writeToParcel(dest, 0);
		Detail.writeToParcel(dest, 0);
	}
}
