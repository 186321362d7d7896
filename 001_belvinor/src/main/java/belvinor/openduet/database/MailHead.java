package belvinor.openduet.database;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.communication.BugPatch;

import java.util.Base64;

/**
 * メールヘッダ生成クラス <br>
 */
public class MailHead {

  // メール送信元アドレス
  private String LocalAddress;

  // メール送信先アドレス（複数）
  private String[] SendAddress;

  // メール表題
  private String Title;

  // 指定コード
  private boolean JisCode = false;

  /**
   * コンストラクタ <br>
   * @param LocalAddress メール送信元アドレス
   * @param SendAddress メール送信先アドレス (複数指定)
   * @param Title メール表題
   * @param JisCode JISコード（日本語）指定
   */
  public MailHead(String LocalAddress, String[] SendAddress, String Title,
      boolean JisCode) {
    this.LocalAddress = LocalAddress;
    this.SendAddress = SendAddress;
    this.Title = Title;
    this.JisCode = JisCode;
  }

  /**
   * メールヘッダ情報出力 (From <送信元> To <送信先>... Subject 表題)<br>
   * @return メールヘッダ情報
   */
  public byte[] getData() {
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    getData(data, LocalAddress, SendAddress, Title, JisCode);
    return data.toByteArray();
  }

  /**
   * メールヘッダ情報出力 (From <送信元> To <送信先>... Subject 表題)<br>
   * @param data メールヘッダ
   */
  public void getData(ByteArrayOutputStream data) {
    getData(data, LocalAddress, SendAddress, Title, JisCode);
  }

  /**
   * メールヘッダ情報出力 (From <送信元> To <送信先>... Subject 表題)<br>
   * @param LocalAddress 送信元アドレス
   * @param SendAddress 送信先アドレス
   * @param Title メール表題
   * @param JisCode JISコード（日本語）指定<br>
   *          true JISコード指定 false JISコード無し(Eng)
   * @return メールヘッダ情報
   */
  public static byte[] getData(String LocalAddress, String[] SendAddress,
      String Title, boolean JisCode) {
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    getData(data, LocalAddress, SendAddress, Title, JisCode);
    return data.toByteArray();
  }

  /**
   * メールヘッダ情報出力 (From <送信元> To <送信先>... Subject 表題)<br>
   * @param data メールヘッダ
   * @param LocalAddress 送信元アドレス
   * @param SendAddress 送信先アドレス
   * @param Title メール表題
   * @param JisCode JISコード（日本語）指定<br>
   *          true JISコード指定 false JISコード無し(Eng)
   */
  public static void getData(ByteArrayOutputStream data, String LocalAddress,
      String[] SendAddress, String Title, boolean JisCode) {
    String s = "From: <" + LocalAddress + ">\r\n";
    StringBuffer temp = new StringBuffer("To: ");

    for (int i = 0; i < SendAddress.length; i++) {
      if (i > 0) {
        temp.append(",\r\n ");
      }
      temp.append("<" + SendAddress[i] + ">");
    }
    temp.append("\r\n");

    try {
      if (JisCode) {
        // From行
        byte[] buf = s.getBytes("JIS");
        data.write(buf, 0, buf.length);

        // To行
        buf = temp.toString().getBytes("JIS");
        data.write(buf, 0, buf.length);

        int nTitle = Title.length();
        if (nTitle > 0) {
          byte[] buf1 = "Subject: ".getBytes("JIS");
          data.write(buf1, 0, buf1.length);
          try {
            byte[] startCode = "=?ISO-2022-JP?B?".getBytes("JIS");
            byte[] separator = " =?ISO-2022-JP?B?".getBytes("JIS");
            byte[] endCode = "?=\r\n".getBytes("JIS");

            int ipos = 0, nCount;
            // Title is cut into pieces of up to 10 chars, and each piece becomes its own
            // encoded-word on its own line. Lines after the first start with a space, which marks
            // a folded header line. For example, 25 chars give pieces of 10, 10 and 5, on three
            // lines.
            while (nTitle > 0) {
              nCount = 10;
              if (nTitle < nCount) {
                nCount = nTitle;
              }
              if (0 == ipos) {
                data.write(startCode, 0, startCode.length);
              } else {
                data.write(separator, 0, separator.length);
              }
              byte[] buf2;
              // Splitting is by UTF-16 char count, not by encoded byte length.
              String sub = Title.substring(ipos, ipos + nCount);
              /*
               * 対ＪＩＳ文字コード変換
               * 
               * BugPatch.replaceChar()で予め文字を置換してから getBytes()する。
               */
              sub = BugPatch.replaceChar(sub);
              buf2 = sub.getBytes("JIS");
              data.write(Base64.getEncoder().encode(buf2));
              data.write(endCode, 0, endCode.length);

              ipos += nCount;
              nTitle -= nCount;
            }
          } catch (IOException ex) {
            System.out
                .println("BASE64Encoder:" + ex.getMessage());
          }
        }

        // The trailing blank line ends the header, so the body must follow directly.
        s = "Content-Type: text/plain; charset=iso-2022-jp\r\n\r\n";
        buf = s.getBytes("JIS");
        data.write(buf, 0, buf.length);
      } else {
        // From行
        byte[] buf = s.getBytes("ASCII");
        data.write(buf, 0, buf.length);

        // To行
        buf = temp.toString().getBytes("ASCII");
        data.write(buf, 0, buf.length);

        s = "Subject:" + Title + "\r\n";
        buf = s.getBytes("ASCII");
        data.write(buf, 0, buf.length);

        s = "Content-Type: text/plain; charset=ASCII\r\n\r\n";
        buf = s.getBytes("ASCII");
        data.write(buf, 0, buf.length);
      }
    } catch (UnsupportedEncodingException e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * メールヘッダ情報出力 (From <送信元> To <送信先>... Subject 表題)<br>
   * @param data メールヘッダ
   * @param LocalAddress 送信元アドレス
   * @param SendAddress 送信先アドレス
   * @param Title メール表題
   */
  public static void getDataUTF(ByteArrayOutputStream data, String LocalAddress,
      String[] SendAddress, String Title) {
    String s = "From: <" + LocalAddress + ">\r\n";
    StringBuffer temp = new StringBuffer("To: ");

    for (int i = 0; i < SendAddress.length; i++) {
      if (i > 0) {
        temp.append(",\r\n ");
      }
      temp.append("<" + SendAddress[i] + ">");
    }
    temp.append("\r\n");

    try {
        // From行
        byte[] buf = s.getBytes("UTF8");
        data.write(buf, 0, buf.length);

        // To行
        buf = temp.toString().getBytes("UTF8");
        data.write(buf, 0, buf.length);

        s = "Subject:" + Title + "\r\n";
        buf = s.getBytes("UTF8");
        data.write(buf, 0, buf.length);

        s = "Content-Type: text/plain; charset=UTF-8\r\n\r\n";
        buf = s.getBytes("UTF8");
        data.write(buf, 0, buf.length);
    } catch (UnsupportedEncodingException e) {
      System.out.println(e.getMessage());
    }
  }
}
