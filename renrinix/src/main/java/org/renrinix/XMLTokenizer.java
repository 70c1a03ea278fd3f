package org.renrinix;

import java.io.InputStream;
import java.io.PushbackInputStream;

/**
   XMLTokenizer reads from a chain of line counting, blank gobbling
   and meta/comment gobbling filters, and splits the input into
   idents, text and entities.

   one character should always suffice for a parse decision in the trivial
   case. either as pushback, or already from the input, there is always one
   character to help make the decision.
**/

class XMLTokenizer extends PushbackInputStream
{
  private XMLLineCountingStream line ;

  private XMLTokenizer( XMLLineCountingStream line ){
    // The inner blank filter turns any blank into ' ' so "<!-- " and " -->" match around any
    // blank; the outer one joins blanks a removed comment leaves adjacent, e.g. "a <!-- x --> b"
    // gives "a b".
    super( new XMLBlankGobblingStream(
	  new XMLMetaGobblingStream(
	    new XMLBlankGobblingStream(
	      line
	      )
	    )
	  ), 16 );
    // Line numbers count raw '\n' read so far, which can run ahead of the token being parsed
    // because of the filters' lookahead.
    this.line = line ;
  }
  public XMLTokenizer( InputStream in ){
    this( new XMLLineCountingStream( in ));
  }
  public int getLineno(){
    return line.getLineno();
  }
  public String getIdent()
  throws java.io.IOException {
    String ident = "" ;
    // an ident runs until a blank, '/', '<' or '>'
    int c0 ;
    // No leading blank is skipped, so "< a>" fails as a bad ident.
    while( (c0 = read()) >= 0 ){
      if(( c0 == ' ')
      || ( c0 == '/')
      || ( c0 == '<')
      || ( c0 == '>')
      ){
	break ;
      }
      ident = ident+(char)c0 ;
    }
    if( c0 < 0 )
      throw new XMLSyntaxError( "unexpected eof in ident",
	getLineno());
    // The terminator goes back for the caller's next decision.
    unread( c0 );
    if( ident.equals( "" ))
      throw new XMLSyntaxError( "bad ident",
	getLineno());
    return ident ;
  }
  int readAmp()
  throws java.io.IOException {
    String amp = "&" ;
    int c0 ;
    while(( c0 = read()) >= 0 ){
      // Blanks arrive collapsed to ' ', so any blank inside an entity is an error.
      if( c0 == ' ' )
	throw new XMLSyntaxError( "run-away amp?",
	  getLineno());
      if( c0 == ';' )
	break ;
      amp = amp + (char)c0 ;
    }
    if( c0 < 0 )
      throw new XMLSyntaxError( "eof in amp",
	getLineno());
    // Only lt, gt and amp are known; anything else throws.
    if( amp.equals( "&lt" ))
      return '<' ;
    if( amp.equals( "&gt" ))
      return '>' ;
    if( amp.equals( "&amp" ))
      return '&' ;
    throw new XMLSyntaxError( "unrecognized amp ("+amp+")",
      getLineno());
  }
  public String getText()
  throws java.io.IOException {
    String str = "" ;
    int c0 ;
    while(( c0 = read()) >= 0 ){
      if( c0 == '>' )
	throw new XMLSyntaxError( "bad symbol in text ('>')",
	  getLineno());
      if( c0 == '<' )
	break ;
      // The decoded character is appended without further checks, so "&lt;" in text does not end
      // it.
      if( c0 == '&' )
	c0 = readAmp();
      str += (char)c0 ;
    }
    if( c0 < 0 )
      throw new XMLSyntaxError( "unexpected eof in text",
	getLineno());
    // The '<' goes back to be read by parseContent.
    unread( c0 );
    // Drops the single blank the filters may leave at either end.
    return str.trim();
  }

  protected static String mangleString( String str ){
    if( str == null )return null ;
    StringBuffer sbuf = new StringBuffer( str );
    for( int i = 0; i < sbuf.length(); i ++ ){
      switch( sbuf.charAt( i )){
      case '&':
	sbuf.setCharAt( i, '&' );
	// The loop then steps onto the inserted letters, none of which are escaped again; "a<b" gives
	// "a&lt;b".
	sbuf.insert( i+1, "amp;" );
	break ;
      case '>':
	sbuf.setCharAt( i, '&' );
	sbuf.insert( i+1, "gt;" );
	break ;
      case '<':
	sbuf.setCharAt( i, '&' );
	sbuf.insert( i+1, "lt;" );
	break ;
      default:
	break ;
      }
    }
    return sbuf.toString();
  }
}
