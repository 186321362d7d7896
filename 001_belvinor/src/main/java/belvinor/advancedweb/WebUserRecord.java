/*
 * Holds one web user's ID, plain password and display name, and converts them to and from a
 * fixed-size binary layout and to an attribute record. getStorageStyle writes a format byte 0x00
 * and then three length-prefixed fields, with unused bytes left as zero. getWebUserRecord reads
 * that layout back and returns null on any mismatch. getAttrRecord gives the password only in
 * encrypted form, next to the key used. The static check methods test field lengths and are
 * separate from construction.
 */
package belvinor.advancedweb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.communication.Crypt;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
 Advanced Web のユーザーレコードクラス
 */
public class WebUserRecord
{
    public static final String WEB_USER_RECORD = "WebUserRecord";

    public static final String USER = "User";
    public static final String PASSWORD = "Password";
    public static final String PASSWORD_KEY = "PasswordKey";
    public static final String USER_NAME = "UserName";

    /**
     * User and password limits count ASCII bytes in storage; the name field gets USER_NAME_LEN_MAX
     * * 3 bytes so 20 characters of up to three UTF-8 bytes each fit.
     */
    private static final int USER_LEN_MAX = 20;
    private static final int PASSWORD_REAL_LEN_MIN = 3;
    private static final int PASSWORD_REAL_LEN_MAX = 10;
    private static final int USER_NAME_LEN_MAX = 20;

    public static final String USER_NAME_NON = "";

    private String User;
    private String PasswordReal;
    private String UserName;

    /**
     コンストラクタ
     @param user User
     @param passwordReal Password
     @param userName UserName
     */
    public WebUserRecord(String user, String passwordReal, String userName)
    {
        // Values are kept as given without length checks; getStorageStyle cuts anything longer
        // than its field.
        User = user;
        PasswordReal = passwordReal;
        UserName = userName;
    }

    /**
     バイト配列から WebUserRecord取得
     @param inputStream バイト配列
     @return 該当する場合は WebUserRecord、該当しない場合は null
     */
    public static WebUserRecord getWebUserRecord(ByteArrayInputStream inputStream)
    {
        String user;
        String passwordReal;
        String userName;

        try
        {
            // The format byte must be 0x00; -1 at end of stream or any other value rejects the
            // data.
            int compType = inputStream.read();

            if (compType != 0x00)
            {
                return null;
            }

            // 93 bytes: a user length byte plus 20, a password length byte plus 10, and a name
            // length byte plus 60, matching getStorageStyle after its format byte.
            byte[] byteArray = new byte[2 + USER_LEN_MAX + PASSWORD_REAL_LEN_MAX + (1 + USER_NAME_LEN_MAX * 3)];

            // A short read, e.g. a truncated record, returns null instead of parsing partial
            // fields.
            if (inputStream.read(byteArray, 0, byteArray.length) != byteArray.length)
            {
                return null;
            }

            int sta = 0;
            // The length byte is read unsigned and capped at the field size, so a corrupt 0xFF
            // reads only 20 bytes and stays inside the array.
            int len = Math.min((int)(byteArray[sta] & 0xff), USER_LEN_MAX);

            try
            {
                user = new String(byteArray, sta + 1, len, "ASCII");
            }
            catch (UnsupportedEncodingException e)
            {
                user = new String(byteArray, sta + 1, len);
            }

            // Field starts within byteArray: user length at 0, password length at 21, name length
            // at 32.
            sta = 1 + USER_LEN_MAX;
            len = Math.min((int)(byteArray[sta] & 0xff), PASSWORD_REAL_LEN_MAX);

            try
            {
                passwordReal = new String(byteArray, sta + 1, len, "ASCII");
            }
            catch (UnsupportedEncodingException e)
            {
                passwordReal = new String(byteArray, sta + 1, len);
            }

            sta = 1 + USER_LEN_MAX + 1 + PASSWORD_REAL_LEN_MAX;
            len = Math.min((int)(byteArray[sta] & 0xff), USER_NAME_LEN_MAX * 3);

            try
            {
                userName = new String(byteArray, sta + 1, len, "UTF8");
            }
            catch (UnsupportedEncodingException e)
            {
                userName = new String(byteArray, sta + 1, len);
            }
        }
        catch (RuntimeException ex)
        {
            // A null stream or any other runtime failure also gives null, like a format mismatch.
            return null;
        }

        return new WebUserRecord(user, passwordReal, userName);
    }

