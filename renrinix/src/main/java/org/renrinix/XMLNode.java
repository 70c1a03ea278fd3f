package org.renrinix;

import java.util.Vector;

/**
   simple structures and semantics for xml as string-trees.

   no attribute stuff, nor namespace handling,
   and no dtd validation.

   a node holds a text value and a list of child nodes.
*/

public class XMLNode {


  final String name ;
  String value ;
  Vector content ; // of type XMLNode

  public XMLNode( String name ){
    this( name, (String)null );
  }
  public XMLNode( String name, String str ){
    this.name = name ;
    this.value = str ;
  }
  public XMLNode( String name, XMLNode value ){
    this( name );
    addNode( value );
  }
  public String getName(){ return name ; }
  public String getValue(){ return value ; }

  /**
   * Repeated calls join with one space: "a" then "b" gives "a b".
   */
  public void setValue( String str ){
    if( value == null )value = str ;
    else value = value + " " + str ;
  }

  public void addNode( XMLNode x ){
    if( content == null )
      content = new Vector();
    content.addElement( x );
  }
  public XMLNode deleteNode( int i ){
    XMLNode x = getNode( i );
    // An index out of range leaves the node unchanged and returns null.
    if( x == null )return null ;
    return deleteNode( x );
  }
  public XMLNode deleteNode( XMLNode x ){
    content.removeElement( x );
    // An emptied list goes back to null, the same state as a node that never had children.
    if( content.size() == 0 )content = null ;
    return x ;
  }
  public int getNodeCount(){
    return content==null ? 0 : content.size();
  }
  public XMLNode getNode( int i ){
    if( i < 0 || i >= getNodeCount() )
      return null ;
    return (XMLNode)content.elementAt( i );
  }

  /**
     simple xpath-like selection:
     select( "/some/path" )
     select( "//some/other/path" )

     '*' matches any name, a leading "//" also matches at any depth.
     returns a "select" node holding the matches, or null if none.
  */
  public XMLNode select( String str ){
    if( str.startsWith( "/" ) == false )
      throw new Error( "selection string must start with '/'" );
    XMLNode x0 = new XMLNode( "select" );
    selectInto( str, x0 );
    // No match gives null, never an empty "select" node.
    return x0.getNodeCount() == 0 ? null
      : x0 ;
  }
  void selectInto( String str, XMLNode into ){
    int start ;
    if( str.startsWith( "//" )){
      start = 2 ;
    } else {
      start = 1 ;
    }

    int j = str.indexOf( '/', start );
    String str2 = j<0?str.substring( start ):str.substring( start, j );
    // The first path step is tested against this node itself, so "/root/x" on a node named root
    // selects its x children.
    boolean matches = str2.equals( "*" ) || str2.equals( name );
    if( j < 0 ){
      if( matches )
	into.addNode( this );
    } else {
      // After a plain '/' the rest of the path only reaches direct children.
      if( matches )
	for( int i = 0; i < getNodeCount(); i ++)
	  getNode( i ).selectInto( str.substring( j ), into );
    }
    // A "//" step, leading or later, repeats the same path at every child and so at every depth.
    if( start != 2 )return ;
    for( int i = 0; i < getNodeCount(); i ++)
      getNode( i ).selectInto( str, into );
  }

  public String toString(){
    return toString( null );
  }
  public String toString( String tabs ){
    String tabs0 = "";
    String tabs1 = "";
    String newline = "";
    // A null tabs prints everything on one line; otherwise each level adds one tab and lines end
    // in "\n".
    if( tabs != null ){
      tabs0 = tabs ;
      tabs1 = tabs + '\t' ;
      tabs = tabs1 ;
      newline = "\n" ;
    }
    String str = tabs0+"<"+name+">"+newline ;
    if( value != null ){
      // Text is escaped so that it reads back through the tokenizer's entity decoding.
      str += tabs1 + XMLTokenizer.mangleString( value )+ newline ;
    }
    for( int i = 0; i < getNodeCount(); i ++ ){
      XMLNode n = getNode( i );
      str += n.toString( tabs );
    }
    str += tabs0+"</"+name+">"+newline ;
    return str ;
  }
}
