/*
 * Request packet carrying a sender string, a receiver string and a gift cookie count; makeCommon
 * in the constructor fixes its header fields.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GASendPacketGame;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public class PacketReqGiftCookie extends GASendPacketGame {
	private String senderPhoneNumber;
	
	private String receiverPhoneNumber;
	private int giftCookieCount;
	
	public PacketReqGiftCookie(String senderPhoneNumber, String receiverPhoneNumber, int giftCookieCount) {
		makeCommon(52, 30, 105, 1);
		
		this.senderPhoneNumber = senderPhoneNumber;
		
		this.receiverPhoneNumber = receiverPhoneNumber;
		this.giftCookieCount = giftCookieCount;
	}

	@Override
	public int out(LittleEndianOutputStream lbos) throws IOException {
		// Size counts each string as one length byte plus one byte per character, plus 4 for the
		// int count. For example, two 11-character strings give header + 12 + 12 + 4 bytes.
		size = getHeaderSize() + (senderPhoneNumber.length() + 1)+ (receiverPhoneNumber.length() + 1) + 4;
		
		outCommon(lbos);
		
		byte[] buff = new byte[senderPhoneNumber.length()+1];
		// The length byte comes first, then each character cast to a byte, which keeps only its
		// low 8 bits.
		buff[0] = (byte) senderPhoneNumber.length();
		for(int i=0; i<senderPhoneNumber.length(); i++) {
			buff[i+1] = (byte) senderPhoneNumber.charAt(i);
		}
		
		lbos.write(buff);
		
		byte[] buff2 = new byte[receiverPhoneNumber.length()+1];
		buff2[0] = (byte) receiverPhoneNumber.length();
		for(int i=0; i<receiverPhoneNumber.length(); i++) {
			buff2[i+1] = (byte) receiverPhoneNumber.charAt(i);
		}
		
		lbos.write(buff2);
		
		lbos.writeInt(giftCookieCount);
		
		return lbos.size();
	}

}
