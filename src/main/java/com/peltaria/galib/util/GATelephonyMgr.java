/*
 * Reads the device's line-1 phone number through Android's TelephonyManager once, in initialzie,
 * and keeps it for getPhoneNumber. A +82 international prefix is turned into a leading 0.
 */
package com.peltaria.galib.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

///////////////////////////////////////////////////////////////////////////////////
// Telephony manager util
///////////////////////////////////////////////////////////////////////////////////
public class GATelephonyMgr
{
	public static final int PHONE_NUMBER_MAX_LENGTH = 11;
	private String phoneNumber;



	public void initialzie(Activity act)
	{
		TelephonyManager sysMgr = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
		
		// getLine1Number can return null when the device cannot supply a number; phoneNumber then
		// stays null.
		String strPhoneNumberTemp = sysMgr.getLine1Number();
		
		if (strPhoneNumberTemp != null)
		{
			if (checkWorldPhoneNumber(strPhoneNumberTemp))
			{
				// 월드넘버 처리
				phoneNumber = local2WorldPhoneNumber(strPhoneNumberTemp);
			}
			else
				phoneNumber = strPhoneNumberTemp;	// 월드넘버가 아닐 경우
		}
		else
		{
			phoneNumber = null;	// 번호를 얻을 수 없는 단말
		}

	}

	public String getPhoneNumber() { return phoneNumber; }
	

	private boolean checkWorldPhoneNumber(String strPhoneNumber)
	{
		StringBuffer strBufferPhoneNumber = new StringBuffer(strPhoneNumber);
		return checkWorldPhoneNumber(strBufferPhoneNumber);
	}		

	private boolean checkWorldPhoneNumber(StringBuffer strBufferPhoneNumber)
	{
		boolean bCheckPhoneType = true;
		char[] ch = new char[3];		// +82
		try
		{
			// Strings shorter than three characters make getChars throw. The exception is caught,
			// ch keeps its zero chars, and the check below returns false.
			strBufferPhoneNumber.getChars(0, 3, ch, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (ch[0] != '+' || ch[1] != '8' || ch[2] != '2')
		{
			bCheckPhoneType = false;
		}
		
		return bCheckPhoneType;
	}
	
	
	// 폰번호 변경
	private String local2WorldPhoneNumber(String stPhoneNumber)
	{
		// The result is two characters shorter because the three-character prefix is replaced by a
		// single '0'; for example, "+821099" becomes "01099".
		char[] strConvert = new char[stPhoneNumber.length() - 2];

		String numberLocal;
		String myNumberWorld = stPhoneNumber;
		
		// 0번지에 0을 삽입하고 저장한다. (1 Byte 증가)
		strConvert[0] = 0x30;
		
		final int startIdx = 3;
		final int dstIdx   = 1;
		myNumberWorld.getChars(startIdx, myNumberWorld.length(), strConvert, dstIdx);
		numberLocal = new String(strConvert);

		return numberLocal;
	}	
}
