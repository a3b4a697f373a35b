/*
 * Shows the player's record and ranking screen, switching views by the value in rankState, which
 * both render and onTouchUp dispatch on. The views are a three-page personal record, a two-item
 * menu, a top-five ranking table and a one-minute ranking view handled by rankOneMode. The record
 * pages are text templates that refrash fills through String.format with mission and map values.
 * Ranking data comes from a server through GASimpleConnection: the listener callbacks parse
 * replies by op code, copy rows into topRanks and myRank, and rebuild the table strings through
 * refrashMedal. start must run before render or any touch handler, because it loads the images,
 * templates and six-slot draw arrays that they read.
 */
package com.peltaria.game.actionsachunspktjp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.network.GACommonHeader;
import com.peltaria.galib.network.GAReceivePacketBase;
import com.peltaria.galib.network.GAReceivePacketResponse;
import com.peltaria.galib.network.GASimpleConnection;
import com.peltaria.galib.util.GAString;
import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Queue;

public class StageRank extends StageBase
{
	/**
	 * Row indices into the six-slot draw arrays. Slots 0 to 4 hold the top five, and RANK_ME (5)
	 * holds the local player's row, which renderRankNormal draws apart at the bottom.
	 */
	public static final int RANK_1ST        = 0;
	public static final int RANK_2nd        = 1;
	public static final int RANK_3rd        = 2;
	public static final int RANK_4th        = 3;
	public static final int RANK_5th        = 4;
	public static final int RANK_ME         = 5;
	/**
	 * Rows with an index below RANK_HIGH_MAX are stacked as the top list; the row at RANK_HIGH_MAX
	 * is placed lower on screen.
	 */
	public static final int RANK_HIGH_MAX   = RANK_ME;
	public static final int RANK_TOP_MAXSIZE= 5;
	public static final int RANK_MAXSIZE    = RANK_TOP_MAXSIZE + 1;
	
	/**
	 * Every slot gets a fresh object in the constructor. A ranking of 0 marks a slot with no data,
	 * and refrashMedal shows dashes for it.
	 */
	private NormalRankingData[] topRanks = new NormalRankingData[RANK_TOP_MAXSIZE];
	/**
	 * Holds the player's own row: the name is set from the phone number in the constructor, the
	 * medal counts come from mapData, and the ranking comes from the server.
	 */
	private NormalRankingData myRank = new NormalRankingData();
	
	/**
	 * Both values are taken from the PregameMgr singleton when the object is built. The
	 * refrashPage methods look up missions by fixed keys, so each key they use must be present, or
	 * the getValue call on the null result throws.
	 */
	private HashMap<Integer, GameDataMgr.MissionData.MissionBase> missions = PregameMgr.instance().getGameDataMgr().getMissionData().getMissions();
	private GameDataMgr.MapData mapData = PregameMgr.instance().getGameDataMgr().getMapData();

	private GAImg imgMyRecordStr;
	private GAImg imgContentBg;
	private GAImg imgRankBg;

	/**
	 * Per-page templates indexed by page number. The right-hand entries are format strings that
	 * the refrashPage methods fill.
	 */
	private String[] contentsLeft;
	private String[] contentsRight;
	private String contentDrawLeft;
	private String contentDrawRight;
	
	private Paint PaintBlack = new Paint();
	private Paint PaintBrawn;
	private Paint PaintBlue;
	
	private Paint PaintBlackRight;
	private Paint PaintBlueRight;
	
	private PregameUtil.RankOneMinute rankOneMode;

	private String strRankRating;
	private String strRankUserNumber;
	private String strRankUser;
	private String strRankMedalGold;
	private String strRankMedalSilver; 
	private String strRankMedalBronze;
	private String strRankMedalNumber;
	
	/**
	 * Six-slot arrays created in start and filled by refrashMedal. renderRankNormal draws every
	 * slot, so refrashMedal must run before the table view is drawn.
	 */
	private String[] strDrawRatingNumber;
	private String[] strDrawUserNumber;
	private String[] strDrawGoldNumber;
	private String[] strDrawSilverNumber;
	private String[] strDrawBronzeNumber;

	/**
	 * pageIndex stays within 0 to pageMaxSize-1 and wraps around in executePagePrav and
	 * executePageNext.
	 */
	private int pageIndex;
	private int pageMaxSize;
	
