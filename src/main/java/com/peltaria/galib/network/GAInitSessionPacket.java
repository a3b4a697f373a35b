/*
 * Builds the first packet sent on a connection: 120 bytes of the shared dummy buffer, the mobile
 * type byte, the two-byte water mark, an 11-byte space-padded phone number and a trailing zero
 * byte, 135 bytes in all.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public class GAInitSessionPacket extends GASendPakcetBase {
	
	private static byte[] dummy = new byte[GANetworkDefine.InitSession.DUMMY_SIZE];
	
	private final int type;
	private final int waterMark;
	private byte[] phoneNumber;

	public GAInitSessionPacket(String hpno) {
		
		type = GANetworkDefine.MobileType.MBTY_WIN32;
		waterMark = GANetworkDefine.InitSession.WATER_MARK;
		
		this.phoneNumber = new byte[11];
		
		int phoneNumberMaxSize = 11;
		
		// pad with spaces, then copy the number over the start
		int i = 0;
		for(i = 0; i < phoneNumberMaxSize; ++i) {
			this.phoneNumber[i] = ' ';
		}
		
		// A null number throws here; characters past the eleventh are dropped and each one is cast
		// to its low byte, so "0101234" gives those seven bytes followed by four spaces.
		int max = hpno.length();
		for(i = 0; i < max && i < phoneNumberMaxSize; ++i) {
			this.phoneNumber[i] = (byte)hpno.charAt(i);
		}
	}
	
	public int out(LittleEndianOutputStream out) throws IOException {
		
		if(out == null) {
			throw new NullPointerException("GAInitSessionPacket.out");
		}
		
		out.write(dummy, 0, GANetworkDefine.InitSession.DUMMY_SIZE);
		out.writeByte(type);
		out.writeShort(waterMark);
		out.write(phoneNumber, 0, 11);
		out.writeByte(0);
		
		return out.size();
	}
}
