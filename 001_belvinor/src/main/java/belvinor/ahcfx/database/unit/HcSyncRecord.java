/*
 * Pairs a control register number with a monitor register number and renders the pair as an
 * XmlObject tagged "HcSyncRecord", with both values as decimal-string attributes. The
 * attribute-name constants are public, so those names can be referenced outside the class. There
 * are no setters, so the pair is fixed at construction.
 */
package belvinor.ahcfx.database.unit;

import belvinor.framework.Attribute;
import belvinor.framework.XmlObject;

/**
 * 画面NOとレジスターを紐づけるレコードです。
 */
public class HcSyncRecord
{
    /**
     * コントロールレジスタ
     */
    public static final String CONTROL_REGISTER = "ControlRegister";
    
    /**
     * モニタレジスタ
     */
    public static final String MONITOR_REGISTER = "MonitorRegister";
    
    /**
     * コンストラクタ
     * @param controlRegister コントロールレジスタ
     * @param monitorRegister モニタレジスタ
     */
    public HcSyncRecord(int controlRegister, int monitorRegister)
    {
        ControlRegister = controlRegister;
        MonitorRegister = monitorRegister;
    }
    
    /**
     * コントロールレジスタ取得処理
     * @return controlRegister コントロールレジスタ
     */
    public int getControlRegister()
    {
        return ControlRegister;
    }
    
    /**
     * モニタレジスタ取得処理
     * @return monitorRegister モニタレジスタ
     */
    public int getMonitorRegister()
    {
        return MonitorRegister;
    }
    
    /**
     * XMLオブジェクトに変換します。<br>
     * @return XMLオブジェクト
     */
    public XmlObject toXmlObject()
    {
        XmlObject object = new XmlObject(TAG_NAME);
        // Control is added before monitor, each in plain decimal; for example, 12 becomes "12".
        object.addAttribute(new Attribute(CONTROL_REGISTER, Integer.toString(ControlRegister)));
        object.addAttribute(new Attribute(MONITOR_REGISTER, Integer.toString(MonitorRegister)));
    
        return object;
    }
    
    /** TAG名 */
    private static final String TAG_NAME = "HcSyncRecord";
    
    /** コントロールレジスタ */
    private int ControlRegister;
    /** モニタレジスタ */
    private int MonitorRegister;
}
