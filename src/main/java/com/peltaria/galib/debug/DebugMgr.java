/*
 * Holds one shared debug switch, app name and timer for the whole process, and instance() creates
 * it on first use. init must run before getTimer or getAppName return non-null values, and isRun
 * reports false whenever the USE constant is off.
 */
package com.peltaria.galib.debug;

import com.peltaria.galib.util.GATimer;

public class DebugMgr {
	private static DebugMgr debugMgr = null;
    
    private boolean run;
    private GATimer timer;
    private String appName;
	
    private static final boolean USE = true;
    public static boolean isUse() { return USE; }
    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static DebugMgr instance() {
        if(debugMgr == null) {
            debugMgr = new DebugMgr();
        }
        return debugMgr;
    }
    
    public void init(String appName) {
        init(true, appName);
    }
    
    public void init(boolean run, String appName) {
        if(isUse()) {
            this.run = run;
            this.appName = appName;
            this.timer = new GATimer();
        }
    }
    
	public boolean isRun() { return (!isUse())?false:run; }
	public void setRun(boolean run) { this.run = run; }
	public String getAppName() { return appName; }
	public GATimer getTimer() { return timer; }
}
