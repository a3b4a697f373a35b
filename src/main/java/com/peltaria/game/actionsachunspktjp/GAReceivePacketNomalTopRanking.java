/*
 * Reads a top-ranking reply, packet code 67, from a little-endian stream. in() fills fixed
 * five-slot arrays in the order the stream presents them: own rank, ranked user count, list count,
 * then for each entry a user number, a length-prefixed name string, and three shorts. Getters
 * index the arrays directly.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GAReceivePacketBase;
import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.IOException;

public class GAReceivePacketNomalTopRanking extends GAReceivePacketBase
{
    private int myRank;                                 	// 자신의 랭킹
    private int rankUserCount;							// 자신 포함 랭킹 유저수
    private int highRankCount;							// 리스트 수
    /**
     * Fixed capacity of five entries. in() rejects larger counts, and slots past the count keep
     * earlier or default values.
     */
    private int[] highRankNumber = new int [5];
    private String[] highRankPhone = new String[5];
    private int[] highRankGlod = new int[5];
    private int[] highRankSilver = new int[5];
    private int[] highRankBronze = new int[5];


    @Override
    public int getOPCode()
    {
        return 67;
    }

    public int getMyRank()
    {
        return this.myRank;
    }

    public int getHighRankNumber(int number)
    {
        return this.highRankNumber[number];
    }

    public String getHighRankPhone(int number)
    {
        return this.highRankPhone[number];
    }

    public int getHighRankGold(int number)
    {
        return this.highRankGlod[number];
    }

    public int getHighRankSilver(int number)
    {
        return this.highRankSilver[number];
    }

    public int getHighRankBronze(int number)
    {
        return this.highRankBronze[number];
    }

    @Override
    public int in(LittleEndianDataInputStream in) throws IOException
    {
        myRank = in.readInt();
        rankUserCount = in.readInt();

        highRankCount = in.readByte();
        // A count above 5 throws IOException. readByte is signed, so a byte of 0x80 or more gives
        // a negative count, and the loop then reads no entries.
        if (highRankCount > highRankNumber.length)
        {
            throw new IOException("invalid rank count: " + highRankCount);
        }
        for( int i=0 ; i < highRankCount; i++ )
        {
            highRankNumber[i] = in.readInt();			// 유저 번호
            int len = in.readByte();
            // Each string has a signed byte length, so at most 127 bytes are read into this
            // 256-byte buffer.
            byte[] buff = new byte[256];
            if (len > 0)
            {
                in.read(buff, 0, len);
                // Decoded with the platform default charset. When the length is 0 or negative the
                // slot is left as it was: null if never set.
                highRankPhone[i] = new String(buff, 0, len);
            }
            // Each of the three values is read as a signed 16-bit short and widened to int.
            highRankGlod[i] = in.readShort();
            highRankSilver[i] = in.readShort();
            highRankBronze[i] = in.readShort();
        }
        return 0;
    }

}