	/**
	 * Uploads the player's medal counts, read as map ranks 6, 5 and 4, together with the phone
	 * number. It opens a progress dialog, and the listener's end() closes it on failure or after
	 * the replies are handled.
	 */
	private void registNormalRanking()
	{
		// 1. 핸드폰 번호를 얻어온다.
		String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
		// Without a phone number no request is sent, and only an error dialog is shown.
		if (senderPhoneNumber == null)
		{ 
			DialogConfirm dlg = new DialogConfirm();
			dlg.start("Error!!! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022d\ufffd\ufffd\u0223\ufffd\u0534\u03f4\ufffd.");
		}
		else
		{
			// 2. 유저의 데이터를 얻어온다.
			GameDataMgr.MapData mapData = PregameMgr.instance().getGameDataMgr().getMapData();
			int gold_rank = mapData.getMapRank(6);
			int silver_rank = mapData.getMapRank(5);
			int braze_rank = mapData.getMapRank(4);
			
			// 3. 서버와 접속한다.
			PacketReqRegistNormalRanking sPacket = new PacketReqRegistNormalRanking(senderPhoneNumber, gold_rank, silver_rank, braze_rank);
			GASimpleConnection.BaseData baseData = new GASimpleConnection.BaseData();
			try
			{
				// If the host lookup fails, the exception is only printed and ip stays unset, but
				// the connection is still created below.
				baseData.ip = InetAddress.getByName(GameDefine.Network.getIpPeltariaServer());
			}
			catch (UnknownHostException e) {e.printStackTrace();}
			// The ranking request below uses the same port.
			baseData.port = 11011;
			baseData.sendPacket = sPacket;
			baseData.phoneNumber = senderPhoneNumber;
			baseData.listener = new GASimpleConnection.DoConnected()
			{
				private void end()
				{
					PregameUtil.instance().closeProgressDialog();
				}
				
				@Override
				public void onFail(int type, String message, Object ext)
				{
					DialogConfirm dlg = new DialogConfirm();
					dlg.start(message);
					end();
				}
				
				@Override
				public void onEnd(Queue<GAReceivePacketBase> packetQueue)
				{
					try
					{
						// Drains the reply queue. A response code of 0 moves on to the next packet
						// silently, and any other code shows the server's message.
						for (;;)
						{
							if (packetQueue.isEmpty()) break;
							GAReceivePacketBase rPacket = packetQueue.poll();
							if (rPacket != null)
							{
								switch (rPacket.getOPCode())
								{
								case 250:
								{
									GAReceivePacketResponse rcvPacket = (GAReceivePacketResponse)rPacket;
									int rCode = rcvPacket.getResponseCode();
									// continue applies to the enclosing for loop, so it skips the
									// dialog and polls the next packet.
									if (rCode == 0) continue;
									
									DialogConfirm dlg = new DialogConfirm();
									dlg.start(rcvPacket.getResponseMsg());
								}
									break;
								default:
								{
									DialogConfirm dlg = new DialogConfirm();
									// Any other op code is reported in a dialog showing its
									// number.
									dlg.start(String.format("无法识别的op代码。 opCode : %d", rPacket.getOPCode()));
								}
									break;
								}//switch (rPacket.getOPCode())
							}//if (rPacket != null)
						}//for (;;)
					}//try
					catch (Exception e)
					{
						e.printStackTrace();
					}//catch (Exception e)
					finally
					{
						// Runs in finally, so the progress dialog closes even if reply handling
						// throws.
						end();
					}//finally
				}//onEnd
				
				@Override
				public GAReceivePacketBase makePacket(LittleEndianDataInputStream in) throws IOException
				{
					// The reads must match the wire layout: a 16-bit value that is skipped, the
					// common header, then a one-byte op code. The matching packet class parses the
					// rest.
					in.readUnsignedShort();
					GACommonHeader header = new GACommonHeader();
					header.in(in);
					
					GAReceivePacketBase base = null;
					int opCode = in.readUnsignedByte();
					switch (opCode)
					{
					case 250:
						base = new GAReceivePacketResponse();
						((GAReceivePacketResponse)base).in(in);
						break;
						
					default:
						// An unknown op code aborts parsing with an IOException.
						throw new IOException(String.format("PacketReqRegistNormalRanking - GASimpleConnection.DoConnect.makePacket : wrong op code, code is %d", opCode));
					}//switch (opCode)
					return base;
				}//makePacket

				@Override
				public boolean isRunning(GAReceivePacketBase packet)
				{
					
					// Returns false once a 250 response arrives or when there is no packet, and
					// true for any other packet.
					if (packet == null || packet.getOPCode() == 250) return false;
					else return true;
				}
			};//baseData.listener
			new GASimpleConnection(baseData);
			PregameUtil.instance().openProgressDialog("登记排名", "正在连接服务器。请稍等。");
		}//else
	}//registNormalRanking
	
