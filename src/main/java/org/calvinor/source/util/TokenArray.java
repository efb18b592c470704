package org.calvinor.source.util;

import java.util.Vector;

/**
 * The tokens of a source file (or of a part of it) in order.
 */
public class TokenArray{
  private Vector tokens = new Vector();

  public void addArray( Token[] ts ){
    for( int i = 0 ; i < ts.length ; i++ ){
      tokens.add( ts[i] );
    }
  }

  public Token get( int i ){
    return (Token)tokens.get( i );
  }

  public Token getToken( int i ){
    return get( i );
  }

  public String getVal( int i ){
    return get( i ).getVal();
  }

  public String getVal2( int i ){
    return getVal( i );
  }

  public int getKind( int i ){
    return get( i ).getKind();
  }

  public int length(){
    return tokens.size();
  }

  public int indexOfVal( String val ){
    return indexOfVal( val, 0 );
  }

  /**
   * Literal tokens are passed over, so the text of a string never matches. -1 when none does.
   */
  public int indexOfVal( String val, int from ){
    for( int i = from ; i < length() ; i++ ){
      if( get( i ).isLiteral == false && getVal( i ).equals( val ) )
        return i;
    }
    return -1;
  }

  public int indexOfKind( int kind, int from ){
    for( int i = from ; i < length() ; i++ ){
      if( getKind( i ) == kind )
        return i;
    }
    return -1;
  }

  public TokenArray subArray( int from ){
    return subArray( from, length() );
  }

  /**
   * @param to exclusive
   */
  public TokenArray subArray( int from, int to ){
    TokenArray ta = new TokenArray();
    for( int i = from ; i < to ; i++ ){
      ta.tokens.add( get( i ) );
    }
    return ta;
  }

  public String toString(){
    StringBuffer sb = new StringBuffer();
    for( int i = 0 ; i < length() ; i++ ){
      if( i != 0 )
        sb.append( " " );
      sb.append( getVal( i ) );
    }
    return sb.toString();
  }
}
