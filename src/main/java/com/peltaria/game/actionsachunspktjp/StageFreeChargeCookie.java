/*
 * Game stage for converting ad-reward points into cookies. start loads two instruction images,
 * sets up a centred text paint and places the back button, and render draws them under an
 * explanation string. On touch-up, the upper tap area opens the TnkSession ad list and refreshes
 * the point balance. The lower area refreshes the balance and, if it is not zero, spends all of it
 * through purchaseItem, whose callback adds the same number of cookies to the saved user data. The
 * balance is kept only in encoded form, and addPoint carries the amount into the asynchronous
 * callback.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.graphic.GAImgMgr;
import com.peltaria.galib.security.GASecurityMgr;
import com.peltaria.galib.util.GAString;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

public class StageFreeChargeCookie extends StageBase {
    /**
     * Holds the two instruction images: start creates them through the shared image manager and
     * end hands them back to the same manager, skipping any image that was never created.
     */
    private class RscMgr {
        public GAImg imgShowBanners;
        public GAImg imgGetCookies;

        public void start() {
            PregameMgr pm = PregameMgr.instance();
            GAImgMgr im = pm.getImgMgr();

            imgShowBanners = im.makeImage(R.drawable.free_cookie_02);
            imgGetCookies = im.makeImage(R.drawable.free_cookie_03);

            int align = 5;
            imgShowBanners.setAlign(align);
            imgGetCookies.setAlign(align);
        }

        public void end() {
            PregameMgr pm = PregameMgr.instance();
            GAImgMgr im = pm.getImgMgr();

            if (imgShowBanners != null) im.delete(imgShowBanners);
            if (imgGetCookies != null) im.delete(imgGetCookies);
        }
    }

    private RscMgr rscMgr;

    private Paint paintExplain;
    
    /**
     * Amount being converted: it is set just before purchaseItem, read by its callback when the
     * purchase succeeds, then reset to 0.
     */
    private int addPoint = 0;

    /**
     * Holds the balance in encoded form; read and write it only through getPoint and setPoint,
     * because the raw field is not the point count.
     */
    private int point = 0;
    public int getPoint() {
        return GASecurityMgr.normalDecode(point);
    }
    public void setPoint(int point) {
        this.point = GASecurityMgr.normalEncode(point);
    }

    @Override
    public void proc() {

    }

    @Override
    public void render(Canvas cv, int basex, int basey) {
        PregameUtil pu = PregameUtil.instance();

        // Text and both images share the fixed column x = 240, while y steps down from basey by
        // 230, 220 and 150.
        int x = 240;
        int y = basey;

        // let's free cookieであることを塗る
        pu.drawCookie(cv, basex + 450, y + 170);

        y += 230;

        // 説明
        String cookieText = "\u9009\u62e9\u514d\u8d39\u5145\u66f2\u5947\u540e\u53ef\u5728\u63a5\u6536\u66f2\u5947\u4e2d\u63a5\u6536\u5230\u3002";
        // The text is centred on x because paintExplain uses Paint.Align.CENTER; paintExplain is
        // created in start, so render needs start to have run first.
        GAString.drawMultyLineText2(cv, cookieText, x, y, 400, 40, paintExplain, "/r/n");
        
        y += 220;

        // 広告の見方
        rscMgr.imgShowBanners.draw(cv, x, y);
        y += 150;
        // 曲奇の受け取り方
        rscMgr.imgGetCookies.draw(cv, x, y);

        pu.buttonPrev.draw(cv, basex, basey);
    }

    @Override
    public void start() {
        super.start();

        rscMgr = new RscMgr();
        rscMgr.start();

        paintExplain = new Paint();
        paintExplain.setAntiAlias(true);
        paintExplain.setTextAlign(Paint.Align.CENTER);
        paintExplain.setTextSize(24);

        PregameUtil pu = PregameUtil.instance();
        pu.buttonPrev.setLocation(1);
    }

    private void checkPoint() {
        // point call
        {
            PregameMgr pm = PregameMgr.instance();
            GameAct ingameAct = pm.getGameAct();
        	// Asks TnkSession for the current point balance of the game activity and stores it
        	// encoded, overwriting the previous value.
        	int pnt = TnkSession.queryPoint(ingameAct);
        	
            setPoint((int) pnt);
        }

    }

    @Override
    public void end() {
        rscMgr.end();

	super.end();
    }

    @Override
    public boolean onTouchDown(int tx, int ty) {
        PregameUtil pu = PregameUtil.instance();

        pu.buttonPrev.touchDown(tx, ty);

        return true;
    }

    @Override
    public boolean onTouchMove(int tx, int ty) {
        PregameUtil pu = PregameUtil.instance();

        pu.buttonPrev.touchMove(tx, ty);

        return true;
    }

    @Override
    public boolean onTouchUp(int tx, int ty) {
        DialogConfirm dlg = new DialogConfirm();

        // Both tap areas need 80 < tx < 400: 380 < ty < 520 opens the ad list, and 530 < ty < 670
        // converts points.
        if (80 < tx && tx < 400) {
             if (380 < ty && ty < 520) {
                PregameMgr pm = PregameMgr.instance();
                GameAct ingameAct = pm.getGameAct();
                TnkSession.showAdList(ingameAct, "\u5145\u503c\u66f2\u5947");

                // The balance is refreshed straight after the ad list is requested, so it reflects
                // the count at that moment.
                checkPoint();

                return true;
            } else
            if (530 < ty && ty < 670) {
               checkPoint();

               int pnt = getPoint();

               // With a zero balance only a dialog is shown and no purchase is attempted.
               if (pnt == 0) {
            	   dlg.start("\u65e0\u70b9\u6570\u3002");

            	   return true;
               }

               // For example, a balance of 30 gives addPoint = 30, purchaseItem spends 30, and on
               // success the callback adds 30 cookies.
               addPoint = pnt;

               TnkSession.purchaseItem(PregameMgr.instance().getGameAct(), getPoint(), "getcookie", true,
            		   new ServiceCallback() { public void onReturn(Context context, Object rets) {
            		      // The callback reads rets as a long array: a negative values[1] is shown
            		      // as an error and nothing is added; otherwise cookies are added, user
            		      // data is saved and values[0] becomes the new balance.
            		      long[] values = (long[])rets;
            		      if ( values[1] < 0 ) {
            		    	  DialogConfirm dlg2 = new DialogConfirm();
                              dlg2.start(String.format("error !!! : %d", values[1]));
            		      } else {
            		    	  PregameMgr.instance().getGameDataMgr().getUserData()
                                  .addCookie(addPoint);
                              PregameMgr.instance().getGameDataMgr().getUserData().save();
                              
                              setPoint((int)values[0]);
                              
                              DialogConfirm dlg2 = new DialogConfirm();
                              dlg2.start(String.format("\u6536\u5230\u66f2\u5947%d\u4e2a\u3002", addPoint));

                              addPoint = 0;
            		      }
            		   }});
               
               return true;
            }
        }

        // Touches inside either tap area return early, so only the other touches reach the back
        // button, which leads to stage 3.
        PregameUtil pu = PregameUtil.instance();
        if (pu.buttonPrev.touchUp(tx, ty)) {
            PregameMgr pm = PregameMgr.instance();
            pm.goNextStage(3);
        }

        return true;
    }

    @Override
    public int getStageType() {
        return 23;
    }
}
