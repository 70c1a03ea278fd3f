/*
 * Tests the XML library end to end: parsing text, comments, declarations and entities, line
 * numbers in syntax errors, printed trees that parse back, path selection and tree editing. Trees
 * are compared through toString, which writes them compactly.
 */
package org.renrinix;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class XMLTest
{
  static XMLNode parse( String doc ) throws Exception {
    return XMLParser.parse( new ByteArrayInputStream( doc.getBytes( "UTF-8" )));
  }

  @Test
  public void parsesDocument() throws Exception {
    XMLNode a = parse( "<?xml version=\"1.0\"?>\n<!-- note -->\n<a> one \t\n &lt;two&gt;\n"
		       +"<b/> three &amp; <c>x</c></a>\n" );
    assertEquals( "a", a.getName());
    // Text runs around children are trimmed, whitespace collapsed, entities decoded and runs
    // joined by one space, so " one \t\n &lt;two&gt;\n" and " three &amp; " give "one <two> three
    // &".
    assertEquals( "one <two> three &", a.getValue());
    assertEquals( 2, a.getNodeCount());
    assertEquals( "b", a.getNode( 0 ).getName());
    assertNull( a.getNode( 0 ).getValue());
    assertEquals( 0, a.getNode( 0 ).getNodeCount());
    // The processing instruction holding "??" and the comment holding "- " are skipped whole.
    assertEquals( "b", parse( "<?x ??>\n<a>b<!-- c - --></a>" ).getValue());
    // Input with no element gives null, not an error.
    assertNull( parse( "" ));
    assertNull( parse( " \n\t " ));
  }

  @Test
  public void malformedInputNamesItsLine() throws Exception {
    String[][] cases = {
      { "<a>\n<b></c>\n</a>", "unmatched tag" },
      { "<a>\n<b x=\"1\"/></a>", "attributes" },
      { "<a>\n<b>", "eof" },
      { "<a>\n&nbsp;</a>", "unrecognized amp" },
      { "<a/>\n<b/>", "after document ends" },
    };
    for( String[] c : cases ){
      try {
	parse( c[0] );
	fail( "no error for "+c[0] );
      } catch( XMLSyntaxError e ){
	assertTrue( e.getMessage(), e.getMessage().contains( c[1] ));
	assertTrue( e.getMessage(), e.getMessage().contains( "line 2" ));
      }
    }
  }

  @Test
  public void printedTreeParsesBack() throws Exception {
    XMLNode a = new XMLNode( "a", "x < y & z > w" );
    a.addNode( new XMLNode( "b", new XMLNode( "c", "deep" )));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XMLParser.print( a, new PrintStream( out, true, "UTF-8" ));
    String printed = out.toString( "UTF-8" );
    // print puts each value and child on its own line, one tab deeper per level, escaping <, > and
    // &.
    assertEquals( "<a>\n\tx &lt; y &amp; z &gt; w\n\t<b>\n\t\t<c>\n\t\t\tdeep\n\t\t</c>\n\t</b>\n</a>\n", printed );
    assertEquals( a.toString(), parse( printed ).toString());
    assertEquals( "<a>x &lt; y &amp; z &gt; w<b><c>deep</c></b></a>", parse( a.toString()).toString());
  }

  @Test
  public void selectsByPath() throws Exception {
    XMLNode r = parse( "<r><b>1</b><x><b>2</b><c>3</c></x><b>4</b></r>" );
    assertArrayEquals( new String[]{ "1", "4" }, XMLUtil.selectAllValues( r, "/r/b" ));
    assertArrayEquals( new String[]{ "1", "2", "4" }, XMLUtil.selectAllValues( r, "//b" ));
    // '*' matches a child of any name; // matches at any depth, in document order.
    assertArrayEquals( new String[]{ "2", "3" }, XMLUtil.selectAllValues( r, "/r/x/*" ));
    assertEquals( "1", XMLUtil.selectOneValue( r, "//b" ));
    assertNull( XMLUtil.selectOneValue( r, "/r/none" ));
    // A root name that differs gives null rather than an empty array.
    assertNull( XMLUtil.selectAllValues( r, "/other/b" ));
    assertNull( XMLUtil.selectOneValue( null, "/r" ));
  }

  @Test
  public void buildsAndEditsTree() throws Exception {
    XMLNode a = new XMLNode( "a" );
    a.setValue( "one" );
    a.setValue( "two" );
    assertEquals( "one two", a.getValue());
    XMLNode b = new XMLNode( "b" );
    XMLNode c = new XMLNode( "c" );
    a.addNode( b );
    a.addNode( c );
    // Index 2 is past the two children, so nothing is removed; removing index 0 shifts c down to
    // 0.
    assertNull( a.deleteNode( 2 ));
    assertSame( b, a.deleteNode( 0 ));
    assertSame( c, a.getNode( 0 ));
    assertSame( c, a.deleteNode( c ));
    assertEquals( 0, a.getNodeCount());
    assertEquals( "<a>one two</a>", a.toString());
  }
}
