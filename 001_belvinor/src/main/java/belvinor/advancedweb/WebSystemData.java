/*
 * Keeps six Advanced Web display settings as string attributes, checks them and saves them in one
 * save file through the communication module's file manager. Each getRequest or setRequest first
 * rebuilds the full table with resumeSET. That table starts from empty defaults and then takes
 * whatever the save file holds. getRequest copies values from that table into the requested
 * attributes. setRequest checks each value with checkData, merges the accepted ones and writes all
 * six keys back with backupWebSystemData. Errors are appended to the record's msgStr, and a
 * request reports success only while msgStr stays empty; both requests are synchronized, so on one
 * instance one request's read-modify-write of the file finishes before another's starts.
 */
package belvinor.advancedweb;

import java.util.Enumeration;
import java.util.Hashtable;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

/**
 Advanced Web のシステムデータクラス
 */
public class WebSystemData extends OpenDuet
{
    /**
     * Used both as the XML tag name set in the constructor and as the prefix of the save file name
     * that resumeSET reads.
     */
    private static final String WEB_SYSTEM_DATA_NAME = "WebSystemData";

    private static final String DISPLAY_ENERGY = "DisplayEnergy";
    private static final String DISPLAY_INFORMATION = "DisplayInformation";
    private static final String SORT_STYLE = "SortStyle";
    private static final String NAME_DISPLAY = "NameDisplay";
    private static final String BEEP_POPUP = "BeepPopup";
    private static final String DEFAULT_PAGE = "DefaultPage";

    /**
     * Sets which keys backupWebSystemData writes and in what order; a setting added to checkData
     * and defaultData must also be listed here, or it is never saved.
     */
    private static final String[] PROPERTY_NAME_ALL =
    {
        DISPLAY_ENERGY,
        DISPLAY_INFORMATION,
        SORT_STYLE,
        NAME_DISPLAY,
        BEEP_POPUP,
        DEFAULT_PAGE
    };

    /**
     * For every setting the empty string is the NOP value: its check accepts it, and defaultData
     * uses it before anything is saved.
     */
    private static final String DISPLAY_ENERGY_NOP = "";
    private static final String DISPLAY_ENERGY_YEAR = "YEAR";
    private static final String DISPLAY_ENERGY_MONTH = "MONTH";
    private static final String DISPLAY_ENERGY_DAY = "DAY";
    private static final String DISPLAY_ENERGY_OFF = "OFF";

    private static final String DISPLAY_INFORMATION_NOP = "";
    private static final String DISPLAY_INFORMATION_ON = "ON";
    private static final String DISPLAY_INFORMATION_OFF = "OFF";

    private static final String SORT_STYLE_NOP = "";
    private static final String SORT_STYLE_ADDRESS = "ADDRESS";
    private static final String SORT_STYLE_NAME = "NAME";

    private static final String NAME_DISPLAY_NOP = "";
    private static final String NAME_DISPLAY_ON = "ON";
    private static final String NAME_DISPLAY_OFF = "OFF";

    private static final String BEEP_POPUP_NOP = "";
    private static final String BEEP_POPUP_ON = "ON";
    private static final String BEEP_POPUP_OFF = "OFF";

    private static final String DEFAULT_PAGE_NOP = "";
    /**
     * DefaultPage has no word list; any integer from 1 to 99 inclusive passes, e.g. "7" is
     * accepted while "0" or "100" is rejected.
     */
    private static final int DEFAULT_PAGE_MIN = 1;
    private static final int DEFAULT_PAGE_MAX = 99;

    /**
     * SFN_TAG and SFN_SET join into "WebSystemData_SET", the same name resumeSET builds from
     * WEB_SYSTEM_DATA_NAME, so reads and writes use one file.
     */
    private static final String SFN_TAG = "WebSystemData";
    private static final String SFN_SET = "SET";

    /**
     コンストラクタ
     */
    private WebSystemData()
    {
        TagName = WEB_SYSTEM_DATA_NAME;
    }

