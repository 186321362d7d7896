/*
 * Provides a reversible text cipher keyed by a five-digit decimal string: createKey makes a key
 * whose last digit is 1 to 4, checkKey accepts such a key as an Integer, encryption scrambles a
 * message with the key string, and decryption undoes it given the same key as an int. Both
 * directions split the key into digits and derive a shift count from the upper digits. Each letter
 * or digit is mapped to a value from 1 to 62 and shifted by that count plus the previous cipher
 * value. A run of random filler letters is placed at a position set by the last digit.
 */
package belvinor.openduet.communication;

import java.security.SecureRandom;

public class Crypt {
    
    /** 暗号鍵長 */
    private static final int KEY_LEN = 5;
    
    /** キー生成用の乱数 */
    private static final SecureRandom RANDOM = new SecureRandom();
    
    /**
     * コンストルクタ
     */
    private Crypt() {
    }
    
    /**
     * 暗号キーに対して暗号化、復号化のチェックを行う。<br>
     * 暗号キーは10進数の半角数字5桁からなる。<br>
     * 下1桁が 1～4 の条件を満たす必要があるので、この条件による判定を行う。<br>
     * 条件を満たす場合は Integer に変換して返す。<br>
     * 不測の事態(RuntimeException)が発生した場合や条件を満たさない場合は<br>
     * null を返す。
     * @param key
     *          暗号キー
     * @return  暗号化・復号化に有効なキー。
     *          上記以外は null を返す。
     */
    public static Integer checkKey(String key) {
        Integer ret = null;
        try {
            // A null key throws here and ends in the catch below, so it yields null like a
            // wrong-length key.
            if (key.length() != KEY_LEN) {
                ret = null;
            }else {
                Integer keyInt = new Integer(key);
                // The last digit is the filler position used by encryption and decryption: "12343"
                // gives 3 and is accepted, while "12340" gives 0 and is rejected.
                int temp = keyInt.intValue() % 10;
                if (1 <= temp && temp <= 4) {
                    ret = keyInt;
                } else {
                    ret = null;
                }
            }
        } catch (RuntimeException e) {
            ret = null;
        }
        return ret;
    }
    
    /**
     * キー生成。
     * @return  暗号キー
     */
    public static String createKey() {
        StringBuffer key = new StringBuffer(KEY_LEN);
        // The value 0 to 9999 becomes the first four digits, zero-padded (42 becomes "0042"), and
        // the appended last digit is 1 to 4, so every generated key passes checkKey.
        long key1to4Long = RANDOM.nextInt(10000);
        key.append(Long.toString((long)key1to4Long));
        while(key.length() < 4) {
            key.insert(0, "0");
        }
        char key5 = (char) ('0' + RANDOM.nextInt(4) + 1);
        key.append(key5);
        return key.toString();
    }
    
    /**
     * 復号化。
     * @param message
     *          暗号化済み文字列
     * @param key
     *          復号化に使う暗号キー
     * @return  復号化された文字列
     */
    public static String decryption(String message, int key) {
        
        /* 暗号キー分解 */
        final int x1 = key % 10;
        
        final int temp10 = key / 10;
        final int x2 = temp10 % 10;
        
        final int temp100 = temp10 / 10;
        final int x3 = temp100 % 10;
        
        final int temp1000 = temp100 / 10;
        final int x4 = temp1000 % 10;
        
        final int temp10000 = temp1000 / 10;
        
        /* 暗号キー加工（ダミー文字数、シフト値） */
        final int keyWord = Math.abs((temp10000 + x4) % 10 - (x3 + x2) % 10);

        StringBuffer outStr = new StringBuffer(message.length());

        // ここからmessage内の文字数分のループ
        char c = 0;
        int prevValue = 0;
        for(int i=0; i<message.length(); i++) {
            // ダミー文字位置なら、ここでインデックス値を加算
            if (i + 1 == x1) {
                // Jumps over the keyWord filler letters that encryption inserted before the
                // character at index x1-1; a message that ends with the filler stops here.
                i = i + keyWord;
                if (i >= message.length()) {
                    break;
                }
            }
            
            // 1桁対象を処理
            c = message.charAt(i);
            
            // a～z 1～26, A～Z 27～52, それ以外 53～
            int outInt = 0; 
            if (c >= 'a' && c <= 'z') {
                outInt = c - 'a' + 1;
            } else if (c >= 'A' && c <= 'Z') {
                outInt = c - 'A' + 27;
            } else {
                // Digits map to 53 to 62.
                outInt = c - '0' + 53;
            }

            // 暗号文字の値は次の文字のシフト値になる
            final int inValue = outInt;

            // 入力文字から、キー値とシフト値を減算
            outInt -= (keyWord + prevValue);
            
            // 1以上になるまで62を加算
            while(outInt < 1) {
                // Undoes the wrap-around by 62 in encryption, bringing the value back into 1 to
                // 62.
                outInt += 62;
            }
            
            // 次のループのためにシフト値を保持
            prevValue = inValue;
            
            // IntからCharに変換し、インデックス値格納
            if (outInt < 27) {
                c = (char) ('a' + outInt - 1);
            } else if (outInt < 53) {
                c = (char) ('A' + outInt - 27);
            } else {
                c = (char) ('0' + outInt - 53);
            }
            outStr.append(c);
        }
        return outStr.toString();
    }
    
