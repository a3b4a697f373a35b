package com.peltaria.galib.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian values (the network packets' byte order) from a stream.<br>
 * A value that the input runs out in the middle of throws EOFException.
 */
public class LittleEndianDataInputStream
{
	private final InputStream in;
	
	
	public LittleEndianDataInputStream(InputStream in)
	{
		this.in = in;
	}
	
	
	/** Bytes that can be read without blocking. */
	public int available() throws IOException
	{
		return in.available();
	}
	
	
	/**
	 * Reads up to len bytes into b from off, waiting until len bytes came or the input ended.
	 * @return the bytes read, -1 if the input had already ended
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		int total = 0;
		while (total < len)
		{
			int n = in.read(b, off + total, len - total);
			if (n < 0)
			{
				return (total == 0) ? -1 : total;
			}
			total += n;
		}
		return total;
	}
	
	
	/** Signed byte. */
	public byte readByte() throws IOException
	{
		return (byte)next();
	}
	
	
	public int readUnsignedByte() throws IOException
	{
		return next();
	}
	
	
	/** Signed 16 bits, low byte first. */
	public short readShort() throws IOException
	{
		return (short)readUnsignedShort();
	}
	
	
	public int readUnsignedShort() throws IOException
	{
		int b0 = next();
		int b1 = next();
		return b0 | (b1 << 8);
	}
	
	
	/** 32 bits, low byte first. */
	public int readInt() throws IOException
	{
		int b0 = next();
		int b1 = next();
		int b2 = next();
		int b3 = next();
		return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
	}
	
	
	/** One byte 0..255, EOFException at the end of the input. */
	private int next() throws IOException
	{
		int b = in.read();
		if (b < 0)
		{
			throw new EOFException();
		}
		return b;
	}
}
