/*
 * Serves the WebOperationForce setting, an ON/OFF switch kept as one byte in the resource file
 * "WebFreezer_SET" under the AeUtil folder, through the OpenDuet get/set request interface.
 * getRequest reads the byte through Manager.InsFileManager on each query and reports "ON" or
 * "OFF". It falls back to OFF when no data comes back or the byte is anything other than 0 or 1.
 * setRequest accepts only the exact strings "ON" and "OFF" and writes the matching byte. Unknown
 * attribute names and bad values are reported by appending error XML to the record's msgStr, and
 * both methods return true only when msgStr is empty.
 */
package belvinor.advancedweb;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * WEB機能凍結
 *
 */
public class WebFreezer extends OpenDuet
{
    /*
                                        8          16          24          32          40          48          56          64          72          80
        --------------------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+
        WebOperationForce           |   0 or 1    |
        ---------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+-------------+
    */

    // ---------------------------------------------------------
    // 外部I/F用の情報
    // ---------------------------------------------------------

    /** WebRecord */
    private static final String     WEB_FREEZER_NAME        = "WebFreezer";

    /** WebOperationForce Attr Name */
    private static final String WEB_OPERATION_FORCE         = "WebOperationForce";

    /** 操作許可 */
    private static final int        WEB_OPERATION_FORCE_OFF_I   = 0;

    /** 操作許可 */
    private static final int        WEB_OPERATION_FORCE_ON_I    = 1;

    /** 操作許可 (Master Str) */
    private static final String     WEB_OPERATION_FORCE_OFF     = "OFF";

    /** 操作許可 (Master Str) */
    private static final String     WEB_OPERATION_FORCE_ON      = "ON";

    // ---------------------------------------------------------
    // System用情報
    // ---------------------------------------------------------

    /** 資源ファイル登録名 */
    private static final String     SFN_TAG     = WEB_FREEZER_NAME;

    /** 資源ファイル登録項目 */
    private static final String     SFN_SET     = "SET";

    /**
     * Null Constructor not use
     */
    private WebFreezer()
    {
        // for tag name
        TagName = WEB_FREEZER_NAME;
    }

    /**
     * Constructor
     */
     public WebFreezer(XmlDeliverer setXmlDeliverer)
     {
        // Chaining to the private constructor sets TagName before the deliverer is stored, so
        // every instance built here carries the same tag name.
        this();

        // XmlDeliverer格納
        Manager = setXmlDeliverer;
    }

    // ---------------------------------------------------------
    // interface method
    // ---------------------------------------------------------

    /**
     * 一次サーチケース取り出し(通信ラインタスク用)
     */
    public int getSearchIndex()
    {
        // WEB機能凍結要求用として固定
        return 2;
    }

    // ---------------------------------------------------------
    // static
    // ---------------------------------------------------------

    /**
     * 設定値チェック
     */
    private static Integer checkWebOperationForce(String webOperationForce)
    {
        // Matching is exact and case-sensitive: "on" or " ON" give null, which setRequest reports
        // as error 0202. A null argument also gives null, because equals returns false for null.
        if (WEB_OPERATION_FORCE_OFF.equals(webOperationForce))
        {
            return new Integer(WEB_OPERATION_FORCE_OFF_I);
        }
        else if (WEB_OPERATION_FORCE_ON.equals(webOperationForce))
        {
            return new Integer(WEB_OPERATION_FORCE_ON_I);
        }

        return null;
    }

    /**
     * 設定値チェック
     */
    private static boolean checkWebOperationForce(int webOperationForce)
    {
        // Only 0 and 1 are valid stored values; resumeWebOperationForce treats anything else as 0.
        switch (webOperationForce)
        {
            case WEB_OPERATION_FORCE_ON_I:
            case WEB_OPERATION_FORCE_OFF_I:
                return true;
        }

        return false;
    }

    /**
     * 内部XML書き換え
     */
    private static String changeWebOperationForce(int webOperationForce)
    {
        switch (webOperationForce)
        {
            case WEB_OPERATION_FORCE_ON_I:
               return WEB_OPERATION_FORCE_ON;

            case WEB_OPERATION_FORCE_OFF_I:
               return WEB_OPERATION_FORCE_OFF;

        }

        // 不正値は OFF として扱う
        return WEB_OPERATION_FORCE_OFF;
    }

    // ** ---- 資源ファイルアクセス ---- **

    // 資源ファイル一般アクセス用データ
    //
    // data             1 byte            0 or 1
    //                  合計  1 byte

