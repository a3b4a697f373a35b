/*
 * Runs in-app purchases of game stock items. buy() maps a stock ID to a product ID through the
 * account resource table and opens the purchase library's dialog. The library's client callbacks,
 * or onResult(), then finish the purchase. Only one purchase runs at a time: the buying flag,
 * stockID, listener and etcData hold its state until endSuccess, endSuccessRepurchaser or endFail
 * settles it. On success the stock is applied, the listener gets 0, a confirmation dialog is shown
 * and end() resets the state; on failure the listener gets -1.
 */
package com.peltaria.game.actionsachunspktjp;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.peltaria.galib.ui.OnResultListener;

public class AccountMgr {
	private IAPActivity activity = null;
	
	private boolean buying;
	private int stockID;
	private OnResultListener resultListener;
	private Object etcData;
	
	/**
	 * mClientListener is set by a field initializer, and those run before this constructor body,
	 * so it is already non-null when it is put into the settings below, even though it is declared
	 * further down. The listener must be in the settings before IAPLibInit so that callbacks reach
	 * this instance.
	 */
	public AccountMgr(IAPActivity act){
		activity = act;
		
		IAPLibSetting iapLibSetting = new IAPLibSetting();
		iapLibSetting.AppID = GameDefine.System.getAID();
		iapLibSetting.BP_IP = null;
		iapLibSetting.BP_Port = 0;	
		iapLibSetting.ClientListener = mClientListener;
		
		// 라이브러리 초기화
		activity.IAPLibInit(iapLibSetting);
		
		init();
	}
	
	    /**
	     * Query callbacks only clear the buying flag through endBuy and never notify the listener.
	     * Purchase completion goes to endSuccess. Dialog errors, cancellations and most errors go
	     * to endFail.
	     */
	    private IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {

	            private int tempData;

	            public int getTempData() {
	                    return tempData;
	            }

	            @Override
	            public void onWholeQuery(ItemAuth[] itemAuths) {
	                    tempData = 10;
	                    endBuy();
	            }

	            @Override
	            public void onItemUseQuery(ItemUse itemUse) {
	                    tempData = 10;
	                    endBuy();
	            }

	            @Override
	            public void onItemAuthInfo(ItemAuthInfo itemAuthInfo) {
	                    tempData = 10;
	                    endBuy();
	             }

	            @Override
	            public void onItemPurchaseComplete() {
	            		endSuccess();                    
	            }

	            @Override
	            public Boolean onItemQueryComplete() {
	                    Boolean bReturn = true;

	                    endBuy();
	                    return bReturn;
	            }

	            @Override
	            public void onDlgError() {
	            		endFail();
	            }

	            @Override
	            public void onDlgPurchaseCancel() {
	            		endFail();
	            }

	            @Override
	            public void onError(int type, int vCode) {
	                    // The repurchase path is taken only for type 2002 with vCode 15. Any other
	                    // vCode under 2002, and every other type, ends as a failure.
	                    switch (type) {
	                    case 2002:
	                    	// code 15: item already purchased, grant it again
	                    	if(vCode==15){
	                    		endSuccessRepurchaser();
	                    	}
	                    	else{
	                    		endFail();
	                    	}
	                        break;
	                    default:
	                    	endFail();
	                            break;
	                    }
	            }

	            @Override
	            public void onJuminNumberDlgCancel() {
	            		endFail();
	            }
	};

	/**
	 * Clears the per-purchase state. The constructor calls it, and end() calls it after a settled
	 * purchase, so the next buy() is accepted.
	 */
	private void init(){
		buying = false;
		stockID = 0;
		resultListener = null;
		etcData = null;
	}
	
	private void end(){
		init();
	}
	
	/**
	 * 购买商品
	 */
	public boolean buy(int stockID){
		// Without a listener the outcome is only shown in the dialog, because endSuccess and
		// endFail skip the listener when it is null.
		return buy(stockID, null);
	}
	
	/**
	 * Clears only the buying flag and leaves stockID and the listener in place, so a later
	 * purchase-complete callback or onResult can still use them.
	 */
	private void endBuy(){
		buying = false;
	}
	
