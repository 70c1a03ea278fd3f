package org.renrinix;

import java.io.InputStream;
import java.io.PushbackInputStream;

/**
   swallow all concurrent white space to one space.

   one character of lookahead is pushed back after a run of blanks.
*/

class XMLBlankGobblingStream
 extends PushbackInputStream
{
  public XMLBlankGobblingStream( InputStream in ){
    super( in );
  }
  boolean isBlank( int c ){
    switch( c ){
    case ' ':
    case '\t':
    case '\n':
    case '\r':
      return true;
    default:
      return false;
    }
  }
  /**
   * A run of blanks of any length, such as "\t\r\n  ", comes back as one ' '.
   */
  public int read() throws java.io.IOException {
    int c0 = super.read() ;
    if( isBlank( c0 )){
      int c1 ;
      while( isBlank( c1 = super.read() ));
      // The first non-blank is pushed back for the next read; end of input is not pushed back.
      if( c1 >= 0 )unread( c1 );
      return ' ';
    }
    return c0 ;
  }
}
