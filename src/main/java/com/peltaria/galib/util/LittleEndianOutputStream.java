package com.peltaria.galib.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes little-endian values (the network packets' byte order) to a stream.<br>
 * Unbuffered: every write goes straight to the stream, no flush is needed.
 */
public class LittleEndianOutputStream
{
	private final OutputStream out;
	private int written;
	
	
	public LittleEndianOutputStream(OutputStream out)
	{
		this.out = out;
		written = 0;
	}
	
	
	/** Bytes written so far. */
	public int size()
	{
		return written;
	}
	
	
	public void write(byte[] b) throws IOException
	{
		write(b, 0, b.length);
	}
	
	
	public void write(byte[] b, int off, int len) throws IOException
	{
		out.write(b, off, len);
		written += len;
	}
	
	
	/** The low 8 bits of v. */
	public void writeByte(int v) throws IOException
	{
		out.write(v & 0xFF);
		written += 1;
	}
	
	
	/** The low 16 bits of v, low byte first. */
	public void writeShort(int v) throws IOException
	{
		out.write(v & 0xFF);
		out.write((v >>> 8) & 0xFF);
		written += 2;
	}
	
	
	/** 32 bits, low byte first. */
	public void writeInt(int v) throws IOException
	{
		out.write(v & 0xFF);
		out.write((v >>> 8) & 0xFF);
		out.write((v >>> 16) & 0xFF);
		out.write((v >>> 24) & 0xFF);
		written += 4;
	}
}
