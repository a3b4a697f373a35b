/*
 * Base for outgoing packets, which serialize themselves and return an int.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public abstract class GASendPakcetBase {
	public abstract int out(LittleEndianOutputStream out) throws IOException;
}
