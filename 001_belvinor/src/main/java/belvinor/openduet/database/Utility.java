/*
 * Keeps one setting, ProhibitTimer ("ON" or "OFF"), for XML request handling. setRequest applies
 * incoming attributes and adds an error line to Attr.msgStr for each unknown name or value. When
 * called with a parent, it saves a changed value as the file Util_SET under /mnt/iffs/log/ through
 * Manager.InsFileManager and passes the state to Manager.InsMnetManager. resume calls init(true),
 * reads that file back, replays it through setRequest with a null parent, and then calls
 * endRestore. getRequest fills in the current value for the requested names.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

public class Utility extends OpenDuet {
    private static final String UTILITY_NAME = "Utility";
    private static final String PROHIBIT_TIMER = "ProhibitTimer";

    public static final String PROHIBIT_TIMER_OFF = "OFF";
    public static final String PROHIBIT_TIMER_ON = "ON";

    private static final String SFN_TAG = "Util";
    private static final String SFN_SET = "SET";

    /**
     * Starts as OFF and is only ever assigned the ON or OFF constants.
     */
    private String ProhibitTimer;

    public Utility() {
        TagName = UTILITY_NAME;
        ProhibitTimer = PROHIBIT_TIMER_OFF;
    }

    public Utility(final XmlDeliverer Manager) {
        this();
        // Manager must be set before resume or setRequest runs, because both use it to reach the
        // file and Mnet managers.
        this.Manager = Manager;
    }

    public String getProhibitTimer() {
        return ProhibitTimer;
    }

    public boolean resume() {
        // Stays true when no saved file exists (data is null), so the defaults stand; becomes
        // false if the file cannot be parsed or its replay reports errors. RuntimeExceptions are
        // ignored, and endRestore still runs.
        boolean ret = true;
        init(true);

        try {
            FileReadAccess request = new FileReadAccess("/mnt/iffs/log/", SFN_TAG + "_" + SFN_SET);
            Manager.InsFileManager.getRequest(request);

            byte[] data = request.getData();
            if (data != null) {
                AttrRecord attr = FileUtil.changeAttrRecord(data);
                if (attr != null) {
                    if (!setRequest(null, attr)) {
                        ret = false;
                    }
                } else {
                    ret = false;
                }
            }
        } catch (RuntimeException e) {
            ;
        } finally {
            ;
        }
        endRestore();
        return ret;
    }

    // 設定メソッド(リクエストハンドラ)
    public synchronized boolean setRequest(XmlManager Parent, AttrRecord Attr) {
        // Keeps the value from before the update so that the file is written only when the value
        // really changes.
        String tmp = ProhibitTimer;

        for (int i = 0; i < Attr.size(); i++) {
            String name = Attr.getAttrName(i);
            String data = Attr.getAttrValue(i);
            if (PROHIBIT_TIMER.equals(name)) {
                if (PROHIBIT_TIMER_ON.equals(data)) {
                    //禁止
                    ProhibitTimer = PROHIBIT_TIMER_ON;
                } else if (PROHIBIT_TIMER_OFF.equals(data)) {
                    //解除
                    ProhibitTimer = PROHIBIT_TIMER_OFF;
                } else {
                    Attr.msgStr = Attr.msgStr.concat(
                            OpenDuetError.getErrXmlMsg(name + "[" + data + "]", "0202") + "\r\n");
                }
            } else {
                Attr.msgStr = Attr.msgStr.concat(OpenDuetError.getErrXmlMsg(name, "0101") + "\r\n");
            }
        }

        // A null Parent marks the restore path: nothing is written to the file, and only ON is
        // passed on, because OFF is the state already set by init.
        if (Parent != null) {
            // Parentあり(XmlManagerから呼ばれた時)
            if (!ProhibitTimer.equals(tmp)) {
                try {
                    AttrRecord fm = new AttrRecord();
                    // Only ON is saved; for OFF the record stays empty and the file is removed, so
                    // the file exists only while the timer is prohibited.
                    if (!PROHIBIT_TIMER_OFF.equals(ProhibitTimer)) {
                        fm.addElement(new Attr(PROHIBIT_TIMER, ProhibitTimer));
                    }

                    String fileName = SFN_TAG + "_" + SFN_SET;

                    if (fm.isEmpty()) {
                        // デフォルト値のみの時、書き込まないで削除する
                        Manager.InsFileManager.setRequest(new FileRemoveAccess("/mnt/iffs/log/", fileName));
                    } else {
                        byte[] data = FileUtil.changeAttrRecord(fm);
                        Manager.InsFileManager.setRequest(new FileWriteAccess("/mnt/iffs/log/", fileName, data));
                    }
                } catch (RuntimeException e) {
                    ;
                } finally {
                    ;
                }
            }

            // On the request path the current state is passed to the Mnet manager on every call,
            // whether or not it changed.
            if (PROHIBIT_TIMER_ON.equals(ProhibitTimer)) {
                //禁止
                setProhibitTimer(true);
            } else if (PROHIBIT_TIMER_OFF.equals(ProhibitTimer)) {
                //解除
                setProhibitTimer(false);
            }
        } else {
            // Parentなし(リストアから呼ばれた時)
            if (PROHIBIT_TIMER_ON.equals(ProhibitTimer)) {
                //禁止
                setProhibitTimer(true);
            }
        }
        // True only if msgStr is empty, so error text already in Attr before the call also makes
        // the result false.
        return Attr.msgStr.equals("");
    }

    private void setProhibitTimer(boolean OnOff) {
        Manager.InsMnetManager.setProhibitTimerXml(OnOff);
    }

    // 参照メソッド(リクエストハンドラ)
    public synchronized boolean getRequest(XmlManager Parent, AttrRecord Attr) {
        for (int i = 0; i < Attr.size(); i++) {
            String name = Attr.getAttrName(i);

            if (PROHIBIT_TIMER.equals(name)) {
                // Writes the current value into the caller's record in place at the same index.
                Attr.setAttrValue(i, ProhibitTimer);
            } else {
                Attr.msgStr = Attr.msgStr.concat(OpenDuetError.getErrXmlMsg(name, "0101") + "\r\n");
            }
        }
        return Attr.msgStr.equals("");
    }
}
