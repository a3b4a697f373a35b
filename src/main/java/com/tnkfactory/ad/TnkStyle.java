/*
 * Describes a view's look through a background resource, a background color, a text color and a
 * text size; subclasses link into a tree through parent. applyTo puts one node's values onto a
 * view and fills any unset text value from the nearest parent. Static helpers load class-path
 * images, cache bitmaps and some drawables for the life of the process, and build scale-based
 * padding once. Subclasses append their own Parcel fields after the four base ints.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TnkStyle {
	
	/**
	 * Default style tree created when the class loads. Any code that reads this field sees changes
	 * made to its nested public styles.
	 */
	public static TnkStyle$AdWallStyle AdWall = new TnkStyle$AdWallStyle();
	/**
	 * null marks the root, where the text-value walk in applyTo stops.
	 */
	public TnkStyle parent = null;
	TnkStyle() {}
	
	/**
	 * Resource id for the background. 0 means unset, and a nonzero value takes priority over
	 * backgroundColor.
	 */
	public int background = 0;
	public int backgroundColor = 0;
	public int textColor = 0;
	public int textSize = 0;
	
	private final static int[] pressedStateSet = { android.R.attr.state_pressed };
	private final static int[] focusedStateSet = { android.R.attr.state_focused };
	private final static int[] emptyStateSet = new int[0];
	
	private static Rect itemPadding = null;
	private static Drawable headerBackground = null;
	private static Rect boxPadding = null;
    private static Drawable greenBoxDrawable = null;
    private static Drawable orangeBoxDrawable = null;
    private static Drawable blueBoxDrawable = null;
    private static Drawable greyBoxDrawable = null;
    private static Map bitmapCache = new HashMap();

	/**
	 * Decodes each path only once, then wraps the cached bitmap in a new NinePatchDrawable using
	 * its own chunk and the given padding.
	 */
	private static Drawable loadNinePatch(Context context, String path, Rect padding) {
		
		Bitmap bitmap = (Bitmap) bitmapCache.get(path);
		if (bitmap == null) {
			InputStream is = context.getClassLoader().getResourceAsStream(path);
	        bitmap = BitmapFactory.decodeStream(is);
	        bitmapCache.put(path, bitmap);
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		return new NinePatchDrawable(bitmap, chunk, padding, null);		
	}

	protected static Drawable getListItemBackground(Context context) {
		
		// Padding is computed only once from the display scale. For example, a scale of 2.0 gives
		// 34 px on the left and right and 28 px on the top and bottom.
		if (itemPadding == null) {
			float mag = DisplayScale.getInstance(context).getDisplayInfo().scale;
			itemPadding = new Rect(
					(int)(17*mag), (int)(14*mag),
					(int)(17*mag), (int)(14*mag));
		}
		
		// A new drawable is built on each call from cached bitmaps. The empty state set matches
		// any state, so it must be added last for pressed and focused to take effect.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(TnkStyle.pressedStateSet, loadNinePatch(context, "com/tnkfactory/res/list_item_down.9.png", itemPadding));
		drawable.addState(TnkStyle.focusedStateSet, loadNinePatch(context, "com/tnkfactory/res/list_item_down.9.png", itemPadding));
		drawable.addState(TnkStyle.emptyStateSet, loadNinePatch(context, "com/tnkfactory/res/list_item_normal.9.png", itemPadding));
		return drawable;
	}
	
	protected static Drawable getListHeaderBackground(Context context) {	
		if (headerBackground == null) {
			
			InputStream is = context.getClassLoader().getResourceAsStream("com/tnkfactory/res/list_header_bg.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            headerBackground = new BitmapDrawable(bitmap);
		}
		return headerBackground;
	}

    /**
     * Each box getter builds its drawable once and returns that same instance on every later call.
     */
    protected static Drawable getGreenBox(Context context) {
        if (greenBoxDrawable == null) {
            greenBoxDrawable = loadNinePatch(context, "com/tnkfactory/res/green_box.9.png", getBoxPadding(context));
        }
        return greenBoxDrawable;
    }
    protected static Drawable getOrangeBox(Context context) {
        if (orangeBoxDrawable == null) {
            orangeBoxDrawable = loadNinePatch(context, "com/tnkfactory/res/orange_box.9.png", getBoxPadding(context));
        }
        return orangeBoxDrawable;
    }
    protected static Drawable getBlueBox(Context context) {
        if (blueBoxDrawable == null) {
            blueBoxDrawable = loadNinePatch(context, "com/tnkfactory/res/blue_box.9.png", getBoxPadding(context));
        }
        return blueBoxDrawable;
    }
    protected static Drawable getGreyBox(Context context) {
        if (greyBoxDrawable == null) {
            greyBoxDrawable = loadNinePatch(context, "com/tnkfactory/res/grey_box.9.png", getBoxPadding(context));
        }
        return greyBoxDrawable;
    }
    /**
     * Computed only once. For example, a scale of 1.5 gives 9 px on each side and 3 px on the top
     * and bottom.
     */
    private static Rect getBoxPadding(Context context) {
        if (boxPadding == null) {
            float mag = DisplayScale.getInstance(context).getDisplayInfo().scale;
            boxPadding = new Rect((int)(6*mag), (int)(2*mag), (int)(6*mag), (int)(2*mag));
        }
        return boxPadding;
    }
    
	protected Drawable resolveBackground(Context context) {
		return null;
	}

	final void applyTo(View view) {
		TnkStyle tnkStyle = this;
		
		// Priority order is resource id, then color, then the subclass drawable. Because 0 counts
		// as unset, a fully transparent color cannot be chosen.
		if (background != 0) {
			view.setBackgroundResource(background);
		} else if (backgroundColor != 0) {
			view.setBackgroundColor(backgroundColor);
		} else {
			Context context = view.getContext();
			if (tnkStyle.resolveBackground(context) != null)
				view.setBackgroundDrawable(tnkStyle.resolveBackground(context));
		}
		
		// For example, a Dialog Button has textColor 0, and so does its Dialog parent. Under
		// AdWall, the walk therefore stops at AdWall's Color.BLACK.
		if (view instanceof TextView) {
			// text color and size are inherited from the nearest parent that sets them
			tnkStyle = this;			
			while (tnkStyle.parent != null && tnkStyle.textColor == 0) tnkStyle = tnkStyle.parent;
			((TextView) view).setTextColor(tnkStyle.textColor);
			
			// A size of 0 or less counts as unset. If no node up to the root sets a size, the
			// root's value is used as it is.
			tnkStyle = this;
			while (tnkStyle.parent != null && tnkStyle.textSize <= 0) tnkStyle = tnkStyle.parent;
			((TextView) view).setTextSize(tnkStyle.textSize);
		}
	}
	
	//----------------------------------------------------------------
	//
	// Parcelable
	//
	//----------------------------------------------------------------
	
	TnkStyle(Parcel in) {
		// Reads the four base ints in write order. Parent is not parcelled, so callers must set it
		// again.
		background = in.readInt();
		backgroundColor = in.readInt();
		textColor = in.readInt();
		textSize = in.readInt();
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(background);
		dest.writeInt(backgroundColor);
		dest.writeInt(textColor);
		dest.writeInt(textSize);
	}

}
