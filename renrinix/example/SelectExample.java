import java.io.FileInputStream;
import java.io.InputStream;

import org.renrinix.XMLNode;
import org.renrinix.XMLParser;
import org.renrinix.XMLUtil;

/**
   example: parse an xml file, print it back, and print the
   values found at a path such as /root/item or //item.
*/

public class SelectExample
{
  public static void main( String[] args ) throws Exception {
    if( args.length != 2 ){
      System.err.println( "usage: SelectExample file.xml /path" );
      return ;
    }
    XMLNode doc ;
    try( InputStream in = new FileInputStream( args[0] )){
      doc = XMLParser.parse( in );
    }
    XMLParser.print( doc, System.out );
    String[] values = XMLUtil.selectAllValues( doc, args[1] );
    System.out.println( "values at "+args[1]+":" );
    for( int i = 0; values != null && i < values.length; i ++ )
      System.out.println( values[i] );
  }
}
