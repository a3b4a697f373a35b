/*
 * Holds one try's map id, goal and reward, a flag for an active try and a flag for whether it has
 * been executed, plus a random source seeded from the system time.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.util.GATimer;

import java.util.Random;

public class TryMgr {
	private Random random = new Random(GATimer.getSystemAbsoluteTime());
	private boolean tring = false;
	private int mapID = 0;
	private int goal = 0;
	private int reward = 0;
	
	private boolean excuted = false;

	public boolean isTring() {
		return tring;
	}

	public int getMapID() {
		return mapID;
	}

	public int getGoal() {
		return goal;
	}

	public int getReward() {
		return reward;
	}

	public int nextInt(int n)
	{
		return random.nextInt(n);
	}
	
	public void init() {
		tring = false;
		mapID = 0;
		goal = 0;
		reward = 0;
		cleanExcuted();
	}
	
	/**
	 * New try data clears the executed flag but leaves the active flag as it is; only init()
	 * clears that.
	 */
	public void setTryData(int mapID, int goal, int reward) {
		this.mapID = mapID;
		this.goal = goal;
		this.reward = reward;
		cleanExcuted();
	}

	public void setTry() {
		this.tring = true;
	}

	public void excute() {
		this.excuted = true;
	}
	
	public boolean isExcuted() {
		return this.excuted;
	}
	
	public void cleanExcuted() {
		this.excuted = false;
	}


}
