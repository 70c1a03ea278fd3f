package org.renrinix;

import java.io.InputStream;

/**
   counts lines,
   for error messages
*/

class XMLLineCountingStream extends java.io.FilterInputStream
{
  int lineno = 1 ;
  public XMLLineCountingStream( InputStream in ){
    super( in );
  }
  public int read() throws java.io.IOException {
    int c = super.read();
    // Only '\n' counts, so "\r\n" adds one line and a lone '\r' adds none.
    if( c == '\n' )lineno ++ ;
    return c ;
  }
  public int getLineno(){ return lineno ; }
}
