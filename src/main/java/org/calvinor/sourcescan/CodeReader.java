/*
 * Loads a source file as lines and builds a TokenArray with comments removed. One CommentAutomaton
 * serves the whole file, so a block comment or literal that spans lines keeps its state; surviving
 * tokens get their literal flag and one-based line number before being appended.
 */
package org.calvinor.sourcescan;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.calvinor.source.util.Token;
import org.calvinor.source.util.TokenArray;
import org.calvinor.util.FileIO;

public class CodeReader{
  private CommentAutomaton ca = new CommentAutomaton();
  private TokenArray ta = new TokenArray();
  private String[] code;

  public CodeReader( File file )
    throws IOException{
    try{
      code = FileIO.getFileDatas( file );
    }
    catch( Exception e ){
      // Any failure from FileIO, not only I/O errors, becomes an IOException carrying just the
      // file name.
      throw new IOException("Cannot Open file:" + file.getName() );
    }
  }

  Token[] getTokensWithoutComment( String line ){
    Tokenizer tkn = new Tokenizer( line );
    Token[] ts = tkn.getTokens();
    Vector vec = new Vector();

    for( int i = 0 ; i < ts.length ; i++ ){
      int state = ca.state( ts[i] );

      // the rest of the line is a line comment
      if( state == CommentAutomaton.LineCommentStart )
        break;

      // Drops comment tokens, including both block delimiters; quote tokens themselves count as
      // literal.
      if( ca.isStateComment() == false ){
        ts[i].isLiteral = ca.isLiteral();
        vec.add( ts[i] );
      }
    }

    ts = new Token[ vec.size() ];

    for( int i = 0 ; i < ts.length ; i++ ){
      ts[i] = (Token)vec.get(i);
    }

    return ts;
  }

  public TokenArray getTokenArrayWithoutComment(){
    int lineNo = 0;

    try{
      for( int i = 0 ; i < code.length ; i++ ){
        String s = code[i];
        // Counted before the blank-line skip, so numbers match the file's physical lines.
        ++lineNo;

        if( s.trim().length() == 0 )
          continue;

        Token[] ts = getTokensWithoutComment( s );

        for( int j = 0 ; j < ts.length ; j++ ){
          ts[j].setLineNo( lineNo );
        }

        ta.addArray( ts );
      }
    }
    catch( Exception e ){
      e.printStackTrace();
    }

    return ta;
  }
}
