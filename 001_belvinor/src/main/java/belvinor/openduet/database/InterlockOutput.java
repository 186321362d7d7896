/*
 * Holds one interlock output setting, as small integer codes plus temperatures kept as tenths in
 * Short fields, together with lists of AeAddressPoint and AeGroup targets, and converts it to and
 * from a byte array. The static check* methods turn input text into codes, or null for text they
 * do not know, before a caller passes them to the public constructor. The private change* methods
 * turn stored codes back into text for the paired getters. getInterlockOutput parses a stored
 * array, accepting either an old two-field layout or the current layout followed by tagged
 * records, and getStorageStyle always writes the current layout back.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.util.DecimalUtil;

/**
 *    インターロックの出力資源を持つクラス
 *
 *    以下のフィールドがある
 *    フリーアウト（"","ON","OFF"）
 *    運転（"","ON","OFF"）
 *    運転モード（"","COOL","HEAT","DRY","FAN","AUTO","SETBACK","HEATRECOVERY","LC_AUTO","BYPASS"）
 *    設定温度（-3276.7～3276.7）
 *    設定温度1（-3276.7～3276.7）
 *    設定温度2（-3276.7～3276.7）
 *    設定温度3（-3276.7～3276.7）
 *    設定温度4（-3276.7～3276.7）
 *    設定温度5（-3276.7～3276.7）
 *    風向（"","HORIZONTAL","MID0","MID1","MID2","VERTICAL","SWING","AUTO"）
 *    風速（"","HIGH","MID1","MID2","LOW","AUTO"）
 *    運転チェック（"","CHK_ON","CHK_OFF"）
 *    運転モードチェック（"","CHK_ON","CHK_OFF"）
 *    設定温度チェック（"","CHK_ON","CHK_OFF"）
 *    の、全部で14個の変数がある。
 *    ここで、文字列で示したのは文字列による状態で
 *    括弧内は、可能な値を羅列している。
 *    実際は、この文字列を変換して持ち運びやすい数値型で
 *    内部に保存する。
 *    これへのアクセス方法は、以下のようなメソッドで取り出す。
 *    従って、変数には内部で変換したvalueのみが保存される。
 *    　　public int getFreeOut_i(){ return FreeOut; }
 *    　　public int getDrive_i(){ return Drive; }
 *    　　public int getMode_i(){ return Mode; }
 *    　　public Short getSetTemp_times10(){ return SetTemp;}
 *    　　public String getSetTemp();
 *    　　public Short getSetTemp1_times10(){ return SetTemp1;}
 *    　　public String getSetTemp1();
 *    　　public Short getSetTemp2_times10(){ return SetTemp2;}
 *    　　public String getSetTemp2();
 *    　　public Short getSetTemp3_times10(){ return SetTemp3;}
 *    　　public String getSetTemp3();
 *    　　public Short getSetTemp4_times10(){ return SetTemp4;}
 *    　　public String getSetTemp4();
 *    　　public Short getSetTemp5_times10(){ return SetTemp5;}
 *    　　public String getSetTemp5();
 *    　　public int getAirDirection_i(){ return AirDirection; }
 *    　　public int getFanSpeed_i(){ return FanSpeed; }
 *    　　public int getDriveItem_i(){ return DriveItem; }
 *    　　public int getModeItem_i(){ return ModeItem; }
 *    　　public int getSetTempItem_i(){ return SetTempItem; }
 *    文字列は以下のようなメソッドで変換する。
 *    　　private static String changeFreeOut(int a);
 *    　　private static String changeDrive(int a);
 *    　　private static String changeMode(int a);
 *    　　private static String changeVal(short a);
 *    　　private static String changeAirDirection(int a);
 *    　　private static String changeFanSpeed(int a);
 *    　　private static String changeItem(int a);
 */

public class InterlockOutput {
	/**
	 * Passed as the fourth constructor argument of every AeAddressPoint that getInterlockOutput
	 * rebuilds from a type-1 record.
	 */
	public static final int POINT_OUT_NUM = 3;
    /**
     * Name strings for the fourteen settings, one for each stored field.
     */
    public	static final String	FREE_OUT		= "FreeOut";
    public	static final String	DRIVE			= "Drive";
    public	static final String	MODE			= "Mode";
    public	static final String	SET_TEMP		= "SetTemp";
    public	static final String	SET_TEMP1		= "SetTemp1";
    public	static final String	SET_TEMP2		= "SetTemp2";
    public	static final String	SET_TEMP3		= "SetTemp3";
    public	static final String	SET_TEMP4		= "SetTemp4";
    public	static final String	SET_TEMP5		= "SetTemp5";
    public	static final String	AIR_DIRECTION	= "AirDirection";
    public	static final String	FAN_SPEED		= "FanSpeed";
    public	static final String	DRIVE_ITEM		= "DriveItem";
    public	static final String	MODE_ITEM		= "ModeItem";
    public	static final String	SET_TEMP_ITEM	= "SetTempItem";
	
