/*
 * Lookups over XMLNode.select that return null when the node is null or nothing matches; otherwise
 * they give the first match's value or every match's value in order.
 */
package org.renrinix;

public class XMLUtil
{
  public static String selectOneValue( XMLNode x, String select ){
    XMLNode x0 = x==null?null:x.select( select );
    if( x0 == null )
      return null ;
    return x0.getNode(0).getValue();
  }
  public static String[] selectAllValues( XMLNode x, String select ){
    XMLNode x0 = x==null?null:x.select( select );
    if( x0 == null )
      return null ;
    String[] x1 = new String[x0.getNodeCount()];
    for( int i = 0; i < x1.length; i ++ )
      x1[i]=x0.getNode(i).getValue();
    return x1 ;
  }
}
