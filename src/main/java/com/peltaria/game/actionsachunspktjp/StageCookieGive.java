/*
 * Runs the cookie gift screen, where the player types an amount and a recipient phone number on
 * the soft keyboard and sends the gift to the game server. Two buffers hold the typed digits.
 * inputState picks which buffer number keys edit, and inputFlag records whether the keyboard is
 * up. Tapping a field selects it and toggles the keyboard; the give button validates both entries
 * in a fixed order before giftCookie() opens a network connection. The reply listener deducts the
 * cookies and saves user data on success, and closes the progress dialog in both onEnd and onFail.
 */
package com.peltaria.game.actionsachunspktjp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.peltaria.galib.graphic.GAImg;
import com.peltaria.galib.network.GACommonHeader;
import com.peltaria.galib.network.GAReceivePacketBase;
import com.peltaria.galib.network.GAReceivePacketResponse;
import com.peltaria.galib.network.GASimpleConnection;
import com.peltaria.galib.ui.GADialogMgr;
import com.peltaria.galib.util.GAString;
import com.peltaria.galib.util.LittleEndianDataInputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Queue;

public class StageCookieGive extends StageBase
{
	/**
	 * Smallest amount that may be given; this is checked only after the held-count check.
	 */
	public static final int GIVE_COOKIE_MINIMUM = 2000;
	/**
	 * Maximum digits in the amount buffer, so the amount stays at or below 99999 and always fits
	 * in an int.
	 */
	public static final int GIVE_MAXIMUM_COOKIE = 5;
	/**
	 * Phone numbers must have 10 or 11 digits; 11 is also the typing cap in onKeyUpNumber.
	 */
	public static final int GIVE_MINIMUM_PHONENUMBER = 10;
	public static final int GIVE_MAXIMUM_PHONENUMBER = 11;

	/**
	 * Values of inputState: they choose which buffer receives digits and which row the highlight
	 * box is drawn on.
	 */
	public static final int INPUT_STR_COOKIE = 0;
	public static final int INPUT_STR_PHONE = 1;

	String strTipGive;
	String strWrongHoldCookieNumber;
	String strMinimumGiveCookieNumber;
	String strWrongPhoneNumber;
	String strMyPhoneNumber;
	String strMaxCookieNumber;
	String strMaxPhoneNumber;

	String strCookie;
	String strPhoneNumber;

	/**
	 * Digits typed for the amount and the phone number; recreated empty in each start(), so input
	 * does not survive leaving the stage.
	 */
	StringBuffer strBuffCookie;
	StringBuffer strBuffPhone;

	GAImg imgBg;

	Paint PaintBlack = new Paint();
	/**
	 * Right-aligned, so typed digits end at basex + 410 and grow to the left.
	 */
	Paint PaintBlackRight;
	/**
	 * Semi-transparent 4-pixel outline used for the active field box.
	 */
	Paint PaintBlackStroke;

	int inputState;
	/**
	 * True while the stage treats the soft keyboard as shown; number keys are ignored when it is
	 * false.
	 */
	boolean inputFlag;

	public StageCookieGive()
	{
		PaintBlack.setTextSize(20f);
		PaintBlack.setAntiAlias(true);

		this.PaintBlackRight = new Paint();
		this.PaintBlackRight.setTextSize(20f);
		this.PaintBlackRight.setAntiAlias(true);
		this.PaintBlackRight.setTextAlign(Paint.Align.RIGHT);


		this.PaintBlackStroke = new Paint();
		this.PaintBlackStroke.setTextSize(20f);
		this.PaintBlackStroke.setAntiAlias(true);
		this.PaintBlackStroke.setStyle(Paint.Style.STROKE);
		this.PaintBlackStroke.setStrokeWidth(4f);
		this.PaintBlackStroke.setColor(Color.argb(127, 0, 0, 0));

		PregameUtil.instance().onTopAni();
	    PregameUtil.instance().buttonPrev.setLocation(1);
	}

