/*
 * Keeps one OutTemp control setting (a value from 0 to 4) for each group from 1 to 50, in an array
 * indexed by group number. The array is saved as the file "OutTemp_OTCL" and a copy is passed to
 * the Mnet manager. resume and updateOTCL rebuild the array from that file. setRequest and
 * getRequest serve the "OutTempControlList" table through an AttrTable: a set replaces the whole
 * list, saves it and then passes it on, while a get fills the request's records. Both collect
 * errors in Request.msgStr. mainControl runs on its own, passing the system's OutTemp address to
 * the Mnet manager whenever it changes.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/************************************************************************/
/*                                                                      */
/*              OutTempControl                                          */
/*                                                                      */
/************************************************************************/

public class OutTempControl extends OpenDuet
{
    //=================================================================//
    //                                                                 //
    //      private static final                                       //
    //                                                                 //
    //=================================================================//
    
    private static final String OUT_TEMP_CONTROL_NAME = "OutTempControl";
    /**
     * This is the only table name that setRequest and getRequest accept; any other name adds error
     * code 0001 to msgStr.
     */
    private static final String OUT_TEMP_CONTROL_LIST = "OutTempControlList";
    /**
     * SFN_TAG and SFN_OTCL are joined as SFN_TAG + "_" + SFN_OTCL to name the one file that is
     * read, written and removed.
     */
    private static final String  SFN_TAG = "OutTemp";
    private static final String  SFN_OTCL = "OTCL";

    //=================================================================//
    //                                                                 //
    //      private variable                                           //
    //                                                                 //
    //=================================================================//
    
    private String  OutTempAdrs;
    /**
     * Indexed directly by group number, so the length of 51 fits groups 1 to 50. A null slot means
     * that group has no setting. The array is replaced as a whole rather than edited in place, and
     * outside code only ever gets a clone of it.
     */
    private OutTempControlRecord Data [];

    //=================================================================//
    //                                                                 //
    //      constructor                                                //
    //                                                                 //
    //=================================================================//

    private OutTempControl()
    {
        super();
        TagName = OUT_TEMP_CONTROL_NAME;

        // Starts as an empty string, so the first mainControl pass forwards any non-empty address.
        OutTempAdrs = "";
        // Empty until resume, updateOTCL or a set request fills it.
        Data = new OutTempControlRecord [51];
    }
    
    public OutTempControl(XmlDeliverer managerIn)
    {
        // Chains to the private constructor so TagName and the empty array are set before Manager.
        // Every other method goes through Manager to reach the file and Mnet managers.
        this();
        
        Manager = managerIn;
    }

    //=================================================================//
    //                                                                 //
    //      private static method                                      //
    //                                                                 //
    //=================================================================//
    
    private static Integer checkGroup(String GroupStr)
    {
        try
        {
            // A non-numeric or null string throws NumberFormatException, which the catch turns
            // into null. For example, "7" gives 7, while "0", "51" and "abc" give null.
            Integer Group = new Integer(GroupStr);

            if((Group.intValue() < 1) || (Group.intValue() > 50))
                return null;

            return Group;
        }
        catch(RuntimeException  e)
        {
            return null;
        }
    }

    //=================================================================//
    //                                                                 //
    //      resume                                                     //
    //                                                                 //
    //=================================================================//
    
    public boolean resume()
    {
        try
        {
            boolean result = true;
            // init(true) runs before the file is read and endRestore runs after the list is
            // published. Both are inherited.
            init(true);
            
            // A failed read only changes the return value. The list is still published, possibly
            // empty, so the Mnet manager always receives an array.
            if(!resumeOutTempControlList())
                result = false;

            // The clone is a shallow copy of the array. The manager keeps its own array, and
            // replacing Data later does not change it.
            OutTempControlRecord List [] = (OutTempControlRecord []) Data.clone();

            Manager.InsMnetManager.setOutTempControlList(List);
            endRestore();
            
            return result;
        }
        catch(Throwable e)
        {
            // Sends any Throwable on unchanged to the caller.
            throw rethrow(e);
        }
    }

    //=================================================================//
    //                                                                 //
    //      resumeOutTempControlList                                   //
    //                                                                 //
    //=================================================================//
    
