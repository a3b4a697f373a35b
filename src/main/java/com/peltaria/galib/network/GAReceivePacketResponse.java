/*
 * Decodes a response body: the requester opcode byte, a two-byte response code, then a
 * length-prefixed message decoded as EUC-KR.
 */
package com.peltaria.galib.network;

import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class GAReceivePacketResponse extends GAReceivePacketBase {
	
	private int		requesterOpCode;
	private int		responseCode;
	private String	responseMsg;

	public int getOPCode() {
		return GANetworkDefine.OpCode.OPC_GAMES_RESPONSE;
	}
	
	public int getRequesterOpCode() {
		return requesterOpCode;
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public String getResponseMsg() {
		return responseMsg;
	}

	public int in(LittleEndianDataInputStream in) throws IOException {
		
		requesterOpCode = in.readUnsignedByte();		// 요청한 OPCode
		responseCode	= in.readUnsignedShort();		// 리턴 코드
		
		// A zero length skips the message and leaves responseMsg null; otherwise len bytes are
		// read and only the first line of the decoded text is kept.
		int len = in.readUnsignedByte();				// 충족 메세지
		if(len > 0) {
			byte[] buff = new byte[len];
			in.read(buff, 0, len);
			ByteArrayInputStream strin = new ByteArrayInputStream(buff);
			
			InputStreamReader reader = new InputStreamReader(strin, "euc-kr");
			BufferedReader buffReader = new BufferedReader(reader);
			
			responseMsg = buffReader.readLine();
		}
		
		// Returns 0 whatever was read.
		return 0;
	}
}