	/**
	 * Requests the top-five list and the player's rank. The listener's end() closes a progress
	 * dialog, but this method does not open one, and onFail shows no message.
	 */
	private void requestNormalTopRankinData()
	{
		// 1. 핸드폰 번호를 얻어온다.
		String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
		if (senderPhoneNumber == null)
		{ 
			DialogConfirm dlg = new DialogConfirm();
			dlg.start("Error!!! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022d\ufffd\ufffd\u0223\ufffd\u0534\u03f4\ufffd.");
		}
		else
		{
			// 2. 서버와 접속한다.
			PacketReqNormalTopRanking sPacket = new PacketReqNormalTopRanking(senderPhoneNumber);
			GASimpleConnection.BaseData baseData = new GASimpleConnection.BaseData();
			try
			{
				baseData.ip = InetAddress.getByName(GameDefine.Network.getIpPeltariaServer());
			}
			catch (UnknownHostException e) {e.printStackTrace();}
			baseData.port = 11011;
			baseData.sendPacket = sPacket;
			baseData.phoneNumber = senderPhoneNumber;
			baseData.listener = new GASimpleConnection.DoConnected()
			{
				private void end()
				{
					PregameUtil.instance().closeProgressDialog();
				}
				
				@Override
				public void onFail(int type, String message, Object ext)
				{
					end();
				}
				
				@Override
				public void onEnd(Queue<GAReceivePacketBase> packetQueue)
				{
					for (;;)
					{
						if (packetQueue.isEmpty()) break;
						GAReceivePacketBase rPacket = packetQueue.poll();
						if (rPacket != null)
						{
							switch (rPacket.getOPCode())
							{
							case 67:
							{
								GAReceivePacketNomalTopRanking rcvPacket = (GAReceivePacketNomalTopRanking)rPacket;
								// Copies five rows field by field. The row name is the value from
								// getHighRankPhone.
								for (int i=0; i<RANK_TOP_MAXSIZE; ++i)
								{
									topRanks[i].ranking = rcvPacket.getHighRankNumber(i);
									topRanks[i].name = rcvPacket.getHighRankPhone(i);
									topRanks[i].gold = rcvPacket.getHighRankGold(i);
									topRanks[i].silver = rcvPacket.getHighRankSilver(i);
									topRanks[i].bronze = rcvPacket.getHighRankBronze(i);
								}
								// Only the player's ranking is taken from this packet. The name
								// and medal counts stay as the constructor set them.
								myRank.ranking = rcvPacket.getMyRank();
								// Rebuilds the draw strings so the next render shows the new rows.
								refrashMedal();
							}
								break;
							case 250:
							{
								GAReceivePacketResponse rcvPacket = (GAReceivePacketResponse)rPacket;
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(rcvPacket.getResponseMsg());
							}
							
								break;
							default:
							{
								DialogConfirm dlg = new DialogConfirm();
								dlg.start(String.format("无法识别的op代码。 opCode : %d", rPacket.getOPCode()));
							}
								break;
							}//switch (rPacket.getOPCode())
						}//if (rPacket != null)
					}//for (;;)
					
					end();
				}//onEnd
				
				@Override
				public GAReceivePacketBase makePacket(LittleEndianDataInputStream in) throws IOException
				{
					in.readUnsignedShort();
					GACommonHeader header = new GACommonHeader();
					header.in(in);
					
					GAReceivePacketBase base = null;
					int opCode = in.readUnsignedByte();
					switch (opCode)
					{
					case 67:
						base = new GAReceivePacketNomalTopRanking();
						((GAReceivePacketNomalTopRanking)base).in(in);
						break;
						
					case 250:
						base = new GAReceivePacketResponse();
						((GAReceivePacketResponse)base).in(in);
						break;
						
					default:
						throw new IOException(String.format("PacketReqRegistNormalRanking - GASimpleConnection.DoConnect.makePacket : wrong op code, code is %d", opCode));
					}//switch (opCode)
					return base;
				}//makePacket
				
				@Override
				public boolean isRunning(GAReceivePacketBase packet)
				{
					// Returns false for every packet, whereas the register listener returns true
					// until op 250 arrives.
					return false;
				}
			
			};//baseData.listener
			new GASimpleConnection(baseData);
			// 2 equals RANK_STATE_RANK_NORMAL, so the view switches to the table as soon as the
			// connection is created, before any reply arrives.
			rankState = 2;
		}//else
	}//requestNormalTopRankinData
	
	
	/**
	 * One ranking row. A ranking of 0 means the row has no data.
	 */
	private class NormalRankingData
	{
		public String name;
		public int gold;
		public int silver;
		public int bronze;
		public int ranking;
	}

