package org.calvinor.source.util;

/**
 * One token of a source line: its text, its kind (see Tokenizer) and the line it stands on.
 */
public class Token{
  private String val;
  private int kind;
  private int lineNo;

  /**
   * Set by CodeReader: true for the quotes and the text of a string or char literal.
   */
  public boolean isLiteral;

  public Token( String val, int kind ){
    this.val = val;
    this.kind = kind;
  }

  public String getVal(){
    return val;
  }

  public int getKind(){
    return kind;
  }

  public int getLineNo(){
    return lineNo;
  }

  public void setLineNo( int lineNo ){
    this.lineNo = lineNo;
  }

  public String toString(){
    return val;
  }
}