	@Override
	public void start()
	{
		super.start();

		PregameMgr.instance().getPregameRscMgr().getCookieRsc().start();

		PregameRscMgr.CookieRsc cookieRsc = PregameMgr.instance().getPregameRscMgr().getCookieRsc();

		this.strTipGive = cookieRsc.strTipGive;
		this.strWrongHoldCookieNumber = cookieRsc.strWrongHoldCookieNumber;
		this.strMinimumGiveCookieNumber = cookieRsc.strMinimumGiveCookieNumber;
		this.strWrongPhoneNumber = cookieRsc.strWrongPhoneNumber;
		this.strMyPhoneNumber = cookieRsc.strMyPhoneNumber;
		this.strMaxCookieNumber = cookieRsc.strMaxCookieNumber;
		this.strMaxPhoneNumber = cookieRsc.strMaxPhoneNumber;
		this.imgBg = cookieRsc.imgBg;
		this.strBuffCookie = new StringBuffer();
		this.strBuffPhone = new StringBuffer();

		this.inputState = INPUT_STR_COOKIE;
		this.inputFlag = false;

		// Ads are hidden while this stage is active and shown again in end().
		PregameMgr.instance().setAdInvisible();
	}

	@Override
	public void end()
	{
		super.end();

		PregameMgr.instance().getPregameRscMgr().getCookieRsc().end();
		this.imgBg = null;

		PregameMgr.instance().setAdVisible();
	}

	@Override
	public void proc()
	{
		PregameUtil.instance().procCookie();
	}

	@Override
	public void render(Canvas canvas, int basex, int basey)
	{

		PregameUtil.instance().drawStageName(canvas, basex + 20, basey + 170, 17);

		/********* draw cookie **********/
		PregameUtil.instance().drawCookie(canvas, basex + 450, basey + 170);
		/********* draw cookie **********/

		/********* draw background **********/
		int posX = basex + (480 - this.imgBg.getBmp().getWidth()) / 2;
		int posY = basey + 290;
		this.imgBg.draw(canvas, posX, posY);
		/********* draw background **********/

		/********* draw touch box **********/
		int boxWidth = 244;
		int boxHeight = 44;
		int boxLeft = basex + 182;
		int boxRight = boxLeft + boxWidth;
		int boxTop;

		// The highlight follows inputState: the amount field at basey + 317, the phone field at
		// basey + 372.
		if(this.inputState == INPUT_STR_COOKIE)
		{
			boxTop = basey + 317;
		}else {
			boxTop = basey + 372;
		}
		int boxBottom = boxTop + boxHeight;
		canvas.drawRect(boxLeft, boxTop, boxRight, boxBottom, this.PaintBlackStroke);
		/********* draw touch box **********/

		/********* draw input cookie & phoneNumber **********/
		if(this.strBuffCookie.length() > 0)
			canvas.drawText(this.strBuffCookie.toString(), basex + 410, basey + 350, this.PaintBlackRight);
		if(this.strBuffPhone.length() > 0)
			canvas.drawText(this.strBuffPhone.toString(), basex + 410, basey + 400, PaintBlackRight);
		/********* draw input cookie & phoneNumber **********/

		/********* draw message 1 **********/ 
		int textLeft = basex + 50;
		int textTop = basey + 55;
		int textWidth = 380;

		GAString.drawMultyLineText(canvas, strTipGive, textLeft, textTop, textWidth, PaintBlack);
		/********* draw message 1 **********/

		/********* previous button *********/
		PregameUtil.instance().buttonPrev.draw(canvas, basex, basey);
	}

	@Override
	public boolean onTouchDown(int tx, int ty)
	{
		PregameUtil.instance().buttonPrev.touchDown(tx, ty);

		return true;
	}

	@Override
	public boolean onTouchMove(int tx, int ty)
	{
		PregameUtil.instance().buttonPrev.touchMove(tx, ty);

		return true;
	}

	@Override
	public boolean onTouchUp(int tx, int ty)
	{
		// All three hit tests run on every touch-up; their areas do not overlap vertically, so at
		// most one of them acts.
		onTouchUpCookie(tx, ty);
		onTouchUpPhoneNumber(tx, ty);
		onTouchUpGive(tx, ty);

		if(PregameUtil.instance().buttonPrev.touchUp(tx, ty))
		{
			PregameMgr.instance().goNextStage(3);
		}

		return true;
	}

