/*
 * Keeps one group's raw bulk bytes together with five values that callers set separately: energy,
 * setback, schedule, schedule availability and AI smart start. It compares an older snapshot
 * against this one in two ways: isChange answers whether anything reportable differs, and toXml
 * builds a notification that holds the group number and only the attributes that differ. Both
 * decode each snapshot's bytes again through MnetGroupBulk.getIns. Both then branch on the current
 * data's model code, and the model 50 path looks at a much smaller set of items. The intended
 * order is to construct, call the setters, then pass the older instance as base; any
 * RuntimeException makes isChange return false and toXml return null.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.NotifyUtil;
import belvinor.openduet.control.MnetGroupBulk;
import belvinor.openduet.control.MnetGroupUtil;

/**
 * Notify data of one M-NET group.
 */
public class NotifyGroup implements NotifyBase{
    
    /**
     * Root element name of the notify XML.
     */
    private static final String MNET = "Mnet";
    
    /**
     * Attribute name of the group number.
     */
    private static final String GROUP = "Group";
    
    /**
     * Group number.
     */
    private int Group;
    
    /**
     * Group bulk data.
     */
    private byte[] Data;
    
    /**
     * Energy control.
     */
    private boolean Energy;
    
    /**
     * Setback control.
     */
    private boolean Setback;
    
    /**
     * Schedule.
     */
    private boolean Schedule;
    
    /**
     * Schedule availability.
     */
    private String ScheduleAvail;
    
    /**
     * AI smart start.
     */
    private boolean AISmartStart;
    
    /**
     * Constructor.
     * 
     * @param group group number
     * @param data group bulk data
     */
    public NotifyGroup(int group, byte[] data){
        // The byte array is stored as the reference passed in, not copied, so later writes by the
        // caller to that array change what this object compares. Nothing is decoded here; every
        // call to isChange or toXml decodes the bytes anew.
        Group = group;
        Data = data;
        
        // These defaults mean two instances whose setters are never called agree on all five
        // values, so only their bulk bytes can make them differ.
        Energy = false;
        Setback = false;
        Schedule = false;
        ScheduleAvail = "ON";
        AISmartStart = false;
    }
    
    /**
     * Sets the energy control.
     * 
     * @param energy energy control
     */
    public void setEnergy(boolean energy){
        // Energy is read only outside the model 50 branch. isChange compares it directly, and
        // toXml turns it into text with MnetGroupUtil.changeEnergyControl and writes it as the
        // EnergyControl attribute.
        Energy = energy;
    }
    
    /**
     * Sets the setback control.
     * 
     * @param setback setback control
     */
    public void setSetback(boolean setback){
        // Setback is read only outside the model 50 branch, and toXml writes it as SetbackControl
        // after converting it with MnetGroupUtil.changeSetbackControl.
        Setback = setback;
    }

    /**
     * Sets the schedule.
     * 
     * @param schedule schedule
     */
    public void setSchedule(boolean schedule){
        // Schedule is compared on both branches, so a schedule change is reported even for a model
        // 50 group; toXml converts it with MnetGroupUtil.changeSchedule.
        Schedule = schedule;
    }
    
    /**
     * Sets the schedule availability.
     * 
     * @param scheduleAvail schedule availability
     */
    public void setScheduleAvail(String scheduleAvail){
        // This value is compared by calling equals on the older snapshot's string, so a null
        // stored in the older snapshot throws there and the catch blocks turn that into false or
        // null. Unlike the boolean values, it is written to the XML exactly as stored, with no
        // MnetGroupUtil conversion.
        ScheduleAvail = scheduleAvail;
    }
    
    /**
     * Sets the AI smart start.
     * 
     * @param aiSmartStart AI smart start
     */
    public void setAISmartStart(boolean aiSmartStart){
        // AI smart start is compared and reported only outside the model 50 branch, as
        // AISmartStart after MnetGroupUtil.changeAISmartStart.
        AISmartStart = aiSmartStart;
    }
    
    /**
     * Returns the group number.
     * 
     * @return group number
     */
    public int getGroup(){
        return Group;
    }