    /**
     * Temperature value reserved to mean not specified. getStorageStyle writes it in place of a
     * null temperature field, getInterlockOutput turns it back into null, and checkVal refuses it
     * so that a parsed temperature can never collide with it. As two stored bytes it is 0x80 0x00.
     */
    public	static final short SET_TEMP_NOP		= -32768;
    /**
     * Each setting group pairs its text values with int codes. The empty string maps to code 0 in
     * every group, and "" is also what every change* method returns for a code it does not know.
     */
    public	static final String FREE_OUT_NOP		= "";
    private	static final String FREE_OUT_ON		= "ON";
    private	static final String FREE_OUT_OFF	= "OFF";
    public	static final int FREE_OUT_NOP_I		= 0;
    public	static final int FREE_OUT_ON_I		= 1;
    public	static final int FREE_OUT_OFF_I		= 2;
    public	static final String DRIVE_NOP		= "";
    private	static final String DRIVE_ON		= "ON";
    private	static final String DRIVE_OFF		= "OFF";
    public	static final int DRIVE_NOP_I		= 0;
    public	static final int DRIVE_ON_I			= 1;
    public	static final int DRIVE_OFF_I		= 2;
    public	static final String MODE_NOP		= "";
    private	static final String MODE_COOL		= "COOL";
    private	static final String MODE_HEAT		= "HEAT";
    private	static final String MODE_DRY		= "DRY";
    private	static final String MODE_FAN		= "FAN";
    private	static final String MODE_AUTO		= "AUTO";
    private	static final String MODE_HEATRECOVERY		= "HEATRECOVERY";
    private	static final String MODE_LC_AUTO		= "LC_AUTO";
    private	static final String MODE_BYPASS		= "BYPASS";
    private	static final String MODE_SETBACK	= "SETBACK";
    public	static final int MODE_NOP_I			= 0;
    public	static final int MODE_COOL_I		= 1;
    public	static final int MODE_HEAT_I		= 2;
    public	static final int MODE_DRY_I			= 3;
    public	static final int MODE_FAN_I			= 4;
    public	static final int MODE_AUTO_I		= 5;
    public	static final int MODE_HEATRECOVERY_I		=6;	
    public	static final int MODE_LC_AUTO_I	= 7;
    public	static final int MODE_BYPASS_I		= 8;
    /**
     * SETBACK takes 14 rather than the next free value 9, so codes 9 to 13 are mapped by neither
     * checkMode nor changeMode and read back as "".
     */
    public	static final int MODE_SETBACK_I		= 14;
    public	static final String AIR_DIRECTION_NOP
        = "";
    private	static final String AIR_DIRECTION_HORIZONTAL
        = "HORIZONTAL";
    private	static final String AIR_DIRECTION_MID0
        = "MID0";
    private	static final String AIR_DIRECTION_MID1
        = "MID1";
    private	static final String AIR_DIRECTION_MID2
        = "MID2";
    private	static final String AIR_DIRECTION_VERTICAL
        = "VERTICAL";
    private	static final String AIR_DIRECTION_SWING
        = "SWING";
    private	static final String AIR_DIRECTION_AUTO
        = "AUTO";
    public	static final int AIR_DIRECTION_NOP_I
        = 0;
    public	static final int AIR_DIRECTION_HORIZONTAL_I
        = 1;
    public	static final int AIR_DIRECTION_MID0_I
        = 2;
    public	static final int AIR_DIRECTION_MID1_I
        = 3;
    public	static final int AIR_DIRECTION_MID2_I
        = 4;
    public	static final int AIR_DIRECTION_VERTICAL_I
        = 5;
    public	static final int AIR_DIRECTION_SWING_I
        = 6;
    public	static final int AIR_DIRECTION_AUTO_I
        = 7;
    public	static final String FAN_SPEED_NOP	= "";
    private	static final String FAN_SPEED_HIGH	= "HIGH";
    private	static final String FAN_SPEED_MID1	= "MID1";
    private	static final String FAN_SPEED_MID2	= "MID2";
    private	static final String FAN_SPEED_LOW	= "LOW";
    private	static final String FAN_SPEED_AUTO	= "AUTO";
    public	static final int FAN_SPEED_NOP_I	= 0;
    public	static final int FAN_SPEED_HIGH_I	= 1;
    public	static final int FAN_SPEED_MID1_I	= 2;
    public	static final int FAN_SPEED_MID2_I	= 3;
    public	static final int FAN_SPEED_LOW_I	= 4;
    public	static final int FAN_SPEED_AUTO_I	= 5;
    public	static final String ITEM_CHK_NOP		= "";
    private	static final String ITEM_CHK_ON			= "CHK_ON";
    private	static final String ITEM_CHK_OFF		= "CHK_OFF";
    public	static final int ITEM_CHK_NOP_I			= 0;
    public	static final int ITEM_CHK_ON_I			= 1;
    public	static final int ITEM_CHK_OFF_I			= 2;

    /**メンバー*********************************/
    private int		FreeOut;
    /**
     * FreeOut, Drive, Mode, AirDirection, FanSpeed and the three *Item fields hold the *_I codes.
     * Nothing checks a value against its set, and getStorageStyle keeps only the low 8 bits of
     * each, or 2 bits for the *Item fields.
     */
    private int		Drive;
    private int		Mode;
    /*** SetTemp , SetTemp1～SetTemp5 ***********/
    /*** Null:指定なし（保存形式では-32768） ******/
    private Short	SetTemp;
    /**
     * Temperatures are held as tenths of a degree, so 25.5 is stored as 255. null means not
     * specified; when the parser meets -32768 it produces null, so a stored temperature of -32768
     * never comes back as a number.
     */
    private Short	SetTemp1;
    private Short	SetTemp2;
    private Short	SetTemp3;
    private Short	SetTemp4;
    private Short	SetTemp5;
    private int		AirDirection;
    private int		FanSpeed;
    /**
     * Each *Item code must fit in two bits (0 to 3) to survive storage, because getStorageStyle
     * packs all three into one byte.
     */
    private int		DriveItem;
    private int		ModeItem;
    private int		SetTempItem;
    
    /**
     * Both lists are created on first add, so null means no record was ever added.
     * getInterlockOutput fills them from type-1 and type-2 records, and getStorageStyle writes
     * them back out in list order.
     */
    private Vector AddressPointList;
    private Vector GroupList;

    /**フィールド********************************
     *    旧形式（FreeOut, Driveのみ）の保存データから生成する。
     *    その他の値は指定なし（SetTemp* = null）とする。
     * */
    private InterlockOutput(int freeout, int drive)
    {
        // Used only by getInterlockOutput for the old format. Every setting other than FreeOut and
        // Drive starts at its 0 code, and every temperature starts at null.
        FreeOut  = freeout;
        Drive = drive;
        Mode = MODE_NOP_I;;
        SetTemp = null;
        SetTemp1 = null;
        SetTemp2 = null;
        SetTemp3 = null;
        SetTemp4 = null;
        SetTemp5 = null;
        AirDirection = AIR_DIRECTION_NOP_I;
        FanSpeed = FAN_SPEED_NOP_I;
        DriveItem = ITEM_CHK_NOP_I;;
        ModeItem = ITEM_CHK_NOP_I;;
        SetTempItem = ITEM_CHK_NOP_I;;
    }
    
    public InterlockOutput(int freeout, int drive, int mode,
                           Short temp, Short temp1, Short temp2, Short temp3, Short temp4, Short temp5,
                           int airdirection, int fanspeed, int driveitem, int modeitem, int settempitem)
    {
        // Stores every argument as given, with no range or code checks. The check* methods and
        // checkVal produce values in the expected sets; a null temperature means not specified.
        FreeOut  = freeout;
        Drive = drive;
        Mode = mode;
        SetTemp = temp;
        SetTemp1 = temp1;
        SetTemp2 = temp2;
        SetTemp3 = temp3;
        SetTemp4 = temp4;
        SetTemp5 = temp5;
        AirDirection = airdirection;
        FanSpeed = fanspeed;
        DriveItem = driveitem;
        ModeItem = modeitem;
        SetTempItem = settempitem;
        return;
    }

    /**フリーアウトテスト**************************
     *    String型をInteger型へキャストしつつ
     *    コンストラクタの引数に入れる前にチェック
     *
     *    引数[in]　String型
     *              (null)　　　= エラー または 入力制限
     *              "ON"　　            = ONとみなす
     *              "OFF"　　         = OFFとみなす
     *              ""　　　　　　     = 指定なし または 入力制限
     *    戻り値　
     *              <null>       = エラー または 入力制限
     *                     <Integer(1)>             = ONとみなす
     *                     <Integer(2)>             = OFFとみなす
     *                     <Integer(0)>             = 指定なし または 入力制限
     * */
    public static Integer checkFreeOut(String str){
        // Calling equals on the constant rather than on str lets null fall through every test and
        // return null instead of throwing. Matching is exact and case-sensitive, so "on" also
        // yields null, while "" yields code 0.
        if(FREE_OUT_NOP.equals(str))        return new Integer(FREE_OUT_NOP_I);
        if(FREE_OUT_ON.equals(str))     return new Integer(FREE_OUT_ON_I);
        if(FREE_OUT_OFF.equals(str))    return new Integer(FREE_OUT_OFF_I);

        return null;
    }

