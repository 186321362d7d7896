package belvinor.advancedweb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.UserAuthInterface;
import belvinor.openduet.communication.Crypt;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 Advanced Web のユーザー認証クラス
 */
public class WebUserAuth extends OpenDuet implements UserAuthInterface
{
    /**
     * Tag name of this object and also the prefix of the save file name, so the file is
     * "WebUserAuth_WUL". Renaming this orphans a list that is already stored.
     */
    private static final String WEB_USER_AUTH_NAME = "WebUserAuth";

    /**
     * This is the only table name getRequest and setRequest accept. Any other name gets error
     * 0001.
     */
    private static final String WEB_USER_LIST = "WebUserList";

    private static final String SFN_TAG = WEB_USER_AUTH_NAME;
    private static final String SFN_WUL = "WUL";

    /**
     コンストラクタ
     */
    private WebUserAuth()
    {
        TagName = WEB_USER_AUTH_NAME;
    }

    /**
     コンストラクタ
     @param co 通信モジュール
     */
    public WebUserAuth(XmlDeliverer co)
    {
        this();
        Manager = co;
    }

    /**
     SearchIndex取得
     @return SearchIndex
     */
    public int getSearchIndex()
    {
        return 2;
    }

    /**
     ユーザー認証
     @param username ユーザーID
     @param password パスワード（実データ）
     @return 登録されたユーザーIDとパスワードに一致する場合は true
     */
    public synchronized boolean authenticate(String username, String password)
    {
        // The list is read from the save file on every call, so the next authentication sees a
        // list stored by setRequest.
        Vector userList = resumeWebUserList();

        // A null username or password never matches, since equals(null) is false.
        for (int i = 0; i < userList.size(); ++i)
        {
            WebUserRecord rec = (WebUserRecord)userList.elementAt(i);

            if (rec.getUser().equals(username))
            {
                // User IDs are unique in the list, so only the first match is checked.
                return rec.getPasswordReal().equals(password);
            }
        }

        // An unknown user ID fails the same way as a wrong password.
        return false;
    }

    /**
     WebUserListのリジューム
     @return WebUserRecord の Vector、データがない場合は空の Vector
     */
    private Vector resumeWebUserList()
    {
        Vector userList = new Vector();

        try	// セーブファイル読み出し
        {
            String dirName = AeUtil.createFolder();
            FileReadAccess readAccess = new FileReadAccess(dirName, SFN_TAG + "_" + SFN_WUL);

            Manager.InsFileManager.getRequest(readAccess);

            // When nothing was read, the data is null and the empty list is returned.
            byte[] byteArray = readAccess.getData();

            if (byteArray != null)	// データが取得できた場合
            {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);

                // Records are stored back to back with no count or separator. Each record must
                // consume exactly its own bytes, or the next one is read from the wrong offset.
                while (inputStream.available() > 0)
                {
                    WebUserRecord rec = WebUserRecord.getWebUserRecord(inputStream);

                    if (rec == null)
                    {
                        // A record that fails to parse discards everything read so far, so a
                        // corrupt file yields an empty list rather than a partial one.
                        userList = new Vector();
                        break;
                    }

                    userList.addElement(rec);
                }
            }
        }
        catch (RuntimeException ex)
        {
        }

