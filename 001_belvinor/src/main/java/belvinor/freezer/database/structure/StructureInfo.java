/*
 * Serves get and set requests for freezer structure settings carried as an XML tree. Each child
 * element is dispatched by tag name to a handler that either rewrites the element in place with
 * current data or validates it and stores it. Group address lists and reference-unit types live in
 * the freezer manager reached through Manager. Group names, view info, display choices and
 * reference-unit names are kept as byte files under /mnt/iffs/data/ through the file manager, each
 * read by a resume method and written whole by a matching backup method. Problems are recorded in
 * the XmlError with codes and do not stop other list elements in the same request from being
 * handled.
 */
package belvinor.freezer.database.structure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.framework.Attribute;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.freezer.FreezerMember;
import belvinor.freezer.control.StructureInfoGroup;
import belvinor.freezer.database.AddressUtil;
import belvinor.freezer.database.GroupUtil;
import belvinor.freezer.database.ModelUtil;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Handler for the StructureInfo element; both public entry points are synchronized on the
 * instance, so a get and a set through the same object never interleave their reads and writes.
 */
public class StructureInfo implements XmlAcceptor{
    
    /**
     * Element name returned by getTagName, which identifies the element this handler serves.
     */
    private static final String TAG_NAME="StructureInfo";
    /**
     * Child element names that getRequest and setRequest dispatch on; OpeGroupList and
     * OpeRefUnitList are matched only in getRequest, so a set that carries them is reported as an
     * undefined tag.
     */
    private static final String CONFIG_GROUP_LIST = "ConfigGroupList";
    private static final String OPE_GROUP_LIST = "OpeGroupList";
    private static final String GROUP_NAME_LIST = "GroupNameList";
    private static final String VIEW_INFO_LIST = "ViewInfoList";
    private static final String DU_DISPLAY_LIST = "DuDisplayList";
    private static final String CONFIG_REF_UNIT_LIST = "ConfigRefUnitList";
    private static final String OPE_REF_UNIT_LIST = "OpeRefUnitList";
    private static final String REF_UNIT_NAME_LIST = "RefUnitNameList";
    /**
     * Attribute names shared by several handlers; Group is required on every group-based element
     * and its children, and Model is written on replies and read on the config group set.
     */
    private static final String GROUP="Group";
    private static final String MODEL="Model";
    /**
     * Base names of the files under /mnt/iffs/data/ that hold the group name, view info, display
     * and reference-unit name lists; each is rewritten whole by its backup method and removed when
     * its list is empty.
     */
    private static final String SFN_HIQ_G_ML="HiqG_ML";
    private static final String SFN_HIQ_G_VIL="HiqG_VIL";
    private static final String SFN_DU_GRDISP="Du_GRDISP";
    private static final String SFN_OC_ML="ColdOc_ML";
    /**
     * Inclusive bounds of the reference-unit address range, 151 to 182, which is 32 addresses;
     * arrays indexed by address are sized OC_ADDRESS_MAX+1 so an address can be its own index,
     * leaving slots 0 to 150 unused.
     */
    private static final int OC_ADDRESS_MIN=151;
    private static final int OC_ADDRESS_MAX=182;
    /**
     * Source of both the file manager and the freezer manager used for every read and write; set
     * once by the constructor.
     */
    private FreezerMember Manager;

    public StructureInfo(FreezerMember manager) {
        Manager=manager;
    }
    
    public String getTagName() {
        return TAG_NAME;
    }
    
