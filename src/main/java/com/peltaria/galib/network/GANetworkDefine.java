/*
 * Groups the protocol constants: values for the common header fields, the response opcode, the
 * init-session layout, mobile types, the receive buffer size and the connect and receive time
 * limits.
 */
package com.peltaria.galib.network;

public class GANetworkDefine {
	
	/**
	 * Values for the GACommonHeader bytes; makeCommon in GASendPacketGame picks PRTC_TYPE_TRX,
	 * PRTC_CMD_REQUEST and PRTC_SUB_SINGLE.
	 */
	public static class CommonHeader {
		public static class Type {
			public static final int PRTC_TYPE_SYS	= 0x01;
			public static final int PRTC_TYPE_TRX	= 0x02;
			public static final int PRTC_TYPE_PUSH	= 0x03;
			public static final int PRTC_TYPE_SVC	= 0x04;
		}
		
		public static class CMD {
			public static final int PRTC_CMD_LOGIN			= 0x01;
			public static final int PRTC_CMD_LOGOUT			= 0x02;
			public static final int PRTC_CMD_INIT			= 0x03;
			public static final int PRTC_CMD_ALIVE			= 0x04;
			public static final int PRTC_CMD_ERROR			= 0x05;
			public static final int PRTC_CMD_FILE_DOWN_REQ	= 0x06;
			public static final int PRTC_CMD_FILE_DOWN_RSP	= 0x07;
			public static final int PRTC_CMD_REQUEST		= 0x14;
			public static final int PRTC_CMD_RESPONSE		= 0x15;
		}
		
		public static class SUB_CMD {
			public static final int PRTC_SUB_SINGLE	= 0x01;
			public static final int PRTC_SUB_START	= 0x02;
			public static final int PRTC_SUB_CONTI	= 0x03;
			public static final int PRTC_SUB_END	= 0x04;
		}
	}
	
	public static class OpCode {
		/**
		 * GAReceivePacketResponse.getOPCode returns this to identify response packets.
		 */
		public static final int OPC_GAMES_RESPONSE	= 0xFA;
	}
	
	public static class InitSession {
		/**
		 * GAInitSessionPacket writes DUMMY_SIZE bytes before the type byte, and writes WATER_MARK
		 * as a two-byte short.
		 */
		public static final int DUMMY_SIZE	= 120;
		public static final int WATER_MARK	= 0x4C47;
		
		public static final int MBTY_LGT_WIPI_C		= 22;
	}
	
	public static class MobileType {
		public static final int MBTY_WIN32			= 10;
		// wipi용 mobile type
		public static final int MBTY_SKT_WIPI_C		= 20;
		public static final int MBTY_KTF_WIPI_C		= 21;
		public static final int MBTY_LGT_WIPI_C		= 22;
	}
	
	/**
	 * Length of GASimpleConnection's receive buffer, which has to hold any partial packet carried
	 * over plus the next read.
	 */
	public static final int PACKET_MAX_SIZE = 4096;
	
	/**
	 * Both limits are compared against differences of GATimer.getCurrentTime in
	 * GASimpleConnection.
	 */
	public static final long	CONNECT_LIMIT_TIME = 5000L;	// 5초
	public static final long	RECEIVE_LIMIT_TIME = 15000L;	// 15초
}