	/**
	 * Holds one of the RANK_STATE values below. render and onTouchUp dispatch on it.
	 */
	private int rankState;
	
	public static final int RANK_STATE_MYRECORD = 0;
	public static final int RANK_STATE_ISRANKTYPE = 1;
	public static final int RANK_STATE_RANK_NORMAL = 2;
	public static final int RANK_STATE_RANK_ONEMODE = 3;
	
	/**
	 * Builds the text paints at size 20, places the buttons, marks every ranking as empty and
	 * fills the player's own row.
	 */
	public StageRank()
	{
		PaintBlack.setTextSize(20);
		PaintBlack.setAntiAlias(true);

		PaintBrawn = new Paint();
		PaintBrawn.setTextSize(20);
		PaintBrawn.setAntiAlias(true);
		PaintBrawn.setColor(Color.rgb(120, 60, 30));

		PaintBlue = new Paint();
		PaintBlue.setTextSize(20);
		PaintBlue.setAntiAlias(true);
		PaintBlue.setColor(Color.BLUE);

		PaintBlackRight = new Paint();
		PaintBlackRight.setTextSize(20);
		PaintBlackRight.setAntiAlias(true);
		PaintBlackRight.setTextAlign(Paint.Align.RIGHT);
		
		PaintBlueRight = new Paint();
		PaintBlueRight.setTextSize(20);
		PaintBlueRight.setAntiAlias(true);
		PaintBlueRight.setTextAlign(Paint.Align.RIGHT);
		PaintBlueRight.setColor(Color.BLUE);
		
		PregameUtil.instance().onTopAni();
		PregameUtil.instance().buttonPrev.setLocation(1);
		// The rank button is placed only when the ranking view is enabled. The same flag guards
		// its drawing and its touch handling.
		if (GameDefine.System.isRankingView()) PregameUtil.instance().buttonRank.setLocation(2);
			
		for (int i=0; i<RANK_TOP_MAXSIZE; ++i)
		{
			topRanks[i] = new NormalRankingData();
			topRanks[i].ranking = 0;
		}
		myRank.ranking = 0;
		
		String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
		GameDataMgr.MapData mapData = PregameMgr.instance().getGameDataMgr().getMapData();
		if (senderPhoneNumber != null)
		{
			int len = senderPhoneNumber.length();
			try
			{
				// Math.max keeps the start index at 0 or above: "12345678" gives "5678", and "12"
				// stays "12".
				myRank.name = senderPhoneNumber.substring(Math.max(0, len-4), len);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}	
		}
		else
		{
			// Shown in place of a name when no phone number is available.
			myRank.name = "----";
		}
		// Map ranks 6, 5 and 4 are used as gold, silver and bronze, the same mapping
		// registNormalRanking sends.
		myRank.gold = mapData.getMapRank(6);
		myRank.silver = mapData.getMapRank(5);
		myRank.bronze = mapData.getMapRank(4);
	}
	