    /**
     * Checks whether the data has changed against the given previous data.
     * 
     * @param base previous data
     * 
     * @return true: changed, false: not changed
     */
    public boolean isChange(NotifyBase base){
        // The base is treated as the older snapshot and this as the current one. A base that is
        // not a NotifyGroup throws ClassCastException here and is reported as no change. A null
        // base passes the cast and is rejected by the null check in the private overload.
        try{
            return isChange((NotifyGroup)base, this);
        }catch(RuntimeException e){
            return false;
        }
    }
    
    /**
     * Checks whether the data has changed.
     * 
     * @param oldData previous data
     * @param newData current data
     * 
     * @return true: changed, false: not changed
     */
    private static boolean isChange(NotifyGroup oldData, NotifyGroup newData){
        // With either side missing there is nothing to compare, so the result is no change rather
        // than an exception.
        if (oldData == null || newData == null){
            return false;
        }
        
        try{
            // Each snapshot is decoded with its own group number and bytes. Only the current
            // snapshot's model is checked below, so the branch taken follows the new data even if
            // the older snapshot decodes to another model.
            MnetGroupBulk oldBulk = MnetGroupBulk.getIns(oldData.Group, oldData.Data);
            MnetGroupBulk newBulk = MnetGroupBulk.getIns(newData.Group, newData.Data);
            
            // model 50 only reports drive, error sign, hold and schedule
            if (newBulk.getModel_i() == 0x32){
                // In this branch Energy, Setback and AISmartStart and every other bulk item are
                // not read. A difference in them alone therefore returns false for such a group,
                // and only these five checks can return true.
                if (oldData.Schedule != newData.Schedule){
                    return true;
                }
                if (oldData.ScheduleAvail.equals(newData.ScheduleAvail) == false){
                    return true;
                }
                // A bulk item counts as changed only when both its raw integer from the _i getter
                // and its decoded string differ. For example, if the raw drive value goes from 1
                // to 2 but both decode to the same string, this test is false and checking moves
                // on. The first item that passes returns true at once, so the items after it are
                // not read.
                if (oldBulk.getDrive_i() != newBulk.getDrive_i()
                    && oldBulk.getDrive().equals(newBulk.getDrive()) == false){
                    return true;
                }
                if (oldBulk.getErrorSign_i() != newBulk.getErrorSign_i()
                    && oldBulk.getErrorSign().equals(newBulk.getErrorSign()) == false){
                    return true;
                }
                if (oldBulk.getHold_i() != newBulk.getHold_i()
                    && oldBulk.getHold().equals(newBulk.getHold()) == false){
                    return true;
                }
                
                // None of the five model 50 checks found a difference.
                return false;
            }
            
            // On the full path the stored values and the bulk items are interleaved. Any single
            // hit returns true, so the order affects only how much is decoded before the answer,
            // not the answer itself.
            if (oldData.Energy != newData.Energy){
                return true;
            }
            
            // EnergyControlIC is decoded from the bulk bytes and is separate from the Energy value
            // given to setEnergy, so each is checked on its own.
            if (oldBulk.getEnergyControlIC_i() != newBulk.getEnergyControlIC_i()
                && oldBulk.getEnergyControlIC().equals(newBulk.getEnergyControlIC()) == false){
                return true;
            }
            
            if (oldData.Setback != newData.Setback){
                return true;
            }
            
            if (oldData.Schedule != newData.Schedule){
                return true;
            }
            
            if (oldData.ScheduleAvail.equals(newData.ScheduleAvail) == false){
                return true;
            }
            
            if (oldData.AISmartStart != newData.AISmartStart){
                return true;
            }
            
            if (oldBulk.getDrive_i() != newBulk.getDrive_i()
                && oldBulk.getDrive().equals(newBulk.getDrive()) == false){
                return true;
            }
            if (oldBulk.getVent24h_i() != newBulk.getVent24h_i()
                && oldBulk.getVent24h().equals(newBulk.getVent24h()) == false){
                return true;
            }
            if (oldBulk.getVent24hMode_i() != newBulk.getVent24hMode_i()
                && oldBulk.getVent24hMode().equals(newBulk.getVent24hMode()) == false){
                return true;
            }
            if (oldBulk.getMode_i() != newBulk.getMode_i()
                && oldBulk.getMode().equals(newBulk.getMode()) == false){
                return true;
            }
            if (oldBulk.getVentMode_i() != newBulk.getVentMode_i()
                && oldBulk.getVentMode().equals(newBulk.getVentMode()) == false){
                return true;
            }
            
            if (oldBulk.getModeStatus_i() != newBulk.getModeStatus_i()
                && oldBulk.getModeStatus().equals(newBulk.getModeStatus()) == false){
                return true;
            }
            
            if (oldBulk.getSetTemp_i() != newBulk.getSetTemp_i()
                && oldBulk.getSetTemp().equals(newBulk.getSetTemp()) == false){
                return true;
            }
            // SetTemp1 to SetTemp5, InletTemp and RoomHumidity are compared by their decoded
            // strings alone. Any change in that text counts, with no test on a raw value first.
            if (oldBulk.getSetTemp1().equals(newBulk.getSetTemp1()) == false){
                return true;
            }
            if (oldBulk.getSetTemp2().equals(newBulk.getSetTemp2()) == false){
                return true;
            }
            if (oldBulk.getSetTemp3().equals(newBulk.getSetTemp3()) == false){
                return true;
            }
            if (oldBulk.getSetTemp4().equals(newBulk.getSetTemp4()) == false){
                return true;
            }
            if (oldBulk.getSetTemp5().equals(newBulk.getSetTemp5()) == false){
                return true;
            }
            if (oldBulk.getInletTemp().equals(newBulk.getInletTemp()) == false){
                return true;
            }
            if (oldBulk.getSetHumidity_i() != newBulk.getSetHumidity_i()
                && oldBulk.getSetHumidity().equals(newBulk.getSetHumidity()) == false){
                return true;
            }
            if (oldBulk.getRoomHumidity().equals(newBulk.getRoomHumidity()) == false){
                return true;
            }
            if (oldBulk.getAirDirection_i() != newBulk.getAirDirection_i()
                && oldBulk.getAirDirection().equals(newBulk.getAirDirection()) == false){
                return true;
            }
            if (oldBulk.getFanSpeed_i() != newBulk.getFanSpeed_i()
                && oldBulk.getFanSpeed().equals(newBulk.getFanSpeed()) == false){
                return true;
            }
            if (oldBulk.getRemoCon_i() != newBulk.getRemoCon_i()
                && oldBulk.getRemoCon().equals(newBulk.getRemoCon()) == false){
                return true;
            }
            // The item fields use the same two-part test: the raw value and the decoded string
            // must both differ.
            if (oldBulk.getDriveItem_i() != newBulk.getDriveItem_i() 
                && oldBulk.getDriveItem().equals(newBulk.getDriveItem()) == false){
                return true;
            }
            if (oldBulk.getModeItem_i() != newBulk.getModeItem_i()
                && oldBulk.getModeItem().equals(newBulk.getModeItem()) == false){
                return true;
            }
            if (oldBulk.getSetTempItem_i() != newBulk.getSetTempItem_i()
                && oldBulk.getSetTempItem().equals(newBulk.getSetTempItem()) == false){
                return true;
            }
            if (oldBulk.getFilterItem_i() != newBulk.getFilterItem_i()
                && oldBulk.getFilterItem().equals(newBulk.getFilterItem()) == false){
                return true;
            }
            if (oldBulk.getAirDirItem_i() != newBulk.getAirDirItem_i()
                && oldBulk.getAirDirItem().equals(newBulk.getAirDirItem()) == false){
                return true;
            }
            if (oldBulk.getFanSpeedItem_i() != newBulk.getFanSpeedItem_i()
                && oldBulk.getFanSpeedItem().equals(newBulk.getFanSpeedItem()) == false){
                return true;
            }
            if (oldBulk.getTimerItem_i() != newBulk.getTimerItem_i()
                && oldBulk.getTimerItem().equals(newBulk.getTimerItem()) == false){
                return true;
            }
            if (oldBulk.getCheckWaterItem_i() != newBulk.getCheckWaterItem_i()
                && oldBulk.getCheckWaterItem().equals(newBulk.getCheckWaterItem()) == false){
                return true;
            }
            if (oldBulk.getVentilation_i() != newBulk.getVentilation_i()
                && oldBulk.getVentilation().equals(newBulk.getVentilation()) == false){
                return true;
            }
            if (oldBulk.getVentiDrive_i() != newBulk.getVentiDrive_i()
                && oldBulk.getVentiDrive().equals(newBulk.getVentiDrive()) == false){
                return true;
            }
            if (oldBulk.getVentiFan_i() != newBulk.getVentiFan_i()
                && oldBulk.getVentiFan().equals(newBulk.getVentiFan()) == false){
                return true;
            }
            if (oldBulk.getFilterSign_i() != newBulk.getFilterSign_i()
                && oldBulk.getFilterSign().equals(newBulk.getFilterSign()) == false){
                return true;
            }
            if (oldBulk.getHold_i() != newBulk.getHold_i()
                && oldBulk.getHold().equals(newBulk.getHold()) == false){
                return true;
            }
            if (oldBulk.getCheckWater_i() != newBulk.getCheckWater_i()
                && oldBulk.getCheckWater().equals(newBulk.getCheckWater()) == false){
                return true;
            }
            if (oldBulk.getErrorSign_i() != newBulk.getErrorSign_i()
                && oldBulk.getErrorSign().equals(newBulk.getErrorSign()) == false){
                return true;
            }
            
            // compare the cool/heat/auto limits only when their raw bytes differ
            byte[] oldCoolHeatAutoMaxMin = oldBulk.getCoolHeatAutoMaxMin();
            byte[] newCoolHeatAutoMaxMin = newBulk.getCoolHeatAutoMaxMin();
            
            // The cool, heat and auto limits are decoded only when the raw limit bytes differ
            // somewhere. The loop walks the older array's length and reads the newer array at the
            // same index.
            for (int i = 0; i< oldCoolHeatAutoMaxMin.length; i++){
                // At the first differing byte, all six decoded limits are compared, and any one
                // that differs returns true.
                if (oldCoolHeatAutoMaxMin[i] != newCoolHeatAutoMaxMin[i]){
                    if (oldBulk.getCoolMin().equals(newBulk.getCoolMin()) == false){
                        return true;
                    }
                    if (oldBulk.getCoolMax().equals(newBulk.getCoolMax()) == false){
                        return true;
                    }
                    if (oldBulk.getHeatMin().equals(newBulk.getHeatMin()) == false){
                        return true;
                    }
                    if (oldBulk.getHeatMax().equals(newBulk.getHeatMax()) == false){
                        return true;
                    }
                    if (oldBulk.getAutoMin().equals(newBulk.getAutoMin()) == false){
                        return true;
                    }
                    if (oldBulk.getAutoMax().equals(newBulk.getAutoMax()) == false){
                        return true;
                    }
                    
                    // The six strings were already compared as a whole, so the loop stops after
                    // one pass. For example, if bytes 0 and 3 both differ and all six strings
                    // match at index 0, index 3 is never visited.
                    break;
                }
            }
            
            // Checking resumes after the limits block with the same two-part raw-and-string test
            // for the remaining items.
            if (oldBulk.getTurnOff_i() != newBulk.getTurnOff_i()
                && oldBulk.getTurnOff().equals(newBulk.getTurnOff()) == false){
                return true;
            }
            if (oldBulk.getBacnetTurnOff_i() != newBulk.getBacnetTurnOff_i()
                && oldBulk.getBacnetTurnOff().equals(newBulk.getBacnetTurnOff()) == false){
                return true;
            }
            if (oldBulk.getNightPurge_i() != newBulk.getNightPurge_i()
                && oldBulk.getNightPurge().equals(newBulk.getNightPurge()) == false){
                return true;
            }
            if (oldBulk.getHumid_i() != newBulk.getHumid_i()
                && oldBulk.getHumid().equals(newBulk.getHumid()) == false){
                return true;
            }
            if (oldBulk.getMaxSaveValue_i() != newBulk.getMaxSaveValue_i()
                && oldBulk.getMaxSaveValue().equals(newBulk.getMaxSaveValue()) == false){
                return true;
            }
            if (oldBulk.getBrightness_i() != newBulk.getBrightness_i()
                && oldBulk.getBrightness().equals(newBulk.getBrightness()) == false){
                return true;
            }
            if (oldBulk.getOccupancy_i() != newBulk.getOccupancy_i()
                && oldBulk.getOccupancy().equals(newBulk.getOccupancy()) == false){
                return true;
            }
            // These water, head, outdoor and brine temperatures are compared by decoded string
            // only, as the set temperatures are.
            if (oldBulk.getInletTempHWHP().equals(newBulk.getInletTempHWHP()) == false){
                return true;
            }
            if (oldBulk.getOutletTempHWHP().equals(newBulk.getOutletTempHWHP()) == false){
                return true;
            }
            if (oldBulk.getHeadTempHWHP().equals(newBulk.getHeadTempHWHP()) == false){
                return true;
            }
            if (oldBulk.getOutdoorTemp().equals(newBulk.getOutdoorTemp()) == false){
                return true;
            }
            if (oldBulk.getBrineTemp().equals(newBulk.getBrineTemp()) == false){
                return true;
            }
            if (oldBulk.getHeadInletTempCH().equals(newBulk.getHeadInletTempCH()) == false){
                return true;
            }
            
            // SnowFanMode is the last item checked, so an item added after it is reached only when
            // everything before it matched.
            if (oldBulk.getSnowFanMode_i() != newBulk.getSnowFanMode_i()
                && oldBulk.getSnowFanMode().equals(newBulk.getSnowFanMode()) == false){
                return true;
            }
            
            // No checked item or stored value differed.
            return false;
        }catch(RuntimeException e){
            // Any RuntimeException raised while decoding the bytes or reading an item is reported
            // as no change, so a failure never produces a notification.
            return false;
        }
    }
    
