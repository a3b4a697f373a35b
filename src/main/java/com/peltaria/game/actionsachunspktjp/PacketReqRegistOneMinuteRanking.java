/*
 * Builds the send packet that registers one-minute scores. out writes the header, a
 * length-prefixed phone block, a fixed four-byte block, and then the day, week and all-time scores
 * as 32-bit ints.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GASendPacketGame;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

/**
 * 1분 랭킹 점수 등록 패킷
 * 
 */
public class PacketReqRegistOneMinuteRanking extends GASendPacketGame {

	private String senderPhoneNumber;
	private int scoreDay;
	private int scoreWeek;
	private int scoreAll;

	public PacketReqRegistOneMinuteRanking(String senderPhoneNumber,
			int scoreDay, int scoreWeek, int scoreAll) {
		makeCommon(52, 68, 105, 1);
		this.senderPhoneNumber = senderPhoneNumber;
		this.scoreDay = scoreDay;
		this.scoreWeek = scoreWeek;
		this.scoreAll = scoreAll;
	}

	public int out(LittleEndianOutputStream o) throws IOException {
		int size = getHeaderSize();

		size += (senderPhoneNumber.length() + 1);
		// There are four 4-byte terms: the fixed block written after the phone bytes, plus the
		// three int scores.
		size += (4 + 4 + 4 + 4);

		// The total is stored in the inherited size field before outCommon runs, so the full
		// length is known before the header is written.
		this.size = size;
		outCommon(o);

		byte buff[] = new byte[senderPhoneNumber.length() + 1];
		buff[0] = (byte) senderPhoneNumber.length();
		for (int i = 0; i < senderPhoneNumber.length(); i++)
			buff[i + 1] = (byte) senderPhoneNumber.charAt(i);

		// 전송
		o.write(buff);
		// 타입이름_
		byte buff2[] = { 0x03, 0x4b, 0x52, 0x20 };
		o.write(buff2);
		o.writeInt(scoreDay);
		o.writeInt(scoreWeek);
		o.writeInt(scoreAll);

		return o.size();

	}
}