	@Override
	public void start()
	{
		super.start();
		
		PregameMgr.instance().getPregameRscMgr().getRankRsc().start();
		
		rankOneMode = PregameUtil.instance().getRankOneModeData();
		rankOneMode.init();
		
		PregameRscMgr.RankRsc rankRsc = PregameMgr.instance().getPregameRscMgr().getRankRsc();
		imgMyRecordStr = rankRsc.imgMyRecordStr;
		imgContentBg = rankRsc.imgContentBg;
		imgRankBg = rankRsc.imgRankBg;
		
		contentsLeft = rankRsc.contentsLeft;
		contentsRight = rankRsc.contentsRight;
		strRankRating = rankRsc.strRankRating;
		strRankUserNumber = rankRsc.strRankUserNumber;
		strRankUser = rankRsc.strRankUser;
		strRankMedalGold = rankRsc.strRankMedalGold;
		strRankMedalSilver = rankRsc.strRankMedalSilver; 
		strRankMedalBronze = rankRsc.strRankMedalBronze;
		strRankMedalNumber = rankRsc.strRankMedalNumber;
		
		strDrawRatingNumber = new String[RANK_MAXSIZE];
		// Only the five top-row labels are fixed here. The RANK_ME label is set by refrashMedal
		// from myRank.ranking.
		strDrawRatingNumber[RANK_1ST] = "1";
		strDrawRatingNumber[RANK_2nd] = "2";
		strDrawRatingNumber[RANK_3rd] = "3";
		strDrawRatingNumber[RANK_4th] = "4";
		strDrawRatingNumber[RANK_5th] = "5";
		strDrawUserNumber = new String[RANK_MAXSIZE];
		strDrawGoldNumber = new String[RANK_MAXSIZE];
		strDrawSilverNumber = new String[RANK_MAXSIZE];
		strDrawBronzeNumber = new String[RANK_MAXSIZE];
		
		rankState = RANK_STATE_MYRECORD;
		pageIndex = 0;
		// Three pages, one for each of refrashPageOne to refrashPageThree.
		pageMaxSize = 3;
		refrash(pageIndex);
	}

	@Override
	public void end()
	{
		super.end();

		// Releases the rank resources and drops the image references, so start must run again
		// before the next render.
		PregameMgr.instance().getPregameRscMgr().getRankRsc().end();
		
		imgMyRecordStr = null;
		imgContentBg = null;
		imgRankBg = null;
	}

	@Override
	public void proc()
	{
		PregameUtil.instance().procCookie();
		
		PregameUtil.instance().procArrow(getTimer());
		
		// rankOneMode advances every frame, whatever view is showing.
		rankOneMode.proc();
	}
	
	@Override
	public void render(Canvas canvas, int basex, int basey)
	{
		PregameUtil.instance().drawStageName(canvas, basex+20, basey+170, 20);
		PregameUtil.instance().drawCookie(canvas, basex+450, basey+170);
		
		// The stage name, cookie and back button are drawn in every state; only the middle content
		// depends on rankState.
		switch (rankState)
		{
		case RANK_STATE_MYRECORD		: renderMyRecode(canvas, basex, basey);		break;
		case RANK_STATE_ISRANKTYPE 		: renderIsRankType(canvas, basex, basey);	break;
		case RANK_STATE_RANK_NORMAL		: renderRankNormal(canvas, basex, basey);	break;
		case RANK_STATE_RANK_ONEMODE	: rankOneMode.render(canvas, basex, basey);	break;
		}
		
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
	}
	
	public void renderMyRecode(Canvas canvas, int basex, int basey)
	{
		// Centres the background on a 480-wide layout. For example, a 400-pixel bitmap gives an
		// offset of 40.
		int ContentPosX = basex + (480-imgContentBg.getBmp().getWidth())/2;
		int ContentPosY = basey + 250;

		imgContentBg.draw(canvas, ContentPosX, ContentPosY);
		imgMyRecordStr.draw(canvas, ContentPosX + 20, ContentPosY-20);
		
		int textleftPosX =  basex + 90;
		int textleftPosY =  basey + 300;
		int textRightPosX =  basex + 395;
		int textRightPosY =  basey + 300;
		int textWidth = 360;
		
		// The left column is left-aligned at x+90, and the right column is right-aligned at x+395
		// through PaintBlackRight so the values share a right edge. Both split lines on the
		// literal "/r/n".
		GAString.drawMultyLineText2(canvas, contentDrawLeft, textleftPosX, textleftPosY, textWidth, PaintBlack, "/r/n");
		
		GAString.drawMultyLineText2(canvas, contentDrawRight, textRightPosX, textRightPosY, textWidth, PaintBlackRight, "/r/n");
		
		// The page number is shown 1-based; page index 0 displays as 1 of 3.
		PregameUtil.instance().drawPage(canvas, basex+400, basey+680, pageIndex+1, pageMaxSize);
		
		PregameUtil.instance().drawArrow(canvas, basex, basey);
		
		if (GameDefine.System.isRankingView()) PregameUtil.instance().buttonRank.draw(canvas, basex, basey);
	}//renderMyRecode
	