    private boolean resumeOutTempControlList()
    {
        boolean result = true;

        try 
        {
            // Records are collected in Temp, so Data is replaced only after the whole buffer has
            // been read.
            OutTempControlRecord Temp [] = new OutTempControlRecord [51];
            
            FileReadAccess request = new FileReadAccess(SFN_TAG + "_" + SFN_OTCL);
            Manager.InsFileManager.getRequest(request);
            // A null buffer leaves Temp all null, so Data becomes an empty list and the result
            // stays true.
            byte [] buf = request.getData();
            
            if(buf != null)
            {
                ByteArrayInputStream byteArrayIn = new ByteArrayInputStream(buf);
                
                // Each pass takes one 3-byte record, as written by backupOutTempControlList.
                while(byteArrayIn.available() > 0)
                {
                    OutTempControlRecord recordLocal = 
                                            OutTempControlRecord.getOutTempControlRecord(byteArrayIn);
                    
                    if(recordLocal == null)
                    {
                        // A record with a bad type byte or missing bytes empties the whole list
                        // instead of keeping only part of it.
                        Data = new OutTempControlRecord [51];
                        return false;
                    }

                    try 
                    {
                        // A group above 50 throws ArrayIndexOutOfBoundsException and that record
                        // is skipped. If two records share a group, the later one wins. A group of
                        // 0 lands in slot 0, which the save and get loops never read.
                        Temp[recordLocal.getGroup()] = recordLocal;
                    }
                    catch(RuntimeException e1)
                    {
                        continue;
                    }
                }
            }
            
            Data = Temp;
        }
        catch (RuntimeException  e)
        {
            // Any other runtime failure leaves Data as it was and reports false.
            result = false;
        }

        return result;
    }
    
    //=================================================================//
    //                                                                 //
    //      updateOTCL                                                 //
    //                                                                 //
    //=================================================================//
    
    public void updateOTCL()
    {
        try
        {
            // The boolean result is ignored here; whatever Data holds after the reread is
            // published.
            resumeOutTempControlList();
            OutTempControlRecord List [] = (OutTempControlRecord []) Data.clone();

            Manager.InsMnetManager.setOutTempControlList(List);
        }
        catch(Throwable e)
        {
            throw rethrow(e);
        }
    }

    //=================================================================//
    //                                                                 //
    //      backupOutTempControlList                                   //
    //                                                                 //
    //=================================================================//
    
    private void backupOutTempControlList()
    {
        // Runtime failures in this method are caught and dropped, so setOutTempControlList goes on
        // to publish even if saving fails.
        try 
        {
            ByteArrayOutputStream  byteArrayOut = new ByteArrayOutputStream();
            
            // Writes groups in ascending order, 3 bytes each. For example, settings for groups 3
            // and 7 produce a 6-byte file.
            for(int Group = 1; Group <= 50; Group ++)
            {
                OutTempControlRecord record = Data [Group];
                
                if(record == null)
                    continue;
                
                byte buf [] = record.getStorageStyle();
                byteArrayOut.write(buf, 0, buf.length);
            }
            
            byte  buf [] = byteArrayOut.toByteArray();
            
            // With no settings at all, the file is removed rather than written empty, so the next
            // read sees a null buffer.
            if(buf.length == 0)
                Manager.InsFileManager.setRequest(new FileRemoveAccess(SFN_TAG + "_" + SFN_OTCL));
            else
                Manager.InsFileManager.setRequest(new FileWriteAccess(SFN_TAG + "_" + SFN_OTCL, buf));
        }
        catch(RuntimeException e)
        {
        }
    }

    //=================================================================//
    //                                                                 //
    //      mainControl                                                //
    //                                                                 //
    //=================================================================//
    
    public void mainControl()
    {
        // Does nothing at all when OdVersion.TYPE is 2 or 3.
        if(OdVersion.TYPE != 2 && OdVersion.TYPE != 3)
        {       
            //
            // Insert : OutTemp Set
            //

            //------------------------------------------------------
            String otAdrs = Manager.InsSystemData.getOutTempAdrs();
    
            // Forwards only on change, so the Mnet manager is not told the same address on every
            // pass.
            if(!OutTempAdrs.equals(otAdrs))
            {
                OutTempAdrs = otAdrs;
                // The address string is converted by SystemData.changeOutTempAdrs, and that int
                // array is what gets sent.
                int [] temp = SystemData.changeOutTempAdrs(otAdrs);
                Manager.InsMnetManager.setOutTempControl(temp);
            }

            //------------------------------------------------------
        }
    }

    //=================================================================//
    //                                                                 //
    //      setRequest                                                 //
    //                                                                 //
    //=================================================================//
    
    public synchronized boolean setRequest(XmlManager Sender, AttrTable Request)
    {
        String tableName = Request.tableName;

        // Every table name other than this one is reported with error code 0001 and changes
        // nothing.
        if(OUT_TEMP_CONTROL_LIST.equals(tableName))
        {
            setOutTempControlList(Request);
        }
        else
        {
            String errStr = OpenDuetError.getErrXmlMsg(tableName, "0001");
            Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
        }

        // Returns true only when msgStr is empty. Any text already in msgStr before the call also
        // makes the result false.
        return  Request.msgStr.equals("") ? true : false;
    }

    //=================================================================//
    //                                                                 //
    //      getRequest                                                 //
    //                                                                 //
    //=================================================================//
    
    public synchronized boolean getRequest(XmlManager Sender, AttrTable Request)
    {
        String tableName = Request.tableName;

        if(OUT_TEMP_CONTROL_LIST.equals(tableName))
        {
            getOutTempControlList(Request);
        }
        else
        {
            String errStr = OpenDuetError.getErrXmlMsg(tableName, "0001");
            Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
        }

        return  Request.msgStr.equals("") ? true : false;
    }
    