    /**
     * 暗号化。<br>
     * @param message
     *          暗号化対象文字列
     * @param testItemKey
     *          暗号鍵(10進数での5桁)
     * @return  暗号化された文字列
     */
    public static String encryption(String message, String testItemKey) {
        
        int key = 0;
        try {
            // An unparseable key leaves key at 0, so x1 is 0, no filler is inserted and the shift
            // count is 0.
            key = Integer.parseInt(testItemKey);
        } catch (NumberFormatException e) {
            // 引数が不正の場合は、keyの値は初期値
        }
        
        /* 暗号キー分解 */
        final int x1 = key % 10;
        
        final int temp10 = key / 10;
        final int x2 = temp10 % 10;
        
        final int temp100 = temp10 / 10;
        final int x3 = temp100 % 10;
        
        final int temp1000 = temp100 / 10;
        final int x4 = temp1000 % 10;
        
        final int temp10000 = temp1000 / 10;
        
        /* 暗号キー加工（ダミー文字数、シフト値） */
        final int keyWord = Math.abs((temp10000 + x4) % 10 - (x3 + x2) % 10);
        
        StringBuffer dummy = new StringBuffer(keyWord);
        for (int i = 0; i < keyWord; i++) {
            // Filler letters are random lowercase letters; decryption only skips them, so their
            // values do not matter.
            char c = (char) ('a' + (((int)(26*Math.random()))));
            dummy.append(c);
        }
        
        final StringBuffer outStr = new StringBuffer(message.length() + keyWord);
        char c = 0;
        int prevValue = 0;
        int i=0;
        for(; i<message.length(); i++) {
            // ダミー文字位置なら、ここで埋め込み処理
            if (i + 1 == x1) {
                // The filler goes before the character at index x1-1, right after the first x1-1
                // characters.
                outStr.append(new String(dummy));
            }
            
            c = message.charAt(i);
            // a～z 1～26, A～Z 27～52, それ以外 53～
            int outInt = 0; 
            if (c >= 'a' && c <= 'z') {
                outInt = c - 'a' + 1;
                
            } else if (c >= 'A' && c <= 'Z') {
                outInt = c - 'A' + 27;
            } else {
                outInt = c - '0' + 53;
            }

            // 入力文字に、キー値とシフト値を加算
            outInt += (keyWord + prevValue);
            
            // 62を超えた場合は範囲内に戻す
            while(outInt > 62) {
                outInt -= 62;
            }
            
            // 次のループのためにシフト値を保持
            prevValue = outInt;
            
            // IntからCharに変換し、インデックス値格納
            if (outInt < 27) {
                c = (char) ('a' + outInt - 1);

            } else if (outInt < 53) {

                c = (char) ('A' + outInt - 27);

            } else {

                c = (char) ('0' + outInt - 53);
            }
            outStr.append(c);
        }
        
        // When the message has exactly x1-1 characters, the loop never reached the filler
        // position, so the filler is appended at the end; "ab" with x1=3 becomes "ek" plus four
        // letters.
        if (i + 1 == x1) {
            outStr.append(new String(dummy));
        }
        
        return outStr.toString();
    }
}
