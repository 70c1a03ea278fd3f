package org.renrinix;

/**
   thrown on malformed input. unchecked, so the parsing methods
   declare only IOException; the message names the line number.
*/

public class XMLSyntaxError extends RuntimeException
{
  public XMLSyntaxError( String message, int lineno ){
    super( message+" (line "+lineno+")" );
  }
}
