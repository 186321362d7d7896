/*
 * Reads the current error information from FreezerDriver into a 14-byte buffer and builds an
 * AlarmMailData from it with AlarmMailData.create.
 */
package belvinor.freezer.control;

import belvinor.freezer.system.FreezerDriver;

class FreezerError {
    private FreezerError() {
    }
    
    public static AlarmMailData getErrorInfo() {
        byte[] data = new byte[14];
        FreezerDriver.getErrorInfo(data);
        AlarmMailData alarmMailData = AlarmMailData.create(data);
        return alarmMailData;
    }
}
