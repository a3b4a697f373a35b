/*
 * Lazily creates one shared manager; initialize keeps the given timer, or makes a new GATimer when
 * passed null.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.GATimer;

public class GANetworkMgr {

	private static GANetworkMgr s_NetworkMgr = null;

	private GATimer timer;
	
	public static GANetworkMgr instance() {
		if (s_NetworkMgr == null) {
			s_NetworkMgr = new GANetworkMgr();
		}

		return s_NetworkMgr;
	}
	
	public void initialize(GATimer Timer) {
		if (Timer != null) {
			timer = Timer;
		}
		else {
			timer = new GATimer();
		}
	}
}
