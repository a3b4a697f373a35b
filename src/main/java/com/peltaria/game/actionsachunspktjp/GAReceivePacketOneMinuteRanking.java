/*
 * Reads a one-minute ranking reply, packet code 67, from a little-endian stream. It contains own
 * rank, list count, then up to five entries of user number, length-prefixed string and 32-bit
 * score, stored in fixed arrays for indexed getters.
 */
package com.peltaria.game.actionsachunspktjp;

import com.peltaria.galib.network.GAReceivePacketBase;
import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.IOException;

public class GAReceivePacketOneMinuteRanking extends GAReceivePacketBase
{
    private int myRank;                                 	// 자신의 랭킹
    private int highRankCount;							// 리스트 수
    private int[] highRankNumber = new int [5];
    private String[] highRankPhone = new String[5];
    private int[] highRankScore = new int[5];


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

    public int getHighRankScore(int number)
    {
        return this.highRankScore[number];
    }

    @Override
    public int in(LittleEndianDataInputStream in) throws IOException
    {
        myRank = in.readInt();

        highRankCount = in.readByte();
        // Counts above 5 throw. A negative count, from the signed byte, reads no entries.
        if (highRankCount > highRankNumber.length)
        {
            throw new IOException("invalid rank count: " + highRankCount);
        }
        for( int i=0 ; i < highRankCount; i++ )
        {
            highRankNumber[i] = in.readInt();			// 유저 번호
            int len = in.readByte();
            byte[] buff = new byte[256];
            // A length of 0 or less leaves this slot's string unchanged, null if never set.
            // Otherwise the bytes are decoded with the platform default charset.
            if (len > 0)
            {
                in.read(buff, 0, len);
                highRankPhone[i] = new String(buff, 0, len);
            }
            // The score is a full 32-bit int, unlike the short medal counts in the top-ranking
            // packet.
            highRankScore[i] = in.readInt();
        }
        return 0;
    }

}