    // get group name list
    private Vector resumeGroupNameList(){
        // The file holds a single 0x00 lead byte followed by records back to back; records are
        // parsed until the data runs out or a record cannot be parsed. A RuntimeException while
        // reading is swallowed, so the caller gets whatever records were collected before it.
        Vector groupNameRecordVector=new Vector();
        try{
            // The whole file is fetched in one request; null data from getData is treated as
            // having no records and gives an empty list.
            FileReadAccess grnamereq=new FileReadAccess("/mnt/iffs/data/",SFN_HIQ_G_ML);
            Manager.insFileManager().getRequest(grnamereq);
            byte [] grnames=grnamereq.getData();
            if( grnames != null ){
                ByteArrayInputStream grnameis=new ByteArrayInputStream(grnames);
                // read() consumes the lead byte; on a zero-length array it returns -1, which also
                // fails this test, so an empty or wrongly led file yields an empty list.
                if( grnameis.read() == 0x00 ){
                    while( grnameis.available() >0 ){
                        GroupNameRecord grnamerec=GroupNameRecord.getGroupNameRecord(grnameis);
                        // A null record ends parsing early, so trailing bytes that do not form a
                        // whole record are ignored rather than reported.
                        if( grnamerec == null ){
                            break;
                        }
                        groupNameRecordVector.addElement(grnamerec);
                    }
                }
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
        return groupNameRecordVector;
    }
    
    // get view info list
    private Vector resumeViewInfoList(){
        // Unlike the group name file, this file has no lead byte: records start at offset 0 and
        // are parsed back to back until the data runs out or a record cannot be parsed.
        Vector viewInfoRecordVector=new Vector();
        try{
            FileReadAccess grviewrep=new FileReadAccess("/mnt/iffs/data/",SFN_HIQ_G_VIL);
            Manager.insFileManager().getRequest(grviewrep);
            byte [] grview=grviewrep.getData();
            if( grview != null ){
                ByteArrayInputStream grviewis=new ByteArrayInputStream(grview);
                while( grviewis.available()>0 ){
                    ViewInfoRecord viewrec=ViewInfoRecord.getViewInfoRecord(grviewis);
                    if( viewrec == null ){
                        break;
                    }
                    viewInfoRecordVector.addElement(viewrec);
                }
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
        return viewInfoRecordVector;
    }
    
    // get du display list
    private Vector resumeDuDisplayList(){
        // Same layout as the view info file, with no lead byte; null data or a parse failure
        // simply ends the list at the records collected so far.
        Vector duDisplayRecordVector=new Vector();
        try{
            FileReadAccess duviewrep=new FileReadAccess("/mnt/iffs/data/",SFN_DU_GRDISP);
            Manager.insFileManager().getRequest(duviewrep);
            byte [] duview=duviewrep.getData();
            if( duview != null ){
                ByteArrayInputStream duviewis=new ByteArrayInputStream(duview);
                while( duviewis.available()>0 ){
                    DuDisplayRecord durec=DuDisplayRecord.getDuDisplayRecord(duviewis);
                    if( durec == null ){
                        break;
                    }
                    duDisplayRecordVector.addElement(durec);
                }
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
        return duDisplayRecordVector;
    }
    
    // get ref unit name list 
    private Vector resumeRefUnitNameList(){
        // Same layout as the group name file: a 0x00 lead byte, then records, with parsing
        // stopping at end of data or at the first record that cannot be parsed.
        Vector refUnitNameRecordVector=new Vector();
        try{
            FileReadAccess ocmlrep=new FileReadAccess("/mnt/iffs/data/",SFN_OC_ML);
            Manager.insFileManager().getRequest(ocmlrep);
            byte [] ocml=ocmlrep.getData();
            if( ocml != null ){
                ByteArrayInputStream ocmlis=new ByteArrayInputStream(ocml);
                if( ocmlis.read() == 0x00 ){
                    while( ocmlis.available() >0 ){
                        RefUnitNameRecord ocmlrec=RefUnitNameRecord.getRefUnitNameRecord(ocmlis);
                        if( ocmlrec == null ){
                            break;
                        }
                        refUnitNameRecordVector.addElement(ocmlrec);
                    }
                }
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
        return refUnitNameRecordVector;
    }
    
    // backup group name list
    private void backupGroupNameList(Vector groupNameRecordVector){
        // Any RuntimeException while building or sending the request is swallowed and not reported
        // to the set handler that called this method.
        try {
            // The lead byte is written only when at least one record exists, so an empty list
            // yields zero bytes and the file is removed instead of being written as a lone 0x00;
            // resumeGroupNameList expects the 0x00 first.
            ByteArrayOutputStream grnameos=new ByteArrayOutputStream();
            if( ! groupNameRecordVector.isEmpty() ){
                grnameos.write(0x00);
                Enumeration grnameen=groupNameRecordVector.elements();
                while( grnameen.hasMoreElements() ){
                    GroupNameRecord record=(GroupNameRecord)grnameen.nextElement();
                    byte [] buffer=record.getStorageStyle();
                    grnameos.write(buffer,0,buffer.length);
                }
            }
            byte [] grname=grnameos.toByteArray();
            // Zero length means nothing to keep, so the file is removed; otherwise the full image
            // replaces the file content rather than being appended.
            if( grname.length == 0 ){
                FileRemoveAccess grnamereq=new FileRemoveAccess("/mnt/iffs/data/",SFN_HIQ_G_ML);
                Manager.insFileManager().setRequest(grnamereq);
            }else{
                FileWriteAccess grnamereq=new FileWriteAccess("/mnt/iffs/data/",SFN_HIQ_G_ML,grname);
                Manager.insFileManager().setRequest(grnamereq);
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
    }    
    
    // backup view info list
    private void backupViewInfoList(Vector viewInfoRecordVector){
        try{
            // Records are concatenated with no lead byte, mirroring resumeViewInfoList; an empty
            // vector produces zero bytes and the file is removed.
            ByteArrayOutputStream grviewos=new ByteArrayOutputStream();
            Enumeration grviewen=viewInfoRecordVector.elements();
            while( grviewen.hasMoreElements() ){
                ViewInfoRecord record=(ViewInfoRecord)grviewen.nextElement();
                byte [] buffer=record.getStorageStyle();
                grviewos.write(buffer,0,buffer.length);
            }
            byte [] grview=grviewos.toByteArray();
            if( grview.length == 0 ){
                FileRemoveAccess grviewrep=new FileRemoveAccess("/mnt/iffs/data/",SFN_HIQ_G_VIL);
                Manager.insFileManager().setRequest(grviewrep);
            }else{
                FileWriteAccess grviewrep=new FileWriteAccess("/mnt/iffs/data/",SFN_HIQ_G_VIL,grview);
                Manager.insFileManager().setRequest(grviewrep);
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
    }
    
    // backup du display list
    private void backupDuDisplayList(Vector duDisplayRecordVector){
        try{
            // Records are concatenated with no lead byte, mirroring resumeDuDisplayList; an empty
            // vector produces zero bytes and the file is removed.
            ByteArrayOutputStream duviewos=new ByteArrayOutputStream();
            Enumeration duviewen=duDisplayRecordVector.elements();
            while( duviewen.hasMoreElements() ){
                DuDisplayRecord record=(DuDisplayRecord)duviewen.nextElement();
                byte [] buffer=record.getStorageStyle();
                duviewos.write(buffer,0,buffer.length);
            }
            byte [] duview=duviewos.toByteArray();
            if( duview.length == 0 ){
                FileRemoveAccess duviewrep=new FileRemoveAccess("/mnt/iffs/data/",SFN_DU_GRDISP);
                Manager.insFileManager().setRequest(duviewrep);
            }else{
                FileWriteAccess duviewrep=new FileWriteAccess("/mnt/iffs/data/",SFN_DU_GRDISP,duview);
                Manager.insFileManager().setRequest(duviewrep);
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
    }
    
    // backup ref unit name list
    private void backupRefUnitNameList(Vector refUnitNameRecordVector){
        try {
            // Mirrors backupGroupNameList: the 0x00 lead byte goes out only when records exist, so
            // an empty list removes the file, and otherwise the lead byte plus each record's
            // storage bytes replace it.
            ByteArrayOutputStream ocmlos=new ByteArrayOutputStream();
            if( ! refUnitNameRecordVector.isEmpty() ){
                ocmlos.write(0x00);
                Enumeration ocmlen=refUnitNameRecordVector.elements();
                while( ocmlen.hasMoreElements() ){
                    RefUnitNameRecord record=(RefUnitNameRecord)ocmlen.nextElement();
                    byte [] buffer=record.getStorageStyle();
                    ocmlos.write(buffer,0,buffer.length);
                }
            }
            byte [] ocml=ocmlos.toByteArray();
            if( ocml.length == 0 ){
                FileRemoveAccess ocmlreq=new FileRemoveAccess("/mnt/iffs/data/",SFN_OC_ML);
                Manager.insFileManager().setRequest(ocmlreq);
            }else{
                FileWriteAccess ocmlreq=new FileWriteAccess("/mnt/iffs/data/",SFN_OC_ML,ocml);
                Manager.insFileManager().setRequest(ocmlreq);
            }
        }catch( RuntimeException e ){
            // Nothing to do
        }
    }
    
    // get
    public synchronized void getRequest(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }

        // children
        Enumeration en1=recv.getChildren();
        // Attributes on the root are reported but do not block the reply. Each child is handled on
        // its own and rewritten in place by its handler, so the request tree itself becomes the
        // response; an unknown tag gets code 0001 and is left unchanged.
        while( en1.hasMoreElements() ){

            XmlObject data1=(XmlObject)en1.nextElement();
            String tagname1=data1.getTagName();

            // Dispatch uses exact, case-sensitive tag name matching.
            if( CONFIG_GROUP_LIST.equals(tagname1) ){
                // ConfigGroupList
                getConfigGroupList(data1,error);
            }else if( OPE_GROUP_LIST.equals(tagname1) ){
                // OpeGroupList
                getOpeGroupList(data1,error);
            }else if( GROUP_NAME_LIST.equals(tagname1) ){
                // GroupNameList
                getGroupNameList(data1,error);
            }else if( VIEW_INFO_LIST.equals(tagname1) ){
                // ViewInfoList
                getViewInfoList(data1,error);
            }else if( DU_DISPLAY_LIST.equals(tagname1) ){
                // DuDisplayList
                getDuDisplayList(data1,error);
            }else if( CONFIG_REF_UNIT_LIST.equals(tagname1) ){
                // ConfigRefUnitList
                getConfigRefUnitList(data1,error);
            }else if( OPE_REF_UNIT_LIST.equals(tagname1) ){
                // OpeRefUnitList
                getOpeRefUnitList(data1,error);
            }else if( REF_UNIT_NAME_LIST.equals(tagname1) ){
                // RefUnitNameList
                getRefUnitNameList(data1,error);
            }else{
                // tagname is not defined      
                error.addError(data1,tagname1,"0001");
            }

        }
    }

    // ConfigGroupList
    private void getConfigGroupList(XmlObject recv,XmlError error){
        // Attribute
        // Group
        String grouptxt=XmlAcceptorUtil.searchAttributeValue(recv,GROUP);
        // Group is mandatory: a missing attribute is reported with 0102 and a rejected value with
        // 0201, and in both cases the element is returned untouched.
        if( grouptxt == null ){
            error.addError(recv,GROUP,"0102");
            return;
        }
        // checkGroup gives null for text it rejects; otherwise the number selects which configured
        // group is fetched from the freezer manager.
        Integer group=GroupUtil.checkGroup(grouptxt);
        if( group == null ){
            error.addError(recv,GROUP,grouptxt,"0201");
            return;
        }
        // Model
        Attribute modelattribute=null;
        // A second pass over all attributes flags anything other than Group and Model with 0101
        // without stopping, and keeps a supplied Model attribute so its value is overwritten
        // rather than a second one added.
        Enumeration attrnameen=recv.getAttribute();
        while( attrnameen.hasMoreElements() ){
            Attribute attribute=(Attribute)attrnameen.nextElement();
            String attrname=attribute.getName();
            if( GROUP.equals(attrname) ){
                // Group
            }else if( MODEL.equals(attrname) ){
                // Model
                modelattribute=attribute;
            }else{
                error.addError(recv,attrname,"0101");
            }
        }
        // When the request had no Model attribute one is appended, so the reply always carries a
        // Model attribute holding the group's current model.
        modelattribute=addAttribute(recv,modelattribute,MODEL);
        // Children
        recv.removeAllChildren();
        // Existing children were cleared first so the reply lists only the addresses read from the
        // freezer manager, one ConfigGroupRecord element per address in array order.
        StructureInfoGroup infogroup=Manager.insFreezerManager().getConfigGroup(group);
        // The stored model number is converted to its text form by ModelUtil before being put into
        // the attribute.
        modelattribute.setValue(ModelUtil.changeGroupModel(infogroup.getModel()));
        Vector vec=changeConfigGroupRecord(infogroup.getAddress());
        Enumeration enr=vec.elements();
        while( enr.hasMoreElements() ){
            ConfigGroupRecord record=(ConfigGroupRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }

    // convert
    private static Vector changeConfigGroupRecord(int [] addresses){
        // Wraps each address in a record while keeping array order; an empty array gives an empty
        // vector and therefore an element with no children.
        Vector vec=new Vector();
        for( int index=0;index<addresses.length;index++ ){
            int address=addresses[index];
            vec.addElement(new ConfigGroupRecord(address));
        }
        return vec;
    }
    
    // OpeGroupList
    private void getOpeGroupList(XmlObject recv,XmlError error){
        // Attribute
        // Group
        String grouptxt=XmlAcceptorUtil.searchAttributeValue(recv,GROUP);
        // Same validation and reply building as getConfigGroupList, with the same error codes;
        // only the data source and record type differ, and there is no matching set handler.
        if( grouptxt == null ){
            error.addError(recv,GROUP,"0102");
            return;
        }
        Integer group=GroupUtil.checkGroup(grouptxt);
        if( group == null ){
            error.addError(recv,GROUP,grouptxt,"0201");
            return;
        }
        // Model
        Attribute modelattribute=null;
        Enumeration attrnameen=recv.getAttribute();
        while( attrnameen.hasMoreElements() ){
            Attribute attribute=(Attribute)attrnameen.nextElement();
            String attrname=attribute.getName();
            if( GROUP.equals(attrname) ){
                // Group
            }else if( MODEL.equals(attrname) ){
                // Model
                modelattribute=attribute;
            }else{
                error.addError(recv,attrname,"0101");
            }
        }
        modelattribute=addAttribute(recv,modelattribute,MODEL);
        // Children
        recv.removeAllChildren();
        // The operation group is read from getOperationGroup; its addresses become OpeGroupRecord
        // children in array order.
        StructureInfoGroup infogroup=Manager.insFreezerManager().getOperationGroup(group);
        modelattribute.setValue(ModelUtil.changeGroupModel(infogroup.getModel()));
        Vector vec=changeOpeGroupRecord(infogroup.getAddress());
        Enumeration enr=vec.elements();
        while( enr.hasMoreElements() ){
            OpeGroupRecord record=(OpeGroupRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }

    // convert
    private static Vector changeOpeGroupRecord(int [] addresses){
        // Wraps each address in an OpeGroupRecord in array order; an empty array gives an empty
        // vector.
        Vector vec=new Vector();
        for( int index=0;index<addresses.length;index++ ){
            int address=addresses[index];
            vec.addElement(new OpeGroupRecord(address));
        }
        return vec;
    }
    
    // GroupNameList
    private void getGroupNameList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        recv.removeAllChildren();
        // The file is re-read on every request, so the reply reflects the last stored list; an
        // absent or unparsable file gives an element with no children.
        Enumeration enr=resumeGroupNameList().elements();
        while( enr.hasMoreElements() ){
            GroupNameRecord record=(GroupNameRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }
    
    // ViewInfoList
    private void getViewInfoList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        recv.removeAllChildren();
        // Builds the reply from the stored view info file, re-read on each request; no data gives
        // an element with no children.
        Enumeration enr=resumeViewInfoList().elements();
        while( enr.hasMoreElements() ){
            ViewInfoRecord record=(ViewInfoRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }
    
    // DuDisplayList
    private void getDuDisplayList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        recv.removeAllChildren();
        // Builds the reply from the stored display file, re-read on each request; no data gives an
        // element with no children.
        Enumeration enr=resumeDuDisplayList().elements();
        while( enr.hasMoreElements() ){
            DuDisplayRecord record=(DuDisplayRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }
    
    // ConfigRefUnitList
    private void getConfigRefUnitList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        recv.removeAllChildren();
        // Reads all 32 addresses from the freezer manager and keeps only those whose type passes
        // ConfigRefUnitRecord.checkType, so addresses holding a rejected type are left out of the
        // reply.
        Enumeration enr=changeConfigRefUnitList(getConfigRefUnit()).elements();
        while( enr.hasMoreElements() ){
            ConfigRefUnitRecord record=(ConfigRefUnitRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }

    // get
    private int [] getConfigRefUnit(){
        // Array is indexed by address; entries 151 to 182 are filled from the freezer manager,
        // while entries 0 to 150 stay 0 and are never read.
        int [] refUnits=new int[OC_ADDRESS_MAX+1];
        for( int index=OC_ADDRESS_MIN;index<=OC_ADDRESS_MAX;index++ ){
            refUnits[index]=Manager.insFreezerManager().getConfigRefUnit(index);
        }
        return refUnits;
    }    
    
    // convert
    private static Vector changeConfigRefUnitList(int [] units){
        Vector vec=new Vector();
        // Walks the same address range; for example, if address 151 holds a type that checkType
        // accepts, a record (151, type) is added, while a rejected type at 152 adds nothing.
        for( int index=OC_ADDRESS_MIN;index<=OC_ADDRESS_MAX;index++ ){
            int type=units[index];
            if( ConfigRefUnitRecord.checkType(type) ){
                vec.addElement(new ConfigRefUnitRecord(index,type));
            }
        }
        return vec;
    }
    
    // OpeRefUnitList
    private void getOpeRefUnitList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        recv.removeAllChildren();
        // Mirrors getConfigRefUnitList, using the operation side of the freezer manager and
        // OpeRefUnitRecord; this list can be read but not set.
        Enumeration enr=changeOpeRefUnitList(getOpeRefUnit()).elements();
        while( enr.hasMoreElements() ){
            OpeRefUnitRecord record=(OpeRefUnitRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }
    
    // get
    private int [] getOpeRefUnit(){
        // Same address-indexed layout as getConfigRefUnit, filled from the operation side of the
        // freezer manager.
        int [] refUnits=new int[OC_ADDRESS_MAX+1];
        for( int index=OC_ADDRESS_MIN;index<=OC_ADDRESS_MAX;index++ ){
            refUnits[index]=Manager.insFreezerManager().getOpeRefUnit(index);
        }
        return refUnits;
    }
    
    // convert
    private static Vector changeOpeRefUnitList(int [] units){
        // Same filtering as changeConfigRefUnitList, but with OpeRefUnitRecord.checkType deciding
        // which addresses appear.
        Vector vec=new Vector();
        for( int index=OC_ADDRESS_MIN;index<=OC_ADDRESS_MAX;index++ ){
            int type=units[index];
            if( OpeRefUnitRecord.checkType(type) ){
                vec.addElement(new OpeRefUnitRecord(index,type));
            }
        }
        return vec;
    }
    
    // RefUnitNameList
    private void getRefUnitNameList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        recv.removeAllChildren();
        // Builds the reply from the stored reference-unit name file, re-read on each request; no
        // data gives an element with no children.
        Enumeration enr=resumeRefUnitNameList().elements();
        while( enr.hasMoreElements() ){
            RefUnitNameRecord record=(RefUnitNameRecord)enr.nextElement();
            recv.addChildren(record.toXmlObject());
        }
    }    
    
    // set
    public synchronized void setRequest(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        Enumeration en1=recv.getChildren();
        // Same dispatch as getRequest minus the two operation lists, which fall through to error
        // 0001 here; each list is validated and stored on its own, so one bad list does not stop
        // the others in the same request.
        while( en1.hasMoreElements() ){

            XmlObject data1=(XmlObject)en1.nextElement();
            String tagname1=data1.getTagName();

            if( CONFIG_GROUP_LIST.equals(tagname1) ){
                // ConfigGroupList
                setConfigGroupList(data1,error);
            }else if( GROUP_NAME_LIST.equals(tagname1) ){
                // GroupNameList
                setGroupNameList(data1,error);
            }else if( VIEW_INFO_LIST.equals(tagname1) ){
                // ViewInfoList
                setViewInfoList(data1,error);
            }else if( DU_DISPLAY_LIST.equals(tagname1) ){
                // DuDisplayList
                setDuDisplayList(data1,error);
            }else if( CONFIG_REF_UNIT_LIST.equals(tagname1) ){
                // ConfigRefUnitList
                setConfigRefUnitList(data1,error);
            }else if( REF_UNIT_NAME_LIST.equals(tagname1) ){
                // RefUnitNameList
                setRefUnitNameList(data1,error);
            }else{
                // tagname is not defined      
                error.addError(data1,tagname1,"0001");
            }

        }
    }
    
    // ConfigGroupList
    private void setConfigGroupList(XmlObject recv,XmlError error){
        // Attribute
        String grouptxt=null;
        String modeltxt=null;
        // Collects Group and Model in one pass; a repeated attribute keeps its last value, and
        // unknown names are reported with 0101 without aborting.
        Enumeration attrnameen=recv.getAttribute();
        while( attrnameen.hasMoreElements() ){
            Attribute attribute=(Attribute)attrnameen.nextElement();
            String attrname=attribute.getName();
            String value=attribute.getValue();
            if( GROUP.equals(attrname) ){
                // Group
                grouptxt=value; 
            }else if( MODEL.equals(attrname) ){
                // Model
                modeltxt=value;
            }else{
                error.addError(recv,attrname,"0101");
            }
        }
        // Both attributes are checked for presence before validity, and any failure returns before
        // children are read, so the stored group is left unchanged.
        if( grouptxt == null ){
            error.addError(recv,GROUP,"0102");
            return;
        }
        if( modeltxt == null ){
            error.addError(recv,MODEL,"0102");
            return;
        }
        Integer group=GroupUtil.checkGroup(grouptxt);
        if( group == null ){
            error.addError(recv,GROUP,grouptxt,"0201");
            return;
        }
        // Model text is converted to its stored number; a rejected value gets 0202, the code this
        // class uses for rejected model, display and type values.
        Integer model=ModelUtil.checkGroupModel(modeltxt);
        if( model == null ){
            error.addError(recv,MODEL,modeltxt,"0202");
            return;
        }       
        // Children
        Vector recordVector=new Vector();
        // Children are taken whatever their tag name; each needs an Address attribute, and a child
        // missing it or carrying a rejected value is reported and skipped while the rest are kept
        // in order.
        Enumeration en1=recv.getChildren();
        while( en1.hasMoreElements() ){
            XmlObject data1=(XmlObject)en1.nextElement();
            // Attribute
            String addresstxt=null;
            Enumeration attrnameen1=data1.getAttribute();
            while( attrnameen1.hasMoreElements() ){
                Attribute attribute=(Attribute)attrnameen1.nextElement();
                String attrname=attribute.getName();
                String value=attribute.getValue();
                if( "Address".equals(attrname) ){
                    // Address
                    addresstxt=value; 
                }else{
                    error.addError(data1,attrname,"0101");
                }
            }
            if( addresstxt == null ){
                error.addError(data1,"Address","0102");
                continue;
            }
            // checkAddress gives the numeric address, or null for a rejected value, which skips
            // only this child.
            Integer address=ConfigGroupRecord.checkAddress(addresstxt);
            if( address == null ){
                error.addError(data1,"Address",addresstxt,"0201");
                continue;
            }
            recordVector.addElement(new ConfigGroupRecord(address));   
        }
        // set
        StructureInfoGroup infogroup=changeStructureInfoGroup(model,recordVector);
        Manager.insFreezerManager().setConfigGroup(group,infogroup);
    }  

    // convert
    private static StructureInfoGroup changeStructureInfoGroup(int model,Vector vec){
        // Copies addresses out of the records in vector order; for example, records holding 5 and
        // 9 give {5, 9}. Every element must be a ConfigGroupRecord or the cast throws.
        int [] addresses=new int [vec.size()];
        for( int index=0;index<addresses.length;index++ ){
            addresses[index]=((ConfigGroupRecord)vec.elementAt(index)).getAddress();
        }
        return new StructureInfoGroup(model,addresses);
    }

    // GroupNameList
    private void setGroupNameList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        Vector nameRecordVector=new Vector();
        // Each child needs both Group and Name; a missing one (0102) or rejected one (0201) skips
        // only that child. The valid entries then replace the whole stored file, so a list with no
        // valid children deletes it.
        Enumeration en1=recv.getChildren();
        while( en1.hasMoreElements() ){
            XmlObject data1=(XmlObject)en1.nextElement();
            // Attribute
            String grouptxt=null;
            String nametxt=null;
            Enumeration attrnameen1=data1.getAttribute();
            while( attrnameen1.hasMoreElements() ){
                Attribute attribute=(Attribute)attrnameen1.nextElement();
                String attrname=attribute.getName();
                String value=attribute.getValue();
                if( GROUP.equals(attrname) ){
                    // Group
                    grouptxt=value; 
                }else if( "Name".equals(attrname) ){
                    // Name
                    nametxt=value; 
                }else{
                    error.addError(data1,attrname,"0101");
                }
            }
            if( grouptxt == null ){
                error.addError(data1,GROUP,"0102");
                continue;
            }
            if( nametxt == null ){
                error.addError(data1,"Name","0102");
                continue;
            }
            Integer group=GroupUtil.checkGroup(grouptxt);
            if( group == null ){
                error.addError(data1,GROUP,grouptxt,"0201");
                continue;
            }
            // The value returned by checkName is what gets stored, not the raw text; null rejects
            // the child.
            String name=GroupNameRecord.checkName(nametxt);
            if( name == null ){
                error.addError(data1,"Name",nametxt,"0201");
                continue;
            }
            nameRecordVector.addElement(new GroupNameRecord(group,name));   
        }
        // backup
        backupGroupNameList(nameRecordVector);
    }
    
    // ViewInfoList
    private void setViewInfoList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        Vector viewRecordVector=new Vector();
        // Each child needs both Group and Icon, reported with 0102 when missing and 0201 when
        // rejected; the valid entries replace the whole view info file, and none valid deletes it.
        Enumeration en1=recv.getChildren();
        while( en1.hasMoreElements() ){
            XmlObject data1=(XmlObject)en1.nextElement();
            // Attribute
            String grouptxt=null;
            String icontxt=null;
            Enumeration attrnameen1=data1.getAttribute();
            while( attrnameen1.hasMoreElements() ){
                Attribute attribute=(Attribute)attrnameen1.nextElement();
                String attrname=attribute.getName();
                String value=attribute.getValue();
                if( GROUP.equals(attrname) ){
                    // Group
                    grouptxt=value; 
                }else if( "Icon".equals(attrname) ){
                    // Icon
                    icontxt=value; 
                }else{
                    error.addError(data1,attrname,"0101");
                }
            }
            if( grouptxt == null ){
                error.addError(data1,GROUP,"0102");
                continue;
            }
            if( icontxt == null ){
                error.addError(data1,"Icon","0102");
                continue;
            }
            Integer group=GroupUtil.checkGroup(grouptxt);
            if( group == null ){
                error.addError(data1,GROUP,grouptxt,"0201");
                continue;
            }
            // checkIcon gives the icon number to store, or null to reject this child.
            Integer icon=ViewInfoRecord.checkIcon(icontxt);
            if( icon == null ){
                error.addError(data1,"Icon",icontxt,"0201");
                continue;
            }
            viewRecordVector.addElement(new ViewInfoRecord(group,icon));   
        }
        // backup
        backupViewInfoList(viewRecordVector);
    }
    
    // DuDisplayList
    private void setDuDisplayList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        Vector duRecordVector=new Vector();
        // Each child needs both Group and Display; a rejected Display is reported with 0202 rather
        // than 0201. The valid entries replace the whole display file, and none valid deletes it.
        Enumeration en1=recv.getChildren();
        while( en1.hasMoreElements() ){
            XmlObject data1=(XmlObject)en1.nextElement();
            // Attribute
            String grouptxt=null;
            String displaytxt=null;
            Enumeration attrnameen1=data1.getAttribute();
            while( attrnameen1.hasMoreElements() ){
                Attribute attribute=(Attribute)attrnameen1.nextElement();
                String attrname=attribute.getName();
                String value=attribute.getValue();
                if( GROUP.equals(attrname) ){
                    // Group
                    grouptxt=value; 
                }else if( "Display".equals(attrname) ){
                    // Display
                    displaytxt=value; 
                }else{
                    error.addError(data1,attrname,"0101");
                }
            }
            if( grouptxt == null ){
                error.addError(data1,GROUP,"0102");
                continue;
            }
            if( displaytxt == null ){
                error.addError(data1,"Display","0102");
                continue;
            }
            Integer group=GroupUtil.checkGroup(grouptxt);
            if( group == null ){
                error.addError(data1,GROUP,grouptxt,"0201");
                continue;
            }
            Integer display=DuDisplayRecord.checkDisplay(displaytxt);
            if( display == null ){
                error.addError(data1,"Display",displaytxt,"0202");
                continue;
            }
            duRecordVector.addElement(new DuDisplayRecord(group,display));   
        }
        // backup
        backupDuDisplayList(duRecordVector);
    }
    
    // ConfigRefUnitList
    private void setConfigRefUnitList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        ConfigRefUnitRecord [] refUnits=new ConfigRefUnitRecord[OC_ADDRESS_MAX+1];
        // Records are placed into an array indexed by address, so a later child with the same
        // address replaces an earlier one; the index comes straight from checkOcAddress and must
        // lie within 0 to 182.
        Enumeration en1=recv.getChildren();
        while( en1.hasMoreElements() ){
            XmlObject data1=(XmlObject)en1.nextElement();
            // Attribute
            String addresstxt=null;
            String typetxt=null;
            Enumeration attrnameen1=data1.getAttribute();
            while( attrnameen1.hasMoreElements() ){
                Attribute attribute=(Attribute)attrnameen1.nextElement();
                String attrname=attribute.getName();
                String value=attribute.getValue();
                if( "Address".equals(attrname) ){
                    // Address
                    addresstxt=value; 
                }else if( "Type".equals(attrname) ){
                    // Type
                    typetxt=value;
                }else{
                    error.addError(data1,attrname,"0101");
                }
            }
            if( addresstxt == null ){
                error.addError(data1,"Address","0102");
                continue;
            }
            if( typetxt == null ){
                error.addError(data1,"Type","0102");
                continue;
            }
            // Address is checked with the shared reference-unit address check rather than a
            // record-specific one, and Type must be present before either value is checked.
            Integer address=AddressUtil.checkOcAddress(addresstxt);
            if( address == null ){
                error.addError(data1,"Address",addresstxt,"0201");
                continue;
            }
            Integer type=ConfigRefUnitRecord.checkType(typetxt);
            if( type == null ){
                error.addError(data1,"Type",typetxt,"0202");
                continue;
            }
            refUnits[address.intValue()]=new ConfigRefUnitRecord(address,type);
        }
        // set
        setConfigRefUnit(refUnits);
    }

    // set
    private void setConfigRefUnit(ConfigRefUnitRecord [] record){
        // Writes every address from 151 to 182, so addresses not named in the request are reset to
        // 0x0000 rather than kept; for example, a request naming only 160 sets 160 to its type and
        // the other 31 addresses to 0x0000.
        for( int index=OC_ADDRESS_MIN;index<=OC_ADDRESS_MAX;index++ ){
            ConfigRefUnitRecord unit=record[index];
            if( unit == null ){
                Manager.insFreezerManager().setConfigRefUnit(index,0x0000);
            }else{
                Manager.insFreezerManager().setConfigRefUnit(index,unit.getType());
            }
        }
    }
    
    // RefUnitNameList
    private void setRefUnitNameList(XmlObject recv,XmlError error){
        // Attribute
        if( recv.existAttribute() ){
            // attribute is not correspond
            XmlAcceptorUtil.setUnknownAttribute(recv,error);
        }
        // Children
        Vector nameRecordVector=new Vector();
        // Each child needs both Address and Name, reported with 0102 when missing and 0201 when
        // rejected; the valid entries replace the whole name file in request order, and none valid
        // deletes it.
        Enumeration en1=recv.getChildren();
        while( en1.hasMoreElements() ){
            XmlObject data1=(XmlObject)en1.nextElement();
            // Attribute
            String addresstxt=null;
            String nametxt=null;
            Enumeration attrnameen1=data1.getAttribute();
            while( attrnameen1.hasMoreElements() ){
                Attribute attribute=(Attribute)attrnameen1.nextElement();
                String attrname=attribute.getName();
                String value=attribute.getValue();
                if( "Address".equals(attrname) ){
                    // Address
                    addresstxt=value; 
                }else if( "Name".equals(attrname) ){
                    // Name
                    nametxt=value; 
                }else{
                    error.addError(data1,attrname,"0101");
                }
            }
            if( addresstxt == null ){
                error.addError(data1,"Address","0102");
                continue;
            }
            if( nametxt == null ){
                error.addError(data1,"Name","0102");
                continue;
            }
            Integer address=AddressUtil.checkOcAddress(addresstxt);
            if( address == null ){
                error.addError(data1,"Address",addresstxt,"0201");
                continue;
            }
            String name=RefUnitNameRecord.checkName(nametxt);
            if( name == null ){
                error.addError(data1,"Name",nametxt,"0201");
                continue;
            }
            // Duplicate addresses are not merged here: each valid child becomes its own record in
            // the stored file.
            nameRecordVector.addElement(new RefUnitNameRecord(address,name));   
        }
        // backup
        backupRefUnitNameList(nameRecordVector);
    } 
    
    // Utility
    private static Attribute addAttribute(XmlObject object,Attribute attribute,String name){
        // Returns the given attribute when present; otherwise creates one with the given name,
        // appends it to the object and returns it, so the caller can set its value either way.
        Attribute attr=attribute;
        if( attr == null ){
            attr=new Attribute(name);
            object.addAttribute(attr);
        }
        return attr;
    }
 
}