    /**
     WebUserRecord を保存用スタイルに変換して取得
     @return byte[] 保存用スタイル
     */
    public byte[] getStorageStyle()
    {
        // 先頭の ComprType 1バイトを含む
        byte[] byteData = new byte[1 + 2 + USER_LEN_MAX + PASSWORD_REAL_LEN_MAX + (1 + USER_NAME_LEN_MAX * 3)];

        byteData[0] = 0x00;	// ComprType
        int sta = 1;
        byte[] outId;

        try
        {
            outId = User.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException ex)
        {
            outId = User.getBytes();
        }

        // Longer IDs are cut to 20 bytes; the length byte stores the cut length, so reading back
        // gives the shortened ID.
        int idLen = Math.min(outId.length, USER_LEN_MAX);

        byteData[sta] = (byte)idLen;
        System.arraycopy(outId, 0, byteData, sta + 1, idLen);
        // Offsets are one higher than in getWebUserRecord because of the format byte at index 0:
        // user length at 1, password length at 22, name length at 33.
        sta = 1 + USER_LEN_MAX + 1;
        byte[] outPw;

        try
        {
            outPw = PasswordReal.getBytes("ASCII");
        }
        catch (UnsupportedEncodingException ex)
        {
            outPw = PasswordReal.getBytes();
        }

        int pwLen = Math.min(outPw.length, PASSWORD_REAL_LEN_MAX);

        byteData[sta] = (byte)pwLen;
        System.arraycopy(outPw, 0, byteData, sta + 1, pwLen);

        sta = 1 + USER_LEN_MAX + 1 + PASSWORD_REAL_LEN_MAX + 1;
        byte[] outName;

        try
        {
            outName = UserName.getBytes("UTF8");
        }
        catch (UnsupportedEncodingException ex)
        {
            outName = UserName.getBytes();
        }

        // The cap counts bytes, not characters, and the cut length is stored so getWebUserRecord
        // reads exactly these bytes.
        int userNameLen = Math.min(outName.length, USER_NAME_LEN_MAX * 3);

        byteData[sta] = (byte)userNameLen;
        System.arraycopy(outName, 0, byteData, sta + 1, userNameLen);

        return byteData;
    }

    /**
     ユーザーID取得
     @return ユーザーID
     */
    public String getUser()
    {
        return User;
    }

    /**
     パスワード取得
     @return ユーザーパスワード
     */
    public String getPasswordReal()
    {
        return PasswordReal;
    }

    /**
     ユーザー名取得
     @return ユーザー名
     */
    public String getUserName()
    {
        return UserName;
    }

    /**
     AttrRecordとして取得
     @return AttrRecord
     */
    public AttrRecord getAttrRecord()
    {
        // A key is created on each call, and the password is encrypted with it; the key is
        // returned under PasswordKey next to the encrypted Password.
        String passwordKey = Crypt.createKey();
        String passwordEncry = Crypt.encryption(PasswordReal, passwordKey);
        AttrRecord attrRec = new AttrRecord();

        attrRec.addElement(new Attr(USER, User));
        attrRec.addElement(new Attr(PASSWORD, passwordEncry));
        attrRec.addElement(new Attr(PASSWORD_KEY, passwordKey));
        attrRec.addElement(new Attr(USER_NAME, UserName));

        return attrRec;
    }

    /**
     ユーザーIDチェック
     @param data ユーザーID
     @return 該当する場合はユーザーID
     */
    public static String checkUser(String data)
    {
        try
        {
            // Accepts 1 to 20 characters; a null argument throws inside the try and is treated as
            // invalid.
            if (data.length() <= 0)
            {
                return null;
            }
            else if (USER_LEN_MAX < data.length())
            {
                return null;
            }

            return data;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     パスワードチェック
     @param data パスワード
     @return 該当する場合はパスワード
     */
    public static String checkPasswordReal(String data)
    {
        try
        {
            // Accepts 3 to 10 characters, e.g. "ab" or an 11-character string gives null, as does
            // null.
            if (data.length() < PASSWORD_REAL_LEN_MIN)
            {
                return null;
            }
            else if (PASSWORD_REAL_LEN_MAX < data.length())
            {
                return null;
            }

            return data;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }

    /**
     ユーザー名チェック
     @param data ユーザー名
     @return 該当する場合はユーザー名
     */
    public static String checkUserName(String data)
    {
        try
        {
            // An empty name passes (USER_NAME_NON is empty); only more than 20 characters or null
            // is rejected.
            if (USER_NAME_LEN_MAX < data.length())
            {
                return null;
            }

            return data;
        }
        catch (RuntimeException ex)
        {
        }

        return null;
    }
}
