/*
 * Creates GAImg objects from drawable resources, decoding each resource ID's bitmap once and
 * caching it in a map keyed by ID, so later requests share the same Bitmap. Name lookups use the
 * package name given at construction. delete only drops the cache entry, and images already
 * created keep their bitmap.
 */
package com.peltaria.galib.graphic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class GAImgMgr {
	
	private Activity mainAct;
	private String packageName; 
	public GAImgMgr(Activity act, String packageName) {
		mainAct = act;
		this.packageName = packageName;
		bitmapDatas = new HashMap<Integer, Bitmap>();
	}
	private HashMap<Integer, Bitmap> bitmapDatas;
	
	// resID 이미지 삭제
	public void delete(int resID) {
		Bitmap img = bitmapDatas.get(resID);
		if ( img != null) {
			bitmapDatas.remove(resID);
		}
	}
	public void delete(GAImg img) { delete(img.getRscID()); }
	
	public GAImg makeImage(Resources res, int resID) {
		Bitmap img = bitmapDatas.get(resID);
		if(img == null) {
            img = BitmapFactory.decodeResource(res, resID);
            bitmapDatas.put(resID, img);
		}
		return new GAImg(resID, img);
	}
	public GAImg makeImage(int resID) {
		Context context=mainAct.getApplicationContext();
		Resources res=context.getResources();
		return makeImage(res, resID);
	}
	public GAImg makeImage(Resources res, String filename) {
		// res\\drawable\\filename.png 파일을 읽어들임
		int resID = res.getIdentifier(filename,"drawable", packageName);
		return makeImage(res, resID);
	}
	public GAImg makeImage(String filename) { 
		Context context=mainAct.getApplicationContext();
		Resources res=context.getResources();
		return makeImage(res, filename);
	}
	
	// resID 이미지 생성 (캐쉬 무시)
	public GAImg makeImageWithoutCash(Resources res, int resID) {
		Bitmap img =  BitmapFactory.decodeResource(res, resID);
		return new GAImg(resID, img);
	}
}