    /**
     * Builds the notify XML with the attributes changed against the given previous data.
     * 
     * @param base previous data
     * 
     * @return notify XML, or null if nothing changed
     */
    public byte[] toXml(NotifyBase base){
        try{
            // A non-NotifyGroup base throws ClassCastException, and the catch returns null. A
            // caller therefore gets the same null for an unusable base, a failure and a comparison
            // that found nothing.
            return toXml((NotifyGroup)base, this);
        }catch(RuntimeException e){
            return null;
        }
    }
    
    /**
     * Builds the notify XML with the changed attributes.
     * 
     * @param oldData previous data
     * @param newData current data
     * 
     * @return notify XML, or null if nothing changed
     */
    private static byte[] toXml(NotifyGroup oldData, NotifyGroup newData){
        // Unlike isChange, this overload has no null check. A null older snapshot throws at
        // oldData.Group, and the catch below returns null.
        try{
            // The record stays null until the first difference is found. Every addition goes
            // through getAttrRecord, which creates the record and puts the group number into it on
            // first use.
            AttrRecord attrRecord = null;
            
            MnetGroupBulk oldBulk = MnetGroupBulk.getIns(oldData.Group, oldData.Data);
            // The branch again follows only the current snapshot's model, as isChange does, so
            // both methods look at the same set of items for a given new snapshot.
            MnetGroupBulk newBulk = MnetGroupBulk.getIns(newData.Group, newData.Data);
            
            // model 50 only reports drive, error sign, hold and schedule
            if (newBulk.getModel_i() == 0x32){
                // Each item here is tested on its decoded string alone, where isChange also
                // requires the raw value to differ. A change in the raw value alone that leaves
                // the string unchanged therefore writes nothing.
                String newDrive = newBulk.getDrive();
                if (oldBulk.getDrive().equals(newDrive) == false){
                    // The record is fetched again before each addition because it may still be
                    // null. Attributes land in the record in the order these checks run, after the
                    // Group attribute.
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Drive", newDrive));
                }
                String errorSign = newBulk.getErrorSign();
                if (oldBulk.getErrorSign().equals(errorSign) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("ErrorSign", errorSign));
                }
                String hold = newBulk.getHold();
                if (oldBulk.getHold().equals(hold) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Hold", hold));
                }
                if (oldData.Schedule != newData.Schedule){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // The boolean is turned into attribute text by MnetGroupUtil.changeSchedule,
                    // and that text is written.
                    String tmp = MnetGroupUtil.changeSchedule(newData.Schedule);
                    attrRecord.addElement(new Attr("Schedule", tmp));
                }
                if (oldData.ScheduleAvail.equals(newData.ScheduleAvail) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // The new availability string is written exactly as stored.
                    attrRecord.addElement(new Attr("ScheduleAvail", newData.ScheduleAvail));
                }
            }else{
                // This branch walks every bulk item first and writes the stored values last. In
                // the XML, EnergyControl, SetbackControl, Schedule, ScheduleAvail and AISmartStart
                // therefore come after all the decoded items, in a different order from the checks
                // in isChange.
                String newDrive = newBulk.getDrive();
                if (oldBulk.getDrive().equals(newDrive) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Drive", newDrive));
                }
                String vent24h = newBulk.getVent24h();
                if (oldBulk.getVent24h().equals(vent24h) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Vent24h", vent24h));
                }
                String vent24hMode = newBulk.getVent24hMode();
                if (oldBulk.getVent24hMode().equals(vent24hMode) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Vent24hMode", vent24hMode));
                }
                String newMode = newBulk.getMode();
                if (oldBulk.getMode().equals(newMode) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Mode", newMode));
                }
                String ventMode = newBulk.getVentMode();
                if (oldBulk.getVentMode().equals(ventMode) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("VentMode", ventMode));
                }
                String modeStatus = newBulk.getModeStatus();
                if (oldBulk.getModeStatus().equals(modeStatus) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("ModeStatus", modeStatus));
                }
                String setTemp = newBulk.getSetTemp();
                if (oldBulk.getSetTemp().equals(setTemp) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTemp", setTemp));
                }
                String setTemp1 = newBulk.getSetTemp1();
                if (oldBulk.getSetTemp1().equals(setTemp1) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTemp1", setTemp1));
                }
                String setTemp2 = newBulk.getSetTemp2();
                if (oldBulk.getSetTemp2().equals(setTemp2) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTemp2", setTemp2));
                }
                String setTemp3 = newBulk.getSetTemp3();
                if (oldBulk.getSetTemp3().equals(setTemp3) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTemp3", setTemp3));
                }
                String setTemp4 = newBulk.getSetTemp4();
                if (oldBulk.getSetTemp4().equals(setTemp4) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTemp4", setTemp4));
                }
                String setTemp5 = newBulk.getSetTemp5();
                if (oldBulk.getSetTemp5().equals(setTemp5) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTemp5", setTemp5));
                }
                String inletTemp = newBulk.getInletTemp();
                if (oldBulk.getInletTemp().equals(inletTemp) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("InletTemp", inletTemp));
                }
                String setHumidity = newBulk.getSetHumidity();
                if (oldBulk.getSetHumidity().equals(setHumidity) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetHumidity", setHumidity));
                }
                String roomHumidity = newBulk.getRoomHumidity();
                if (oldBulk.getRoomHumidity().equals(roomHumidity) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("RoomHumidity", roomHumidity));
                }
                String newAirDirection = newBulk.getAirDirection();
                if (oldBulk.getAirDirection().equals(newAirDirection) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("AirDirection", newAirDirection));
                }
                String newFanSpeed = newBulk.getFanSpeed();
                if (oldBulk.getFanSpeed().equals(newFanSpeed) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("FanSpeed", newFanSpeed));
                }
                String newRemoCon = newBulk.getRemoCon();
                if (oldBulk.getRemoCon().equals(newRemoCon) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("RemoCon", newRemoCon));
                }
                String newDriveItem = newBulk.getDriveItem();
                if (oldBulk.getDriveItem().equals(newDriveItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("DriveItem", newDriveItem));
                }
                String newModeItem = newBulk.getModeItem();
                if (oldBulk.getModeItem().equals(newModeItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("ModeItem", newModeItem));
                }
                String newSetTempItem = newBulk.getSetTempItem();
                if (oldBulk.getSetTempItem().equals(newSetTempItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SetTempItem", newSetTempItem));
                }
                String newFilterItem = newBulk.getFilterItem();
                if (oldBulk.getFilterItem().equals(newFilterItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("FilterItem", newFilterItem));
                }
                String newAirDirItem = newBulk.getAirDirItem();
                if (oldBulk.getAirDirItem().equals(newAirDirItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("AirDirItem", newAirDirItem));
                }
                String newFanSpeedItem = newBulk.getFanSpeedItem();
                if (oldBulk.getFanSpeedItem().equals(newFanSpeedItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("FanSpeedItem", newFanSpeedItem));
                }
                String newTimerItem = newBulk.getTimerItem();
                if (oldBulk.getTimerItem().equals(newTimerItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("TimerItem", newTimerItem));
                }
                String newCheckWaterItem = newBulk.getCheckWaterItem();
                if (oldBulk.getCheckWaterItem().equals(newCheckWaterItem) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("CheckWaterItem", newCheckWaterItem));
                }
                String ventilation = newBulk.getVentilation();
                if (oldBulk.getVentilation().equals(ventilation) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Ventilation", ventilation));
                }
                String ventiDrive = newBulk.getVentiDrive();
                if (oldBulk.getVentiDrive().equals(ventiDrive) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("VentiDrive", ventiDrive));
                }
                String ventiFan = newBulk.getVentiFan();
                if (oldBulk.getVentiFan().equals(ventiFan) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("VentiFan", ventiFan));
                }
                String filterSign = newBulk.getFilterSign();
                if (oldBulk.getFilterSign().equals(filterSign) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("FilterSign", filterSign));
                }
                String hold = newBulk.getHold();
                if (oldBulk.getHold().equals(hold) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Hold", hold));
                }
                String checkWater = newBulk.getCheckWater();
                if (oldBulk.getCheckWater().equals(checkWater) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("CheckWater", checkWater));
                }
                String errorSign = newBulk.getErrorSign();
                if (oldBulk.getErrorSign().equals(errorSign) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("ErrorSign", errorSign));
                }
                // The six limits are compared directly by string here, without the raw-byte check
                // that isChange applies to them first.
                String coolMin = newBulk.getCoolMin();
                if (oldBulk.getCoolMin().equals(coolMin) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("CoolMin", coolMin));
                }
                String coolMax = newBulk.getCoolMax();
                if (oldBulk.getCoolMax().equals(coolMax) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("CoolMax", coolMax));
                }
                String heatMin = newBulk.getHeatMin();
                if (oldBulk.getHeatMin().equals(heatMin) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("HeatMin", heatMin));
                }
                String heatMax = newBulk.getHeatMax();
                if (oldBulk.getHeatMax().equals(heatMax) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("HeatMax", heatMax));
                }
                String autoMin = newBulk.getAutoMin();
                if (oldBulk.getAutoMin().equals(autoMin) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("AutoMin", autoMin));
                }
                String autoMax = newBulk.getAutoMax();
                if (oldBulk.getAutoMax().equals(autoMax) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("AutoMax", autoMax));
                }
                String turnOff = newBulk.getTurnOff();
                if (oldBulk.getTurnOff().equals(turnOff) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("TurnOff", turnOff));
                }
                String bacnetTurnOff = newBulk.getBacnetTurnOff();
                if (oldBulk.getBacnetTurnOff().equals(bacnetTurnOff) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // The attribute name is written as given here, with its own capitalization,
                    // not derived from the getter name.
                    attrRecord.addElement(new Attr("BACnetTurnOff", bacnetTurnOff));
                }
                String nightPurge = newBulk.getNightPurge();
                if (oldBulk.getNightPurge().equals(nightPurge) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("NightPurge", nightPurge));
                }
                String humid = newBulk.getHumid();
                if (oldBulk.getHumid().equals(humid) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Humid", humid));
                }
                String maxSaveValue = newBulk.getMaxSaveValue();
                if (oldBulk.getMaxSaveValue().equals(maxSaveValue) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("MaxSaveValue", maxSaveValue));
                }
                String brightness = newBulk.getBrightness();
                if (oldBulk.getBrightness().equals(brightness) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Brightness", brightness));
                }
                String occupancy = newBulk.getOccupancy();
                if (oldBulk.getOccupancy().equals(occupancy) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("Occupancy", occupancy));
                }
                String inletTempHWHP = newBulk.getInletTempHWHP();
                if (oldBulk.getInletTempHWHP().equals(inletTempHWHP) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("InletTempHWHP", inletTempHWHP));
                }
                String outletTempHWHP = newBulk.getOutletTempHWHP();
                if (oldBulk.getOutletTempHWHP().equals(outletTempHWHP) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("OutletTempHWHP", outletTempHWHP));
                }
                String headTempHWHP = newBulk.getHeadTempHWHP();
                if (oldBulk.getHeadTempHWHP().equals(headTempHWHP) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("HeadTempHWHP", headTempHWHP));
                }
                String outdoorTemp = newBulk.getOutdoorTemp();
                if (oldBulk.getOutdoorTemp().equals(outdoorTemp) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("OutdoorTemp", outdoorTemp));
                }
                String brineTemp = newBulk.getBrineTemp();
                if (oldBulk.getBrineTemp().equals(brineTemp) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("BrineTemp", brineTemp));
                }
                String headInletTempCH = newBulk.getHeadInletTempCH();
                if (oldBulk.getHeadInletTempCH().equals(headInletTempCH) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("HeadInletTempCH", headInletTempCH));
                }
                String snowFanMode = newBulk.getSnowFanMode();
                if (oldBulk.getSnowFanMode().equals(snowFanMode) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("SnowFanMode", snowFanMode));
                }

                // energy control
                if (oldData.Energy != newData.Energy){
                    // The value is turned into text by MnetGroupUtil.changeEnergyControl and
                    // written as EnergyControl.
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    String tmp = MnetGroupUtil.changeEnergyControl(newData.Energy);
                    attrRecord.addElement(new Attr("EnergyControl", tmp));
                }
                
                // This attribute comes from the decoded bulk bytes, not from the Energy value, and
                // is written as decoded.
                String energyControlIC = newBulk.getEnergyControlIC();
                if (oldBulk.getEnergyControlIC().equals(energyControlIC) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    attrRecord.addElement(new Attr("EnergyControlIC", energyControlIC));
                }
                
                // setback control
                if (oldData.Setback != newData.Setback){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // The value is turned into text by MnetGroupUtil.changeSetbackControl and
                    // written as SetbackControl.
                    String tmp = MnetGroupUtil.changeSetbackControl(newData.Setback);
                    attrRecord.addElement(new Attr("SetbackControl", tmp));
                }
                
                // schedule
                if (oldData.Schedule != newData.Schedule){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // Same conversion as on the model 50 path, so both branches write the schedule
                    // in the same form.
                    String tmp = MnetGroupUtil.changeSchedule(newData.Schedule);
                    attrRecord.addElement(new Attr("Schedule", tmp));
                }
                if (oldData.ScheduleAvail.equals(newData.ScheduleAvail) == false){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // Written as stored, as on the model 50 path.
                    attrRecord.addElement(new Attr("ScheduleAvail", newData.ScheduleAvail));
                }
                
                // AI smart start
                if (oldData.AISmartStart != newData.AISmartStart){
                    attrRecord = getAttrRecord(attrRecord, newData.Group);
                    // The value is turned into text by MnetGroupUtil.changeAISmartStart and
                    // written as AISmartStart.
                    String tmp = MnetGroupUtil.changeAISmartStart(newData.AISmartStart);
                    attrRecord.addElement(new Attr("AISmartStart", tmp));
                }
            }
            
            // A null record means no check found a difference, for example two snapshots with
            // identical bytes and identical stored values. No XML is built in that case.
            if (attrRecord == null){
                return null;
            }
            
            // The record passed holds the Group attribute first, then each changed attribute in
            // the order it was found.
            return NotifyUtil.makeXml(MNET, attrRecord);
        }catch(RuntimeException e){
            // Any failure while decoding, comparing or building the XML returns null, the same
            // value as no change.
            return null;
        }
    }
    
    /**
     * Returns the given record, or a new one holding the group number if it is null.
     * 
     * @param attrRecord AttrRecord
     * @param group group number
     * 
     * @return AttrRecord
     */
    private static AttrRecord getAttrRecord(AttrRecord attrRecord, int group){
        // An existing record is returned untouched, so the Group attribute is added only once
        // however many attributes change. For example, three changed items give Group followed by
        // those three.
        if (attrRecord != null){
            return attrRecord;
        }

        // The first difference creates the record and puts the group number in it as decimal text,
        // so group 12 becomes the attribute value "12".
        attrRecord = new AttrRecord();
        attrRecord.addElement(new Attr(GROUP, Integer.toString(group)));
        
        return attrRecord;
    }
}