    /**フリーアウト変換*******************************
     *    数値から文字列へ変換
     *
     *    引数[in]　int型
     *                    1            = ONとみなす
     *                    2            = OFFとみなす
     *                    0            = 指定なし または 入力制限
     *    戻り値　String型
     *                    "ON"　　            = ONとみなす
     *                    "OFF"　　         = OFFとみなす
     *                    ""　　　　　　         = 指定なし または 上記以外
     * */
    private static String changeFreeOut(int i){
        // Any code outside 0 to 2, for example 5, falls through to the final return and comes back
        // as "", the same text as not specified. For such codes the text form cannot be turned
        // back into the stored code.
        if (FREE_OUT_NOP_I == i) {
            return FREE_OUT_NOP;
        } else
		if (FREE_OUT_ON_I == i) {
            return FREE_OUT_ON;
        } else
		if (FREE_OUT_OFF_I == i) {
            return FREE_OUT_OFF;
        } 
        return FREE_OUT_NOP;
    }

    /**運転情報テスト********************************
     *    String型をInteger型へキャストしつつ
     *    コンストラクタの引数に入れる前にチェック
     *
     *    引数[in]　String型
     *                    (null)　　　= エラー または 入力制限
     *                    "ON"　　            = ONとみなす
     *                    "OFF"　　         = OFFとみなす
     *                    ""　　　　　　         = 指定なし または 入力制限
     *    戻り値　Integer型
     *                    <null>　　　= エラー または 入力制限
     *                    <Integer(1)>            = ONとみなす
     *                    <Integer(2)>            = OFFとみなす
     *                    <Integer(0)>            = 指定なし または 入力制限
     * */
    public static Integer checkDrive(String str)
    {
        // Same rules as checkFreeOut: only an exact match succeeds, null or other text returns
        // null, and "" returns 0.
        if(DRIVE_NOP.equals(str))         return new Integer(DRIVE_NOP_I);
        if(DRIVE_ON.equals(str))      return new Integer(DRIVE_ON_I);
        if(DRIVE_OFF.equals(str))     return new Integer(DRIVE_OFF_I);
        return null;
    }

    /**運転情報変換*******************************
     *    数値から文字列へ変換
     *
     *    引数[in]　int型
     *                    1            = ONとみなす
     *                    2            = OFFとみなす
     *                    0            = 指定なし または 入力制限
     *    戻り値　String型
     *                    "ON"　　            = ONとみなす
     *                    "OFF"　　         = OFFとみなす
     *                    ""　　　　　　     = 指定なし または 上記以外
     * */
    private static String changeDrive(int i){

        // Codes 1 and 2 map to "ON" and "OFF"; 0 and any unknown code map to "".
        if (DRIVE_NOP_I == i) {
            return DRIVE_NOP;
        } else
		if (DRIVE_ON_I == i) {
            return DRIVE_ON;
        } else
		if (DRIVE_OFF_I == i) {
            return DRIVE_OFF;
        }
        return DRIVE_NOP;
    }



    /**運転モードテスト**********************************
     *   String型をInteger型へキャストしつつ
     *   コンストラクタの引数に入れる前にチェック
     *
     *   引数[in]　String型
     *            (null)   = エラー または 入力制限
     *            "COOL"　  = 冷房
     *            "HEAT"　　= 暖房
     *            "DRY"　　 = 除湿
     *            "FAN"　　 = 送風
     *            "AUTO"　　= 自動
     *            "SETBACK" = 節電
     *            "HEATRECOVERY"
     *            "LC_AUTO"
     *            "BYPASS"
     *     　　　""        = 指定なし または 入力制限
     *   戻り値　Integer型
     *             <null>         = エラー または 入力制限
     *             <Integer(1)>   = 冷房
     *             <Integer(2)>   = 暖房
     *             <Integer(3)>   = 除湿
     *             <Integer(4)>   = 送風
     *             <Integer(5)>   = 自動
     *             <Integer(14)>  = 節電
     *             <Integer(6)>   = HEATRECOVERY
     *             <Integer(7)>   = LC_AUTO
     *             <Integer(8)>   = BYPASS
     *             <Integer(0)>   = 指定なし または 入力制限
    * */
    public static Integer checkMode(String str)
    {
        // Returns the code for one of nine mode names, or 0 for "". For example "SETBACK" gives
        // 14, and "cool" gives null because matching is case-sensitive.
        if(MODE_NOP.equals(str))                return new Integer(MODE_NOP_I);
        if(MODE_COOL.equals(str))               return new Integer(MODE_COOL_I);
        if(MODE_HEAT.equals(str))               return new Integer(MODE_HEAT_I);
        if(MODE_DRY.equals(str))                return new Integer(MODE_DRY_I);
        if(MODE_FAN.equals(str))                return new Integer(MODE_FAN_I);
        if(MODE_AUTO.equals(str))               return new Integer(MODE_AUTO_I);
        if(MODE_SETBACK.equals(str))            return new Integer(MODE_SETBACK_I);
        if(MODE_HEATRECOVERY.equals(str))		return new Integer(MODE_HEATRECOVERY_I);
        if(MODE_LC_AUTO.equals(str))			return new Integer(MODE_LC_AUTO_I);	
        if(MODE_BYPASS.equals(str))				return new Integer(MODE_BYPASS_I);	
        return null;
    }

    /**運転モード変換*******************************
     *    数値から文字列へ変換
     *
     *    引数[in]　int型
     *                    checkMode()の戻り値と同じ
     *    戻り値　String型
     *                    "COOL","HEAT","DRY","FAN","AUTO","SETBACK",
     *                    "HEATRECOVERY","LC_AUTO","BYPASS"
     *                    ""　　　　　　     = 指定なし または 上記以外
     * */
     private static String changeMode(int i){
        // Reverses checkMode for codes 0 to 8 and 14; any other code, such as 9, returns "".
        if (MODE_NOP_I == i) {
            return MODE_NOP;
        } else

        if(MODE_COOL_I == i) {
            return MODE_COOL;
        } else
 		if (MODE_HEAT_I == i) {
            return MODE_HEAT;
        } else
		if (MODE_DRY_I == i) {
            return MODE_DRY;
        } else
		if (MODE_FAN_I == i) {
            return MODE_FAN;
        } else
		if (MODE_AUTO_I == i) {
            return MODE_AUTO;
        } else
        if (MODE_SETBACK_I == i) {
            return MODE_SETBACK;
        } else
		if (MODE_HEATRECOVERY_I == i) {
            return MODE_HEATRECOVERY;
        } else
		if (MODE_LC_AUTO_I == i) {
            return MODE_LC_AUTO;
        } else
		if (MODE_BYPASS_I == i) {
            return MODE_BYPASS;
        }

        return MODE_NOP;
    }