	public void onTouchUpCookie(int tx, int ty)
	{
		// Hit areas use absolute screen coordinates, not basex/basey, and are slightly larger than
		// the drawn highlight box (250x50 versus 244x44).
		int cookieLeft = 180;
		int cookieTop = 310;
		int cookieRight = cookieLeft + 250;
		int cookieBottom = cookieTop + 50;

		if(tx >= cookieLeft && tx <= cookieRight && ty >= cookieTop && ty <= cookieBottom)
		{
			// The field is selected before the toggle, so tapping the other field while the
			// keyboard is up switches fields but hides the keyboard.
			this.inputState = INPUT_STR_COOKIE;
			keyboardCall();
		}
	}

	public void onTouchUpPhoneNumber(int tx, int ty)
	{
		int phoneLeft = 180;
		int phoneTop = 370;
		int phoneRight = phoneLeft + 250;
		int phoneBottom = phoneTop + 50;

		if(tx >= phoneLeft && tx <= phoneRight && ty >= phoneTop && ty <= phoneBottom)
		{
			this.inputState = INPUT_STR_PHONE;
			keyboardCall();
		}
	}

	public void onTouchUpGive(int tx, int ty)
	{
		int buttonLeft = 150;
		int buttonTop = 470;
		int buttonRight = buttonLeft + 180;
		int buttonBottom = buttonTop + 60;

		if(tx >= buttonLeft && tx <= buttonRight && ty >= buttonTop && ty <= buttonBottom)
		{
			// Hides the keyboard before any result dialog appears.
			keyboardOff();
			
			// Order matters: checkHoldCookieNumber rejects an empty amount before
			// checkGiveCookieNumber parses it, and the phone format is checked before comparing
			// with the device's own number. For example, 1500 with 3000 held passes the first
			// check and fails the 2000 minimum.
			if(checkHoldCookieNumber(this.strBuffCookie) == false)
			{
				DialogConfirm dlg = new DialogConfirm(); dlg.start(this.strWrongHoldCookieNumber);
			}else if(checkGiveCookieNumber(this.strBuffCookie) == false){
				DialogConfirm dlg = new DialogConfirm(); dlg.start(this.strMinimumGiveCookieNumber);
			}else if(checkRightPhoneNumber(this.strBuffPhone) == false){
				DialogConfirm dlg = new DialogConfirm(); dlg.start(this.strWrongPhoneNumber);
			}else if(checkMyPhoneNumber(this.strBuffPhone) == true){
				DialogConfirm dlg = new DialogConfirm(); dlg.start(this.strMyPhoneNumber);
			}else{
				giftCookie();
			}
		}
	}

