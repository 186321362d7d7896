/*
 * Abstract request record for an air-conditioner group: subclasses supply each requested setting
 * as an Integer, and trace treats null as not set. The only concrete behaviour is trace, which
 * reads every getter and builds a space-separated name=value list from the non-null ones. It then
 * prints the list to standard output as one <WRX group=... /> line. The getters are read in a
 * fixed order, so names always appear from drive_item through to drive. If every getter returns
 * null, nothing is printed.
 */
package belvinor.openduet.control.works;

/**
 * 要求Xのインタフェース
 */
public abstract class WorkReqX {

	/*-風向き要求(個別)*/
	public abstract Integer getAirDirection();
	
	/*-風量要求(個別)*/
	public abstract Integer getFanSpeed();

    /*-ドライブ項目*/
    public abstract Integer getDriveItem();

    /*-モード項目*/
    public abstract Integer getModeItem();

    /*-設定温度項目*/
    public abstract Integer getSetTempItem();

    /*-リモコン動作指令*/
    public abstract Integer getRemoCon();

    /*-設定温度(共通)*/
    public abstract Integer getSetTemp();

    /*-設定温度1*/
    public abstract Integer getSetTemp1();

    /*-設定温度2*/
    public abstract Integer getSetTemp2();

    /*-設定温度3*/
    public abstract Integer getSetTemp3();

    /*-設定温度4*/
    public abstract Integer getSetTemp4();

    /*-設定温度5*/
    public abstract Integer getSetTemp5();

    /*-運転・停止要求[on・off]*/
    public abstract Integer getDrive();

    /*-運転要求[冷房・暖房・除湿等]*/
    public abstract Integer getMode();

	/*-20年換気[強・弱]*/
	public abstract Integer getVentMode();

    /*-加湿運転[on・off]*/
    public abstract Integer getHumid();

    /*-24時間換気 [強・弱・stop]*/
    public abstract Integer getVent24h();

    /*-スマートシステム用指令(モード別)*/
    public abstract Integer getControlValue();

    /**
     *
     * トレース文字列を組み立てる
     *
     */
    public void trace(int group){
        // This public entry point hands the current object to the static overload that builds the
        // string.
        trace(group, (WorkReqX)this);
    }

    /**
     *
     * トレース文字列を組み立てる
     *
     */
    private static void trace(int group, WorkReqX reqX){
			// Nested put calls run innermost first, so the order is drive_item, mode_item,
			// set_temp_item, remo_con, air_direction, fan_speed, mode, set_temp, set_temp1 to
			// set_temp5, control_value, vent_mode, humid, vent24h and drive. The buffer is created
			// by the first non-null value in that order. For example, with only mode=1 and drive=0
			// set and group 3, the output is <WRX group=3 mode=1 drive=0 />.
			trace(
				group,
	            put(
	                put(
	                    put(
	                        put(
	                            put(
		                            put(
		                                put(
		                                    put(
		                                        put(
		                                            put(
		                                                put(
		                                                    put(
		                                                        put(
		                                                        	put(
		                                                        		put(
		                                                        			put(
		                                                        				put(
		                                                        					put(
		                                                        						null,
		                                                        						"drive_item", 
		                                                        						reqX.getDriveItem()
		                                                        					),
		                                                        					"mode_item", 
		                                                        					reqX.getModeItem()
		                                                        				),
		                                                        				"set_temp_item", 
		                                                        				reqX.getSetTempItem()
		                                                        			),
		                                                        			"remo_con", 
		                                                        			reqX.getRemoCon()
		                                                        		),
		                                                        		"air_direction", 
		                                                        		reqX.getAirDirection()
		                                                        	),
		                                                        	"fan_speed", 
		                                                        	reqX.getFanSpeed()
		                                                        ),
		                                                        "mode", 
		                                                        reqX.getMode()
		                                                    ),
		                                                    "set_temp", 
		                                                    reqX.getSetTemp()
		                                                ),
		                                                "set_temp1", 
		                                                reqX.getSetTemp1()
		                                            ),
		                                            "set_temp2", 
		                                            reqX.getSetTemp2()
		                                        ),
		                                        "set_temp3", 
		                                        reqX.getSetTemp3()
		                                    ),
		                                    "set_temp4", 
		                                    reqX.getSetTemp4()
		                                ),
		                                "set_temp5", 
		                                reqX.getSetTemp5()
		                           ),
	                               "control_value", 
	                               reqX.getControlValue()
	                            ),
	                            "vent_mode", 
	                            reqX.getVentMode()
	                        ),
	                        "humid", 
	                        reqX.getHumid()
	                    ),
	                    "vent24h", 
	                    reqX.getVent24h()
	                ),
	                "drive", 
	                reqX.getDrive()
	            )
	        );
    }

    /**
    *
    *
    * 値がある場合、「変数名＝変数値」の文字列を追加する
    *
    */
    private static StringBuffer put(StringBuffer buffer, String name, Integer val){
        // A null value adds nothing and passes the buffer on unchanged, which may still be null.
        if(val == null){
            return buffer;
        }

        // The buffer is created only for the first non-null value, so a buffer that is still null
        // at the end tells trace that nothing was set.
        if(buffer == null){
            buffer = new StringBuffer();
        }

        // Every pair gets a leading space, and this is what separates the first pair from the
        // group=... text.
        buffer.append(" ");
        buffer.append(changeNameVal(name, val.intValue()));

        return buffer;
    }

    /**
    *
    *
    * 変数名＝変数値の文字列へ変換する
    *
    */
    private static String changeNameVal(String name, int val){

        // For example, ("group", 3) becomes "group=3".
        StringBuffer buffer = new StringBuffer();

        buffer.append(name);
        buffer.append("=");
        buffer.append(val);

        return buffer.toString();
    }

    /**
    *
    *
    * トレース文字列を出力する
    *
    */
    private static void trace(final int group, final StringBuffer buffer){

        // A null buffer means no request field was set, so the method prints no line at all.
        if(buffer == null){
            return;
        }

        // The line is written in pieces with print and closed by println, so each call produces
        // one output line.
        System.out.print("<WRX ");
        System.out.print(changeNameVal("group", group));
        
        System.out.print(buffer.toString());
        
        System.out.println(" />");
        
        return;
    }
}
