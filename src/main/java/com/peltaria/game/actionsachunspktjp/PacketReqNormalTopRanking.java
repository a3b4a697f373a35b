/*
 * Request packet whose body is only the sender string, written as one length byte followed by one
 * byte per character.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GASendPacketGame;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public class PacketReqNormalTopRanking extends GASendPacketGame {
	private String senderPhoneNumber;
	
	public PacketReqNormalTopRanking(String senderPhoneNumber) {
		makeCommon(52, 67, 105, 1);
		this.senderPhoneNumber = senderPhoneNumber;
	}

	@Override
	public int out(LittleEndianOutputStream lbos) throws IOException {
		// For example, an 11-character string makes the size header + 12.
		size = getHeaderSize() + senderPhoneNumber.length() + 1;
		
		outCommon(lbos);
		
		byte[] buff = new byte[senderPhoneNumber.length()+1];
		buff[0] = (byte) senderPhoneNumber.length();
		for(int i=0; i<senderPhoneNumber.length(); i++) {
			buff[i+1] = (byte) senderPhoneNumber.charAt(i);
		}
		
		lbos.write(buff);
		
		return lbos.size();
	}

}
