package org.calvinor.sourcescan;

import org.calvinor.source.util.Token;

/**
 * Tracks, one token at a time, whether the stream is inside a block comment, a string or a char
 * literal, moving between states by token kind. The state persists across calls, so a caller feeds
 * a whole file through one instance. Inside a comment only the close kind is watched, and inside a
 * string or char only its own quote, so other delimiters are ignored there. Closing states and
 * LineCommentStart have no handler and fall to findState on the next token, which classifies it
 * afresh.
 */
public class CommentAutomaton{
  public static final int LineCommentStart = 0;
  public static final int InComment = 1;
  public static final int OutComment = -1;
  public static final int CommentStart = 2;
  public static final int CommentClose = 3;
  public static final int StringStart = 4;
  public static final int StringEnd = 5;
  public static final int InString = 6;
  public static final int CharStart = 7;
  public static final int CharEnd = 8;
  public static final int InChar = 9;

  private int state = OutComment;

  public int state( Token token ){
    int kind = token.getKind();

    if( state == OutComment ){
      outComment( kind );
    }
    else if( state == CommentStart ){
      commentStart( kind );
    }
    else if( state == InComment ){
      inComment( kind );
    }
    else if( state == StringStart ){
      stringStart( kind );
    }
    else if( state == InString ){
      inString( kind );
    }
    else if( state == CharStart ){
      charStart( kind );
    }
    else if( state == InChar ){
      inChar( kind );
    }
    else
      state = findState( kind );

    return state;
  }

  /**
   * this state = OutComment
   */
  private void outComment( int kind ){
    state = findState( kind );
  }

  /**
   * this state = CommentStart
   */
  private void commentStart( int kind ){
    // 51: block comment end token kind
    if( kind == 51 )
      state = CommentClose;
    else
      state = InComment;
  }

  /**
   * this state = InComment
   */
  private void inComment( int kind ){
    if( kind == 51 )
      state = CommentClose;
  }

  /**
   * this state = StringStart;
   */
  private void stringStart( int kind ){
    // 16: string quote token kind
    if( kind == 16 )
      state = StringEnd;
    else
      state = InString;
  }

  /**
   * this state = InString
   */
  private void inString( int kind ){
    if( kind == 16 )
      state = StringEnd;
  }

  /**
   * this state = CharStart
   */
  private void charStart( int kind ){
    // 17: char quote token kind
    if( kind == 17 )
      state = CharEnd;
    else
      state = InChar;
  }

  /**
   * this state = InChar
   */
  private void inChar( int kind ){
    if( kind == 17 )
      state = CharEnd;
  }

  /**
   * for any state!!
   * @param kind is Token Kind
   * @return new state
   */
  private int findState( int kind ){
    // 52: line comment start, 50: block comment start
    if( kind == 52 )
      return LineCommentStart;
    else if( kind == 50 )
      return CommentStart;
    else if( kind == 16 )
      return StringStart;
    else if( kind == 17 )
      return CharStart;
    else
      return OutComment;
  }

  /**
   * Both block delimiters count as comment; LineCommentStart does not, so callers must stop on it
   * themselves.
   */
  public boolean isStateComment(){
    if( state == CommentStart )
      return true;
    else if( state == InComment )
      return true;
    else if( state == CommentClose )
      return true;
    else
      return false;
  }

  /**
   * True for the opening and closing quote tokens as well as everything between them.
   */
  public boolean isLiteral(){
    if( state == StringEnd )
      return true;
    else if( state == StringStart )
      return true;
    else if( state == InString )
      return true;
    else if( state == CharEnd )
      return true;
    else if( state == CharStart )
      return true;
    else if( state == InChar )
      return true;
    else
      return false;
  }
}
