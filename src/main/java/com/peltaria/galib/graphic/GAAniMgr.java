package com.peltaria.galib.graphic;

import android.app.Activity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

/*
 * 애니메이션 관리 (res/raw/ani_*.ani)
 * File format: plain text, integers and names separated by white space
 *   width height centerX centerY maxTick
 *   frameCount
 *   per frame: startTick ticks imageCount
 *   per image: drawableName offsetX offsetY
 * Frames cover every tick in [0, maxTick). An image's top-left is drawn at
 * (x + offsetX, y + offsetY), (x, y) being the point GAAni.draw is given.
 */
public class GAAniMgr {

	private Activity mainAct;
	private GAImgMgr imgMgr;		// 애니메이션 이미지 전용
	public GAAniMgr(Activity act, String packageName) {
		mainAct = act;
		imgMgr = new GAImgMgr(act, packageName);
		aniDatas = new HashMap<Integer, GAAniData>();
		aniCounts = new HashMap<Integer, Integer>();
	}
	private HashMap<Integer, GAAniData> aniDatas;	// 캐쉬된 데이터
	private HashMap<Integer, Integer> aniCounts;	// 데이터를 쓰는 GAAni 개수

	// rscID 애니메이션 생성 (데이터는 공유)
	public GAAni makeAnimation(int rscID) {
		GAAniData data = aniDatas.get(rscID);
		if (data == null) {
			data = load(rscID);
			aniDatas.put(rscID, data);
			aniCounts.put(rscID, 0);
		}
		aniCounts.put(rscID, aniCounts.get(rscID) + 1);
		return new GAAni(data);
	}

	// rscID 애니메이션 삭제 (마지막 GAAni일 때만 데이터 정리)
	public void delete(int rscID) {
		Integer count = aniCounts.get(rscID);
		if (count == null) {
			return;
		}
		if (count > 1) {
			aniCounts.put(rscID, count - 1);
			return;
		}
		aniCounts.remove(rscID);
		aniDatas.remove(rscID).clear(imgMgr);
	}
	public void delete(GAAniData data) {
		// 이미 정리된 데이터는 무시
		if (aniDatas.get(data.getRscID()) == data) {
			delete(data.getRscID());
		}
	}

	// 파일 읽기
	private GAAniData load(int rscID) {
		Scanner in = new Scanner(mainAct.getResources().openRawResource(rscID), "UTF-8");
		in.useLocale(Locale.ROOT);
		try {
			GAAniData data = new GAAniData(rscID, false);
			data.setWidth(in.nextInt());
			data.setHeight(in.nextInt());
			data.setCenterX(in.nextInt());
			data.setCenterY(in.nextInt());
			data.setMaxTick(in.nextInt());
			int frameCount = in.nextInt();
			data.setFrameCount(frameCount);
			for (int i = 0; i < frameCount; i++) {
				GAAniFrame frame = new GAAniFrame();
				frame.setStartTick(in.nextInt());
				frame.setMaxTick(in.nextInt());
				int imgCount = in.nextInt();
				for (int j = 0; j < imgCount; j++) {
					GAAniImage img = new GAAniImage(imgMgr.makeImage(in.next()));
					img.setOffsetX(in.nextInt());
					img.setOffsetY(in.nextInt());
					frame.addImage(img);
				}
				data.AddFrame(frame);
			}
			return data;
		}
		finally {
			in.close();
		}
	}
}
