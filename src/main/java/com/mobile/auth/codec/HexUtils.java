/*
 * Converts a hexadecimal string into bytes, two characters per byte, returning null for null input
 * or when an error is reported.
 */
package com.mobile.auth.codec;

import com.mobile.auth.gatewayauth.ErrorReporter;

public class HexUtils
{
  private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' }; 
  
  public static byte[] hexToBytes(String hexString)
  {
    try
    {
      if (hexString != null)
      {
        char[] hex = hexString.toCharArray();
        // An odd-length string drops its last character: "ABC" gives a length of 1.
        int length = hex.length / 2;
        byte[] rawData = new byte[length];
        for (int i = 0; i < length; i++)
        {
          int high = Character.digit(hex[(i * 2)], 16);
          int low = Character.digit(hex[(i * 2 + 1)], 16);
          int value = high << 4 | low;
          // Maps the 0 to 255 result into Java's signed byte range, so "FF" gives 255 and then -1.
          if (value > 127) {
            value -= 256;
          }
          rawData[i] = ((byte)value);
        }
        return rawData;
      }
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
    return null;
  }
}
