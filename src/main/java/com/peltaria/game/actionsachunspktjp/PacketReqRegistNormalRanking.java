/*
 * Builds the send packet that registers a normal ranking entry. The constructor fixes the header
 * values and keeps a phone string and three counts. out then writes the header, a length-prefixed
 * phone block and the three counts as 16-bit values.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GASendPacketGame;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

/**
 * 일반 랭킹 점수 등록 패킷
 * 
 */
public class PacketReqRegistNormalRanking extends GASendPacketGame {

	private String senderPhoneNumber;
	private int gold;
	private int silver;
	private int bronze;

	public PacketReqRegistNormalRanking(String senderPhoneNumber, int gold,
			int silver, int bronze) {
		makeCommon(52, 66, 105, 1);
		this.senderPhoneNumber = senderPhoneNumber;
		this.gold = gold;
		this.silver = silver;
		this.bronze = bronze;
	}

	public int out(LittleEndianOutputStream o) throws IOException {
		int size = getHeaderSize();

		size += (senderPhoneNumber.length() + 1);
		// Three 16-bit fields follow the phone block, hence 2 * 3. With a header of H bytes and a
		// 10-character phone string, the total is H + 11 + 6.
		size += (2 * 3);

		this.size = size;
		outCommon(o);

		byte buff[] = new byte[senderPhoneNumber.length() + 1];
		// The first byte holds the string length, and each char that follows is narrowed to its
		// low 8 bits.
		buff[0] = (byte) senderPhoneNumber.length();
		for (int i = 0; i < senderPhoneNumber.length(); i++)
			buff[i + 1] = (byte) senderPhoneNumber.charAt(i);

		// 전송
		o.write(buff);
		o.writeShort(gold);
		o.writeShort(silver);
		o.writeShort(bronze);

		return o.size();

	}
}