    /** 風向テスト*********************************
     *   String型をInteger型へキャストしつつ
     *   コンストラクタの引数に入れる前にチェック
     *
     *   引数[in]　String型
     *            (null)                 = エラー または 入力制限
     *            "HORIZONTAL"　         = 上下左
     *            "MID0"　　              = 上下左中
     *            "MID1"　　              = 上下中
     *            "MID2"　　              = 上下右中
     *            "VERTICAL"　　          = 上下右
     *            "SWING"　　             = スイング
     *            "AUTO"　　             = 自動
     *     　　　""                = 指定なし または 入力制限
     *   戻り値　Integer型
     *             <null>                 = エラー または 入力制限
     *             <Integer(1)>           = 上下左
     *             <Integer(2)>           = 上下左中
     *             <Integer(3)>           = 上下中
     *             <Integer(4)>           = 上下右中
     *             <Integer(5)>           = 上下右
     *             <Integer(6)>           = スイング
     *             <Integer(7)>           = 自動
     *             <Integer(0)>           = 指定なし または 入力制限
     * */
    public static Integer checkAirDirection(String str){
        // Codes run from 1 to 7 in the order HORIZONTAL, MID0, MID1, MID2, VERTICAL, SWING, AUTO.
        // Here "MID1" gives 3, while the same text in checkFanSpeed gives 2, so a code only has
        // meaning together with its own field.
        if(AIR_DIRECTION_NOP.equals(str))   return new Integer(AIR_DIRECTION_NOP_I);
        if(AIR_DIRECTION_HORIZONTAL.equals(str))
                                    return new Integer(AIR_DIRECTION_HORIZONTAL_I);
        if(AIR_DIRECTION_MID0.equals(str))
                                    return new Integer(AIR_DIRECTION_MID0_I);
        if(AIR_DIRECTION_MID1.equals(str))
                                    return new Integer(AIR_DIRECTION_MID1_I);
        if(AIR_DIRECTION_MID2.equals(str))
                                    return new Integer(AIR_DIRECTION_MID2_I);
        if(AIR_DIRECTION_VERTICAL.equals(str))
                                    return new Integer(AIR_DIRECTION_VERTICAL_I);
        if(AIR_DIRECTION_SWING.equals(str))
                                    return new Integer(AIR_DIRECTION_SWING_I);
        if(AIR_DIRECTION_AUTO.equals(str))
                                    return new Integer(AIR_DIRECTION_AUTO_I);
        return null;
    }

    /**風向変換*******************************
     *    数値から文字列へ変換
     *
     *    引数[in]　int型
     *                    checkAirDirection()の戻り値と同じ
     *    戻り値　String型
     *                    "HORIZONTAL","MID0","MID1","MID2","VERTICAL","SWING","AUTO"
     *                    ""　　　　　　     = 指定なし または 上記以外
     * */
    private static String changeAirDirection(int i){
        // Codes outside 0 to 7 come back as "", the same as not specified.
        if (AIR_DIRECTION_NOP_I == i) {
            return AIR_DIRECTION_NOP;
        } else
	    if (AIR_DIRECTION_HORIZONTAL_I == i) {
            return AIR_DIRECTION_HORIZONTAL;
        } else
		if (AIR_DIRECTION_MID0_I == i) {
            return AIR_DIRECTION_MID0;
        } else
		if (AIR_DIRECTION_MID1_I == i) {
            return AIR_DIRECTION_MID1;
        } else
		if (AIR_DIRECTION_MID2_I == i) {
            return AIR_DIRECTION_MID2;
        } else
		if (AIR_DIRECTION_VERTICAL_I == i) {
            return AIR_DIRECTION_VERTICAL;
        } else
		if (AIR_DIRECTION_SWING_I == i) {
            return AIR_DIRECTION_SWING;
        } else
		if (AIR_DIRECTION_AUTO_I == i) {
            return AIR_DIRECTION_AUTO;
        }
        return AIR_DIRECTION_NOP;
    }

    /**風速テスト**********************************
     *   String型をInteger型へキャストしつつ
     *   コンストラクタの引数に入れる前にチェック
     *
     *   引数[in]　String型
     *          (null)           = エラー または 入力制限
     *          "HIGH"　　        = 風速“強”
     *          "MID1"　　        = 風速“中１”
     *          "MID2"　　        = 風速“中２”
     *          "LOW"　　         = 風速“弱”
     *          "AUTO"　　        = 風速“自動”
     *　　　　""                  = 指定なし または 入力制限
     *   戻り値　Integer型
     *           <null>                 = エラー または 入力制限
     *           <Integer(1)>           = 風速“強”
     *           <Integer(2)>           = 風速“中１”
     *           <Integer(3)>           = 風速“中２”
     *           <Integer(4)>           = 風速“弱”
     *           <Integer(5)>           = 風速“自動”
     *           <Integer(0)>           = 指定なし または 入力制限
     * */
    public static Integer checkFanSpeed(String str){
        // HIGH, MID1, MID2 and LOW take codes 1 to 4 and AUTO takes 5. null or other text returns
        // null.
        if(FAN_SPEED_NOP.equals(str))       return new Integer(FAN_SPEED_NOP_I);
        if(FAN_SPEED_HIGH.equals(str))      return new Integer(FAN_SPEED_HIGH_I);
        if(FAN_SPEED_MID1.equals(str))      return new Integer(FAN_SPEED_MID1_I);
        if(FAN_SPEED_MID2.equals(str))      return new Integer(FAN_SPEED_MID2_I);
        if(FAN_SPEED_LOW.equals(str))       return new Integer(FAN_SPEED_LOW_I);
        if(FAN_SPEED_AUTO.equals(str))      return new Integer(FAN_SPEED_AUTO_I);
        return null;
    }

    /**風速変換*******************************
     *    数値から文字列へ変換
     *
     *    引数[in]　int型
     *                    checkFanSpeed()の戻り値と同じ
     *    戻り値　String型
     *                    "HIGH","MID1","MID2","LOW","AUTO"
     *                    ""　　　　　　     = 指定なし または 上記以外
     * */
    private static String changeFanSpeed(int i){
        // Codes outside 0 to 5 come back as "".
        if (FAN_SPEED_NOP_I == i) {
            return FAN_SPEED_NOP;
        } else
		if (FAN_SPEED_HIGH_I == i) {
            return FAN_SPEED_HIGH;
        } else
		if (FAN_SPEED_MID1_I == i) {
            return FAN_SPEED_MID1;
        } else
		if (FAN_SPEED_MID2_I == i) {
            return FAN_SPEED_MID2;
        } else
		if (FAN_SPEED_LOW_I == i) {
            return FAN_SPEED_LOW;
        } else
		if (FAN_SPEED_AUTO_I == i) {
            return FAN_SPEED_AUTO;
        }
        return FAN_SPEED_NOP;
    }
    
    
    
