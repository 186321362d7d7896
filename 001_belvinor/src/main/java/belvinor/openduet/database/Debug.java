/*
 * Console helpers for tracing: plain message output, printing an attribute list or a whole
 * attribute table as XML-like tags, and converting between Calendar and a 14-digit YYYYMMDDHHMISS
 * string. Both changeCal overloads use the same field order and widths.
 */
package belvinor.openduet.database;

import java.util.Calendar;

/**
 * デバッグクラス
 */
public class Debug {
  /**
   * 警告メッセージ出力
   * 
   * @param message 出力メッセージ
   */
  public static void Warning(String message) {
    System.out.println(message);
  }

  /**
   * メッセージ出力
   * 
   * @param message 出力メッセージ
   */
  public static void Trace(String message) {
    // Unlike Warning and Trace2, prints without a line break, so consecutive calls continue the
    // same line.
    System.out.print(message);
  }

  /**
   * メッセージ出力
   * 
   * @param message 出力メッセージ
   */
  public static void Trace2(String message) {
    System.out.println(message);
  }

  /**
   * メッセージ出力
   * 
   * @param listAttr 出力属性群
   */
  public static void Trace2(AttrRecord listAttr) {
    try {
      // An empty list prints only "/>"; a null list throws, and the catch prints "null" instead.
      if (listAttr.isEmpty() == false) {
        System.out.print("<T");
      }
      for (int i = 0; i < listAttr.size(); i++) {
        String strAttrName = listAttr.getAttrName(i);
        String strAttrValue = listAttr.getAttrValue(i);
        System.out.print(new StringBuffer()
            .append(" ")
            .append(strAttrName)
            .append("=")
            .append("\"")
            .append(strAttrValue)
            .append("\"")
            .toString());
      }
      System.out.println("/>");
    }
    catch (Exception ex) {
      System.out.println(listAttr);
    }
  }

  /**
   * メッセージ出力
   * 
   * @param attrTable テーブルオブジェクト
   */
  public static void Trace2(AttrTable attrTable) {
    // Prints an opening tag with the table's own attributes, one self-closing tag per record named
    // by recordName, then a closing tag, each on its own line, such as <T a="1">, <R b="2"/>,
    // </T>.
    StringBuffer sb = new StringBuffer();
    // テーブルヘッダ
    sb.append("<");
    sb.append(attrTable.tableName);
    for (int i = 0; i < attrTable.listAttr.size(); i++) {
      sb.append(" ");
      sb.append(attrTable.listAttr.getAttrName(i));
      sb.append("=");
      sb.append("\"");
      sb.append(attrTable.listAttr.getAttrValue(i));
      sb.append("\"");
    }
    sb.append(">");
    sb.append(("\n"));
    System.out.print(sb.toString());

    // レコード
    for (int i = 0; i < attrTable.getRecordCount(); i++) {
      StringBuffer sbTemp = new StringBuffer();
      sbTemp.append("<");
      sbTemp.append(attrTable.recordName);
      for (int j = 0; j < attrTable.getAttrCount(i); j++) {
        sbTemp.append(" ");
        sbTemp.append(attrTable.getAttrName(i, j));
        sbTemp.append("=");
        sbTemp.append("\"");
        sbTemp.append(attrTable.getAttrValue(i, j));
        sbTemp.append("\"");
      }
      sbTemp.append("" + "/>");
      sbTemp.append(("\n"));
      System.out.print(sbTemp.toString());
    }

    // テーブルフッタ
    sb.delete(0, sb.length());
    sb.append("</");
    sb.append(attrTable.tableName);
    sb.append(">");
    sb.append("\n");
    System.out.print(sb.toString());
  }

  /**
   * Calendar を文字列化。<br>
   * 'YYYYMMDDHHMISS'
   * 
   * @param cal Calendar
   * @return String
   */
  public static String changeCal(Calendar cal) {
    if (cal == null) {
      return "";
    }
    // Calendar months count from zero, hence the +1; each field is zero-padded to its width, so 5
    // seconds becomes "05".
    return new StringBuffer()
        .append(CodeToString(cal.get(Calendar.YEAR), 4))
        .append(CodeToString(cal.get(Calendar.MONTH) + 1, 2))
        .append(CodeToString(cal.get(Calendar.DATE), 2))
        .append(CodeToString(cal.get(Calendar.HOUR_OF_DAY), 2))
        .append(CodeToString(cal.get(Calendar.MINUTE), 2))
        .append(CodeToString(cal.get(Calendar.SECOND), 2))
        .toString();
  }

  /**
   * 文字列を Calendar 化。<br>
   * 'YYYYMMDDHHMISS'
   * 
   * @param strCal String
   * @return Calendar
   */
  public static Calendar changeCal(String strCal) {
    if (strCal == null) {
      return null;
    }
    // Any length other than 14 is rejected before parsing; non-digit content makes parseInt throw
    // and also gives null.
    if (strCal.length() != 14) {
      return null;
    }
    try {
      Calendar cal = Calendar.getInstance();
      // The month is reduced by one to match Calendar's zero-based months; these six fields
      // overwrite the current time taken by getInstance.
      cal.set(
          Integer.parseInt(strCal.substring(0, 4)),
          Integer.parseInt(strCal.substring(4, 6)) - 1,
          Integer.parseInt(strCal.substring(6, 8)),
          Integer.parseInt(strCal.substring(8, 10)),
          Integer.parseInt(strCal.substring(10, 12)),
          Integer.parseInt(strCal.substring(12, 14)));
      return cal;
    }
    catch (Exception ex) {
      return null;
    }
  }

  /**
   * 数値を桁数の文字列化。
   * 
   * @param iCal 数値
   * @param iLen 桁数
   * @return String
   */
  private static String CodeToString(int iCal,
                                     int iLen) {
    // Pads with leading zeros up to iLen; longer values are returned unchanged, so 7 with width 2
    // gives "07" and 123 with width 2 stays "123".
    String strRet = Integer.toString(iCal);
    while (strRet.length() < iLen) {
      strRet = "0" + strRet;
    }
    return strRet;
  }
}