        return userList;
    }

    /**
     WebUserListのバックアップ
     @param userList WebUserRecord の Vector
     */
    private void backupWebUserList(Vector userList)
    {
        // A runtime failure while saving is dropped here and adds no error text to the table.
        try	// セーブファイル書き込み
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            for (int i = 0; i < userList.size(); ++i)
            {
                // The concatenation of each record's storage form is what resumeWebUserList reads
                // back record by record.
                byte[] byteArray = ((WebUserRecord)userList.elementAt(i)).getStorageStyle();

                outputStream.write(byteArray, 0, byteArray.length);
            }

            String dirName = AeUtil.createFolder();
            String fileName = SFN_TAG + "_" + SFN_WUL;
            byte[] fileData = outputStream.toByteArray();

            // When no user remains, the file is removed instead of written empty.
            if (fileData.length == 0)
            {
                Manager.InsFileManager.setRequest(new FileRemoveAccess(dirName, fileName));
            }
            else
            {
                Manager.InsFileManager.setRequest(new FileWriteAccess(dirName, fileName, fileData));
            }
        }
        catch (RuntimeException ex)
        {
        }
    }

    /**
     【共通】取得リクエスト
     @param interfaceMode インターフェースモード
     @param table テーブル
     @return 成功なら true、失敗なら false
     */
    public synchronized boolean getRequest(
        XmlManager interfaceMode,
        AttrTable table
    )
    {
        if (WEB_USER_LIST.equals(table.tableName))
        {
            getWebUserList(table);
        }
        else
        {
            addError(table, table.tableName, "0001");
        }

        // Success means no error text is in msgStr. Errors only accumulate there, so text already
        // present on entry also gives false.
        return (table.msgStr.equals(""));
    }

    /**
     WebUserListの取得
     @param table テーブル
     */
    private void getWebUserList(AttrTable table)
    {
        // リストタグ内にAttrタグがある場合はエラー
        for (int i = 0; i < table.getListAttr().size(); ++i)
        {
            addError(table, table.getListAttr().getAttrName(i), "0101");
        }

        // Records already in the table are cleared, so the reply holds only the stored list.
        table.record.removeAllElements();
        table.recordName = WebUserRecord.WEB_USER_RECORD;

        // ファイル読み込み
        Vector userList = resumeWebUserList();

        // 取得情報格納 (the password is sent encrypted with a fresh key per record)
        for (int i = 0; i < userList.size(); ++i)
        {
            table.addRecord(((WebUserRecord)userList.elementAt(i)).getAttrRecord());
        }
    }

    /**
     【共通】設定リクエスト
     @param interfaceMode インターフェースモード
     @param table テーブル
     @return 成功なら true、失敗なら false
     */
    public synchronized boolean setRequest(
        XmlManager interfaceMode,
        AttrTable table
    )
    {
        // setWebUserList saves its valid records even when it adds errors, so false here does not
        // mean nothing was stored.
        if (WEB_USER_LIST.equals(table.tableName))
        {
            setWebUserList(table);
        }
        else
        {
            addError(table, table.tableName, "0001");
        }

        return (table.msgStr.equals(""));
    }

    /**
     WebUserListの設定
     @param table テーブル
     */
    private void setWebUserList(AttrTable table)
    {
        // リストタグ内にAttrタグがある場合はエラー
        for (int i = 0; i < table.getListAttr().size(); ++i)
        {
            // Errors for list attributes are reported, but the records are still processed and
            // saved.
            addError(table, table.getListAttr().getAttrName(i), "0101");
        }

        // The whole list is rebuilt from this request alone; invalid records are reported and
        // skipped, but the remaining ones are still saved.
        Vector userList = new Vector();

        // リストデータチェック
        for (int j = 0; j < table.getRecordCount(); ++j)
        {
            // A null value means the attribute was absent. If an attribute occurs twice, the later
            // value wins.
            String userStr = null;
            String passwordStr = null;
            String passwordKeyStr = null;
            String userNameStr = null;

            for (Enumeration en = table.getAttrRecord(j).elements(); en.hasMoreElements();)
            {
                Attr attr = (Attr)en.nextElement();

                String name = attr.getAttrName();
                String val = attr.getAttrVal();

                if (WebUserRecord.USER.equals(name))
                {
                    userStr = val;
                }
                else if (WebUserRecord.PASSWORD.equals(name))
                {
                    passwordStr = val;
                }
                else if (WebUserRecord.PASSWORD_KEY.equals(name))
                {
                    passwordKeyStr = val;
                }
                else if (WebUserRecord.USER_NAME.equals(name))
                {
                    userNameStr = val;
                }
                else
                {
                    // An unknown attribute is reported but does not reject the record.
                    addError(table, name, "0101");
                }
            }

            // 必須チェック
            if (userStr == null)
            {
                // Each failed check skips the record, so only its first problem is reported.
                addError(table, WebUserRecord.USER, "0102");
                continue;
            }
            if (passwordStr == null)
            {
                addError(table, WebUserRecord.PASSWORD, "0102");
                continue;
            }
            if (passwordKeyStr == null)
            {
                addError(table, WebUserRecord.PASSWORD_KEY, "0102");
                continue;
            }
            // UserName may be left out; it is then stored empty.
            if (userNameStr == null)
            {
                userNameStr = WebUserRecord.USER_NAME_NON;
            }

            // 範囲チェック
            String user = WebUserRecord.checkUser(userStr);
            // Each check returns the accepted value, or null when it is out of range. The raw
            // value is reported in brackets, e.g. "User[abc]".
            if (user == null)
            {
                addError(table, WebUserRecord.USER + "[" + userStr + "]", "0201");
                continue;
            }
            // The key is checked first because decryption needs its int value.
            Integer passwordKey = Crypt.checkKey(passwordKeyStr);
            if (passwordKey == null)
            {
                addError(table, WebUserRecord.PASSWORD_KEY + "[" + passwordKeyStr + "]", "0201");
                continue;
            }
            // パスワード復号化
            String passwordReal = null;
            // A runtime failure in decryption is handled like an out-of-range password:
            // passwordReal stays null and error 0201 is given.
            try
            {
                passwordReal = WebUserRecord.checkPasswordReal(Crypt.decryption(passwordStr, passwordKey.intValue()));
            }
            catch (RuntimeException ex)
            {
            }
            if (passwordReal == null)
            {
                addError(table, WebUserRecord.PASSWORD + "[" + passwordStr + "]", "0201");
                continue;
            }
            String userName = WebUserRecord.checkUserName(userNameStr);
            if (userName == null)
            {
                addError(table, WebUserRecord.USER_NAME + "[" + userNameStr + "]", "0201");
                continue;
            }

            // Two records with the same User keep only the later one, in the place of the first.
            WebUserRecord rec = new WebUserRecord(user, passwordReal, userName);
            // A linear search over the records kept so far. An empty request, or one whose records
            // are all invalid, ends with the save file removed.
            int index = indexOfUser(userList, user);
            if (index < 0)
            {
                userList.addElement(rec);
            }
            else
            {
                userList.setElementAt(rec, index);
            }
        }

        // データ保存
        backupWebUserList(userList);
    }

    /**
     ユーザーIDの検索
     @param userList WebUserRecord の Vector
     @param user ユーザーID
     @return 位置、ない場合は -1
     */
    private static int indexOfUser(Vector userList, String user)
    {
        for (int i = 0; i < userList.size(); ++i)
        {
            if (((WebUserRecord)userList.elementAt(i)).getUser().equals(user))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     エラーを追加
     @param table テーブル
     @param itemName アイテム名
     @param errCode エラーコード
     */
    private static void addError(AttrTable table, String itemName, String errCode)
    {
        // Messages accumulate in arrival order, each ending with CR LF.
        table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(itemName, errCode) + "\r\n");
    }
}
