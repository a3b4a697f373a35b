/*
 * Request packet whose body is the length-prefixed sender string followed by four constant bytes.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GASendPacketGame;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public class PacketReqOneMinutepRanking extends GASendPacketGame {
	private String senderPhoneNumber;
	
	public PacketReqOneMinutepRanking(String senderPhoneNumber) {
		makeCommon(52, 69, 105, 1);
		this.senderPhoneNumber = senderPhoneNumber;
	}

	@Override
	public int out(LittleEndianOutputStream lbos) throws IOException {
		// The + 4 covers the fixed four-byte block written after the string.
		size = getHeaderSize() + (senderPhoneNumber.length() + 1) + 4;
		
		outCommon(lbos);
		
		byte[] buff = new byte[senderPhoneNumber.length()+1];
		buff[0] = (byte) senderPhoneNumber.length();
		for(int i=0; i<senderPhoneNumber.length(); i++) {
			buff[i+1] = (byte) senderPhoneNumber.charAt(i);
		}
		
		lbos.write(buff);
		
		// Written unchanged after the string, whatever the sender.
		byte[] data = { 0x03, 0x4b, 0x52, 0x20};
		lbos.write(data);
		
		return lbos.size();
	}

}