	private void giftCookie()
	{
		String senderPhoneNumber = PregameMgr.instance()
				.getTelephonyMgr()
				.getPhoneNumber();
		
		// Without the device's own number no request is built, and an error dialog is shown
		// instead.
		if(senderPhoneNumber == null)
		{
			if(senderPhoneNumber == null)
			{
				DialogConfirm dlg = new DialogConfirm();
				dlg.start("Error!!! \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u022d\ufffd\ufffd\u0223\ufffd\u0534\u03f4\ufffd.");
			}
		}else{
			// 송금 프로토콜 //
			String receiverPhoneNumber = this.strBuffPhone.toString();
			// The amount has at most five digits and has already been validated, so it parses.
			int giftCookieCount = Integer.parseInt(this.strBuffCookie.toString());
			
			PacketReqGiftCookie packet = new PacketReqGiftCookie(senderPhoneNumber, receiverPhoneNumber, giftCookieCount);
			
			GASimpleConnection.BaseData baseData = new GASimpleConnection.BaseData();

			try {
				// If the host lookup fails, the stack trace is printed and ip is not assigned, but
				// the connection is still created below.
				baseData.ip = InetAddress.getByName(GameDefine.Network.getIpPeltariaServer());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			baseData.port = 11011;
			baseData.sendPacket = packet;
			baseData.phoneNumber = senderPhoneNumber;
			
			baseData.listener = new GASimpleConnection.DoConnected()
			{
				@Override
				public GAReceivePacketBase makePacket(LittleEndianDataInputStream in) throws IOException
				{
					// The reply is read as an unsigned short, the common header, then a one-byte
					// op code that must be 250 before the response body is read.
					in.readUnsignedShort();

					GACommonHeader header = new GACommonHeader();
					header.in(in);

					int opCode = in.readUnsignedByte();
					if(opCode != 250)
					{
						throw new IOException(String.format("GASimpleConnection.DoConnect.makePacket : wrong op code, code is %d", opCode));
					}

					GAReceivePacketResponse packet = new GAReceivePacketResponse();
					packet.in(in);

					return packet;
				}

				@Override
				public boolean isRunning(GAReceivePacketBase packet)
				{
					return false;
				}

				@Override
				public void onEnd(Queue<GAReceivePacketBase> packetQueue)
				{
					try
					{
						// Drains every queued reply; the finally block closes the progress dialog
						// even if handling throws.
						while(!packetQueue.isEmpty())
						{
							GAReceivePacketBase rPacket = packetQueue.poll();

							if(rPacket != null)
							{
								switch(rPacket.getOPCode())
								{
									case 250:
									{
										GAReceivePacketResponse rcvPacket = (GAReceivePacketResponse) rPacket;

										int rCode = rcvPacket.getResponseCode();

										// Response code 0 is success; any other code shows the
										// server's message and leaves local cookies unchanged.
										if(rCode == 0)
										{
											// The amount is read again from the buffer when the
											// reply arrives, then subtracted from the held
											// cookies, and the user data is saved.
											int giftCookieCount = Integer.parseInt(strBuffCookie.toString());
											
											PregameMgr.instance()
												.getGameDataMgr()
												.getUserData()
												.addCookieWithoutMission(-giftCookieCount);
											
											PregameMgr.instance()
												.getGameDataMgr()
												.getUserData()
												.save();
											
											new DialogConfirm().start("礼物赠送成功。");
										}else{
											DialogConfirm dlg = new DialogConfirm(); dlg.start(rcvPacket.getResponseMsg());
										}
									}
									break;
									default:
									{
										DialogConfirm dlg = new DialogConfirm(); dlg.start(String.format("无法识别的op代码。 opCode : %d", rPacket.getOPCode()));
									}
								}
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					} finally
					{
						end();
					}
				}

				@Override
				public void onFail(int type, String message, Object ext)
				{
					// A connection failure shows the supplied message and also closes the progress
					// dialog.
					DialogConfirm dlg = new DialogConfirm(); dlg.start(message);
					end();
				}

				private void end()
				{
					PregameUtil.instance()
						.closeProgressDialog();
				}
			};

			// connection //
			new GASimpleConnection(baseData);
			PregameUtil.instance()
				.openProgressDialog("赠送曲奇", "正在连接服务器。请稍等。");
		}
	}

	private boolean checkHoldCookieNumber(StringBuffer strBufferCookie)
	{
		// Empty input counts as not held. Otherwise the amount is compared with item 36's count;
		// holding 3000 allows any amount up to 3000.
		if(strBufferCookie.length() > 0)
		{
			int giveCookieNumber = Integer.parseInt(strBufferCookie.toString());
			int holdCookie = PregameMgr.instance().getGameDataMgr().getUserData().getItemCount(36);

			if(holdCookie >= giveCookieNumber)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	private boolean checkGiveCookieNumber(StringBuffer strBufferCookie)
	{
		int giveCookieNumber = Integer.parseInt(strBufferCookie.toString());

		if(giveCookieNumber >= GIVE_COOKIE_MINIMUM)
			return true;
		else
			return false;
	}

	private boolean checkRightPhoneNumber(StringBuffer strBufferPhoneNumber)
	{
		if(strBufferPhoneNumber.length() > 0)
		{
			// Accepts only 10 or 11 digits starting with "01". A 10-digit number beginning 01
			// passes; 9 or 12 digits, or a leading 02, fails.
			if(strBufferPhoneNumber.length() > GIVE_MAXIMUM_PHONENUMBER || strBufferPhoneNumber.length() < GIVE_MINIMUM_PHONENUMBER)
			{
				return false;
			}else{
				char[] str2char = new char[2];
				strBufferPhoneNumber.getChars(0, 2, str2char, 0);

				if(str2char[0] == '0' && str2char[1] == '1')
				{
					return true;
				}
				return false;
			}
		}
		return false;
	}

	private boolean checkMyPhoneNumber(StringBuffer strBufferPhoneNumber)
	{
		// True only when the device number is known and equals the typed number exactly, so an
		// unknown device number never blocks the gift.
		String myNumberWorld = PregameMgr.instance().getTelephonyMgr().getPhoneNumber();
		if(myNumberWorld != null && myNumberWorld.equals(strBufferPhoneNumber.toString()))
		{
			return true;
		}

		return false;
	}

	@Override
	public int getStageType()
	{
		return 15;
	}
	
	/**
	 * Toggles rather than opens, so a second tap hides the keyboard.
	 */
	void keyboardCall()
	{
		if(this.inputFlag == true)
		{
			keyboardOff();
		}else{
			keyboardOn();
		}
	}
	
	void keyboardOn()
	{
		InputMethodManager mgr = 
				(InputMethodManager)PregameMgr.instance().getGameAct().getSystemService(Context.INPUT_METHOD_SERVICE);
	
		// Requests the keyboard against the game view; setting inputFlag then lets number keys
		// through.
		mgr.showSoftInput(PregameMgr.instance().getView(), InputMethodManager.SHOW_FORCED);
		
		this.inputFlag = true;
	}
	
	void keyboardOff()
	{
		InputMethodManager mgr = 
				(InputMethodManager)PregameMgr.instance().getGameAct().getSystemService(Context.INPUT_METHOD_SERVICE);
	
		mgr.hideSoftInputFromWindow(PregameMgr.instance().getView().getWindowToken(), 0);
		this.inputFlag = false;
	}
	
	@Override
	public boolean onKeyUpNumber(int keyCode, KeyEvent event)
	{
		// Keys are ignored unless inputFlag is set, so typing stops once the keyboard is marked
		// hidden.
		if(this.inputFlag == true)
		{
			switch(keyCode)
			{
				// ENTER only hides the keyboard; a gift is sent only through the give button.
				case KeyEvent.KEYCODE_ENTER:
					InputMethodManager mgr = 
							(InputMethodManager)PregameMgr.instance().getGameAct().getSystemService(Context.INPUT_METHOD_SERVICE);
				
					mgr.hideSoftInputFromWindow(PregameMgr.instance().getView().getWindowToken(), 0);
					this.inputFlag = false;
				break;

				// DEL removes the last digit of whichever buffer inputState selects; empty buffers
				// are left alone.
				case KeyEvent.KEYCODE_DEL:
					if(this.inputState == INPUT_STR_COOKIE)
					{
						int length = this.strBuffCookie.length();
						if(length > 0)
						{
							this.strBuffCookie.delete(length - 1, length);
						}
					}else if(this.inputState == INPUT_STR_PHONE)
					{
						int length = this.strBuffPhone.length();
						if(length > 0)
						{
							this.strBuffPhone.delete(length - 1, length);
						}
					}
				break;

				// BACK only clears the flag and does not hide the keyboard itself.
				case KeyEvent.KEYCODE_BACK:
					this.inputFlag = false;
				break;

				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9:
					// Key codes 0 to 9 are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7 and
					// the char '7'.
					int idx = (keyCode - KeyEvent.KEYCODE_0);
					char value = (char) ('0' + idx);
					
					if(this.inputState == INPUT_STR_COOKIE)
					{
						// At the cap the digit is dropped. The limit dialog appears, with the
						// keyboard hidden, only when no other dialog is open, so repeated presses
						// do not open more dialogs.
						if(this.strBuffCookie.length() < GIVE_MAXIMUM_COOKIE)
						{
							this.strBuffCookie.append(value);
						}else{
							if(GADialogMgr.instance().isEnded() == true)
							{
								keyboardOff();
								DialogConfirm dlg = new DialogConfirm(); dlg.start(this.strMaxCookieNumber);
							}
						}
					}else if(this.inputState == INPUT_STR_PHONE)
					{
						// Phone input stops at 11 digits in the same way.
						if(this.strBuffPhone.length() < GIVE_MAXIMUM_PHONENUMBER)
						{
							this.strBuffPhone.append(value);
						}else{
							if(GADialogMgr.instance().isEnded() == true)
							{
								keyboardOff();
								DialogConfirm dlg = new DialogConfirm(); dlg.start(this.strMaxPhoneNumber);
							}
						}
					}
				break;
			}
		}
		
		return true;
	}
}
