/*
 * Decodes the day ranking reply, opcode 70. in reads the caller's rank and an entry count, then
 * for each entry a number, a length-prefixed phone string and a score. It keeps at most five
 * entries, and the getters take an index from 0 to 4.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GAReceivePacketBase;
import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.IOException;

/**
 * 1분 Day 랭킹 정보 게임 패킷
 * 
 */
public class PacketRevOneMinuteRankingDay extends GAReceivePacketBase {

	private int myRank;
	private int highRankCount;
	private int[] highRankNumber = new int[5];
	private String[] highRankPhone = new String[5];
	private int[] highRankScore = new int[5];

	@Override
	public int getOPCode() {
		return 70;
	}

	public int getMyRank() {
		return myRank;
	}

	public int getHighRankNumber(int number) {
		return highRankNumber[number];
	}

	public String getHighRankPhone(int number) {
		return highRankPhone[number];
	}

	public int getHighRankScore(int number) {
		return highRankScore[number];
	}

	public int in(LittleEndianDataInputStream in) throws IOException {
		myRank = in.readInt();
		highRankCount = in.readByte();

		for (int i = 0; i < highRankCount; i++) {
			// Entries past the fifth are still read in full so the stream stays aligned. With a
			// count of 7, entries 5 and 6 are read and dropped.
			boolean stored = i < highRankNumber.length;
			int number = in.readInt();
			if (stored) {
				highRankNumber[i] = number;
			}

			int temp = 0;
			temp = in.readByte() & 0xFF;
			byte[] buff = new byte[temp];
			// A zero length reads nothing and leaves that slot's phone as it was, which is null on
			// a new object.
			if (temp > 0) {
				in.read(buff, 0, temp);
				if (stored) {
					highRankPhone[i] = new String(buff, 0, temp);
				}
			}
			int score = in.readInt();
			if (stored) {
				highRankScore[i] = score;
			}
		}
		return 0;
	}
}
