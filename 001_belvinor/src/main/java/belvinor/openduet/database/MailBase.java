/*
 * Base for an outgoing mail that holds the recipients, subject, body, charset, priority and
 * discard flag. getHeaderBytes writes From, To, Subject and MIME-Version lines to a stream. In
 * Japanese mode the subject is encoded with iso-2022-jp; each two-byte run is split into base64
 * encoded words, and lines are folded near 76 characters. getMessageBytes converts the body with
 * stringToBytes in the chosen charset, and subclasses supply the body by overriding getMessage.
 */
package belvinor.openduet.database;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.communication.BugPatch;

import java.util.Base64;

/**
 * 
 *     メール本文を作るための基底クラス
 */
public class MailBase {

  private static final int MAX_CHARS = 76;

  /**
   * 送信先メールアドレス
   */
  protected String[] recipients;

  /**
   * 件名
   */
  protected String subject;

  /**
   * メッセージ本文
   */
  protected String message;

  /**
   * 日本語／英語フラグ
   */
  protected boolean japanese;

  /**
   * 文字コード種別
   */
  protected String charset;

  /**
   * 優先度
   */
  protected short priority;

  /**
   * 送信不能ログ破棄(このフラグがtrueの場合は送信不能ログを破棄してしまう)
   */
  protected boolean discardable;

  /**
   * コンストラクタ
   * @param to 送信先メールアドレス
   * @param subject メールの件名
   */
  public MailBase(String[] to, String subject) {
    // The defaults are a charset picked from OdVersion.JAPANESE, priority 0 and discardable true;
    // subclasses can overwrite the protected fields after super(), as MailDoc does with priority.
    recipients = to;
    this.subject = subject;
    message = null;
    japanese = OdVersion.JAPANESE;

    // 文字コードの選択
    charset = japanese ? "iso-2022-jp" : "ASCII";

    priority = 0;
    discardable = true;
  }

  /**
   * 優先度を返す
   * @return 優先度
   */
  public short getPriority() {
    return priority;
  }

  /**
   * 送信不能ログ破棄フラグを返す
   * @return 送信不能ログ破棄フラグ
   */
  public boolean getDiscardable() {
    return discardable;
  }

  /**
   * 送信先メールアドレスを返す
   * @return 送信先メールアドレス
   */
  public String[] getRecipients() {
    return recipients;
  }

  /**
   * 件名を返す
   * @return 件名
   */
  public String getSubject() {
    return subject;
  }