    /**
     * 下位データ取り出し
     */
    private int resumeWebOperationForce()
    {
        try
        {
            // 資源ファイル取り出しフォルダ
            String folder = AeUtil.createFolder();

            // 資源ファイル取り出し要求
            FileReadAccess fra = new FileReadAccess(folder, SFN_TAG + "_" + SFN_SET);
            // The file name SFN_TAG + "_" + SFN_SET is the same one backupWebOperationForce
            // writes, so a value set there is the one read here.
            Manager.InsFileManager.getRequest(fra);

            // 資源ファイル取り出し結果チェック
            byte[] buffer = fra.getData();
            // When no data comes back, the switch reads as OFF, so an unset switch never reports
            // ON.
            if (buffer == null)
            {
                return WEB_OPERATION_FORCE_OFF_I;
            }

            // Only the first byte is used; an empty buffer throws ArrayIndexOutOfBoundsException,
            // which the catch below also turns into OFF.
            int offset  = 0;

            // data:WebOperationForce
            int webOperationForce = buffer[offset] & 0xFF;

            // 値チェック
            if (!checkWebOperationForce(webOperationForce))
            {
                return WEB_OPERATION_FORCE_OFF_I;
            }

            // At this point the value is 0 or 1.
            return webOperationForce;
        }
        catch (RuntimeException re)
        {
            // 想定外処理
            return WEB_OPERATION_FORCE_OFF_I;
        }
    }

    /**
     * 資源ファイルバックアップ
     */
    private void backupWebOperationForce(int webOperationForce)
    {
        // Any RuntimeException during the write request is swallowed, so setRequest gets no sign
        // of a failed write and may still return true.
        try
        {
            // 資源ファイル格納データ作成
            byte[] resourceData = new byte[1];
            {
                // A single byte holds the setting; the caller passes only 0 or 1, after
                // checkWebOperationForce has accepted the string.
                int offset  = 0;

                // data:WebOperationForce
                resourceData[offset] = (byte)webOperationForce;
            }

            // 資源ファイル格納フォルダ
            String folder = AeUtil.createFolder();

            // 資源ファイルバックアップ要求
            Manager.InsFileManager.setRequest(new FileWriteAccess(folder,
                                                                  SFN_TAG + "_" + SFN_SET,
                                                                  resourceData));
        }
        catch (RuntimeException re)
        {
            // 想定外処理
        }
    }

    // ** ---- XMLアクセス ---- **

    /**
     * データ参照
     */
    public synchronized boolean getRequest(XmlManager client, AttrRecord attrRecord)
    {
        // Every attribute is handled, and only WebOperationForce is known; other names append
        // error 0101 to msgStr and the loop goes on.
        for (int ii = 0; ii < attrRecord.size(); ++ii)
        {
            Attr attr   = (Attr)attrRecord.elementAt(ii);
            String name = attr.getAttrName();

            // The answer is written back into the same Attr, so the caller reads it out of
            // attrRecord.
            if (WEB_OPERATION_FORCE.equals(name))
            {
                // 制御用資源ファイル取り出し
                attr.setAttrVal(changeWebOperationForce(resumeWebOperationForce()));
            }
            else
            {
                String errXmlMsg = OpenDuetError.getErrXmlMsg(name,
                                                              "0101");
                attrRecord.msgStr = attrRecord.msgStr.concat(errXmlMsg + "\r\n");
            }
        }

        // msgStr may already hold text before this call; in that case false is returned even if
        // every attribute here succeeded.
        return attrRecord.msgStr.equals("");
    }

    /**
     * データ設定
     */
    public synchronized boolean setRequest(XmlManager client, AttrRecord attrRecord)
    {
        // XML要素による設定
        String webOperationForce = null;
        // If WebOperationForce appears more than once, the last value wins, because each match
        // overwrites webOperationForce.
        for (int ii = 0; ii < attrRecord.size(); ++ii)
        {
            Attr attr   = (Attr)attrRecord.elementAt(ii);
            String name = attr.getAttrName();
            String val  = attr.getAttrVal();

            if (WEB_OPERATION_FORCE.equals(name))
            {
                webOperationForce = val;
            }
            else
            {
                String errXmlMsg = OpenDuetError.getErrXmlMsg(name,
                                                              "0101");
                attrRecord.msgStr = attrRecord.msgStr.concat(errXmlMsg + "\r\n");
            }
        }

        // 内部XMLへの設定
        if (webOperationForce != null)
        {
            // Checking runs after the loop, so errors for unknown names do not stop a valid value
            // from being written.
            Integer setWebOperationForce = checkWebOperationForce(webOperationForce);
            if (setWebOperationForce == null)
            {
                // The message names the attribute with the rejected value in brackets, such as
                // WebOperationForce[on], under code 0202.
                String errXmlMsg = OpenDuetError.getErrXmlMsg(WEB_OPERATION_FORCE +
                                                                "[" +
                                                                webOperationForce +
                                                                "]",
                                                              "0202");
                attrRecord.msgStr = attrRecord.msgStr.concat(errXmlMsg + "\r\n");
            }
            else
            {
                // The file is written only here; a request with no WebOperationForce attribute
                // writes nothing and adds no error.
                backupWebOperationForce(setWebOperationForce.intValue());
            }
        }

        // The result is true only when no error text was gathered, whether from this call or
        // before it.
        return attrRecord.msgStr.equals("");
    }
}