    /**有無テスト*********************************************
     *　機能する所はDriveItem, ModeItem, SetTempItem　に
     *  どうぞ
     *    String型をInteger型へキャストしつつ
     *    コンストラクタの引数に入れる前にチェック
     *
     *    引数[in]　String型
     *              (null)          = エラー または 入力制限
     *              "CHK_ON"　　    = ONとみなす
     *              "CHK_OFF"　　   = OFFとみなす
     *              ""             = 指定なし または 入力制限
     *    戻り値　Integer型
     *              <null>         = エラー または 入力制限
     *              <Integer(1)>   = ONとみなす
     *              <Integer(2)>   = OFFとみなす
     *              <Integer(0)>   = 指定なし または 入力制限
     * */
     public static Integer checkItem(String str){
        // One mapping serves DriveItem, ModeItem and SetTempItem. Its codes 0 to 2 all fit in the
        // two bits each field gets in the stored byte.
        if(ITEM_CHK_NOP.equals(str))        return new Integer(ITEM_CHK_NOP_I);
        if(ITEM_CHK_ON.equals(str))     return new Integer(ITEM_CHK_ON_I);
        if(ITEM_CHK_OFF.equals(str))    return new Integer(ITEM_CHK_OFF_I);
        return null;
    }

    /**状態変数変換****************************************
     *    DriveItem, ModeItem, SetTempItem のすべてに使える
     *    数値から文字列へ変換
     *
     *    引数[in]　int型
     *                    1            = ONとみなす
     *                    2            = OFFとみなす
     *                    0            = 指定なし または 入力制限
     *    戻り値　String型
     *                    "CHK_ON"　　        = ONとみなす
     *                    "CHK_OFF"　　     = OFFとみなす
     *                    ""　　　　　　     = 指定なし または 上記以外
     * */
    private static String changeItem(int i){
        // Code 3 fits in storage but has no text, so it returns "" like any other unknown code.
        if (ITEM_CHK_NOP_I == i) {
            return ITEM_CHK_NOP;
        } else
		if (ITEM_CHK_ON_I == i) {
            return ITEM_CHK_ON;
        } else
		if (ITEM_CHK_OFF_I == i) {
            return ITEM_CHK_OFF;
        }
        return ITEM_CHK_NOP;
    }

    /**温度書式チェック****************************************
     *    小数点以下1桁の数値で、-3276.8より大きく3276.7以下かをチェックする
     *
     *    引数[in]　String型
     *                    小数点以下1桁
     *                    温度
     *    戻り値　Short型
     *                    <null>  = 温度の可能範囲外
     *                    <Short>  = 温度を10倍した値（形式チェックOK）
     * */
    public static Short checkVal(String str){
        Integer numVal;

        // DecimalUtil.check1DecimalPlace parses the text, and a null result is passed on as null.
        // Per this method's own description, the Integer it returns is the temperature multiplied
        // by ten, and it is stored as is.
        numVal = DecimalUtil.check1DecimalPlace(str);
        if(numVal == null)
            return null;

        //範囲チェック（-32768はNOP用のため除く）
        if((( numVal.intValue() > Short.MIN_VALUE )&&
            (numVal.intValue() <= Short.MAX_VALUE ))){
            // The lower bound is strict because -32768 is SET_TEMP_NOP; storing it would make a
            // real temperature read back as not specified. For example, 255 passes and becomes
            // Short 255, 32767 passes, and both -32768 and 40000 return null.
            return new Short((short)numVal.intValue());
        }
        return null;
    }
    /**温度変換****************************************
     *   温度10倍した値をもとに戻し、文字列で返す
     *
     *   引数[in]　Short型
     *                   temp * 10
     *   戻り値　String型
     *                   温度
     * */
    private static String changeVal(short shortVal){
        float dval;

        // Dividing as float gives one decimal place: 255 becomes "25.5", 250 becomes "25.0" rather
        // than "25", and -50 becomes "-5.0". Every short divided by ten is either zero or between
        // 0.1 and 3276.8 in magnitude, so Float.toString never switches to exponent form.
        dval = (float)shortVal / (float)10;
        return Float.toString(dval);
    }
    
    
    
    

    //アドレスレコードの追加
    protected void addAddressPointRecord(AeAddressPoint addressPointRecord){
        // Creates the list on first use. Duplicates are kept, and the order of addition is the
        // order in which getStorageStyle writes the records.
        if (AddressPointList == null) {
            AddressPointList = new Vector();
        }
        AddressPointList.addElement(addressPointRecord);	//アドレスレコードの登録
    }
    //グループレコードの追加
    protected void addGroupRecord(AeGroup groupRecord){
        // Same lazy creation as addAddressPointRecord. Group records are always written after
        // every address-point record.
        if (GroupList == null) {
            GroupList = new Vector();
        }
        GroupList.addElement(groupRecord);	//グループレコードの登録
    }
    /**フィールド出力********************************
     */
    public int getFreeOut_i(){ return FreeOut; }
    /**
     * Each getter pair returns either the raw code (the _i form) or its text through the matching
     * change* method. An unknown stored code reads as "" in text form but keeps its value in the
     * _i form.
     */
    public String getFreeOut(){ return changeFreeOut(FreeOut); }
	
    public int getDrive_i(){ return Drive; }
    public String getDrive(){ return changeDrive(Drive); }
    public int getMode_i(){ return Mode; }
    /**
     * An unmapped mode such as 9 reads as "" here, while getMode_i still returns 9.
     */
    public String getMode(){ return changeMode(Mode); }

    public Short getSetTemp_times10(){ return SetTemp;}
    public String getSetTemp(){
                              try{
                                  // A null SetTemp makes shortValue throw NullPointerException,
                                  // and the catch turns that into "". Not specified therefore
                                  // reads as an empty string, while getSetTemp_times10 returns the
                                  // null itself.
                                  return changeVal(SetTemp.shortValue());
                              }catch(RuntimeException e){
                                  return "";
                              }
                          }
    public Short getSetTemp1_times10(){ return SetTemp1;}
    public String getSetTemp1(){
                               try{
                                   // Same null-to-"" handling as getSetTemp, which also applies to
                                   // SetTemp2 through SetTemp5 below.
                                   return changeVal(SetTemp1.shortValue());
                               }catch(RuntimeException e){
                                   return "";
                               }
                           }
    public Short getSetTemp2_times10(){ return SetTemp2;}
    public String getSetTemp2(){
                               try{
                                   return changeVal(SetTemp2.shortValue());
                               }catch(RuntimeException e){
                                   return "";
                               }
                           }
    public Short getSetTemp3_times10(){ return SetTemp3;}
    public String getSetTemp3(){
                               try{
                                   return changeVal(SetTemp3.shortValue());
                               }catch(RuntimeException e){
                                   return "";
                               }
                           }
    public Short getSetTemp4_times10(){ return SetTemp4;}
    public String getSetTemp4(){
                               try{
                                   return changeVal(SetTemp4.shortValue());
                               }catch(RuntimeException e){
                                   return "";
                               }
                           }
    public Short getSetTemp5_times10(){ return SetTemp5;}
    public String getSetTemp5(){
                               try{
                                   return changeVal(SetTemp5.shortValue());
                               }catch(RuntimeException e){
                                   return "";
                               }
                           }