	public void renderIsRankType(Canvas canvas, int basex, int basey)
	{
		PregameRscMgr.CommonRsc commonRsc = PregameMgr.instance().getPregameRscMgr().getCommonRsc();
		
		int dstX = 0, dstY = 0;
		int srcX = 0, srcY = 0;
		int srcW = 0, srcH = 0;
		
		// imgMenuNone is split into five equal horizontal bands. Band 0 is drawn at y+350 and band
		// 1 at y+450, matching the tap boxes in onTouchUpIsRankType. For example, a 350-pixel-high
		// image gives bands 70 high, and band 1 starts at srcY 70.
		dstX = basex + (480 - commonRsc.imgMenuNone.getBmp().getWidth()) / 2;
		dstY = basey + 350;
		srcW = commonRsc.imgMenuNone.getBmp().getWidth();
		srcH = commonRsc.imgMenuNone.getBmp().getHeight() / 5;
		srcX = 0;
		srcY = srcH * 0;
		commonRsc.imgMenuNone.drawFromSrc(canvas, dstX, dstY, srcX, srcY, srcW, srcH);
		
		dstX = basex + (480 - commonRsc.imgMenuNone.getBmp().getWidth()) / 2;
		dstY = basey + 450;
		srcW = commonRsc.imgMenuNone.getBmp().getWidth();
		srcH = commonRsc.imgMenuNone.getBmp().getHeight() / 5;
		srcX = 0;
		srcY = srcH * 1;
		commonRsc.imgMenuNone.drawFromSrc(canvas, dstX, dstY, srcX, srcY, srcW, srcH);
	}
	
	public void renderRankNormal(Canvas canvas, int basex, int basey)
	{
		int bgPosX =  basex + (480 - imgRankBg.getBmp().getWidth())/2;
		int bgPosY =  basey + 310;
		imgRankBg.draw(canvas, bgPosX, bgPosY);
		{
			for (int i=0; i<RANK_MAXSIZE; ++i)
			{
				int strPosY = 0;
				// Rows 0 to 4 are spaced 61 pixels apart from basey+340, so row 4 sits at +584.
				// The player's row sits at +700.
				if (i<RANK_HIGH_MAX) strPosY = i * 61 + basey + 340;
				else strPosY = basey + 700;
				
				int strPosX = basex + 123;
				// The rating label is right-aligned at x+123, and its number is right-aligned 17
				// pixels to the left. The name and medal labels and counts follow at fixed
				// offsets.
				canvas.drawText(strRankRating, strPosX, strPosY, PaintBlackRight);
				strPosX -= 17;
				canvas.drawText(strDrawRatingNumber[i], strPosX, strPosY, PaintBlackRight);					
				strPosX = basex + 130;
				canvas.drawText(strDrawUserNumber[i], strPosX, strPosY, PaintBrawn);
				strPosX += 45;				
				canvas.drawText(strRankUser, strPosX, strPosY, PaintBlack);
				strPosX += 30;
				canvas.drawText(strRankMedalGold, strPosX, strPosY, PaintBlack);
				strPosX += 32;
				canvas.drawText(strDrawGoldNumber[i], strPosX, strPosY, PaintBlue);
				strPosX += 40;
				canvas.drawText(strRankMedalSilver, strPosX, strPosY, PaintBlack);
				strPosX += 32;
				canvas.drawText(strDrawSilverNumber[i], strPosX, strPosY, PaintBlue);
				strPosX += 40;
				canvas.drawText(strRankMedalBronze, strPosX, strPosY, PaintBlack);
				strPosX += 35;
				canvas.drawText(strDrawBronzeNumber[i], strPosX, strPosY, PaintBlue);
			}
		}
	}
	