    /**
     コンストラクタ
     @param co 通信モジュール
     */
    public WebSystemData(XmlDeliverer co)
    {
        this();
        // Manager must be set before any request, because resumeSET and backupWebSystemData both
        // reach the file manager through it.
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
     データチェック
     @param item アイテム
     @param data データ
     @return ない場合はnull、あった結果のBoolean
     */
    private static Boolean checkData(String item, String data)
    {
        // The null return for an unknown item name lets setRequest tell an unknown key (code 0101)
        // from a known key with a bad value (FALSE).
        boolean retObj;

        if (DISPLAY_ENERGY.equals(item))
        {
            retObj = checkDisplayEnergy(data);
        }
        else if (DISPLAY_INFORMATION.equals(item))
        {
            retObj = checkDisplayInformation(data);
        }
        else if (SORT_STYLE.equals(item))
        {
            retObj = checkSortStyle(data);
        }
        else if (NAME_DISPLAY.equals(item))
        {
            retObj = checkNameDisplay(data);
        }
        else if (BEEP_POPUP.equals(item))
        {
            retObj = checkBeepPopup(data);
        }
        else if (DEFAULT_PAGE.equals(item))
        {
            retObj = checkDefaultPage(data);
        }
        else
        {
            return null;
        }

        return new Boolean(retObj);
    }

    /**
     【属性】[表示データ表示期間]チェック
     @param data データ
     @return 該当する場合はtrue、該当しない場合はfalse
     */
    private static boolean checkDisplayEnergy(String data)
    {
        // equals is called on the constant, so null data gives false here instead of an exception;
        // the other check methods work the same way.
        if (DISPLAY_ENERGY_NOP.equals(data))	// NOP
        {
            return true;
        }
        else if (DISPLAY_ENERGY_YEAR.equals(data))
        {
            return true;
        }
        else if (DISPLAY_ENERGY_MONTH.equals(data))
        {
            return true;
        }
        else if (DISPLAY_ENERGY_DAY.equals(data))
        {
            return true;
        }
        else if (DISPLAY_ENERGY_OFF.equals(data))
        {
            return true;
        }

        return false;
    }

    /**
     【属性】[情報表示]ON/OFFチェック
     @param data データ
     @return 該当する場合はtrue、該当しない場合はfalse
     */
    private static boolean checkDisplayInformation(String data)
    {
        if (DISPLAY_INFORMATION_NOP.equals(data))	// NOP
        {
            return true;
        }
        else if (DISPLAY_INFORMATION_ON.equals(data))
        {
            return true;
        }
        else if (DISPLAY_INFORMATION_OFF.equals(data))
        {
            return true;
        }

        return false;
    }

    /**
     【属性】[表示順]チェック
     @param data データ
     @return 該当する場合はtrue、該当しない場合はfalse
     */
    private static boolean checkSortStyle(String data)
    {
        if (SORT_STYLE_NOP.equals(data))	// NOP
        {
            return true;
        }
        else if (SORT_STYLE_ADDRESS.equals(data))
        {
            return true;
        }
        else if (SORT_STYLE_NAME.equals(data))
        {
            return true;
        }

        return false;
    }

    /**
     【属性】[名称表示]チェック
     @param data データ
     @return 該当する場合はtrue、該当しない場合はfalse
     */
    private static boolean checkNameDisplay(String data)
    {
        if (NAME_DISPLAY_NOP.equals(data))	// NOP
        {
            return true;
        }
        else if (NAME_DISPLAY_ON.equals(data))
        {
            return true;
        }
        else if (NAME_DISPLAY_OFF.equals(data))
        {
            return true;
        }

        return false;
    }

    /**
     【属性】[確認音・ポップアップ]ON/OFFチェック
     @param data データ
     @return 該当する場合はtrue、該当しない場合はfalse
     */
    private static boolean checkBeepPopup(String data)
    {
        if (BEEP_POPUP_NOP.equals(data))	// NOP
        {
            return true;
        }
        else if (BEEP_POPUP_ON.equals(data))
        {
            return true;
        }
        else if (BEEP_POPUP_OFF.equals(data))
        {
            return true;
        }

        return false;
    }

    /**
     【属性】[初期画面]チェック
     @param data データ
     @return 該当する場合はtrue、該当しない場合はfalse
     */
    private static boolean checkDefaultPage(String data)
    {
        if (DEFAULT_PAGE_NOP.equals(data))	// NOP
        {
            return true;
        }

        try
        {
            // Non-numeric text such as "abc" or null makes new Integer throw
            // NumberFormatException, a RuntimeException, which the catch turns into false.
            Integer num = new Integer(data);

            if (num.intValue() < DEFAULT_PAGE_MIN)
            {
                return false;
            }
            else if (DEFAULT_PAGE_MAX < num.intValue())
            {
                return false;
            }

            return true;
        }
        catch (RuntimeException ex)
        {
        }

        return false;
    }

    /**
     デフォルトデータ
     @return デフォルトデータ
     */
    private static Hashtable defaultData()
    {
        // Starting every key at NOP means getRequest finds a value for each known key even when no
        // save file exists yet.
        Hashtable table = new Hashtable();

        table.put(DISPLAY_ENERGY, DISPLAY_ENERGY_NOP);
        table.put(DISPLAY_INFORMATION, DISPLAY_INFORMATION_NOP);
        table.put(SORT_STYLE, SORT_STYLE_NOP);
        table.put(NAME_DISPLAY, NAME_DISPLAY_NOP);
        table.put(BEEP_POPUP, BEEP_POPUP_NOP);
        table.put(DEFAULT_PAGE, DEFAULT_PAGE_NOP);

        return table;
    }

    /**
     セーブされたデータの取得
     @return セーブされたデータ
     */
    private Hashtable resumeSET()
    {
        // Any failure while reading, such as a missing file or bytes that cannot be converted,
        // leaves these defaults in place instead of failing the request.
        Hashtable table = defaultData();

        try	// セーブファイル読み出し
        {
            String dirName = AeUtil.createFolder();
            FileReadAccess readAccess = new FileReadAccess(dirName, WEB_SYSTEM_DATA_NAME + "_" + SFN_SET);

            Manager.InsFileManager.getRequest(readAccess);

            // The data is taken from readAccess right after getRequest; a null result leaves the
            // defaults untouched.
            byte[] byteArray = readAccess.getData();

            if (byteArray != null)	// データが取得できた場合
            {
                AttrRecord attrRec = FileUtil.changeAttrRecord(byteArray);

                if (attrRec != null)	// データが有効な場合
                {
                    for (Enumeration en = attrRec.elements(); en.hasMoreElements();)
                    {
                        // Each element has its own catch, so one bad element (e.g. one that is not
                        // an Attr) is skipped and the rest are still loaded.
                        try
                        {
                            // インスタンスを得る
                            Attr attr = (Attr)en.nextElement();

                            // Saved values override defaults by name; a saved name outside the six
                            // known keys is added too, and getRequest would then return it.
                            table.put(attr.getAttrName(), attr.getAttrVal());
                        }
                        catch (RuntimeException ex)
                        {
                        }
                    }
                }
            }
        }
        catch (RuntimeException ex)
        {
        }

        return table;
    }

    /**
     設定データバックアップ
     @param data データ
     */
    private void backupWebSystemData(Hashtable data)
    {
        // Only keys in PROPERTY_NAME_ALL are written, so extra names picked up by resumeSET are
        // dropped on the next save.
        AttrRecord attrRec = new AttrRecord();

        for (int i = 0; i < PROPERTY_NAME_ALL.length; ++i)
        {
            String key = PROPERTY_NAME_ALL[i];
            String val = (String)data.get(key);

            attrRec.addElement(new Attr(key, val));
        }

        try	// セーブファイル書き込み
        {
            String dirName = AeUtil.createFolder();
            String fileName = SFN_TAG + "_" + SFN_SET;
            byte[] byteArray = FileUtil.changeAttrRecord(attrRec);
            FileWriteAccess writeAccess = new FileWriteAccess(dirName, fileName, byteArray);

            // A failed write is swallowed; setRequest's result depends only on msgStr, not on
            // whether the file was saved.
            Manager.InsFileManager.setRequest(writeAccess);
        }
        catch (RuntimeException ex)
        {
        }
    }

    /**
     【共通】取得リクエスト
     @param interfaceMode インターフェースモード
     @param attr レコード
     @return 成功なら true、失敗なら false
     */
    public synchronized boolean getRequest(
        XmlManager interfaceMode,
        AttrRecord attr
    )
    {
        // セーブされたデータの取得
        Hashtable svTable = resumeSET();

        // データの取得
        for (int i = 0; i < attr.size(); ++i)
        {
            // Values are written into the caller's Attr objects in place; the passed record itself
            // is the output.
            Attr obj = (Attr)attr.elementAt(i);

            String key = obj.getAttrName();
            String val = (String)svTable.get(key);

            if (val != null)
            {
                obj.setAttrVal(val);
            }
            else	// 未定義項目
            {
                // An unknown name gets code 0101 and the loop continues, so the other attributes
                // are still filled.
                addError(attr, key, "0101");
            }
        }

        // Text already in msgStr when the call starts also makes this return false, since errors
        // are only appended.
        return (attr.msgStr.equals(""));
    }

    /**
     【共通】設定リクエスト
     @param interfaceMode インターフェースモード
     @param attr レコード
     @return 成功なら true、失敗なら false
     */
    public synchronized boolean setRequest(
        XmlManager interfaceMode,
        AttrRecord attr
    )
    {
        // セーブされたデータの取得
        Hashtable svTable = resumeSET();

        // データの設定
        for (int i = 0; i < attr.size(); ++i)
        {
            Attr obj = (Attr)attr.elementAt(i);

            String key = obj.getAttrName();
            String val = obj.getAttrVal();
            // Example: NameDisplay "ON" gives TRUE and is merged, NameDisplay "MAYBE" gives FALSE
            // and an error from judgeErrorCode, and an unknown name gives null and 0101.
            Boolean ok = checkData(key, val);

            if (ok != null)	// データがある場合
            {
                if (ok.booleanValue())
                {
                    svTable.put(key, val);	// データ設定
                }
                else
                {
                    addError(attr, key, val, judgeErrorCode(key));
                }
            }
            else	// ない場合
            {
                addError(attr, key, "0101");
            }
        }

        // The table is saved even when some items failed, so valid items in the same request are
        // kept and invalid ones keep their previous values.
        backupWebSystemData(svTable);	// データ保存

        return (attr.msgStr.equals(""));
    }

    /**
     項目ごとの値エラーコード判定
     @param key 項目名
     @return エラーコード、未定義項目の場合は null
     */
    private static String judgeErrorCode(String key)
    {
        // DefaultPage, the only numeric setting, gets 0201 and the five word-list settings share
        // 0202; setRequest calls this only for keys checkData recognised.
        if (DEFAULT_PAGE.equals(key))
        {
            return "0201";
        }
        else if (DISPLAY_ENERGY.equals(key)
            || DISPLAY_INFORMATION.equals(key)
            || SORT_STYLE.equals(key)
            || NAME_DISPLAY.equals(key)
            || BEEP_POPUP.equals(key)
        )
        {
            return "0202";
        }

        return null;
    }

    /**
     エラーを追加
     @param attrRec レコード
     @param itemName アイテム名
     @param errCode エラーコード
     */
    private static void addError(AttrRecord attrRec, String itemName, String errCode)
    {
        // Each error becomes one CRLF-terminated line, so several errors from one request pile up
        // in msgStr.
        attrRec.msgStr = attrRec.msgStr.concat(OpenDuetError.getErrXmlMsg(itemName, errCode) + "\r\n");
    }

    /**
     エラーを追加
     @param attrRec レコード
     @param itemName アイテム名
     @param givenValue 値
     @param errCode エラーコード
     */
    private static void addError(AttrRecord attrRec, String itemName, String givenValue, String errCode)
    {
        attrRec.msgStr = attrRec.msgStr.concat(OpenDuetError.getErrXmlMsg(itemName, givenValue, errCode) + "\r\n");
    }
}