    public int getAirDirection_i(){ return AirDirection; }
    /**
     * AirDirection, FanSpeed and the *Item fields follow the same pairing of code and text as
     * FreeOut.
     */
    public String getAirDirection(){ return changeAirDirection(AirDirection); }
    public int getFanSpeed_i(){ return FanSpeed; }
    public String getFanSpeed(){ return changeFanSpeed(FanSpeed); }
    public int getDriveItem_i(){ return DriveItem; }
    public String getDriveItem(){ return changeItem(DriveItem); }
    public int getModeItem_i(){ return ModeItem; }
    public String getModeItem(){ return changeItem(ModeItem); }
    public int getSetTempItem_i(){ return SetTempItem; }
    public String getSetTempItem(){ return changeItem(SetTempItem); }
    
    
    public Vector getAddressPointList(){
        if (AddressPointList == null) {
            return null;
        }
        // Vector.clone makes a shallow copy: adding or removing elements in the result leaves this
        // object's list unchanged, but the AeAddressPoint elements themselves are shared. null,
        // not an empty Vector, means no record was ever added.
        return (Vector)AddressPointList.clone();
    }
    public Vector getGroupList(){
        if (GroupList == null) {
            return null;
        }
        // Same copy and null rules as getAddressPointList, applied to the AeGroup list.
        return (Vector)GroupList.clone();
    }
    
    
 
    /**空フィールドの判定
     * AddressPointList, GroupList に要素があるかを問い合わせる
     *
     *	戻り値
     *	true/false（true=なにもない） 
     */
    public boolean isEmpty(){
        // Looks only at the two target lists and never at the settings, so an output with Drive ON
        // but no address or group records still reports true. Each field is read once into a local
        // so that the null test and the isEmpty call use the same reference.
        Vector tmpAddressPointList = AddressPointList;
        Vector tmpGroupList = GroupList;
        boolean sts = true;		//true=なにもない
        if ((tmpAddressPointList != null) && (!tmpAddressPointList.isEmpty())) {
            sts = false;
        }
        if ((tmpGroupList != null) && (!tmpGroupList.isEmpty())) {
            sts = false;
        }
        return sts;
    }