  /**
   * メールヘッダーを返す
   * @param sendbuf ヘッダーを格納するバッファーの親
   * @param senderAddress 送信元のメールアドレス
   */
  public void getHeaderBytes(OutputStream sendbuf, String senderAddress) {
    // An IOException on any write stops the remaining lines and is ignored, so the stream may hold
    // a partial header.
    try {
      //  送信元のメールアドレス
      String s = "From: <" + senderAddress + ">\r\n";
      byte[] buf = s.getBytes();
      sendbuf.write(buf, 0, buf.length);

      //  送信先のメールアドレス
      s = "To:";
      // Every recipient after the first starts a new folded line; two addresses give "To: <a>,\r\n
      // <b>\r\n".
      for (int i = 0; i < recipients.length; i++) {
        if (i > 0)
          s += ",\r\n";
        s += " <" + recipients[i] + ">";
      }
      s += "\r\n";
      buf = s.getBytes();
      sendbuf.write(buf, 0, buf.length);

      if (japanese) {
        /*
         * 対ＪＩＳ文字コード変換
         *
         * BugPatch.replaceChar()で予め文字を置換してから getBytes()する。
         */
        s = BugPatch.replaceChar(subject);

        // If the subject is empty after replaceChar, no Subject line is written at all.
        if (s.length() > 0) {
          try {
            // 件名
            buf = "Subject: ".getBytes();
            sendbuf.write(buf, 0, buf.length);

            // エンコード後のバイト数が文字数と同じ場合はMultibyte文字を含ま
            // ない。含む場合はMultibyte文字の部分のみBase64でエンコードする
            byte[] enc_buf = s.getBytes("iso-2022-jp");
            int n = enc_buf.length;
            // A pure ASCII subject such as "Hello" encodes to 5 bytes for 5 chars and is written
            // unchanged.
            if (n == s.length()) { // multibyteを含まない
              sendbuf.write(enc_buf, 0, n);
              buf = "\r\n".getBytes();
              sendbuf.write(buf, 0, buf.length);
            } else { // multibyteを含む
              // The pending segment runs from istart to iend, and iend equals i at the top of each
              // pass; linert holds the current line's column.
              int istart = 0;
              int iend = 0;
              int linert = 1;
              int i = 0;
              while (i < n) {
                if (enc_buf[i] == 0x1b) {
                  // The iso-2022-jp escape that opens a two-byte run: pending plain text is
                  // flushed as a word, and the segment restarts after the three escape bytes.
                  if (i + 2 < n && enc_buf[i + 1] == 0x24
                      && enc_buf[i + 2] == 0x42) {
                    if (istart < iend) {
                      linert = outputWord(sendbuf, enc_buf, istart, iend, linert);
                    }
                    iend = istart = i + 3;
                    i += 3;
                  } else if (i + 2 < n && enc_buf[i + 1] == 0x28
                      && enc_buf[i + 2] == 0x42) {
                    linert = outputInBase64(sendbuf, enc_buf, istart,
                        iend, linert);
                    iend = istart = i + 3;
                    i += 3;
                  } else {
                    i++;
                  }
                } else {
                  // In plain text a space ends the current word; the word is flushed and the next
                  // one starts at the space, so folds fall before spaces.
                  if (enc_buf[i] == 0x20) {
                    if (istart < iend) {
                      linert = outputWord(sendbuf, enc_buf, istart, iend, linert);
                      istart = i;
                    }
                  }
                  iend++;
                  i++;
                }
              }
              // Flushes any plain text after the last escape.
              if (istart < iend) {
                linert = outputWord(sendbuf, enc_buf, istart, iend, linert);
              }
              // 改行
              buf = "\r\n".getBytes();
              sendbuf.write(buf, 0, buf.length);

            }
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } else {
        // 件名
        s = "Subject: " + subject + "\r\n";
        buf = s.getBytes();
        sendbuf.write(buf, 0, buf.length);
      }

      s = "MIME-Version: 1.0\r\n";
      buf = s.getBytes();
      sendbuf.write(buf, 0, buf.length);
    } catch (IOException e) { /* ignored */
    }
  }

  /**
   * Folds only when the line already holds text (linert > 1) and the word would pass column 76. A
   * word that starts with a space keeps that space as the fold whitespace at column 0; otherwise a
   * tab is written and the column becomes 1. Returns the column after the word.
   */
  private static int outputWord(OutputStream sendbuf, byte abyte0[],
      int istart, int iend, int linert) throws IOException {
    byte abyte[] = null;
    int n1 = iend - istart;
    if (linert > 1 && linert + n1 > 76) {
      abyte = "\r\n".getBytes();
      sendbuf.write(abyte, 0, abyte.length);
      linert = 0;
      if (abyte0[istart] != 0x20) {
        sendbuf.write('\t');
        linert = 1;
      }
    }
    sendbuf.write(abyte0, istart, n1);
    int iresult = linert + n1;

    return iresult;
  }

  private static int outputInBase64(OutputStream sendbuf, byte abyte0[],
      int istart, int iend, int linert) throws IOException {
    byte abyte[] = null;
    Base64.Encoder base64 = Base64.getEncoder();

    for (; istart < iend;) {
      // Worked for linert = 1: 76-1-18-2 = 55, then 55*3/4 = 41, then 41-6 = 35, then rounded down
      // to the even 34. The even count keeps the two-byte pairs of the run together in one chunk.
      int n1 = 76 - linert - 18 - 2;
      n1 = (n1 * 3) / 4;
      n1 -= 6;
      n1 /= 2;
      n1 *= 2;
      // When the line is nearly full, n1 drops below 2 and is reset to 34; the check at 618 then
      // starts a new line for that chunk.
      if (n1 < 2) {
        n1 = 34;
      }

      // 出力バイト数
      int i1 = iend - istart;
      if (i1 > n1) {
        i1 = n1;
      }

      // 出力文字数
      n1 = 18 + ((i1 + 6 + 2) / 3) * 4;
      if (linert + n1 > 76) {
        abyte = "\r\n\t".getBytes();
        sendbuf.write(abyte, 0, abyte.length);
        linert = 1;
      }

      abyte = "=?ISO-2022-JP?B?".getBytes();
      sendbuf.write(abyte, 0, abyte.length);

      // Each chunk is wrapped in its own opening and closing escapes, so every encoded word
      // decodes on its own.
      byte abyte1[] = new byte[i1 + 6];
      abyte1[0] = 0x1b;
      abyte1[1] = 0x24;
      abyte1[2] = 0x42;
      System.arraycopy(abyte0, istart, abyte1, 3, i1);
      abyte1[i1 + 3] = 0x1b;
      abyte1[i1 + 4] = 0x28;
      abyte1[i1 + 5] = 0x42;
      sendbuf.write(base64.encode(abyte1));

      abyte = "?=".getBytes();
      sendbuf.write(abyte, 0, abyte.length);

      linert += n1;
      istart += i1;
    }

    return linert;
  }

  /**
   * 電子メール本文を返す
   * @return 電子メール本文
   */
  public String getMessage() {
    return message;
  }

  /**
   * 電子メール本文のバイト列を返す
   * @return 電子メール本文のバイト列
   */
  public byte[] getMessageBytes() {
    // The base getMessage only returns the field, so this call fills message only in a subclass
    // whose getMessage sets it, as in MailDoc.
    if (message == null) {
      getMessage();
    }

    return stringToBytes(message, charset);
  }

  /**
   * 電子メール本文のバイト列を返す
   * @param sendbuf 電子メール本文のバイト列を格納するバッファーの親
   */
  public void getMessageBytes(OutputStream sendbuf) {
    byte[] buf = getMessageBytes();
    try {
      sendbuf.write(buf, 0, buf.length);
    } catch (IOException e) { /* ignored */
    }
  }

  /**
   * 文字列からバイト列に変換する
   * @param s 変換する文字列
   * @param code 文字コード
   * @return 変換されたデータ
   */
  public static byte[] stringToBytes(String s, String code) {
    byte[] buf = null;

    try {
      if (code.equals("MBC")) {
        buf = new byte[2 * s.length()];
        int k = 0;
        for (int i = 0; i < s.length(); i++) {
          char temp = s.charAt(i);
          if (temp < 256) {
            buf[k++] = (byte) temp;
          } else {
            buf[k++] = (byte) ((temp >> 8) & 0xff);
            buf[k++] = (byte) (temp & 0xff);
          }
        }
        if (k < buf.length) {
          byte[] tmp = new byte[k];
          System.arraycopy(buf, 0, tmp, 0, k);
          buf = tmp;
        }
      } else if (code.equals("iso-2022-jp")) {
        buf = BugPatch.replaceChar(s).getBytes(code);
      } else {
        buf = s.getBytes(code);
      }
    } catch (UnsupportedEncodingException e) {
    } catch (Exception e) {
    }

    return buf;
  }

  /**
   * 送信終了時の後処理
   * 
   * @param success 送信成功の場合は true、失敗の場合は false
   */
  public void postProcess(boolean success) {
    // do nothing
  }
}