	/**
	 * Returns true only when the purchase dialog is opened. While a purchase is in progress it
	 * returns false and changes nothing. When no product ID is found it also returns false, but
	 * buying stays set and stockID and the listener stay stored.
	 */
	public boolean buy(int stockID, OnResultListener listener){
		boolean ret = false;
		if(buying){
			L.w("Account : buying...");
		}
		else {
			buying = true;
			this.stockID = stockID;
			resultListener = listener;
			
			String PID = getPID(stockID);
			if(PID == null){
				L.w("Account : PID is NULL");
			}
			else {
				activity.popPurchaseDlg(PID);
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 0 fails and 1 succeeds. Any other code is ignored and leaves the purchase state as it is.
	 */
	public void onResult(int resultCode){
		switch(resultCode){
		case 0:
			endFail();
			break;
		case 1:
			endSuccess();
			break;
		}
	}	

	/**
	 * Everything happens only when a stock resource exists for the stored stockID. With no
	 * resource, only a warning is logged and end() is not called, so the state stays as it was.
	 */
	private void endSuccess(){
		GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(stockID);
		if(stock == null){
			L.w("Account : Stock is null, stockID : " + stockID);
		}
		else {
			PregameUtil.instance().applyStock(stockID);
			
			if(resultListener != null){
				resultListener.onResult(0, etcData);
			}
			
			DialogConfirm dlg = new DialogConfirm();
			dlg.setDialogType(-1);
			dlg.start(stock.getName() + "购买成功.");
			end();	
		}
	}
	
	/**
	 * Takes the same steps as endSuccess; only the dialog text differs.
	 */
	private void endSuccessRepurchaser(){
		GameRscMgr.StockRsc stock = PregameMgr.instance().getGameRscMgr().getStockRsc(stockID);
		if(stock == null){
			L.w("Account : Stock is null, stockID : " + stockID);
		}
		else {
			PregameUtil.instance().applyStock(stockID);
			
			if(resultListener != null){
				resultListener.onResult(0, etcData);
			}
			
			DialogConfirm dlg = new DialogConfirm();
			dlg.setDialogType(-1);
			dlg.start("已支付商品，可免费选用。");
			end();	
		}
	}	
	/**
	 * Reports -1 with etcData. In the code here etcData is assigned only in init, so the listener
	 * receives null.
	 */
	private void endFail(){
		if(resultListener != null){
			resultListener.onResult(-1, etcData);
		}
		
		end();
	}
	
	/*********************************************************
	 * 
	 * 
	 * private method
	 * 
	 * 
	 *********************************************************/
	private String getPID(int stockID){
		// The product ID is column index 2 of the account data row. The result is null when the
		// row lookup fails.
		String ret = null;
		String[] data = getAccountData(stockID);
		if(data != null){
			ret = data[2];
		}
		return ret;
	}
	
	/**
	 * Non-positive account IDs are rejected before the table is queried. stockID2AccountID returns
	 * 0 for any stock it does not list.
	 */
	private String[] getAccountData(int stockID){
		String[] ret = null;
		int accountID = stockID2AccountID(stockID);
		if(accountID <= 0){
			L.w("Account : Wrong account ID, ID : " + accountID);
		}
		else {
			GameRscMgr.AccountRscMgr accountRscMgr = PregameMgr.instance().getGameRscMgr().getAccountRscMgr();
			ret = accountRscMgr.getAccountData(accountID);
			if(ret == null){
				L.w("Account : Account data is null");
			}
		}
		
		return ret;
	}
	
	/**
	 * Fixed table from stock ID to account ID. For example, stock 33 gives 7 and stock 50 gives 2;
	 * any stock not listed gives 0.
	 */
	private int stockID2AccountID(int stockID){
		int id = 0;
		switch(stockID){
		case 33:
			id = 7;
			break;
		case 32:
			id = 8;
			break;
		case 35:
			id = 9;
			break;
		case 34:
			id = 10;
			break;
		case 52:
			id = 11;
			break;
		case 53:
			id = 12;
			break;
		case 47:
			id = 5;
			break;
		case 46:
			id = 6;
			break;
		case 49:
			id = 3;
			break;
		case 48:
			id = 4;
			break;
		case 51:
			id = 1;
			break;
		case 50:
			id = 2;
			break;
		}
		return id;
	}
}
