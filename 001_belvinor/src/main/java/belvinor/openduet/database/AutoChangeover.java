/*
 * Keeps a table of changeover records indexed by group number, persists it to a file through the
 * file manager, and pushes a copy to the Manager's InsMnetManager after loading or changing it. At
 * start-up, resume loads the saved records and pushes them. After that, XML set and get requests
 * on the "ChangeoverList" table replace or list the whole table. A set request validates each
 * record, rebuilds the table from scratch, rewrites or removes the backup file, then pushes the
 * new table. Error text for each rejected attribute or value is appended to the request's msgStr,
 * and the boolean result reports whether that text stayed empty.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;


public class AutoChangeover
    extends OpenDuet
{
    private static final String AUTO_CHANGEOVER_NAME = "AutoChangeover";
    private static final String CHANGEOVER_LIST = "ChangeoverList";
    private static final int GROUP_MAX = 50;
    private static final int GROUP_MIN = 1;
    private static final String SFN_TAG = "AutoC";
    private static final String SFN_CL = "CL";

    private AutoChangeover()
    {
        TagName = AUTO_CHANGEOVER_NAME;

        // One slot for each group from 1 to 50, so a record is stored at the index equal to its
        // group; slot 0 is never read by the backup or query loops.
        ChangeoverList = new ChangeoverRecord[GROUP_MAX + 1];
    }

    public AutoChangeover(XmlDeliverer manager)
    {
        this();
        Manager = manager;
    }

    /**
     * Parses a group number and returns it only when it lies in 1..50; non-numeric text, null or
     * out-of-range values all give null, e.g. "51" and "abc" give null while "7" gives 7.
     */
    private static Integer checkGroup(String str)
    {
        Integer ret = null;

        try {
            ret = new Integer(str);

            if (ret.intValue() < GROUP_MIN ||
                ret.intValue() > GROUP_MAX) {
                ret = null;
            }
        }
        catch (RuntimeException ex) {
            ret = null;
        }

        return ret;
    }

    private void setChangeover()
    {
        try {
            // The array is cloned so the receiver holds its own array; the clone is shallow, so
            // the record objects themselves are shared. Any failure in the hand-over is swallowed.
            ChangeoverRecord ChangeoverList[] =
                (ChangeoverRecord[])this.ChangeoverList.clone();

            Manager.InsMnetManager.setChangeoverList(ChangeoverList);
        }
        catch (RuntimeException ex) {
            ;
        }
    }

    /**
     * Returns false only when reading the backup file threw; a missing file still counts as
     * success. Loading must come before setChangeover so the pushed copy reflects the restored
     * records.
     */
    public boolean resume()
    {
        boolean ret = true;

        init(true);

        ret = (resumeChangeoverList() && ret);

        setChangeover();

        endRestore();

        return (ret);
    }

    /**
     * Reads the "AutoC_CL" file and places each decoded record in the slot of its group. A null
     * data array leaves the table untouched and returns true.
     */
    private boolean resumeChangeoverList()
    {
        boolean ret = true;

        try {
            FileReadAccess fileReadAccess =
                new FileReadAccess(SFN_TAG + "_" + SFN_CL);

            Manager.InsFileManager.getRequest(fileReadAccess);

            byte data[] = fileReadAccess.getData();
            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);

                // Each decode call consumes at least one byte, so the loop ends. A record whose
                // marker byte is not zero returns null after consuming that byte, and decoding
                // resumes at the next byte. A group above 50 throws an index exception that is
                // caught below, dropping just that record.
                while (bais.available() > 0) {
                    try {
                        ChangeoverRecord changeoverRecord =
                            ChangeoverRecord.getChangeoverRecord(bais);

                        if (changeoverRecord != null) {
                            ChangeoverList[changeoverRecord.getGroup()] =
                                changeoverRecord;
                        }
                    }
                    catch (RuntimeException ex) {
                        ;
                    }
                }
            }
        }
        catch (RuntimeException ex) {
            ret = false;
        }

        return (ret);
    }

    /**
     * Serializes groups 1..50 in ascending order as 4-byte blocks from getStorageStyle; e.g.
     * records for groups 3 and 7 give an 8-byte file with group 3 first.
     */
    private void backupChangeoverList()
    {
        ChangeoverRecord ChangeoverList[];
        ChangeoverRecord changeoverRecord;
        String sfn;
        byte data[];
        byte b[];
        ByteArrayOutputStream baos;

        try {
            ChangeoverList = this.ChangeoverList;

            baos = new ByteArrayOutputStream();

            for (int index = GROUP_MIN; index <= GROUP_MAX;  ++index) {
                try {
                    changeoverRecord = ChangeoverList[index];

                    if (changeoverRecord != null) {
                        b = changeoverRecord.getStorageStyle();

                        baos.write(b, 0, b.length);
                    }
                }
                catch (RuntimeException ex) {
                    ;
                }
            }

            data = baos.toByteArray();

            sfn = SFN_TAG + "_" + SFN_CL;

            // With no records the file is removed instead of written empty, so a later resume
            // finds no data and loads nothing.
            if (data.length == 0) {
                Manager.InsFileManager.
                    setRequest(new FileRemoveAccess(sfn));
            }
            else {
                Manager.InsFileManager.
                    setRequest(new FileWriteAccess(sfn, data));
            }
        }
        catch (RuntimeException ex) {
            ;
        }
    }

    /**
     * Only the "ChangeoverList" table is handled; any other name appends error 0001. The result is
     * true only when tbl.msgStr is empty afterwards, so text already present on entry also makes
     * it false.
     */
    public synchronized boolean setRequest(XmlManager manager, AttrTable tbl)
    {
        String tagStr, errStr;

        tagStr = tbl.tableName;

        if (CHANGEOVER_LIST.equals(tagStr) == true) {
            setChangeoverList(tbl);
        }
        else {
            errStr = OpenDuetError.getErrXmlMsg(tagStr, "0001");
            tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
        }

        return (tbl.msgStr.equals(""));
    }

    /**
     * Uses the same dispatch and result rule as setRequest, but fills tbl with the current records
     * instead of changing them.
     */
    public synchronized boolean getRequest(XmlManager manager, AttrTable tbl)
    {
        String tagStr, errStr;

        tagStr = tbl.tableName;

        if (CHANGEOVER_LIST.equals(tagStr) == true) {
            getChangeoverList(tbl);
        }
        else {
            errStr = OpenDuetError.getErrXmlMsg(tagStr, "0001");
            tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
        }

        return (tbl.msgStr.equals(""));
    }

    private void setChangeoverList(AttrTable tbl)
    {
        int i;
        String group, refBlock, weightCode;
        String errStr;

        // Attributes on the list element itself are not accepted; each one is reported with 0101,
        // but the records are still processed.
        for (i = 0;  i < tbl.getListAttr().size();  ++i) {
            errStr = OpenDuetError.
                getErrXmlMsg(tbl.getListAttr().getAttrName(i), "0101");
            tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
        }

        // A fresh array is built, so any group missing from the request ends up cleared once this
        // array replaces the field.
        ChangeoverRecord[] ChangeoverList = new ChangeoverRecord[GROUP_MAX + 1];

        for (i = 0;  i < tbl.record.size();  ++i) {
            AttrRecord record = (AttrRecord)tbl.record.elementAt(i);
            group = null;
            refBlock = null;
            weightCode = null;

            // A repeated attribute inside one record overwrites the earlier value; names are
            // matched case-sensitively.
            for (int j = 0;  j < record.size();  ++j) {       
                String attrName = record.getAttrName(j);
                String attrValue = record.getAttrValue(j);

                if (ChangeoverRecord.GROUP.equals(attrName)) {
                    group = attrValue;
                }
                else if (ChangeoverRecord.REF_BLOCK.equals(attrName)) {
                    refBlock = attrValue;
                }
                else if (ChangeoverRecord.WEIGHT_CODE.equals(attrName)) {
                    weightCode = attrValue;
                }
                else {
                    errStr =
                        OpenDuetError.getErrXmlMsg(attrName, "0101");
                    tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
                }
            }

            // Only the first missing attribute, in the order Group, RefBlock, WeightCode, is
            // reported with 0102, and the record is skipped.
            if (group == null) {
                errStr = OpenDuetError.getErrXmlMsg(ChangeoverRecord.GROUP, "0102");
                tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
            }
            else if (refBlock == null) {
                errStr = OpenDuetError.getErrXmlMsg(ChangeoverRecord.REF_BLOCK, "0102");
                tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
            }
            else if (weightCode == null) {
                errStr = OpenDuetError.getErrXmlMsg(ChangeoverRecord.WEIGHT_CODE, "0102");
                tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
            }
            else {
                // Values are checked in the same order and only the first invalid one is reported
                // with 0201. For example, Group 3, RefBlock 5, WeightCode 120 fails the 0..100
                // weight check, reports "WeightCode[120]" and leaves group 3 empty.
                Integer intGroup = checkGroup(group);
                if (intGroup == null) {
                    errStr = OpenDuetError.
                        getErrXmlMsg(ChangeoverRecord.GROUP + "[" + group + "]", "0201");
                    tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
                }
                else {
                    Integer intRefBlock =
                        ChangeoverRecord.checkRefBlock(refBlock);

                    if (intRefBlock == null) {
                        errStr = OpenDuetError.
                            getErrXmlMsg(
                                ChangeoverRecord.REF_BLOCK + "[" + refBlock + "]", "0201");
                        tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
                    }
                    else {
                        Integer intWeightCode =
                            ChangeoverRecord.checkWeightCode(weightCode);

                        if (intWeightCode == null) {
                            errStr = OpenDuetError.
                                getErrXmlMsg(ChangeoverRecord.WEIGHT_CODE +
                                             "[" + weightCode + "]",
                                             "0201");
                            tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
                        } else {
                            ChangeoverRecord changeoverRecord =
                                new ChangeoverRecord(
                                    intGroup.intValue(),
                                    intRefBlock.intValue(),
                                    intWeightCode.intValue());

                            // When two valid records share a group, the later one in the request
                            // wins.
                            ChangeoverList[changeoverRecord.getGroup()] =
                                changeoverRecord;
                        }
                    }
                }
            }
        }

        // The table is replaced even when errors were reported; it is then saved and pushed, in
        // that order.
        this.ChangeoverList = ChangeoverList;

        backupChangeoverList();

        setChangeover();
    }

    /**
     * Rebuilds tbl.record as one AttrRecord per occupied group, in ascending group order, under
     * the record name ChangeoverRecord; an empty table yields no records.
     */
    private void getChangeoverList(AttrTable tbl)
    {
        int i;
        String errStr;

        for (i = 0;  i < tbl.getListAttr().size();  ++i) {
            errStr = OpenDuetError.getErrXmlMsg(tbl.getListAttr().
                                                getAttrName(i), "0101");
            tbl.msgStr = tbl.msgStr.concat(errStr + "\r\n");
        }

        // The field is read once, so the loop walks a single array.
        ChangeoverRecord ChangeoverList[] = this.ChangeoverList;

        tbl.record.removeAllElements();
        tbl.recordName = ChangeoverRecord.CHANGEOVER_RECORD;

        for (int index = GROUP_MIN; index <= GROUP_MAX;  ++index) {
            try {
                ChangeoverRecord changeoverRecord = ChangeoverList[index];

                if (changeoverRecord != null) {
                    tbl.record.addElement(changeoverRecord.getAttrRecord());
                }
            }
            catch (RuntimeException ex) {
                ;
            }
        }
    }



    private ChangeoverRecord ChangeoverList[];
}
