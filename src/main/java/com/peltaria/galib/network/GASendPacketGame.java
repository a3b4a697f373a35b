/*
 * Base for game request packets; it writes the shared prefix, and subclasses follow it with their
 * own body.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public abstract class GASendPacketGame extends GASendPakcetBase {
	
	protected int size;
	protected GACommonHeader header;
	
	protected int serviceID;
	protected int opCode;
	protected int gameCode;
	
	/**
	 * Must run before outCommon or getHeaderSize, because both dereference header.
	 */
	public void makeCommon(int ServiceID, int OPCode, int GameCode, int Seq) {
		
		header = new GACommonHeader(GANetworkDefine.CommonHeader.Type.PRTC_TYPE_TRX,
									GANetworkDefine.CommonHeader.CMD.PRTC_CMD_REQUEST,
									GANetworkDefine.CommonHeader.SUB_CMD.PRTC_SUB_SINGLE,
									Seq);
		
		serviceID = ServiceID;
		opCode = OPCode;
		gameCode = GameCode;
	}
	
	public boolean outCommon(LittleEndianOutputStream out) throws IOException {
		
		if(out == null) {
			throw new NullPointerException("GASendPacketGame.outCommon : o is null !!!");
		}
		
		// size is written as the subclass set it; this prefix is 2 + 4 + 5 = 11 bytes.
		out.writeShort(size);
		
		header.out(out);
		
		out.writeShort(serviceID);
		out.writeByte(opCode);
		out.writeShort(gameCode);
		
		return true;
	}
	
	/**
	 * 4 header bytes plus serviceID (2), opCode (1) and gameCode (2) give 9; the size short is not
	 * counted.
	 */
	public int getHeaderSize() {
		return header.getSize() + 5;
	}
}
