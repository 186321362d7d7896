/*
 * Answers get and set requests for the GuiData element, whose only known item is RoomTemp; it maps
 * the integer room-temperature display mode held by Manager.InsGUIManager to and from six text
 * names. Each request walks every item of the AttrRecord and appends an error line to
 * attrrc.msgStr for each unknown item or bad value. It returns true only if msgStr is empty at the
 * end, so a message already present on entry also gives false.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.XmlDeliverer;

public class GuiData extends OpenDuet {

    private static final String GUI_DATA_NAME = "GuiData";

    private static final String ROOM_TEMP = "RoomTemp";

    private static final String ROOM_TEMP_SHOW_ALWAYS = "SHOW_ALWAYS";
    private static final String ROOM_TEMP_SHOW_DRIVING = "SHOW_DRIVING";
    private static final String ROOM_TEMP_HIDE = "HIDE";
    private static final String ROOM_TEMP_SHOW_SETTEMP = "SHOW_SETTEMP";
    private static final String ROOM_TEMP_SHOW_BOTH_ALW = "SHOW_BOTH_ALW";
    private static final String ROOM_TEMP_SHOW_BOTH_DRV = "SHOW_BOTH_DRV";

    private GuiData() {
        super(); 
        TagName = GUI_DATA_NAME;
    }

    /**
     * The no-argument constructor is private, so every instance gets its deliverer here; both
     * requests reach InsGUIManager through it.
     */
    public GuiData(XmlDeliverer delv) {
        this();
        Manager = delv;
    }

    public synchronized boolean getRequest(XmlManager xmlm, AttrRecord attrrc) {
        // An unknown name gets error code "0101", keeps its value and does not stop the loop.
        for (int i = 0; i < attrrc.size(); i++) {
            String iName = attrrc.getAttrName(i);

            if (ROOM_TEMP.equals(iName)) {
                int roomTemp = Manager.InsGUIManager.getRoomTemp();
                String tmpTemp = changeRoomTemp(roomTemp);
                attrrc.setAttrValue(i, tmpTemp);              
            }
            else {
                attrrc.msgStr = attrrc.msgStr.concat(OpenDuetError.getErrXmlMsg(iName, "0101") + "\r\n");
            }
        }
        return attrrc.msgStr.equals("");
    }

    public synchronized boolean setRequest(XmlManager xmlm, AttrRecord attrrc) {
        // Each valid RoomTemp is applied as soon as it is read, so earlier items stay applied even
        // if a later one fails.
        for (int i = 0; i < attrrc.size(); i++) {
            String iName = attrrc.getAttrName(i);
            String iValue = attrrc.getAttrValue(i);

            if (ROOM_TEMP.equals(iName)) {
                Integer tmpTemp = checkRoomTemp(iValue);
                if (tmpTemp != null) {
                    Manager.InsGUIManager.setRoomTemp(tmpTemp.intValue());
                }
                else {
                    // A bad value is reported with the name and value together, as
                    // RoomTemp[value], under code "0202".
                    attrrc.msgStr = attrrc.msgStr.concat(OpenDuetError.getErrXmlMsg(iName + "[" + iValue + "]", "0202") + "\r\n");
                }
            }
            else {
                attrrc.msgStr = attrrc.msgStr.concat(OpenDuetError.getErrXmlMsg(iName, "0101") + "\r\n");
            }
        }
        return attrrc.msgStr.equals("");
    }

    private static String changeRoomTemp(int tmp) {
        // Any code outside 0 to 5 is reported as SHOW_ALWAYS.
        if (tmp == 0) { return ROOM_TEMP_SHOW_ALWAYS; }
        if (tmp == 1) { return ROOM_TEMP_SHOW_DRIVING; }
        if (tmp == 2) { return ROOM_TEMP_HIDE; }
        if (tmp == 3) { return ROOM_TEMP_SHOW_SETTEMP; }
        if (tmp == 4) { return ROOM_TEMP_SHOW_BOTH_ALW; }
        if (tmp == 5) { return ROOM_TEMP_SHOW_BOTH_DRV; }
        return ROOM_TEMP_SHOW_ALWAYS;
    }

    private static Integer checkRoomTemp(String tmpStr) {

        // 0-SHOW_ALWAYS, 1-SHOW_DRIVING, 2-HIDE, 3-SHOW_SETTEMP,
        // 4-SHOW_BOTH_ALW, 5-SHOW_BOTH_DRV

        if (ROOM_TEMP_SHOW_ALWAYS.equals(tmpStr)) { return new Integer(0); }
        if (ROOM_TEMP_SHOW_DRIVING.equals(tmpStr)) { return new Integer(1); }
        if (ROOM_TEMP_HIDE.equals(tmpStr)) { return new Integer(2); }
        if (ROOM_TEMP_SHOW_SETTEMP.equals(tmpStr)) { return new Integer(3); }
        if (ROOM_TEMP_SHOW_BOTH_ALW.equals(tmpStr)) { return new Integer(4); }
        if (ROOM_TEMP_SHOW_BOTH_DRV.equals(tmpStr)) { return new Integer(5); }
        return null;
    }
}
