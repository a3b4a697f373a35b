/*
 * Builds the cookie request packet. Its body is only the sender phone string: one length byte
 * followed by one byte per character.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GASendPacketGame;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

/**
 * 쿠키얻기 패킷
 * 
 */
public class PacketReqTakeCookie extends GASendPacketGame {

	private String senderPhoneNumber;

	public PacketReqTakeCookie(String senderPhoneNumber) {
		makeCommon(52, 31, 105, 1);
		this.senderPhoneNumber = senderPhoneNumber;
	}

	public int out(LittleEndianOutputStream o) throws IOException {
		int size = getHeaderSize();

		size += (senderPhoneNumber.length() + 1);

		this.size = size;
		outCommon(o);

		byte buff[] = new byte[senderPhoneNumber.length() + 1];
		buff[0] = (byte) senderPhoneNumber.length();
		// Each char is cast to byte and keeps only its low 8 bits, so digits and other single-byte
		// characters keep their value.
		for (int i = 0; i < senderPhoneNumber.length(); i++)
			buff[i + 1] = (byte) senderPhoneNumber.charAt(i);

		// 전송
		o.write(buff);

		return o.size();

	}
}