    //=================================================================//
    //                                                                 //
    //      setOutTempControlList                                      //
    //                                                                 //
    //=================================================================//
    
    private void setOutTempControlList(AttrTable Request)
    {
        try
        {
            // Request Error //
            for(int i = 0; i < Request.getListAttr().size(); i ++)
            {
                String errStr = OpenDuetError.getErrXmlMsg(Request.getListAttr().getAttrName(i), "0101");
                Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
            }

            // Starting from an empty array means a group missing from the request loses its
            // setting; the request is a full replacement.
            OutTempControlRecord Temp [] = new OutTempControlRecord [51];

            for(int i = 0; i < Request.record.size(); i ++)
            {
                AttrRecord record = (AttrRecord)Request.record.elementAt(i);
                String GroupStr = null;
                String ControlTempStr = null;
                
                for(int j = 0; j < record.size(); j ++)
                {
                    String attrName = record.getAttrName(j);
                    String attrValue = record.getAttrValue(j);

                    // An unknown attribute is reported with code 0101, but the record is still
                    // used if Group and ControlTemp are present.
                    if("Group".equals(attrName))
                        GroupStr = attrValue;
                    else if("ControlTemp".equals(attrName))
                        ControlTempStr = attrValue;
                    else
                    {
                        // Request Error //
                        String errStr = OpenDuetError.getErrXmlMsg(attrName, "0101");
                        Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
                    }
                }
                
                // Checks run in this order: Group present, ControlTemp present, Group in range,
                // ControlTemp in range. Each failure adds one message and skips the record.
                if(GroupStr == null)
                {
                    // Request Error //
                    String errStr = OpenDuetError.getErrXmlMsg("Group", "0102");
                    Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
                    continue;
                }
                
                if(ControlTempStr == null)
                {
                    // Request Error //
                    String errStr = OpenDuetError.getErrXmlMsg("ControlTemp", "0102");
                    Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
                    continue;
                }
                
                // For example, Group "12" with ControlTemp "3" stores a record in Temp[12], while
                // Group "60" gets code 0201 and is dropped.
                Integer Group = checkGroup(GroupStr);
                
                if(Group == null)
                {
                    // Request Error //
                    String errStr = OpenDuetError.getErrXmlMsg("Group[" + GroupStr + "]", "0201");
                    Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
                    continue;
                }
                
                Integer ControlTemp = OutTempControlRecord.checkControlTemp(ControlTempStr);
                
                if(ControlTemp == null)
                {
                    // Request Error //
                    String errStr = OpenDuetError.getErrXmlMsg("ControlTemp[" + ControlTempStr + "]", "0201");
                    Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
                    continue;
                }

                OutTempControlRecord recordLocal = new OutTempControlRecord(Group.intValue(), ControlTemp.intValue());
                
                // If two records name the same group, the later one overwrites the earlier one.
                Temp [Group.intValue()] = recordLocal;
            }

            // Data is replaced even when some records failed. If every record failed, the list
            // becomes empty and the file is removed.
            Data = Temp;
            // The file is saved before the manager is told, so both get the same list.
            backupOutTempControlList();
            OutTempControlRecord List [] = (OutTempControlRecord []) Temp.clone();

            Manager.InsMnetManager.setOutTempControlList(List);
        }
        catch(Throwable e)
        {
            throw rethrow(e);
        }
    }

    //=================================================================//
    //                                                                 //
    //      getOutTempControlList                                      //
    //                                                                 //
    //=================================================================//
    
    private void getOutTempControlList(AttrTable Request)
    {
        // Request Error //
        for(int i = 0; i < Request.getListAttr().size(); i ++)
        {
            String errStr = OpenDuetError.getErrXmlMsg(Request.getListAttr().getAttrName(i), "0101");
            Request.msgStr = Request.msgStr.concat(errStr + "\r\n");
        }
        
        // The loop reads a local reference to the current array.
        OutTempControlRecord Temp [] = Data;
        // Existing records are cleared first, so the reply holds only the current settings.
        Request.record.removeAllElements();
        Request.recordName = OutTempControlRecord.OUT_TEMP_CONTROL_RECORD;

        // Records are returned in ascending group order, and empty groups are left out.
        for(int Group = 1; Group <= 50; Group ++)
        {
            OutTempControlRecord record = Temp[Group];
            
            if(record == null)
                continue;
            
            AttrRecord attrRecord = record.getAttrRecord();
            Request.record.addElement(attrRecord);
        }
    }

    //=================================================================//
    //                                                                 //
    //      rethrow                                                    //
    //                                                                 //
    //=================================================================//

    // Passes any exception on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The method never returns normally. Its RuntimeException return type lets callers write
        // "throw rethrow(e)", so the compiler sees that the catch block ends there.
        throw (T) thrown;
    }
}
