/*
 * Serializes ints and booleans into one string, writing each value followed by the separator, and
 * reads them back in order through a cursor that nextToken moves past each separator. Writers call
 * append. Readers call set with the text, then getNextInt, getNextBoolean or getNextString in the
 * order the values were written, checking isEnd. Example: append(5) then append(true) builds
 * "5|1|", which reads back as 5 and true.
 */
package com.peltaria.galib.util;

/**
 * String 관련 Util 클래스<br>
 * 각 문자열 데이터를 Separator로 나누어 저장하고 Get으로 읽는다.<br>
 * Const StringBuilder 형태로 클래스 생성, 다시 설정하지 않으면 삭제 안됨.
 */
public class GAStringStream
{
    public static final char DEFAULT_SEPARATOR = '|';
    
    
    private char separator;
    private StringBuilder builder;
    /**
     * Read position in builder. Every clear and set resets it to 0; append leaves it unchanged.
     */
    private int currIdx;

    
    public char getSeparator() { return separator; }
    
    
    
    /** Constructor, 초기 size는 대략 StringBuilder가 결정해줌. */
    public GAStringStream()                                { clear(-1, DEFAULT_SEPARATOR); }
    public GAStringStream(int capacity)                    { clear(capacity, DEFAULT_SEPARATOR); }
    public GAStringStream(char separator)                  { clear(-1, separator); }
    public GAStringStream(int capacity, char separator)    { clear(capacity, separator); }
    
    public GAStringStream(CharSequence seq)                { this(seq, DEFAULT_SEPARATOR); }
    public GAStringStream(CharSequence seq, char separator){ set(seq, separator); }
    
    public GAStringStream(String str)                      { this(str, DEFAULT_SEPARATOR); }
    public GAStringStream(String str, char separator)      { set(str, separator); }

    
    
    
  /**
   * 초기화 처리, StringBuilder의 Size를 결정한다.
   * @param capacity 초기 사이즈지정, -1이면 초기 사이즈 크기 지정 안함.
   */
  public void clear() { builder = new StringBuilder(); currIdx = 0; }    
  /**
   * Keeps the current separator, unlike clear(int, char). A negative capacity uses StringBuilder's
   * default.
   */
  public void clear(int capacity) { if (capacity < 0) { builder = new StringBuilder(); } else { builder = new StringBuilder(capacity); } currIdx = 0; }

  
    
    /** 구분자를 주면서 초기화를 한다. */
    public void clear(char separator) { builder = new StringBuilder(); this.separator = separator; currIdx = 0; }
    

  /**
   * 구분자를 주면서 초기화를 한다. 
   * @param capacity 초기 사이즈지정, -1이면 초기 사이즈 크기 지정 안함.
   */
  public void clear(int capacity, char separator)
  {
    if (capacity < 0)
    {
      builder = new StringBuilder();
    }
    else
    {
      builder = new StringBuilder(capacity);
    }
    
    this.separator = separator;
    currIdx = 0;
  }
    
    
    
  
    /** 문자열 등록 */
    public void set(CharSequence seq)                   { builder = new StringBuilder(seq); currIdx = 0; }    
    public void set(CharSequence seq, char separator)   { builder = new StringBuilder(seq); this.separator = separator; currIdx = 0; }
    /**
     * The one-argument set overloads keep the current separator, while every constructor that
     * takes text passes a separator explicitly.
     */
    public void set(String str)                         { builder = new StringBuilder(str); currIdx = 0; }
    public void set(String str, char separator)         { builder = new StringBuilder(str); this.separator = separator;  currIdx = 0;}
    
    
    
  public void addSeparator() { builder.append(separator); }
  
  
    public void append(int val) { builder.append(val); addSeparator(); }
    /**
     * Booleans are written as 1 or 0, and getNextBoolean reads only the first character of the
     * token.
     */
    public void append(boolean val) { if (val) { builder.append('1'); } else { builder.append('0'); } addSeparator(); }
    
    

  @Override
  public String toString() { return builder.toString(); }
  
  
  
  

  /**
   * 읽기를 위해 첫번째로 포인팅한다.
   */
  public void setFirst()
  {
    currIdx = 0;
  }
  
  
  
  public boolean isEnd()
  {
      // True once the cursor reaches the length; after two reads of "5|1|" the cursor is 4, equal
      // to the length.
      if (currIdx >= builder.length())
      {
          return true;
      }
      else
      {
          return false;
      }
  }
  
  
  
  private String nextToken()
  {
      int startIdx = 0;
      int endIdx   = 0;
      
      final int max = builder.length();
      
      if (currIdx < max)
      {
          startIdx = currIdx;
          // If no separator follows, endIdx stays at startIdx, so the call returns an empty string
          // and the cursor advances one character.
          endIdx   = startIdx;
          for (int i = startIdx; i < max; i++)
          {
              if (builder.charAt(i) == separator)
              {
                  endIdx = i;
                  break;
              }
          }
          
          // Skips the separator itself so the next read starts at the following value.
          currIdx = endIdx + 1;
          
          return builder.substring(startIdx, endIdx);
      }
      
      // Past the end this returns null. getNextString passes the null on, and the int and boolean
      // readers turn it into their defaults.
      return null;
  }
  
  
  
  
    public String getNextString()
    {
        return nextToken();
    }
    
    
    public int getNextInt(){ return getNextInt(0); }
    public int getNextInt(int defaultValue)
    {
        int result = defaultValue;
        String token = nextToken();
        if (token != null)
        {        
            try
            {
                // An empty token, as between two adjacent separators, or text such as "1a" throws
                // NumberFormatException, so defaultValue is returned.
                Integer value = Integer.valueOf(token);
                if (value != null)
                {
                    result = value;
                }
            }
            catch (NumberFormatException e)
            {
                // 숫자가 아닌 토큰이면 기본값을 사용한다.
            }
        }
        
        return result;        
    }
  
    
  
    public boolean getNextBoolean()
    {
        boolean result = false;
        
        String token = nextToken();
        if (token != null)
        {       
            // Any token starting with 1, such as "10", reads as true. Empty, missing or other
            // tokens read as false.
            if (token.length() > 0 && token.charAt(0) == '1')
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        
        return result;        
    }
}
