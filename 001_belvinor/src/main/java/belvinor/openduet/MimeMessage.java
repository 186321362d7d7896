/*
 * Parses a MIME message from a stream whose remaining byte count is tracked in streamLength and
 * reduced by each read step. It takes the headers (either a supplied Content-Type or header lines
 * read from the stream), then the body, and for multipart/form-data each part as a child
 * MimeMessage. Parts are found by scanning byte by byte for "--" + boundary, and each child is
 * parsed recursively from an in-memory copy that reads its own headers. parse must run before
 * getHeader, getBody or getChild, since headers is null until then.
 */
package belvinor.openduet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/*
 * super simple MIME type message parser
 * - content length should be known before parse()
 * - only support 2 level messages
 * - content-disposition should be limited to form-data
 */
public class MimeMessage {
    private Vector headers = null; // ヘッダ
    private byte[] body = null; // 実データ
    private Vector children = null; // form-data の各子データを保管する変数

    private InputStream in; // 入力データストリーム
    /**
     * Decremented as bytes are consumed; readBody and readChild stop reading once it is zero or
     * below.
     */
    private int streamLength; // ストリームの残り長さ

    public MimeMessage(InputStream in, int length) {
        this.in = in;
        this.streamLength = length;
    }

    /**
     * With a non-null contentType, no header lines are read from the stream and the type becomes
     * the only header.
     */
    public void parse(String contentType) {
        // contentTypeが指定された場合は、それをContent-Typeヘッダとする
        if (contentType != null) {
            // "Content-Type: "を除いてMimeHeaderのコンストラクタを呼ぶ
            MimeHeader typeHeader = new MimeHeader("content-type", contentType);
            headers = new Vector();
            headers.addElement(typeHeader);
        } else { // Content-Typeヘッダ以降のデータを読み取り、各項目を取得する
            // Header lines are read up to the first empty line.
            headers = readHeaders();
        }
        if( streamLength <= 0 ) {
            // With no content-length header, getValue throws on null; that and a non-numeric value
            // both leave the length at 0, which makes the body empty.
            MimeHeader lengthHeader = getHeader("content-length");
            try {
                streamLength = Integer.parseInt( lengthHeader.getValue() );
            } catch( Exception e ) {
                streamLength = 0;
            }
        }

        byte[] boundary = null; // 各子データを分ける境界を示す文字列
        MimeHeader ct = getHeader("content-type");
        if (ct != null) {
            // boundaryフィールドがあれば取得する
            // ("Content-Type: multipart/form-data; boundary=xxxxxxxxxxxx"に該当する)
            String s = ct.getFieldValue("boundary");
            if (s != null) {
                // The delimiter is "--" plus the boundary parameter in default-encoded bytes; for
                // example, boundary=abc gives "--abc".
                StringBuffer sb = new StringBuffer();
                sb.append("--").append(s);
                boundary = sb.toString().getBytes();
            }
        }

        // のこりの通信データを読み取る -> bodyに代入
        body = readBody(boundary);

        // form-dataかを判定
        boolean isMultipart = false;
        // Children are built only when the main value is "multipart/form-data", compared
        // case-insensitively; for any other type only body is filled.
        ct = getHeader("content-type");
        if (ct != null &&
            "multipart/form-data".equals(ct.getValue().toLowerCase())) {
            isMultipart = true;
        }

        if (isMultipart) {
            // 各子データ(MimeMessageオブジェクト)のリストを初期化
            children = new Vector();
            MimeMessage child = null;
            try {
                // 各子データ(MimeMessageオブジェクト)を生成し、それらをchildrenに格納する
                while ((child = readChild(boundary)) != null) {
                    children.addElement(child);
                    // After each part, two bytes follow its delimiter: CRLF before another part,
                    // or "--" on the closing delimiter, which ends the loop.
                    byte[] buffer = new byte[2]; // 0d0a
                    in.read(buffer); // 0d0aをとばす
                    // 次のデータがない場合は終了
                    if (buffer[0] == '-' && buffer[1] == '-') {
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 相手側のClientからの通信データの各ヘッダを一行ずつ読み取り、nameとvalueに代入
    public String readLine(InputStream in) {
        // A line ends only once both a CR and an LF have been seen (bit 1 for CR, bit 2 for LF,
        // done at 3), or at end of stream. Each byte is appended as a char, one byte per
        // character.
        int c = 0;
        StringBuffer s = new StringBuffer();
        int bin = 0; // ex. "Content-Length: 6" + 0d0a "412d484d42"
        try {
            while (bin != 3) {
                c = in.read();
                if (c < 0){
                    break;
                }
                switch (c) {
                case '\n': bin |= 2; break; // '\r'(0d)と'\n'(0a)の両方を読み取るまで続ける
                case '\r': bin |= 1; break;
                default:
                	s.append((char)c);
                }
            }
        } catch(IOException ex) {
            ex.printStackTrace();
        }
        return s.toString(); // HTTPヘッダ中の部分文字列を取得
    }

    // 個別ヘッダ(Content-Typeに代表されるヘッダ)の取得
    private Vector readHeaders() {
    	Vector headers = new Vector(); // ヘッダ項目一覧を初期化

        String line = "";
        // An empty line ends the headers; end of stream also yields "" and stops the loop.
        while ((line = readLine(in)).length() != 0) { // lineは各ヘッダ項目
            headers.addElement(new MimeHeader(line)); // headersにセット
        }
        return headers;
    }

    // 本体データを読み取る
    public byte[] readBody(byte[] boundary) {
        byte[] b = null;
        int contentlength = 0;

        // With no known length, nothing is read and the body is an empty array.
        if( streamLength <= 0 ){
        	b = new byte[0];
            return b;
        }

        if( boundary == null ){
            // normal message body
            b = new byte[streamLength];
            try {
                while(contentlength < streamLength) { // 残り長さ≠0 の間は
                    int len = in.read(b,contentlength,streamLength-contentlength); // bの残り部分に
                    if( len < 0 )
                        break;
                    contentlength += len; // 残り長さの分を通信データから読み取る
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            // If the stream ended early, the array is trimmed to the bytes actually received.
            if(contentlength < streamLength) { // 読み取れた長さがstreamLengthに満たない場合は切り詰める
                byte[] b2 = new byte[contentlength]; // contentlength分のサイズのb2を生成
                System.arraycopy(b, 0, b2, 0, contentlength); // b2にbをセットする
                b = b2;
            }

            streamLength -= b.length;
        }else{
            // multipart message body
        	b = readUpToBoundary(boundary); // 各要素の部分のみ読み取る
        	// 境界直後の2バイトを読み飛ばす
            try{
                byte[] tail = new byte[2];
              	in.read(tail);
            }
            catch(IOException ex) {
                ex.printStackTrace();
            }
            // Accounts for the body, the delimiter consumed by readUpToBoundary, and the two bytes
            // just skipped.
            streamLength -= b.length + boundary.length + 2; // tailは2バイト(0d0a)
        }
        return b;
    }

    // 次のboundaryまでのデータを読み取る
    public byte[] readUpToBoundary(byte[] boundary) {
        // Stores every byte read, including matched delimiter bytes, then cuts off the delimiter
        // and the two bytes before it. Example with "--abc" and input "hello\r\n--abc": eleven
        // bytes are stored through "b", the final 'c' brings pos to 5 and datalen to 12, and 12 -
        // 5 - 2 = 5 gives "hello".
        int c = 0;
        int pos = 0;
        int datalen = 0;
        // The buffer is sized to the remaining stream length at call time.
        byte[] data = new byte[streamLength]; // data：streamLengthの長さをもつデータcontainer
        try { // 1バイトずつ読み取る
            while ((c = in.read())>=0){ // while 読み取り中の場合
    			if (c == boundary[pos]) { // c = 読み取っている値、pos = boundaryの何文字めか
            		pos++;
                    if (pos == boundary.length){ // 1子データの終了
                        datalen++; // その値を追加
                    	break;
                    }
                }
                else{ // boundaryと一致しなければ照合位置を戻す
               		pos = 0;
                }
            data[datalen] = (byte)c;
            datalen++;
           }
        } catch(IOException ex) {
            ex.printStackTrace();
        }
        int blen = datalen - pos - 2; // -2は0d0a, -pos は boundaryの文字列長さ(読み取り中も含む)
        if (blen<0){
        	blen = 0;
        }
        byte[] b = new byte[blen];
        System.arraycopy(data, 0, b, 0, b.length); // bをcopy
        return b; // 1つの子データ(boundary)までの文字を返す
    }

    // 各子データに対しそれぞれ、MimeMessageオブジェクトへと変換する
    public MimeMessage readChild(byte[] boundary) {
        if( streamLength <= 0 )
            return null;

        byte[] b = readUpToBoundary(boundary); // 子データのみをb[]に保管
        // An empty part also returns null, which ends the child loop in parse.
        if (b.length == 0) { // もし子データがなければ
            return null;
        }
        streamLength -= b.length + boundary.length + 2;
        ByteArrayInputStream in = new ByteArrayInputStream(b);
        // The child is parsed with a null content type, so it reads its own header lines from the
        // copied bytes.
        MimeMessage m = new MimeMessage(in, b.length);
        m.parse(null);
        return m;
    }

    /**
     * The comparison is exact; names read from header lines are lowercased, so pass lowercase
     * names such as "content-type".
     */
    public MimeHeader getHeader(String name) {
        MimeHeader h = null;
        for (int i = 0; i < headers.size(); i++) {
            h = (MimeHeader)headers.elementAt(i);
            if (name.equals(h.getName())) {
                return h;
            }
        }
        return null;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyStr() {
        // Decodes the body with the platform default charset.
        return new String(body);
    }

    /**
     * children is set only for form-data messages; a part matches when the name field of its
     * content-disposition equals the given name.
     */
    public MimeMessage getChild(String name) {
        MimeMessage m = null;
        for (int i = 0; i < children.size(); i++) {
            m = (MimeMessage)children.elementAt(i);
            MimeHeader cd = m.getHeader("content-disposition");
            if (cd != null && name.equals(cd.getFieldValue("name"))) {
                return m;
            }
        }
        return null;
    }
}
