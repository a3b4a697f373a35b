/*
 * Declares run and end steps that each return a boolean.
 */
package com.peltaria.galib.network;

public interface GANetworkRunner {
	public boolean run();
	public boolean end();
}
