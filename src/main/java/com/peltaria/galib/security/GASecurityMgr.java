package com.peltaria.galib.security;

/**
 *  값 보안처리 Utility Class<br>
 *  int 타입의 Check Sum을 추가한다.
 *
 */
public class GASecurityMgr 
{
    /** 일반적인 값(char, int, double...)에서 사용되는 암호화 OR 복화화 처리 Code(버전 001) <br> */
    public static final int NORMAL_SECURITY_001 = 1;
    
    /** 현재 일반 값에서 사용되는 버전 정보 */
    public static int NORMAL_SECURITY_CURRENT_VERSION = NORMAL_SECURITY_001;
    
    
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Static Variable & Const
    ////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**NORMAL_SECURITY_001 에서 사용되는 Encode Key Value @see NORMAL_SECURITY_001 */
    private static int ENCODE_CODE_KEY_v001 = 32;

    
    
    
    /**
     * 일반적인 값(-2^26 이상 2^26(약 6700만) 미만의 int 값) 을 암호화 처리한다.<br>
     * @param value encoding 할 value
     * @return encoding 된 값, 지원하지 않는 버전이면 0
     */
    public static int normalEncode(int value)
    {
        switch (NORMAL_SECURITY_CURRENT_VERSION)
        {
        case NORMAL_SECURITY_001:
            return encode_v001(value);
        default:
            break;
        }
        
        return 0;
    }
    
    
    
    
    /**
     * 일반적인 값(-2^26 이상 2^26(약 6700만) 미만의 int 값) 을 복호화 처리한다.<br>
     * @param src normalEncode(int value)으로 인코딩된 value
     * @return decoding 된 값, 인증에 실패하거나 지원하지 않는 버전이면 0
     */
    public static int normalDecode(int src)
    {
        switch (NORMAL_SECURITY_CURRENT_VERSION)
        {
        case NORMAL_SECURITY_001:
            return decode_v001(src);
        default:
            break;
        }
        
        return 0;
    }
    
    
    
    
    
    
    
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**일반적인 값을 Encoding 처리 한다. (버전 001)*/
    private static int encode_v001(int value)
    {
        if (value == 0)
        {
            return 0;
        }
        
        final int src_value = value * ENCODE_CODE_KEY_v001;
        
        final int code = countTrueBit(src_value);
        
        final int result = src_value + (ENCODE_CODE_KEY_v001 - 1 & code);
        
        return result;
    }
    
    
    
    
    
    /**일반적인 값을 Decoding 처리 한다. (버전 001)*/
    private static int decode_v001(int src)
    {
        final int code = (src & (ENCODE_CODE_KEY_v001 - 1));
        int value = (src - code) / ENCODE_CODE_KEY_v001;
        
        if (code != countTrueBit(value))
        {
            return 0;
        }
        
        return value;
    }
    
    
    
    
    
    
    
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 기타 내부에서 사용되는 내부 Methods 
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /** 특정 정수값의 2진수표현의 비트배열에서의 1의 개수를 구한다. */
    public static int countTrueBit(int src)
    {      
        if (src == 0)
        {
            return 0;
        }
        
        
        int count = 0;
        
        while (src != 0) 
        {  
            if (src % 2 > 0) 
            {
                count++;  
            }
            
            src = src / 2;  
        }
        
        
        return count;
    }    
    
}
