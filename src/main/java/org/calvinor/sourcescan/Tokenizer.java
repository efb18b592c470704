package org.calvinor.sourcescan;

import java.util.Vector;

import org.calvinor.source.util.Token;

/**
 * Splits one source line into tokens. Kinds: 1 number, 3 the text of a string or char literal,
 * 4 word, 2 any other character; operators and separators as in OPS and KINDS.
 * A string literal closed on the line gives its quote, its text (unescaped, none for "") and its
 * quote; a quote that is not closed on the line stands alone, so an apostrophe in a comment never
 * hides the comment's end.
 */
public class Tokenizer{
  /** Longest first, so "++" is found before "+". */
  private static final String[] OPS = {
    ">>>=", "<<=", ">>=", ">>>", "...", "++", "--", "&&", "||", "==", "!=", "<=", ">=", "+=", "-=",
    "*=", "/=", "%=", "&=", "|=", "^=", "<<", ">>", "->", "::", "/*", "*/", "//",
    "+", "-", "*", "/", "%", "=", "<", ">", "!", "~", "?", ":", "&", "|", "^",
    "(", ")", "[", "]", "{", "}", ".", ",", ";", "@" };

  private static final int[] KINDS = {
    57, 55, 56, 46, 58, 10, 11, 30, 31, 25, 23, 28, 29, 32, 33,
    34, 35, 36, 49, 53, 54, 44, 45, 59, 60, 50, 51, 52,
    5, 9, 6, 7, 8, 12, 26, 27, 24, 40, 41, 42, 37, 38, 39,
    13, 14, 19, 20, 21, 22, 15, 48, 43, 47 };

  private String line;
  private Vector tokens = new Vector();

  public Tokenizer( String line ){
    this.line = line;
  }

  public Token[] getTokens(){
    int i = 0;
    while( i < line.length() ){
      char c = line.charAt( i );
      if( Character.isWhitespace( c ) )
        i++;
      else if( Character.isJavaIdentifierStart( c ) )
        i = word( i, 4 );
      else if( Character.isDigit( c ) )
        i = word( i, 1 );
      else if( c == '"' )
        i = literal( i, c, 16 );
      else if( c == '\'' )
        i = literal( i, c, 17 );
      else
        i = operator( i );
    }
    Token[] ts = new Token[ tokens.size() ];
    tokens.copyInto( ts );
    return ts;
  }

  /**
   * A word, or a number with its suffix ("10L", "0x1F", "5f"); the dot of "1.5" is a token of
   * its own.
   */
  private int word( int start, int kind ){
    int i = start + 1;
    while( i < line.length() && Character.isJavaIdentifierPart( line.charAt( i ) ) )
      i++;
    add( line.substring( start, i ), kind );
    return i;
  }

  private int literal( int start, char quote, int kind ){
    int i = start + 1;
    while( i < line.length() && line.charAt( i ) != quote ){
      if( line.charAt( i ) == '\\' )
        i++;
      i++;
    }
    add( String.valueOf( quote ), kind );
    if( i >= line.length() )
      return start + 1;
    if( i > start + 1 )
      add( unescape( line.substring( start + 1, i ) ), 3 );
    add( String.valueOf( quote ), kind );
    return i + 1;
  }

  private int operator( int start ){
    for( int j = 0 ; j < OPS.length ; j++ ){
      if( line.startsWith( OPS[j], start ) ){
        add( OPS[j], KINDS[j] );
        return start + OPS[j].length();
      }
    }
    add( line.substring( start, start + 1 ), 2 );
    return start + 1;
  }

  private void add( String val, int kind ){
    tokens.add( new Token( val, kind ) );
  }

  private static String unescape( String s ){
    StringBuffer sb = new StringBuffer();
    for( int i = 0 ; i < s.length() ; i++ ){
      char c = s.charAt( i );
      if( c != '\\' || i + 1 == s.length() ){
        sb.append( c );
        continue;
      }
      c = s.charAt( ++i );
      if( c == 'n' )
        sb.append( '\n' );
      else if( c == 't' )
        sb.append( '\t' );
      else if( c == 'r' )
        sb.append( '\r' );
      else if( c == 'b' )
        sb.append( '\b' );
      else if( c == 'f' )
        sb.append( '\f' );
      else if( c == '0' )
        sb.append( '\0' );
      else if( c == 'u' && i + 4 < s.length() ){
        sb.append( (char)Integer.parseInt( s.substring( i + 1, i + 5 ), 16 ) );
        i += 4;
      }
      else
        sb.append( c );
    }
    return sb.toString();
  }
}