    protected void trimToSize(){
        // Shrinks the capacity of each existing list to its size. getInterlockOutput calls it
        // once, after the last record has been added.
        Vector tmpAddressPointList = AddressPointList;
        Vector tmpGroupList = GroupList;
        if (tmpAddressPointList != null) {
            tmpAddressPointList.trimToSize();
        }
        if (tmpGroupList != null) {
            tmpGroupList.trimToSize();
        }
    }



/**データベースからのデータの読み込み****************************
   *    以下のデータをInterlockOutputに乗せて返す
   *    AeAddressPoint型
   *              AddressPointList フィールド
   *              複数あってもよい
   *    AeGroup型
   *              GroupList フィールド
   *              複数あってもよい
   *
   *    引数[in]　　データベースから取り出してきたデータ
   *    戻り値　InterlockOutput型
   *                    <null>  = 取り出しエラー
   *                    InterlockOutput型  = 変換後(エラーなし)
   **/
     public static InterlockOutput getInterlockOutput(ByteArrayInputStream byteArrayInputStream){
     // Any RuntimeException during parsing, such as the one from a null stream, is turned into a
     // null result, the same as a malformed layout.
     try{
       int fVal;
       short sVal;
       int key_id;
       /**StorageStyleの形式***********************************
         *    [0]: roop_flg（0:旧形式, 1:現形式）
         *
         *    roop_flg = 0 のとき
         *    [1]: FreeOut
         *    [2]: Drive
         *
         *    roop_flg = 1 のとき
         *    [1]: FreeOut
         *    [2]: Drive
         *    [3]: Mode
         *    [4-5]: SetTemp      （-32768 = 指定なし）
         *    [6-7]: SetTemp1
         *    [8-9]: SetTemp2
         *    [10-11]: SetTemp3
         *    [12-13]: SetTemp4
         *    [14-15]: SetTemp5
         *    [16]: AirDirection
         *    [17]: FanSpeed
         *    [18]: DriveItem(bit0-1), ModeItem(bit2-3), SetTempItem(bit4-5)
         *    [19]: 予備
         *
         *    以降、[record_type]に続くレコードが繰り返される
         *    record_type = 1 : Ae, Address, Point
         *    record_type = 2 : Ae, Group
         *    record_type = 4 : 2byte（roop_flg = 1 のときのみ、読み飛ばす）
         * */


       ByteArrayInputStream bais = byteArrayInputStream;
       //roop_flg の取得
       key_id = bais.read();

       byte[] tempByteStrsage;
       int result = 0;

       // The first byte selects the layout. 0 reads two more bytes (FreeOut and Drive), 1 reads
       // nineteen, and anything else returns null, including the -1 that read() gives on an empty
       // stream. The layout comment above counts from the flag byte, so its [1] to [19] are
       // indices 0 to 18 of this buffer.
       switch(key_id){
       case 0:                        //旧形式
           tempByteStrsage = new byte[2];
           break;
       case 1:
           tempByteStrsage = new byte[19];
           break;
       default:
           return null;
       }
       //切り取り
       result = bais.read(tempByteStrsage,0,tempByteStrsage.length);
       // read returns fewer bytes, or -1, when the stream is too short; in either case the data is
       // incomplete and null is returned.
       if(result != tempByteStrsage.length){
           return null;
       }
       int freeOut;
       int drive;
       int mode;
       Short temp;
       Short temp1;
       Short temp2;
       Short temp3;
       Short temp4;
       Short temp5;
       int airDirection;
       int fanSpeed;
       int driveItem;
       int modeItem;
       int setTempItem;
       InterlockOutput ret = null;
 
       //[0]
       freeOut  = (int)((int)tempByteStrsage[0] &0xff) ;
       //[1]
       drive = (int)((int)tempByteStrsage[1] &0xff) ;
       // freeOut and drive above are masked with 0xff, so bytes 128 to 255 come back positive
       // instead of sign-extended, which matches the low 8 bits that getStorageStyle wrote. Key 0
       // then builds an object with every other setting unset, while key 1 goes on to decode the
       // rest.
       if(key_id == 0){
           ret = new InterlockOutput(freeOut, drive);
       }else{
           //[2]
           mode = (int)((int)tempByteStrsage[2] &0xff) ;
           //[3-4]
           sVal = (short)0;
           // Each temperature is rebuilt big-endian from two bytes: the high byte shifted left 8
           // and masked to 0xff00, the low byte masked to 0xff, and the compound |= narrows the
           // int back to short. For example, 0x00 0xFF gives 255 (25.5), 0xFF 0xCE gives 0xFFCE =
           // -50 (-5.0), and 0x80 0x00 gives -32768.
           sVal |= (((short)tempByteStrsage[3]<<8)&0x0000ff00);
           sVal |= (((short)tempByteStrsage[4]<<0)&0x000000ff);
           // -32768 is the not-specified marker, so it becomes null rather than a temperature of
           // -3276.8.
           if(sVal != SET_TEMP_NOP){
               temp = new Short((short)sVal);
           }else{
               temp = null;
           }
           //[5-6]
           sVal = (short)0;
           // The same two-byte decoding repeats for SetTemp1 to SetTemp5 at buffer indices 5-6,
           // 7-8, 9-10, 11-12 and 13-14.
           sVal |= (((short)tempByteStrsage[5]<<8)&0x0000ff00);
           sVal |= (((short)tempByteStrsage[6]<<0)&0x000000ff);
           if(sVal != SET_TEMP_NOP){
               temp1 = new Short((short)sVal);
           }else{
               temp1 = null;
           }
           //[7-8]
           sVal = (short)0;
           sVal |= (((short)tempByteStrsage[7]<<8)&0x0000ff00);
           sVal |= (((short)tempByteStrsage[8]<<0)&0x000000ff);
           if(sVal != SET_TEMP_NOP){
               temp2 = new Short((short)sVal);
           }else{
               temp2 = null;
           }
           //[9-10]
           sVal = (short)0;
           sVal |= (((short)tempByteStrsage[9]<<8)&0x0000ff00);
           sVal |= (((short)tempByteStrsage[10]<<0)&0x000000ff);
           if(sVal != SET_TEMP_NOP){
               temp3 = new Short((short)sVal);
           }else{
               temp3 = null;
           }
           //[11-12]
           sVal = (short)0;
           sVal |= (((short)tempByteStrsage[11]<<8)&0x0000ff00);
           sVal |= (((short)tempByteStrsage[12]<<0)&0x000000ff);
           if(sVal != SET_TEMP_NOP){
               temp4 = new Short((short)sVal);
           }else{
               temp4 = null;
           }
           //[13-14]
           sVal = (short)0;
           sVal |= (((short)tempByteStrsage[13]<<8)&0x0000ff00);
           sVal |= (((short)tempByteStrsage[14]<<0)&0x000000ff);
           if(sVal != SET_TEMP_NOP){
               temp5 = new Short((short)sVal);
           }else{
               temp5 = null;
           }
           //[15]
           airDirection = (int)((int)tempByteStrsage[15] &0xff) ;
           //[16]
           fanSpeed = (int)((int)tempByteStrsage[16] &0xff) ;
           //[17] bit0-1:DriveItem, bit2-3:ModeItem, bit4-5:SetTempItem
           fVal = ((int)tempByteStrsage[17]);
           // fVal is the sign-extended byte, but each mask keeps only two low bits, so no sign bit
           // reaches a field. For example, byte 0x19 (binary 011001) gives DriveItem 1, ModeItem 2
           // and SetTempItem 1. The spare byte at index 18 is not decoded.
           driveItem = (int)((fVal&0x00000003)
                                                   >>> 0 );
           modeItem = (int)((fVal&0x0000000c)
                                                    >>> 2 );
           setTempItem = (int)((fVal&0x00000030)
                                                    >>> 4 );

           //問答無用で渡す
           ret = new InterlockOutput (freeOut, drive  ,mode, temp,
                                            temp1, temp2, temp3, temp4, temp5,
                                            airDirection, fanSpeed, driveItem,
                                            modeItem, setTempItem);
       }

       //保存してあった AddressPointRecord, GroupRecord を復元する
       AeAddressPoint wkAdp;
       int ae;
       int address;
       int point;
       AeGroup wkAgp;
       int group;
       int record_type;
       // Records follow the fixed part until the stream has no bytes left, and each record starts
       // with a type byte that decides how many payload bytes to read. An empty tail is valid and
       // yields an object whose lists stay null.
       while(bais.available() > 0){
             //切り取り,record type
             record_type = bais.read();
             // Type 1 carries three bytes (ae, address, point) and type 2 two bytes (ae, group).
             // Type 4 carries two bytes, is accepted only after a key-1 header, and is then
             // skipped. Any other type, or type 4 in an old-format stream, rejects the whole input
             // with null rather than returning a partial object.
             switch(record_type){
                   case 1:
                          tempByteStrsage = new byte[3];
                          break;
                   case 2:
                          tempByteStrsage = new byte[2];
                          break;
                   case 4:
                          //roop_flg = 1 のときのみ有効
                          if(key_id == 1){
                                 tempByteStrsage = new byte[2];
                          }else{
                                 return null;
                          }
                          break;
                   default:
                          return null;
             }
             //切り取り
             result = bais.read(tempByteStrsage,0,tempByteStrsage.length);
             // A record cut short at the end of the stream also rejects the whole input, even if
             // earlier records were already added to ret.
             if(result != tempByteStrsage.length){
                   return null;
             }
             switch(record_type){
                 case 1:  //addres point record
                     ae  = (int)((int)tempByteStrsage[0] &0xff) ;
                     address = (int)((int)tempByteStrsage[1] &0xff) ;
                     point = (int)((int)tempByteStrsage[2] &0xff) ;
                     //ここは新規にAeAddressPointをつくり、
                     //リストに追加する
                     wkAdp = new AeAddressPoint(ae ,address ,point, POINT_OUT_NUM);
                     // ret is set in both branches above, so it is never null here. Every rebuilt
                     // address point gets POINT_OUT_NUM, because the stored record holds only ae,
                     // address and point.
                     ret.addAddressPointRecord(wkAdp);
                     break;
                 case 2:	//AE/Group
                     ae  = (int)((int)tempByteStrsage[0] &0xff) ;
                     group = (int)((int)tempByteStrsage[1] &0xff) ;
                     wkAgp = new AeGroup(ae ,group);
                     ret.addGroupRecord(wkAgp);
                     break;
                 // The two payload bytes of a type-4 record were already consumed by the read
                 // above, so breaking here is all that skipping them takes.
                 case 4:
                     //読み飛ばす
                     break;
             }
       }

       //End of reading

       ret.trimToSize();

       //recordを付与して返す
       return ret;
     }catch(RuntimeException runtimeEx){
       return null;
     }
}


