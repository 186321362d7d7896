package belvinor.openduet.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Base64;
import java.util.Hashtable;

/**
 * SMTP認証 (SMTP AUTH) を行う。
 * <PRE>
 *  The base class reads the server's EHLO reply, picks a mechanism the server offers
 *  (CRAM-MD5, LOGIN or PLAIN, in this order) and hands the exchange to CramMD5, SaslLogin or
 *  SaslPlain. It also holds the encoding helpers that the mechanisms share.
 * </PRE>
 */
public class SmtpAuth {

    /**
     * サーバからの応答
     */
    protected BufferedReader in;
    /**
     * サーバへの送信
     */
    protected PrintWriter out;

    /**
     * コンストラクタ
     * @param in
     *          サーバからの応答を読むリーダ
     * @param out
     *          サーバへ送信するライタ
     */
    public SmtpAuth(BufferedReader in, PrintWriter out) {
        this.in = in;
        this.out = out;
    }

    /**
     * SMTP認証を行う。
     * <PRE>
     *  With no user name nothing is exchanged and the result is true. Otherwise the EHLO reply
     *  is read to its last line, and the mechanism named in its AUTH line ("AUTH ..." or the
     *  older "AUTH=...") performs the authentication.
     * </PRE>
     * @param user
     *          ユーザ名 (null なら認証しない)
     * @param pass
     *          パスワード
     * @param env
     *          拡張情報 ("host", "use-realm", "authenticate-id")
     * @return  認証不要か、サーバから承諾を得られた場合は true。
     *          サーバが対応する認証方式を応答しない場合や IO エラーの場合は false。
     */
    public boolean authenticate(String user, String pass, Hashtable env) {
        // With no user name, the EHLO reply is left unread on the reader.
        if (user == null) {
            return true;
        }
        // The list starts and ends with a space so that " LOGIN " matches only a whole mechanism
        // name. For example, "AUTH CRAM-MD5 LOGIN" gives " CRAM-MD5 LOGIN ".
        String mechanisms = " ";
        try {
            String line;
            // The reply goes on while the fourth character is '-'. A line such as "250 OK" ends
            // it.
            do {
                line = in.readLine();
                // Every line of the reply must carry code 250. Any other code, or the end of the
                // stream, fails before a mechanism is chosen.
                if (line == null || !line.startsWith("250")) {
                    System.out.println("SmtpAuth.authenticate: EHLO rejected: " + line);
                    return false;
                }
                // A bare "250" line has no keyword. The text is uppercased so that "auth login" is
                // also recognised.
                String keyword = line.length() > 4 ? line.substring(4).toUpperCase() : "";
                if (keyword.startsWith("AUTH ") || keyword.startsWith("AUTH=")) {
                    mechanisms += keyword.substring(5) + " ";
                }
            } while (line.length() > 3 && line.charAt(3) == '-');
        } catch (IOException e) {
            System.out.println("SmtpAuth.authenticate: IO Exception");
            return false;
        }

        SmtpAuth mechanism;
        // When several mechanisms are offered, the preference is CRAM-MD5, then LOGIN, then PLAIN.
        if (mechanisms.indexOf(" CRAM-MD5 ") >= 0) {
            mechanism = new CramMD5(in, out);
        } else if (mechanisms.indexOf(" LOGIN ") >= 0) {
            mechanism = new SaslLogin(in, out);
        } else if (mechanisms.indexOf(" PLAIN ") >= 0) {
            mechanism = new SaslPlain(in, out);
        } else {
            System.out.println("SmtpAuth.authenticate: no supported mechanism:" + mechanisms);
            return false;
        }
        return mechanism.authenticate(user, pass, env);
    }

    /**
     * ユーザ名にレルムを付与する。
     * <PRE>
     *  When "use-realm" is "true" and the name has no realm yet (no '@'), the "host" entry is
     *  attached as user@host. Otherwise the name is returned as it is.
     * </PRE>
     * @param user
     *          ユーザ名のバイト列
     * @param props
     *          拡張情報
     * @return  レルム付与後のユーザ名のバイト列
     */
    protected byte[] attachRealm(byte[] user, Hashtable props) {
        if (!"true".equals(props.get("use-realm"))) {
            return user;
        }
        // Any '@' byte anywhere in the name counts as an existing realm.
        for (int ix = 0; ix < user.length; ix++) {
            if (user[ix] == '@') {
                return user;
            }
        }
        return concatArrChArr(user, '@', ((String)props.get("host")).getBytes());
    }

    /**
     * BASE64でエンコードする。
     * @param b
     *          エンコードするバイト列
     * @return  改行を含まない BASE64 文字列
     */
    protected String base64Encode(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    /**
     * BASE64をデコードする。
     * Characters outside the BASE64 alphabet, such as a trailing CR or space, are ignored.
     * @param s
     *          BASE64 文字列
     * @return  デコードしたバイト列
     */
    protected byte[] base64Decode(String s) {
        return Base64.getMimeDecoder().decode(s);
    }

    /**
     * バイト列を16進文字列 (小文字) のバイト列にする。
     * @param digest
     *          変換するバイト列
     * @return  1バイトにつき2文字の16進表記
     */
    protected byte[] hex(byte[] digest) {
        final byte[] digits = "0123456789abcdef".getBytes();
        byte[] result = new byte[digest.length * 2];
        for (int ix = 0; ix < digest.length; ix++) {
            // The mask after the shift drops the sign of negative bytes. For example, byte 0xA7
            // gives "a7".
            result[ix * 2] = digits[(digest[ix] >> 4) & 0x0F];
            result[ix * 2 + 1] = digits[digest[ix] & 0x0F];
        }
        return result;
    }

    /**
     * バイト列、区切り文字、バイト列を連結する。
     * @param a
     *          前のバイト列
     * @param c
     *          区切り文字 (1バイト)
     * @param b
     *          後のバイト列
     * @return  a + c + b のバイト列
     */
    protected byte[] concatArrChArr(byte[] a, char c, byte[] b) {
        byte[] result = new byte[a.length + 1 + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        // Only the low 8 bits of c are kept, so the separator must be a one-byte character.
        result[a.length] = (byte)c;
        System.arraycopy(b, 0, result, a.length + 1, b.length);
        return result;
    }
}
