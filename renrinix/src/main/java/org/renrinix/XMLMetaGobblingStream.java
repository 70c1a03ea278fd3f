package org.renrinix;

import java.io.InputStream;
import java.io.PushbackInputStream;

/**
   XMLMetaGobblingStream filters all xml meta commands
   <? ... ?> and all comments <!-- ... -->
   from the given input.

   unmatched lookahead is pushed back, so the pushback buffer
   has to hold the longest of the matched strings:

   <? ?>
   <!-- -->
*/

class XMLMetaGobblingStream extends PushbackInputStream
{
  public XMLMetaGobblingStream( InputStream in ){
    // The largest pushback is a failed "<!-- " match: four matched characters plus the mismatch,
    // five bytes.
    super( in, 16 );
  }
  /**
   * Pushed last to first, so the characters are read back in their original order.
   */
  void unread( String s ) throws java.io.IOException {
    for( int i = s.length()-1; i >= 0; i-- )
      unread( s.charAt( i ));
  }
  boolean matchString( String s )
  throws java.io.IOException
  {
    int i ; char c ;
    for( i = 0 ; i < s.length(); i ++ ){
      c = s.charAt( i );
      int cn = super.read();
      if( cn != c ){
	if( cn >= 0 )unread( cn );
	// everything back, in best
	// stack style
	unread( s.substring( 0, i ));
	return false ;
      }
    }
    return true ;
  }
  void skipTill( String s )
  throws java.io.IOException
  {
    int i = 0 ; char c ;
    while( i < s.length() ){
      c = s.charAt( i );
      int cn = super.read();
      // On a mismatch the match restarts, with the mismatching character as its start when it is
      // the first character of s, so "??>" and " - -->" still end; neither end marker repeats its
      // first character, so no more lookback is needed. End of input ends the skip without error.
      if( cn == c )i ++ ;
      else if( cn < 0 )return ;
      else i = cn == s.charAt( 0 ) ? 1 : 0 ;
    }
  }
  public int read() throws java.io.IOException {
     // Loops so that back-to-back meta commands and comments are all dropped before a character is
     // returned.
     while( true ){
      if( matchString( "<?" )){
	skipTill( "?>" );
	continue ;
      }
      // The trailing blank is part of the pattern, so "<!--x" passes through unchanged.
      if( matchString( "<!-- " )){
	skipTill( " -->" );
	continue ;
      }
      return super.read();
    }
  }
}
