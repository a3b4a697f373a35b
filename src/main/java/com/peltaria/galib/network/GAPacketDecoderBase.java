/*
 * Base for decoders that take a packet's raw bytes and return nothing.
 */
package com.peltaria.galib.network;

public abstract class GAPacketDecoderBase {
	public abstract void decode(byte[] packetData);
}
