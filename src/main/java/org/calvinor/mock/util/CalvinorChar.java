/*
 * Delimiter and escape characters for the typed text that ToStringer builds; NULL joins ESC and
 * NULLCHAR into "@0", the marker written for null content.
 */
package org.calvinor.mock.util;

public interface CalvinorChar {
  public static final char ESC = '@';
  public static final char DIM = ' ';
  public static final char ARRAYOP = '[';
  public static final char ARRAYCL = ']';
  public static final char NULLCHAR = '0';
  public static final char FIELD_OPEN = '(';
  public static final char FIELD_CLOSE = ')';
  public static final String NULL = new StringBuffer(String.valueOf(ESC)).append(String.valueOf(NULLCHAR)).toString();

}
