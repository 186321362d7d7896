/*
 * Holds the saving state of one address. save switches to saving, stores the value and passes it
 * to the request. end returns to init with the value 100 and passes that on. A first save logs at
 * info level, a repeated save only at fine level.
 */
package belvinor.ml.aiss;

import belvinor.ml.logging.MlLogger;

class AISSControlOc {
    private static final int STATUS_INIT = 0;
    private static final int STATUS_SAVING = 17; // 0x11
    private int Address;
    private int Status;
    private int SaveValue;

    public AISSControlOc(int address) {
        this.Address = address;
        this.Status = STATUS_INIT;
        this.SaveValue = 100;
    }

    public void save(int value, AISSRequest request) {
        // The old state and value are captured before being overwritten, so the log can show the
        // old value and tell a first save from a continued one.
        int beforeMode = this.Status;
        int beforeValue = this.SaveValue;
        this.Status = STATUS_SAVING;
        this.SaveValue = value;
        request.setSaveValue(Address, SaveValue);
        String updateStr = "address:" + Address
            + " SaveValue:" + beforeValue + "->" + value;
        if (STATUS_SAVING == beforeMode) {
            MlLogger.fine(1, "start save(continue) " + updateStr);
        } else {
            MlLogger.info(1, "start save " + updateStr);
        }
    }

    public void end(AISSRequest request) {
        this.Status = STATUS_INIT;
        this.SaveValue = 100;
        request.setSaveValue(Address, SaveValue);
        MlLogger.info(1, "end save address:" + Address);
    }

    public boolean isInit() {
        return (STATUS_INIT == Status);
    }

    public boolean isSaving() {
        return (STATUS_SAVING == Status);
    }

    public int getAddress() {
        return Address;
    }
}
