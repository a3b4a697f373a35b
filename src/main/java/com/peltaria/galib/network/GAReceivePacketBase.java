/*
 * Base for incoming packets: each one reports its opcode and fills itself from a little-endian
 * stream.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.IOException;

public abstract class GAReceivePacketBase {
	public abstract int getOPCode();
	public abstract int in(LittleEndianDataInputStream in) throws IOException;
}
