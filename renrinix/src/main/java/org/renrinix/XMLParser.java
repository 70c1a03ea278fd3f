/*
 * Builds an XMLNode tree from a stream by recursive descent over an XMLTokenizer, which already
 * turns blank runs into one space and drops meta commands and comments. parse reads one root
 * element and rejects any data after it. parseNode reads an opening tag, then parseContent gathers
 * text into the node's value and child elements into its content until the matching closing tag.
 * Each decision uses one character of lookahead, unread back onto the tokenizer when needed;
 * errors are XMLSyntaxError carrying the current line number.
 */
package org.renrinix;

import java.io.InputStream;
import java.io.PrintStream;

public class XMLParser
{
  public static XMLNode parse( InputStream in )
  throws java.io.IOException
  {
    return parse( new XMLTokenizer( in ));
  }

  static XMLNode parse( XMLTokenizer in )
  throws java.io.IOException
  {
    int c0 ;
    c0 = in.read();
    // Blank runs arrive as a single space, so one skip reaches the next real character.
    if( c0 == ' ' ){
      c0 = in.read();
    }
    if( c0 < 0 ){
      return null ;
    }
    // Pushed back so parseNode sees the opening '<'.
    in.unread( c0 );
    XMLNode xml = parseNode( in );
    c0 = in.read();
    if( c0 == ' ' ){
      c0 = in.read();
    }
    if( c0 >= 0 )
      throw new XMLSyntaxError( "unexpected data after document ends",
				in.getLineno());
    return xml ;
  }

  static void parseContent( XMLNode x, XMLTokenizer in )
  throws java.io.IOException
  {
    int c0 ;
    while(true){
      c0 = in.read();
      if( c0 == ' ' ){
	c0 = in.read();
      }
      if( c0 == '<' ){
	int c1 ;
	if(( c1 = in.read()) == '/' ){
	  String matchString = in.getIdent();
	  if( x.getName().equals( matchString ) == false )
	    throw new XMLSyntaxError( "unmatched tag (</"+x.getName()+">) expected",
				      in.getLineno());
	  c0 = in.read();
	  if( c0 == ' ' ){
	    c0 = in.read();
	  }
	  if( c0 != '>' ){
	    if( c0 < 0 )
	      throw new XMLSyntaxError( "unexpected eof",
					in.getLineno());
	    throw new XMLSyntaxError( "bad symbol in closing tag",
				      in.getLineno());
	  }
	  return ;
	}
	// Unread in reverse order so '<' comes out first, then c1.
	in.unread( c1 );
	in.unread( '<' );
	x.addNode( parseNode( in ));
	continue ;
      }
      if( c0 < 0 )
	throw new XMLSyntaxError( "unexpected eof",
				  in.getLineno());
      in.unread( c0 );
      // Text runs up to the next '<' and is trimmed; setValue joins several text pieces with a
      // space.
      String str = in.getText();
      x.setValue( str );
    }
  }

  static XMLNode parseNode( XMLTokenizer in )
  throws java.io.IOException
  {
    int c0 ;
    c0 = in.read();
    if( c0 == ' ' ){
      c0 = in.read();
    }
    if( c0 != '<' )
      throw new XMLSyntaxError( "'<' expected",
				in.getLineno());
    XMLNode xml = new XMLNode( in.getIdent());

    // one character of lookahead decides between content,
    // empty element and error
    c0 = in.read();
    if( c0 == ' ' ){
      c0 = in.read();
    }
    if( c0 == '>' ){
      parseContent( xml, in );
      return xml ;
    }
    // An empty element like <a/> needs '>' directly after '/'.
    if( c0 == '/' && in.read() == '>' )
      return xml ;
    if( c0 < 0 )
      throw new XMLSyntaxError( "unexpected eof",
  				in.getLineno());
    throw new XMLSyntaxError( "attributes not supprted",
			      in.getLineno());
  }

  public static void print( XMLNode n0, PrintStream out ){
    if( n0 != null )
      out.print( n0.toString( "" ));
  }
}
