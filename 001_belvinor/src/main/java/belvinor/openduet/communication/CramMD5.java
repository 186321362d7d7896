package belvinor.openduet.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

/**
 * SMTP AUTH CRAM-MD5 client; in, out and the encoding helpers are inherited from SmtpAuth.
 */
public class CramMD5 extends SmtpAuth {
    
    private byte[] username;
    private byte[] password;
    
    /**
     * コンストラクタ
     */
    public CramMD5(BufferedReader in, PrintWriter out) {
        super(in, out);
    }
    
    /**
     * CRAM-MD5 認証を行う。
     * @param username
     *          ユーザ名
     * @param password
     *          パスワード
     * @param arg0
     *          ユーザ名へのレルム付与に使う引数
     * @return  サーバから承諾を得られた場合は true。
     *          IO エラーが発生したりした場合はエラーメッセージを出力して false を返す。
     */
    public boolean authenticate(final String username, final String password, final Hashtable arg0) {
        // getBytes uses the platform default charset, so non-ASCII names and passwords depend on
        // it.
        this.username = username.getBytes();
        this.password = password.getBytes();
        this.username = attachRealm(this.username, arg0);
        try {
            out.print("AUTH CRAM-MD5\r\n");
            out.flush();
            String secInput = in.readLine();
            if (!secInput.startsWith("334")) {
                System.out.println("CramMD5.authenticate: rejected: "+secInput);
                return false;
            }
            // substring(4) skips "334 " and leaves the Base64 challenge.
            byte[] temp = clientResponse(base64Decode(secInput.substring(4)));
            //作成した応答をBASE64でエンコードして返す
            out.print(base64Encode(temp) + "\r\n");
            out.flush();
            String secInput2 = in.readLine();
            if (!secInput2.startsWith("235")) {
                // Any reply other than 235 means the server did not accept the response.
                return false;
            }
            return true;
        } catch (IOException e) {
            System.out.println("CramMD5.authenticate: IO Exception");
            return false;
        }
    }
    
    /**
     * クライアントのレスポンスを作成する。
     * <PRE>
     *  MD5のダイジェストアルゴリズムを利用して、下記の様な応答データを作成する。
     *  <PRE>
     *  MD5(K XOR 0x5C5C...5C, MD5(K XOR 0x3636...36,challenge))
     *  challenge は、サーバから送られてくるチャレンジデータである。
     *  認証要求の為、サーバはBASE64でエンコードされた値を送信する。
     *  それはクライアントでBASE64でデコードされてこのメソッドの引数になる。
     *  K は、64バイトにパディングされたパスワードのバイト値の配列である。
     *  つまり、パスワードの文字列をバイト値に変換して配列に格納し、64バイト長にする。
     *  パスワードが64バイトを超える場合は、MD5のダイジェスト値に置き換える。
     *  </PRE>
     * </PRE>
     * @param theSecKey
     *          デコード済みのチャレンジデータ
     * @return  "ユーザ名 応答値(16進)" のバイト列
     */
    private byte[] clientResponse(final byte[] theSecKey) {
        MessageDigest myMd5 = null;
        //MD5のアルゴリズムを取得
        try {
            myMd5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("CramMD5: MD5 not supported");
            // Without MD5 a single '*' is returned and sent as the response.
            return (new byte[] {'*'});
        }
        //64バイトに達していない場合は、残りを NUL(0x00) で埋めた状態で
        //XORの算術演算を行う。
        //尚、K XOR 0x5C5C...5C の場合は、この結果にXOR 0x5C する。
        // K XOR 0x3636...36 の場合は、この結果にXOR 0x36 する。
        if (password.length > 64) {
            // Keys longer than the 64-byte MD5 block are first hashed to 16 bytes, as HMAC
            // requires.
            password = myMd5.digest(password);
        }
        //64バイトの配列を用意し、パスワードの文字列の値を設定する。
        //ipadは、 K XOR 0x3636...36を計算する為に使う。
        byte[] ipad = new byte[64];
        //opadは、 K XOR 0x5C5C...5C を計算する為に使う。
        byte[] opad = new byte[64];
        //パスワードの文字列の値を設定
        System.arraycopy(password, 0, ipad, 0, password.length);
        System.arraycopy(password, 0, opad, 0, password.length);
        //64バイトになるまで、ここではNULL(0x00)を設定する。
        for (int ix = password.length; ix < 64; ix++) {
            ipad[ix] = 0x00;
            opad[ix] = 0x00;
        }
        //[NUL]XOR 0x5C
        //(パスワードの文字列の値が0x74("t")の場合は0x74 XOR 0x5CになりXOR演算する)
        //16進数でのXOR演算をする
        //16進数 0x00XOR0x5C の演算結果は0x5Cになる。
        for (int ix = 0; ix < 64; ix++) {
            // The XOR runs over all 64 bytes, padding included, to give the HMAC inner and outer
            // keys.
            ipad[ix] ^= 0x36;
            opad[ix] ^= 0x5C;
        }
        //MD5(K XOR 0x3636...36,challenge)
        //ipad(K XOR 0x3636...36)とchallengeでMD5のダイジェスト値を作成する
        myMd5.update(ipad);
        myMd5.update(theSecKey);
        // digest() also resets the MessageDigest, so the outer hash starts from a clean state.
        byte[] temp = myMd5.digest();
        //MD5(K XOR 0x5C5C...5C, MD5(K XOR 0x3636...36,challenge ) of the firtst digest
        //結果をopad(K XOR 0x5C5C...5C)と上記で出力した値でMD5のダイジェスト値を作成
        myMd5.update(opad);
        myMd5.update(temp);
        temp = myMd5.digest();
        // The response is the user name, one space, then the digest as hex.
        return concatArrChArr(username, ' ', hex(temp));
    }
}