  /**InterlockOutputの保存形式を作成する**************
    *    Creature of StorageStyle is ByteArray of InterlockOutput.
    *    This doesn't put it on a table.
    *
    *　 引数[in]　(any)
    *    戻り値　　byteStream
    *              固定部（roop_flg = 1）の後に
    *            - addressPointRecord
    *            → record_type = 1
    *            - group_record
    *            → record_type = 2
    *              をいくつでも保存する
    **/
   public byte[] getStorageStyle()
   {
       byte[] buf;
       byte[] storage;
       storage = null;
       // Always writes the current layout: flag 1, nineteen fixed bytes, then one 4-byte record
       // for each address point and one 3-byte record for each group. An object with no records
       // therefore gives a 20-byte array, and getInterlockOutput reads it back through key 1.
       // Type-4 records are never written.
       ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();

       /**StorageStyleの形成***********************************
         *    [0]: roop_flg = 1
         *    [1]: FreeOut
         *    [2]: Drive
         *    [3]: Mode
         *    [4-15]: SetTemp, SetTemp1～SetTemp5（null は -32768）
         *    [16]: AirDirection
         *    [17]: FanSpeed
         *    [18]: DriveItem(bit0-1), ModeItem(bit2-3), SetTempItem(bit4-5)
         *    [19]: 0
         * */

       buf = new byte[1];

       // Flag 1 is written even for objects built by the old-format constructor, so reading old
       // data and writing it again converts it to the current layout.
       buf[0]= ((byte)0x01);			/* 常に保存*/
       // ByteArrayOutputStream.write(byte[], int, int) declares no IOException, so this method
       // needs no try block.
       outputBuffer.write(buf, 0, buf.length);

       //共通
       buf = new byte[3];
       
       // The (byte) cast keeps only the low 8 bits, so a code of 256 would be saved as 0 and read
       // back as 0. Every defined code fits in one byte.
       buf[0] = (byte) FreeOut;
       buf[1] = (byte) Drive;
       buf[2] = (byte) Mode;

       outputBuffer.write(buf, 0, buf.length);
       
       buf = null;
       buf = new byte[13];
       Short tmp;
       tmp = SetTemp;
       // A null temperature is written as SET_TEMP_NOP, bytes 0x80 0x00, which the parser turns
       // back into null.
       if(tmp == null){ tmp = new Short(SET_TEMP_NOP); }
       // High byte first: 255 becomes 0x00 0xFF, and -50 (0xFFCE once widened to int) becomes 0xFF
       // 0xCE. Masking to 0xff00 before >>> 8 leaves no sign bits to shift in.
       buf[0] =  ((byte) ((( (int)tmp.shortValue())&0x0000ff00 )>>> 8));
       buf[1] =  ((byte) ((( (int)tmp.shortValue())&0x000000ff )>>> 0));
       tmp = SetTemp1;
       if(tmp == null){ tmp = new Short(SET_TEMP_NOP); }
       buf[2] =  ((byte) ((( (int)tmp.shortValue())&0x0000ff00 )>>> 8));
       buf[3] =  ((byte) ((( (int)tmp.shortValue())&0x000000ff )>>> 0));
       tmp = SetTemp2;
       if(tmp == null){ tmp = new Short(SET_TEMP_NOP); }
       buf[4] =  ((byte) ((( (int)tmp.shortValue())&0x0000ff00 )>>> 8));
       buf[5] =  ((byte) ((( (int)tmp.shortValue())&0x000000ff )>>> 0));
       tmp = SetTemp3;
       if(tmp == null){ tmp = new Short(SET_TEMP_NOP); }
       buf[6] =  ((byte) ((( (int)tmp.shortValue())&0x0000ff00 )>>> 8));
       buf[7] =  ((byte) ((( (int)tmp.shortValue())&0x000000ff )>>> 0));
       tmp = SetTemp4;
       if(tmp == null){ tmp = new Short(SET_TEMP_NOP); }
       buf[8] =  ((byte) ((( (int)tmp.shortValue())&0x0000ff00 )>>> 8));
       buf[9] =  ((byte) ((( (int)tmp.shortValue())&0x000000ff )>>> 0));
       tmp = SetTemp5;
       if(tmp == null){ tmp = new Short(SET_TEMP_NOP); }
       buf[10] =  ((byte) ((( (int)tmp.shortValue())&0x0000ff00 )>>> 8));
       buf[11] =  ((byte) ((( (int)tmp.shortValue())&0x000000ff )>>> 0));
       // AirDirection takes the last slot of this 13-byte chunk, which puts it at stream byte 16,
       // index 15 of the parser's 19-byte buffer.
       buf[12] =  ((byte) AirDirection);
       outputBuffer.write(buf, 0, buf.length);	
       
       buf = null;
       buf = new byte[3];
       buf[0]= ((byte)FanSpeed);
	   // Each *Item code is masked to two bits after shifting, so a code of 4 or more loses its
	   // upper bits. For example, DriveItem 1, ModeItem 2 and SetTempItem 1 pack to 0x19, the byte
	   // the parser splits apart again.
	   buf[1]= ((byte)((DriveItem << 0)&0x00000003));
	   buf[1]|= ((byte)((ModeItem << 2)&0x0000000c));
	   buf[1]|= ((byte)((SetTempItem << 4)&0x00000030));
	   // The spare byte is always 0 and brings the fixed part to the nineteen bytes the parser
	   // reads after the flag.
	   buf[2]= ((byte)(0x00));			/* 常に保存*/
       outputBuffer.write(buf, 0, buf.length);


       //AddressPointRecordがあれば保存
       if(AddressPointList != null){
           //記憶内容がなくても動く（はず）
           for(Enumeration elm = AddressPointList.elements(); elm.hasMoreElements();) {
                 // All address-point records are written before any group record. Because each
                 // record is tagged with its type, the parser accepts them in any order.
                 AeAddressPoint aeAddressPoint
                       = (AeAddressPoint)elm.nextElement();
                 //直接書き込み
                 /**[BYTE]	 component
                 * [ 0]	 record_type = 1
                 * [ 1]	 Ae
                 * [ 2]	 Address
                 * [ 3]	 Point*/
                 buf = new byte[4];
                 // Type byte 1 tells the parser to read exactly three more bytes.
                 buf[0] = (byte)(0x01);		//←レコードタイプ
                 //gettter
                 buf[1] = (byte)(aeAddressPoint.getAe() &0x000000ff);
                 // Ae, address and point are each masked to one byte, so values above 255 are
                 // saved modulo 256 and read back that way.
                 buf[2] = (byte)(aeAddressPoint.getAddress() &0x000000ff);
                 buf[3] = (byte)(aeAddressPoint.getPoint_i() &0x000000ff);
                 outputBuffer.write(buf, 0, buf.length);
           }
       }
       //GroupRecordがあれば保存
       if(GroupList != null){
           //記憶内容がなくても動く（はず）
           for(Enumeration elm = GroupList.elements(); elm.hasMoreElements();) {
                 AeGroup aeGroup = (AeGroup)elm.nextElement();
                 //直接書き込み
                 /**[BYTE]	 component
                 * [ 0]	 record_type = 2
                 * [ 1]	 Ae
                 * [ 2]	 Group*/
                 buf = new byte[3];
                 // Type byte 2 tells the parser to read two more bytes, ae and group, each cut to
                 // its low 8 bits below.
                 buf[0] = (byte)(0x02);		//←レコードタイプ
                 //gettter
                 buf[1] = (byte)(aeGroup.getAe() &0x000000ff);
                 buf[2] = (byte)(aeGroup.getGroup() &0x000000ff);
                 outputBuffer.write(buf, 0, buf.length);
           }
       }

       //storageに値を取り出す
       storage = outputBuffer.toByteArray();

       //出力
       return storage;
   }

}
