/*
 * Runs one request and response exchange on its own thread, which the constructor starts. run
 * connects to the BaseData address, sends a GAInitSessionPacket carrying the phone number, then
 * sends baseData.sendPacket. It then polls the socket, lets the listener decode packets from a
 * shared buffer, and queues them until isRunning returns false. Any exception goes to onFail
 * through the Handler, and onEnd receives the queue on the worker thread either way.
 */
package com.peltaria.galib.network;

import android.os.Handler;

import com.peltaria.galib.util.GATimer;
import com.peltaria.galib.util.LittleEndianDataInputStream;
import com.peltaria.galib.util.LittleEndianOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Queue;

public class GASimpleConnection implements Runnable {

	public class TimeOverException extends Exception {
		private static final long serialVersionUID = -3096313919506695765L;

		public TimeOverException(String message) {
			super(message);
		}
	}

	public static class BaseData {
		public InetAddress ip			= null;
		public int port					= 0;
		public GASendPacketGame sendPacket	= null;
		public String phoneNumber		= null;
		public DoConnected listener	= null;
	}

	public interface DoConnected {
		public GAReceivePacketBase makePacket(LittleEndianDataInputStream in)
				throws IOException;

		public boolean isRunning(GAReceivePacketBase packet);

		public void onFail(int failType, String failMsg, Object failExt);

		public void onEnd(Queue<GAReceivePacketBase> receiveQueue);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so that
	 * thread must have one, and onFail runs on it.
	 */
	private final Handler handler = new Handler();

	private BaseData baseData;

	private Socket socket;
	private InputStream input;
	private OutputStream output;

	/**
	 * buffOffset counts the unread bytes left at the front of buff when a packet is split across
	 * reads.
	 */
	private byte[] buff = new byte[GANetworkDefine.PACKET_MAX_SIZE];
	private int buffOffset = 0;

	private GATimer timer = new GATimer();
	private long connectStartTime;

	private Queue<GAReceivePacketBase> receiveQueue = new LinkedList<GAReceivePacketBase>();
	private long receiveStartTime;

	public GASimpleConnection(BaseData BaseData) {

		init(BaseData);
	}

	private void init(BaseData BaseData) {
		baseData = BaseData;

		Thread thread = new Thread(this);
		thread.start();
	}

	private void connect() throws IOException, TimeOverException {

		connectStartTime = timer.getCurrentTime();
		socket = new Socket(baseData.ip, baseData.port);
		socket.setReceiveBufferSize(8192);
		while (true) {
			if (socket != null && socket.isConnected()) {
				break;
			}

			// Times out once CONNECT_LIMIT_TIME has passed since connectStartTime.
			if(timer.getCurrentTime() - connectStartTime >= GANetworkDefine.CONNECT_LIMIT_TIME) {
				throw new TimeOverException(
						"GASimpleConnection.connect : connect time over !!!");
			}
		}

		input = socket.getInputStream();
		output = socket.getOutputStream();
	}

	private void initSession() throws IOException {

		GAInitSessionPacket sessionPacket = new GAInitSessionPacket(
				baseData.phoneNumber);
		sendPacket(sessionPacket);
	}

	private void waitPacket() throws IOException, TimeOverException, InterruptedException {

		// Set once, so the 15000 limit covers the whole wait, not the gap since the last data
		// arrived.
		receiveStartTime = timer.getCurrentTime();
		boolean running = true;
		while (running) {
			if (!socket.isConnected()) {
				throw new IOException(
						"GASimpleConnection.receive : socket is disconnected !!!");
			}

			if (input.available() > 0) {
				// Appends after any carried-over bytes, and catchPacket is given the total they
				// now hold.
				int buffSize = input.read(buff, buffOffset, buff.length - buffOffset);
				if(buffSize <= 0) {
					throw new IOException("GASimpleConnection.receive : buffer error !!!");
				}
				
				running = catchPacket(buffOffset + buffSize);
			} else {
				if (timer.getCurrentTime() - receiveStartTime >= GANetworkDefine.RECEIVE_LIMIT_TIME) {
					throw new TimeOverException(
							"GASimpleConnection.receive : receive time over !!!");
				}
				else {
					Thread.sleep(500);
				}
			}
		}
	}

	private boolean catchPacket(int buffSize) throws IOException, TimeOverException {

		boolean running = true;
		ByteArrayInputStream input = new ByteArrayInputStream(buff, 0, buffSize);
		LittleEndianDataInputStream in = new LittleEndianDataInputStream(input);
		// Reset before decoding so that a full parse leaves no carry-over; the EOF branch sets it
		// again.
		buffOffset = 0;

		while (in.available() > 0) {
			// Taken from the underlying stream before this packet, so the split point is known if
			// makePacket runs out of bytes.
			int remain = input.available();
			GAReceivePacketBase rPacket;
			try {
				rPacket = baseData.listener.makePacket(in);
			} catch (EOFException e) {
				// Example: with buffSize 100, a first packet taking 60 bytes and an incomplete
				// second one, bytes 60..99 move to 0..39 and buffOffset becomes 40.
				System.arraycopy(buff, buffSize - remain, buff, 0, remain);
				buffOffset = remain;
				break;
			}

			// A null packet consumes its bytes without being queued; running keeps the last
			// packet's answer, but later packets in the same chunk are still decoded.
			if (rPacket != null) {
				running = baseData.listener.isRunning(rPacket);
				receiveQueue.offer(rPacket);
			}
		}

		return running;
	}

	private void fail(int failType, final String failMsg, Object failExt) {
		if (baseData.listener != null) {
			
			// Stored in fields because the posted Runnable reads them later, on the Handler's
			// thread.
			this.failType = failType;
			this.failMsg = failMsg;
			this.failExt = failExt;
			
			handler.post(new Runnable() {
				public void run() {
					baseData.listener.onFail(GASimpleConnection.this.failType,
							GASimpleConnection.this.failMsg, GASimpleConnection.this.failExt);
				}
			});
		}
	}
	
	private int failType;
	private String failMsg;
	private Object failExt;

	@Override
	public void run() {

		try {
			connect();
			initSession();
			sendPacket(baseData.sendPacket);
			waitPacket();
		} catch (Exception e) {
			// fail is called only here, always with type -1 and no extra object.
			fail(-1, e.getMessage(), null);
			e.printStackTrace();
		} finally {
			baseData.listener.onEnd(receiveQueue);

			try {
				input.close();
				output.close();
				socket.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	private void sendPacket(GASendPakcetBase packet) throws IOException {
		
		ByteArrayOutputStream outdata = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(outdata);
		packet.out(out);
		
		byte[] datas = outdata.toByteArray();
		
		// The packet is serialized to a byte array first and then written to the socket in one
		// write call.
		LittleEndianOutputStream socketStream = new LittleEndianOutputStream(output);
		socketStream.write(datas);
	}
}
