/*
 * Escapes the five XML special characters in attribute values, changing them in place at any level
 * from a whole table down to a single attribute.
 */
package belvinor.openduet.database;

public class XmlCharPatch {

  private static final String[] CC = { "\"", "'", "&", "<", ">" };
  private static final String[] CS = { "&quot;", "&apos;", "&amp;", "&lt;", "&gt;" };

  /**
   * Each character is replaced on its own, so one call turns a<b&c into a&lt;b&amp;c. Calling it
   * again on that output escapes the ampersands a second time.
   */
  public static String ChangeString( String str ) {
    String t = "";

    for( int i = 0; str.length() > i; i++ ) {
      String s = str.substring( i, i+1 );
      for( int j = 0; CC.length > j; j++ ) {
        if( s.equals( CC[j] ) ) {
          s = CS[j];
          break;
        }
      }
      t += s;
    }
    return t;
  }

  public static void ChangeAttr( Attr r ) {
    String val = r.getAttrVal();
    if( null != val ) {
      r.setAttrVal( ChangeString( val ) );
    }
  }

  public static void ChangeAttrRecord( AttrRecord r ) {
    for( int i = 0; r.size() > i; i++ ) {
      ChangeAttr( (Attr)(r.elementAt( i )) );
    }
  }

  public static void ChangeAttrTable( AttrTable t ) {
    ChangeAttrRecord( t.listAttr );
    for( int i = 0; t.record.size() > i; i++ ) {
      ChangeAttrRecord( (AttrRecord)t.record.elementAt( i ) );
    }
  }

}