	@Override
	public boolean onTouchDown(int tx, int ty)
	{
		// Only the buttons receive the touch. Returning true marks the event as handled.
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);
		if (GameDefine.System.isRankingView()) PregameUtil.instance().buttonRank.touchDown(tx, ty);
		return true;
	}

	@Override
	public boolean onTouchMove(int tx, int ty)
	{
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);
		if (GameDefine.System.isRankingView()) PregameUtil.instance().buttonRank.touchMove(tx, ty);
		return true;
	}
	
	private void executePagePrav()
	{
		// Wraps around: previous from page 0 goes to page 2, and next from page 2 goes to page 0.
		if (pageIndex - 1 < 0 ) refrash(pageMaxSize - 1);
		else refrash(pageIndex - 1);
	}
	
	private void executePageNext()
	{
		if (pageIndex + 1 >= pageMaxSize ) refrash(0);
		else refrash(pageIndex + 1);
	}

	@Override
	public boolean onTouchUp(int tx, int ty)
	{
		// State-specific handling runs before the back-button check. The table state has no
		// handler of its own besides the back button.
		switch(rankState)
		{
		case RANK_STATE_MYRECORD		: onTouchUpMyRecord(tx, ty);		break;
		case RANK_STATE_ISRANKTYPE		: onTouchUpIsRankType(tx, ty);		break;
		case RANK_STATE_RANK_ONEMODE	: rankOneMode.onTouchUp(tx, ty);	break;
		}
		
		if (PregameUtil.instance().buttonPrev.touchUp(tx, ty))
		{
			switch(rankState)
			{
			// In the record view the back button leaves to stage 3. In every other view it returns
			// to the record view.
			case RANK_STATE_MYRECORD		: PregameMgr.instance().goNextStage(3);		break;
			case RANK_STATE_ISRANKTYPE		:
			case RANK_STATE_RANK_NORMAL		:
			case RANK_STATE_RANK_ONEMODE	: rankState = RANK_STATE_MYRECORD;										break;
			}
		}
		return true;
	}
	
	public void onTouchUpMyRecord(int tx, int ty)
	{
		// The order of checks matters: arrows first, then the rank button, and any remaining tap
		// pages by screen half, with tx up to 240 going back and above 240 going forward.
		if (PregameUtil.instance().touchUpArrowLeft(getTimer(), tx, ty))
		{
			executePagePrav();
		}
		else if (PregameUtil.instance().touchUpArrowRight(getTimer(), tx, ty))
		{
			executePageNext();
		}
		else if (PregameUtil.instance().buttonRank.touchUp(tx, ty))
		{
			// The rank button goes straight to the one-minute mode, which needs a phone number.
			if (GameDefine.System.isRankingView())
			{
				// 1. 핸드폰 번호를 얻어온다.
				String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
				if (senderPhoneNumber == null)
				{ 
					DialogConfirm dlg = new DialogConfirm();
					dlg.start("Error!!! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022d\ufffd\ufffd\u0223\ufffd\u0534\u03f4\ufffd.");
				}
				else
				{
					rankState = RANK_STATE_RANK_ONEMODE;
					rankOneMode.open();
				}
			}
		}
		else if (tx <= 240)
		{
			PregameUtil.instance().arrowLeftStart(getTimer());
			executePagePrav();
		}
		else if (tx > 240)
		{
			PregameUtil.instance().arrowRightStart(getTimer());
			executePageNext();
		}
	}//onTouchUpMyRecord

	public void onTouchUpIsRankType(int tx, int ty)
	{
		// Two 280x70 tap boxes in raw screen coordinates, with no base offset applied, matching
		// the menu bands drawn at y 350 and 450.
		final int touchNormalLeft = 100;
		final int touchNormalTop = 350;
		final int touchNormalRight = touchNormalLeft + 280;
		final int touchNormalBottom = touchNormalTop + 70;
		final int touchOneLeft = 100;
		final int touchOneTop = 450;
		final int touchOneRight = touchOneLeft + 280;
		final int touchOneBottom = touchOneTop + 70;
		
		if (tx >= touchNormalLeft && tx <= touchNormalRight 
			&& ty >= touchNormalTop && ty <= touchNormalBottom)
		{
			// The first item switches to the table, rebuilds its strings from the current
			// topRanks, and calls rankOneMode.open when a phone number is present.
			rankState = RANK_STATE_RANK_NORMAL;
			refrashMedal();
			{
				// 1. 핸드폰 번호를 얻어온다.
				String senderPhoneNumber = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
				if (senderPhoneNumber == null)
				{ 
					DialogConfirm dlg = new DialogConfirm();
					dlg.start("Error!!! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022d\ufffd\ufffd\u0223\ufffd\u0534\u03f4\ufffd.");
				}
				else
				{
					rankOneMode.open();
				}
			}
		}
		else if (tx >= touchOneLeft && tx <= touchOneRight 
			&& ty >= touchOneTop && ty <= touchOneBottom)
		{
			// The second item switches to the one-minute view without calling open().
			rankState = RANK_STATE_RANK_ONEMODE;
		}
	}
	
	@Override
	public int getStageType()
	{
		// Fixed stage type id of this stage.
		return 20;
	}
	
	private void refrash(int index)
	{
		// pageIndex is stored before the switch, so an index outside 0 to 2 is kept but leaves the
		// text unchanged.
		pageIndex = index;
		
		switch(pageIndex)
		{
		case 0 : refrashPageOne();   break;
		case 1 : refrashPageTwo();   break;
		case 2 : refrashPageThree(); break;
		}
	}
	
	private void refrashPageOne()
	{
		contentDrawLeft = contentsLeft[0];
		String s = contentsRight[0];
		// The 14 arguments must match the placeholder order in contentsRight[0]. The literals 405,
		// 45 and 45 are passed as fixed values in positions 10, 12 and 14.
		contentDrawRight = String.format(s,
				missions.get(21).getValue(),
				missions.get(18).getValue(),
				mapData.getRankCount(5),
				mapData.getRankCount(4),
				PregameMgr.instance().getGameDataMgr().getMissionData().getScore(),
				missions.get(1).getValue(),
				PregameMgr.instance().getGameDataMgr().getMissionData().getClearedCount(),
				IngameMgr.instance().getGameDataMgr().getMissionData().getMissionList().size(),
				missions.get(3).getValue(),
				405,
				missions.get(22).getValue(),
				45,
				missions.get(23).getValue(),
				45);
	}
	
	private void refrashPageTwo()
	{
		contentDrawLeft = contentsLeft[1];
		// The ten mission values, keys 5 to 14 in order, fill the placeholders of
		// contentsRight[1].
		contentDrawRight = String.format(contentsRight[1],
				missions.get(5).getValue(),
				missions.get(6).getValue(),
				missions.get(7).getValue(),
				missions.get(8).getValue(),
				missions.get(9).getValue(),
				missions.get(10).getValue(),
				missions.get(11).getValue(),
				missions.get(12).getValue(),
				missions.get(13).getValue(),
				missions.get(14).getValue());
	}
	
	private void refrashPageThree()
	{
		contentDrawLeft = contentsLeft[2];
		// Eleven arguments for contentsRight[2]. The literals 10, 10, 10 and 405 sit at fixed
		// positions between the mission values.
		contentDrawRight = String.format(contentsRight[2],
				missions.get(2).getValue(),
				missions.get(19).getValue(),
				10,
				missions.get(20).getValue(),
				10,
				missions.get(4).getValue(),
				10,
				missions.get(15).getValue(),
				missions.get(17).getValue(),
				405,
				missions.get(16).getValue());
	}
	
	/**
	 * Slots with a ranking above 0 show the name and medal counts formatted with
	 * strRankMedalNumber; the other slots show dashes. The player's row is always formatted, and
	 * its rating shows "-" when the ranking is 0, or the number otherwise, for example 37 gives
	 * "37".
	 */
	private void refrashMedal()
	{
		for (int i=0; i<RANK_TOP_MAXSIZE; ++i)
		{
			if (topRanks[i].ranking > 0)
			{
				strDrawUserNumber[i] = topRanks[i].name;
				strDrawGoldNumber[i] = String.format(strRankMedalNumber, topRanks[i].gold);
				strDrawSilverNumber[i] = String.format(strRankMedalNumber, topRanks[i].silver);
				strDrawBronzeNumber[i] = String.format(strRankMedalNumber, topRanks[i].bronze);
			}
			else
			{
				strDrawUserNumber[i] = "----";
				strDrawGoldNumber[i] = "-";
				strDrawSilverNumber[i] = "-";
				strDrawBronzeNumber[i] = "-";
			}
		}
		if (myRank.ranking > 0)
		{
			strDrawRatingNumber[RANK_ME] = String.format("%d", myRank.ranking);
		}
		else
		{
			strDrawRatingNumber[RANK_ME] = "-";
		}
		
		strDrawUserNumber[RANK_ME] = myRank.name;
		strDrawGoldNumber[RANK_ME] = String.format(strRankMedalNumber, myRank.gold);
		strDrawSilverNumber[RANK_ME] = String.format(strRankMedalNumber, myRank.silver);
		strDrawBronzeNumber[RANK_ME] = String.format(strRankMedalNumber, myRank.bronze);
	}
}
