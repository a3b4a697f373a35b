/*
 * Holds the four one-byte fields of the protocol's common header, read and written in the order
 * type, cmd, sub_cmd, seq. GASendPacketGame builds one for each request and writes it right after
 * the two-byte size field.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.LittleEndianDataInputStream;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.IOException;

public class GACommonHeader {
	
	private int type;
	private int cmd;
	private int sub_cmd;
	private int seq;

	public GACommonHeader() {
		
	}
	
	public GACommonHeader(int Type, int Cmd, int SubCmd, int Seq) {
		type = Type;
		cmd = Cmd;
		sub_cmd = SubCmd;
		seq = Seq;
	}
	
	public GACommonHeader(GACommonHeader rhs) {
		type = rhs.type;
		cmd = rhs.cmd;
		sub_cmd = rhs.sub_cmd;
		seq = rhs.seq;
	}
	
	/**
	 * Fixed wire length: out writes exactly four single bytes, and getHeaderSize in
	 * GASendPacketGame builds on this value.
	 */
	public int getSize() {
		return 4;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int Type) {
		type = Type;
	}

	public int getCmd() {
		return cmd;
	}
	
	public void setCmd(int Cmd) {
		cmd = Cmd;
	}

	public int getSub_cmd() {
		return sub_cmd;
	}
	
	public void setSub_cmd(int SubCmd) {
		sub_cmd = SubCmd;
	}

	public int getSeq() {
		return seq;
	}
	
	public void setSeq(int Seq) {
		seq = Seq;
	}

	
	/**
	 * Every byte is read unsigned, so each field comes back in the range 0..255.
	 */
	public void in(LittleEndianDataInputStream in) throws IOException {
		
		type = in.readUnsignedByte();
		cmd = in.readUnsignedByte();
		sub_cmd = in.readUnsignedByte();
		seq = in.readUnsignedByte();
	}

	public void out(LittleEndianOutputStream out) throws IOException {
		
		if(out == null) {
			throw new NullPointerException("GACommonHeader.out");
		}
		
		out.writeByte(type);
		out.writeByte(cmd);
		out.writeByte(sub_cmd);
		out.writeByte(seq);
	}
}
