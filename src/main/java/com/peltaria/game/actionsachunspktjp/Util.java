/*
 * Static helpers that convert between map ids and pages of nine maps, and test whether a point
 * lies in the play area.
 */
package com.peltaria.game.actionsachunspktjp;

/***************************************************************
 * 工具类<br>
 * 
 ***************************************************************/
public class Util {
	
    /**************************************************************
     * 根据mapID来得到page<br>
     * 
     **************************************************************/    
    public static int mapID2Page(int mapID) {        
        // Ids 1 to 9 give page 1 and 10 gives page 2; integer division truncates toward zero, so
        // id 0 also gives page 1.
        return (mapID - 1)/9 + 1;
    }   
    /**************************************************************
     * 根据page来得到mapID<br>
     * 
     **************************************************************/    
    public static int Page2MapID(int page) {        
        // Gives the first map id of a page: page 2 gives (2 - 1) * 9 + 1 = 10.
        return (page - 1)*9 + 1;
    } 
    
    /***
     * 画面处理工具
     */
    public static class Screen {
    	
    	/***
    	 * 依照一个点判断这个点是否在游戏的矩形区域内
    	 * @param adjX 座标
    	 * @param adjY
    	 */
    	public static boolean isInGameField (int adjX, int adjY) {
    		// The area spans x from 0 up to but not including 480 and y from 200 up to but not
    		// including 704.
    		boolean isCanPut = false; 
    		
    		// 判断这个点是否是在游戏的矩形区域内
    		if((0   <= adjX) && (adjX <  480) &&
    		   (200 <= adjY) && (adjY <   704)
    	    ) { 
    			isCanPut = true;
    		} 
    		
    		return isCanPut;
    	} 
    }
}
