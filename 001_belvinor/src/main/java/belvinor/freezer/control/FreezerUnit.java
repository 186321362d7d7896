package belvinor.freezer.control;

import belvinor.freezer.system.FreezerDriver;

/**
 * 空調／冷凍機ユニット情報操作クラスです。
 */
class FreezerUnit
{
	// ユニット情報種別
	private static final int KOMOKU_UNIT_ATTRIBUTE			= 0;		/* ユニット属性 */
	private static final int KOMOKU_INITIAL_STATUS			= 1;		/* 初期化ステータス */
	private static final int KOMOKU_REF_SYSTEM				= 2;		/* 冷媒系統異常（現在値） */
	private static final int KOMOKU_ERROR_STATUS			= 3;		/* エラーステータス */
	private static final int KOMOKU_ERROR_HISTORY			= 4;		/* エラー履歴 */
	private static final int KOMOKU_DEMAND_STATUS			= 5;		/* デマンドステータス */
	private static final int KOMOKU_PRE_ALARM_MODE			= 6;		/* 予測制御モード */
	private static final int KOMOKU_PRE_ALARM_ROUND			= 7;		/* 予測制御回数 */
	private static final int KOMOKU_PRE_ALARM_STATUS		= 9;		/* 予測制御ステータス */
	private static final int KOMOKU_GROUP					= 11;		/* グループ情報 */
	private static final int KOMOKU_DRIVE_INFO				= 12;		/* 運転情報 */
	private static final int KOMOKU_SCHEDULE_STATUS			= 14;		/* スケジュールステータス */
	private static final int KOMOKU_ROOM_TEMP				= 15;		/* 室温 */
	private static final int KOMOKU_OPTION_TEMP				= 16;		/* オプションセンサー
																			DR・SET(BACNET)　RT・INTLC OPT | RT・INTLC DI(TRIPLE)
																				→　タンク温度、OAT(アナログ、デジタル入力共通) */
	private static final int KOMOKU_OUTDOOR_TEMP			= 17;		/* OAT、ユニット別OAT/タンク温度 */
	private static final int KOMOKU_SET_TEMP				= 25;		/* ユニット別MCS温度 */
	private static final int KOMOKU_EMERGENCY_STOP_SUPPORT	= 26;		/* 空調緊急停止対応情報 */
	private static final int KOMOKU_MODE_R					= 101;		/* MCS運転モード（現在値） */
	private static final int KOMOKU_OUTDOOR_TEMP_R			= 104;		/* OAT（現在値） */
	private static final int KOMOKU_PRESS_LOW_R				= 105;		/* 低圧圧力（現在値） */
	private static final int KOMOKU_PRESS_HIGH_R			= 106;		/* 高圧圧力（現在値） */
	private static final int KOMOKU_SATURATION_TEMP_HIGH_R	= 107;		/* 皿温（現在値） */
	private static final int KOMOKU_CONDENSING_TEMP_R		= 108;		/* 凝縮温度（現在値） */
	private static final int KOMOKU_EVAPORATING_TEMP_R		= 109;		/* 蒸発温度（現在値） */
	private static final int KOMOKU_LIQUID_PIPE_TEMP_R		= 110;		/* 液管温度（現在値） */
	private static final int KOMOKU_DISCHARGE_TEMP_R		= 111;		/* 吐出温度（現在値） */
	private static final int KOMOKU_SUCTION_TEMP_R			= 112;		/* 吸込温度（現在値） */
	private static final int KOMOKU_FREQUENCY_R				= 115;		/* 周波数（現在値） */
	private static final int KOMOKU_TARGET_EVAPORATE_TEMP_0	= 118;		/* 目標蒸発温度 */
	private static final int KOMOKU_TARGET_CONDENSING_TEMP_0= 119;		/* 目標凝縮温度 */
	private static final int KOMOKU_LOW_PRESS_CUT_DELAY		= 120;		/* 診断・制御マニュアル（低圧カット判断ディレイ設定方法と設定値） */
	private static final int KOMOKU_LOW_PRESS_CUT_OFF		= 121;		/* 診断・制御マニュアル（低圧カットOFF判断設定方法と設定値） */
	private static final int KOMOKU_LOW_PRESS_CUT_ON		= 122;		/* 診断・制御マニュアル（低圧カットON判断設定方法と設定値） */
	private static final int KOMOKU_MONITOR_BULK_STATUS		= 143;		/* グループモニタバルクステータス */
	private static final int KOMOKU_CONFIG_REF_UNIT			= 144;		/* コンフィグ冷媒系統 */
	private static final int KOMOKU_OPE_REF_UNIT			= 145;		/* 運転用冷媒系統 */
	private static final int KOMOKU_MONITOR_BULK			= 146;		/* 空調、冷凍（混合含む）モニタバルク */
	private static final int KOMOKU_REVERSE_REF_SYSTEM		= 147;		/* 逆サイクル冷媒系統モニタバルク */
	private static final int KOMOKU_PRE_ALARM_DETAILS		= 148;		/* 交換時期（予知診断） */
	private static final int KOMOKU_DU_ROOM_TEMP			= 502;		/* 分電盤室温 */
	private static final int KOMOKU_DU_ROOM_HUMI			= 503;		/* 分電盤湿度 */
	private static final int KOMOKU_DU_STATUS				= 504;		/* 分電盤ステータス */
	private static final int KOMOKU_DU_ERROR_STATUS			= 505;		/* 分電盤エラーステータス */

	/* 周波数の上限 */
	private static final short FREEQUENCY_R_MAX = 255 * 4;


	// インスタンス生成不可
	private FreezerUnit(){}


	/**
	 * ユニット情報を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @param komoku 項目[KOMOKU_]
	 * @param data 情報
	 */
	private static void getUnitInfo( int unitNo, int komoku, byte[] data )
	{
		// 空調／冷凍機ユニット情報 取得
		FreezerDriver.getUnitInfo( unitNo, komoku, data );
	}


	/**
	 * ユニット情報を設定します。
	 * @param unitNo ユニット番号(0-255)
	 * @param komoku 項目[KOMOKU_]
	 * @param data 情報
	 */
	private static void setUnitInfo( int unitNo, int komoku, byte[] data )
	{
		// 空調／冷凍機ユニット情報 設定
		FreezerDriver.setUnitInfo( unitNo, komoku, data );
	}


	/**
	 * ユニットアトリビュートを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return ユニットアトリビュート
	 */
	public static UnitAttribute getUnitAttribute( int unitNo )
	{
		// Four bytes are requested for the attribute item, and UnitAttribute parses whatever the
		// driver leaves in them; bytes it does not fill stay zero.
		byte[] data = new byte[4];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_UNIT_ATTRIBUTE, data );

		// 設定次第
		return new UnitAttribute( data );
	}


	/**
	 * 初期化ステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 初期化ステータス
	 */
	public static int getInitialStatus( int unitNo )
	{
		// Single-byte items are read unsigned, so the returned value is always in 0..255.
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_INITIAL_STATUS, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * ＭＣＳリモコンが持つエラーステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return エラーステータス
	 */
	public static ErrorStatus getErrorStatus( int unitNo )
	{
		// The error status read buffer is four bytes, while setErrorStatus writes only one byte to
		// the same item.
		byte[] data = new byte[4];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_ERROR_STATUS, data );

		// エラーステータス設定次第
		return new ErrorStatus( data );
	}


	/**
	 * ＭＣＳが持つエラー履歴を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return エラー履歴
	 */
	public static ErrorHistory getErrorHistory( int unitNo )
	{
		// Error history is read as a fixed 451-byte block, and ErrorHistory is built from it as
		// filled by the driver.
		byte[] data = new byte[451];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_ERROR_HISTORY, data );

		// エラー履歴設定次第
		return new ErrorHistory( data );
	}


	/**
	 * ＭＣＳリモコンが持つデマンドステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return デマンドステータス
	 */
	public static DemandStatus getDemandStatus( int unitNo )
	{
		// Demand status takes three bytes.
		byte[] data = new byte[3];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DEMAND_STATUS, data );

		// デマンドステータス設定次第
		return new DemandStatus( data );
	}


	/**
	 * ＭＣＳが持つ予測制御モードを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 予測制御モード
	 */
	public static int getPreAlarmMode( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_PRE_ALARM_MODE, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * ＭＣＳが持つ予測制御回数を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 予測制御回数
	 */
	public static int getPreAlarmRound( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_PRE_ALARM_ROUND, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * ＭＣＳが持つ予測制御ステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 予測制御ステータス
	 */
	public static int getPreAlarmStatus( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_PRE_ALARM_STATUS, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * グループ情報を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 情報状態
	 */
	public static Integer getGroup( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_GROUP, data );

		// The byte is read unsigned, so a raw 0xFF gives 255, not -1, and fails the 1..50 check
		// below.
		int signal = FreezerValueUtil.changeInt( data[0] );

		// 1-50の範囲内に収まっているか
		if( (1 <= signal) && (signal <= 50) )
		{
			return new Integer( signal );
		}

		// Any group outside 1..50, including 0, is reported as null, meaning no valid group.
		return null;
	}


	/**
	 * 現在の運転モードを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 運転モード
	 */
	public static int getDriveInfo( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DRIVE_INFO, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * スケジュールステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return スケジュールステータス
	 */
	public static ScheduleStatus getScheduleStatus( int unitNo )
	{
		// Schedule status takes three bytes.
		byte[] data = new byte[3];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_SCHEDULE_STATUS, data );

		// スケジュールステータス設定次第
		return new ScheduleStatus( data );
	}


	/**
	 * 室温を取得します。
	 *     DRYユニット
	 *       BACNET ｲﾝﾀﾘｯｸ さかき動作
	 *     F,HFユニット
	 *       ｿﾞｰﾝ設定　　 　 使用しない（固定値）
	 *       BACnet　ﾛｼﾞｯｸ   ﾀﾝｸ温度
	 *       ｶﾗｲﾝｲﾝﾀﾘｯｸ ﾛｼﾞｯｸ ﾀﾝｸ温度
	 *       TripleGateway ﾛｼﾞｯｸ   DIの動作を引き継ぐ
	 * @param unitNo ユニット番号(0-255)
	 * @return 室温
	 */
	public static SensorTemp getRoomTemp( int unitNo )
	{
		// Room, option and outdoor temperatures all share the two-byte SensorTemp layout.
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_ROOM_TEMP, data );

		// 室温の設定次第
		return new SensorTemp( data );
	}


	/**
	 * オプションセンサーの値を取得します。
	 *     DRYユニット
	 *       BACNET ｲﾝﾀﾘｯｸ オプションセンサー
	 *     F,HFユニット
	 *       ｿﾞｰﾝ設定 　  　 タンク温度
	 *       BACnet　ﾛｼﾞｯｸ   OAT
	 *       ｶﾗｲﾝｲﾝﾀﾘｯｸ ﾛｼﾞｯｸ OAT
	 *       TripleGateway ﾛｼﾞｯｸ   DIの動作を引き継ぐ
	 * @param unitNo ユニット番号(0-255)
	 * @return オプションセンサー値
	 */
	public static SensorTemp getOptionTemp( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_OPTION_TEMP, data );

		// オプションセンサー値設定次第
		return new SensorTemp( data );
	}


	/**
	 * 割り当てたユニットに関連した外気温度(*1)の値を取得します。
	 * 　*1 アナログＯＡＴ、デジタルＯＡＴ
	 * @param unitNo ユニット番号(0-255)
	 * @return ＯＡＴ値
	 */
	public static SensorTemp getOutdoorTemp( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_OUTDOOR_TEMP, data );

		// ＯＡＴ値設定次第
		return new SensorTemp( data );
	}


	/**
	 * ユニット別のＭＣＳ温度を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return ＭＣＳ温度
	 */
	public static Integer getSetTemp( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_SET_TEMP, data );

		// Two bytes, high byte first, read as a signed 16-bit value; for example 0xFF,0x38 gives
		// -200.
		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;

	}


	/**
	 * 空調緊急停止対応情報を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 空調緊急停止対応情報
	 */
	public static int getEmergencyStopSupport( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_EMERGENCY_STOP_SUPPORT, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * ＭＣＳ運転モード（現在値）を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return ＭＣＳ運転モード（現在値）
	 */
	public static int getModeR( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_MODE_R, data );

		return FreezerValueUtil.changeInt( data[0] );
	}


	/**
	 * 割り当てたユニットに関連した外気温度(*1)の（現在値）を取得します。
	 * 　*1 アナログＯＡＴ、デジタルＯＡＴ
	 * @param unitNo ユニット番号(0-255)
	 * @return ＯＡＴ（現在値）
	 */
	public static SensorTemp getOutdoorTempR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_OUTDOOR_TEMP_R, data );

		// ＯＡＴ（現在値）設定次第
		return new SensorTemp( data );
	}


	/**
	 * 低圧圧力（現在値）を取得します。単位[MPa]
	 * @param unitNo ユニット番号(0-255)
	 * @return 低圧圧力
	 */
	public static Integer getPressLowR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_PRESS_LOW_R, data );

		// Same signed big-endian decoding and ±7999 validity window as the set temperature.
		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 高圧圧力（現在値）を取得します。単位[MPa]
	 * @param unitNo ユニット番号(0-255)
	 * @return 高圧圧力
	 */
	public static Integer getPressHighR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_PRESS_HIGH_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 皿温（現在値）を取得します。単位[℃]
	 * @param unitNo ユニット番号(0-255)
	 * @return 皿温度
	 */
	public static Integer getSaturationTempHighR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_SATURATION_TEMP_HIGH_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 凝縮温度（現在値）を取得します。単位[℃]
	 * @param unitNo ユニット番号(0-255)
	 * @return 凝縮温度
	 */
	public static Integer getCondensingTempR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_CONDENSING_TEMP_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 蒸発温度（現在値）を取得します。単位[℃]
	 * @param unitNo ユニット番号(0-255)
	 * @return 蒸発温度
	 */
	public static Integer getEvaporatingTempR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_EVAPORATING_TEMP_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 液管温度（現在値）を取得します。単位[℃]
	 * @param unitNo ユニット番号(0-255)
	 * @return 液管温度
	 */
	public static Integer getLiquidPipeTempR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_LIQUID_PIPE_TEMP_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 吐出温度（現在値）を取得します。単位[℃]
	 * @param unitNo ユニット番号(0-255)
	 * @return 吐出温度
	 */
	public static Integer getDischargeTempR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DISCHARGE_TEMP_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 吸込温度（現在値）を取得します。単位[℃]
	 * @param unitNo ユニット番号(0-255)
	 * @return 吸込温度
	 */
	public static Integer getSuctionTempR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_SUCTION_TEMP_R, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 周波数（現在値）を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 周波数
	 */
	public static Integer getFrequencyR( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_FREQUENCY_R, data );

		// Frequency is also signed, so a raw 0xFFFF decodes to -1 and is rejected by the lower
		// bound of 0.
		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (0 <= signal) && (signal <= FREEQUENCY_R_MAX) )
		{
			return new Integer( signal );
		}
		return null;

	}


	/**
	 * 目標蒸発温度を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 目標蒸発温度
	 */
	public static SetTempWithRange getTargetEvaporateTemp0( int unitNo )
	{
		// A target temperature is six bytes, parsed by SetTempWithRange.
		byte[] data = new byte[6];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_TARGET_EVAPORATE_TEMP_0, data );

		// 目標値設定次第
		return new SetTempWithRange( data );
	}


	/**
	 * 目標凝縮温度を取得します。
	 *     DRYユニット
	 *       BACNET ｲﾝﾀﾘｯｸ ON
	 *     F,HFユニット
	 *       ｿﾞｰﾝ設定　  　　タンク温度
	 *       BACnet　ﾛｼﾞｯｸ   OFF
	 *       ｶﾗｲﾝｲﾝﾀﾘｯｸ ﾛｼﾞｯｸ OFF
	 *       TripleGateway ﾛｼﾞｯｸ   DIの動作を引き継ぐ
	 * @param unitNo ユニット番号(0-255)
	 * @return 目標凝縮温度
	 */
	public static SetTempWithRange getTargetCondensingTemp0( int unitNo )
	{
		byte[] data = new byte[6];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_TARGET_CONDENSING_TEMP_0, data );

		// 目標値設定次第
		return new SetTempWithRange( data );
	}


	/**
	 * 診断・制御マニュアル（低圧カット判断ディレイ設定方法と設定値）を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 低圧カット判断ディレイ
	 */
	public static LowPressCutDelay getLowPressCutDelay( int unitNo )
	{
		// The buffer size is taken from the parsing class so that the read length and the parser
		// cannot drift apart.
		byte[] data = new byte[LowPressCutDelay.DATA_LEN];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_LOW_PRESS_CUT_DELAY, data );

		// 低圧カット判断ディレイ設定次第
		return new LowPressCutDelay( data );
	}


	/**
	 * 診断・制御マニュアル（低圧カットOFF判断設定方法と設定値）を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 低圧カットOFF
	 */
	public static LowPressCut getLowPressCutOff( int unitNo )
	{
		byte[] data = new byte[LowPressCut.DATA_LEN];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_LOW_PRESS_CUT_OFF, data );

		// 低圧カットOFF判断設定次第
		return new LowPressCut( data );
	}


	/**
	 * 診断・制御マニュアル（低圧カットON判断設定方法と設定値）を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 低圧カットON
	 */
	public static LowPressCut getLowPressCutOn( int unitNo )
	{
		byte[] data = new byte[LowPressCut.DATA_LEN];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_LOW_PRESS_CUT_ON, data );

		// 低圧カットON判断設定次第
		return new LowPressCut( data );
	}

	/**
	 * 交換時期（予知診断）を取得する
	 * @param unitNo ユニット番号(0-255)
	 * @return　交換時期（予知診断）
	 */
	public static PreAlarm getPreAlarm( int unitNo )
	{
		byte[] data = new byte[PreAlarm.DATA_LEN];

		//　空調／冷凍機ユニット情報　取得
		getUnitInfo( unitNo, KOMOKU_PRE_ALARM_DETAILS, data );

		//　交換時期（予知診断）設定
		return new PreAlarm( data );
	}

	/**
	 * ＭＣＳが持つ需要デマンドを取得します。
	 *  ※現状なにもしないのでデータは空。
	 * @param unitNo ユニット番号(0-255)
	 * @return 需要デマンド
	 */
	public static UnitDemand getUnitDemand( int unitNo )
	{
		// No driver read is made here; UnitDemand is built from 33 zero bytes.
		byte[] data = new byte[33];

		return new UnitDemand( data );
	}


	/**
		冷媒系統異常（現在値）を取得します。
	*/
	public static RefSystemInfo getRefSystemInfo( int unitNo )
	{
		// 201 bytes: one count byte followed by 100 two-byte entries.
		byte[] data = new byte[RefSystemInfo.DATA_LEN];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_REF_SYSTEM, data );

		// 冷媒系統異常設定次第
		return new RefSystemInfo( data );
	}


	/**
		逆サイクル冷媒系統モニタバルクを取得します。
	*/
	public static RefSystemInfoReverse getRefSystemInfoReverse( int unitNo )
	{
		// The reverse-cycle bulk is a fixed 17-byte block.
		byte[] data = new byte[17];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_REVERSE_REF_SYSTEM, data );

		// 逆サイクル冷媒系統設定次第
		return new RefSystemInfoReverse( data );
	}


	/**
		コンフィグ冷媒系統を取得します。
	*/
	public static int getConfigRefUnit( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_CONFIG_REF_UNIT, data );

		return FreezerValueUtil.changeInt( data[0] );

	}



	/**
		運転用冷媒系統を取得します。
	*/
	public static int getOpeRefUnit( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_OPE_REF_UNIT, data );

		return FreezerValueUtil.changeInt( data[0] );

	}



	/**
		グループモニタバルクステータスを取得します。
	*/
	public static int getMonitorStatus( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_MONITOR_BULK_STATUS, data );

		return FreezerValueUtil.changeInt( data[0] );

	}



	/**
		空調、冷凍（混合含む）モニタバルクを取得します。
	*/
	public static RefUnitMonitorBulk getRefUnitMonitorBulk( int unitNo )
	{
		// The monitor bulk is a fixed 123-byte block.
		byte[] data = new byte[123];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_MONITOR_BULK, data );

		// 空調／冷凍（混合含む）モニタバルク設定次第
		return new RefUnitMonitorBulk( data );
	}



	/**
	 * 分電盤室温を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 室温
	 */
	public static Integer getDuRoomTemp( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DU_ROOM_TEMP, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (-7999 <= signal) && (signal <= 7999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 分電盤湿度を取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return 湿度
	 */
	public static Integer getDuRoomHumi( int unitNo )
	{
		byte[] data = new byte[2];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DU_ROOM_HUMI, data );

		int signal = FreezerValueUtil.changeShort( data[0],data[1] );

		// 範囲内に収まっているか
		if( (0 <= signal) && (signal <= 9999) )
		{
			return new Integer( signal );
		}
		return null;
	}


	/**
	 * 分電盤ステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return ステータス
	 */
	public static int getDuStatus( int unitNo )
	{
		byte[] data = new byte[1];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DU_STATUS, data );

		return FreezerValueUtil.changeInt( data[0] );

	}


	/**
	 * 分電盤エラーステータスを取得します。
	 * @param unitNo ユニット番号(0-255)
	 * @return エラーステータス
	 */
	public static ErrorStatus getDuErrorStatus( int unitNo )
	{
		byte[] data = new byte[4];

		// 空調／冷凍機ユニット情報 取得
		getUnitInfo( unitNo, KOMOKU_DU_ERROR_STATUS, data );

		// エラーステータス設定次第
		return new ErrorStatus( data );
	}


	/**
	 * エラーステータスをリセットします。
	 * @param unitNo ユニット番号(0-255)
	 * @param errStatus エラーステータス
	 */
	public static void setErrorStatus( int unitNo, int errStatus )
	{
		byte[] data = new byte[1];

		// Only the low eight bits of errStatus are sent; 256 would be sent as 0.
		data[0] = (byte)errStatus;

		// 空調／冷凍機ユニット情報 設定
		setUnitInfo( unitNo, KOMOKU_ERROR_STATUS, data );
	}


	/**
	 * エラー履歴をリセットします。
	 * @param unitNo ユニット番号(0-255)
	 * @param errHist エラー履歴
	 */
	public static void setErrorHistory( int unitNo, int errHist )
	{
		byte[] data = new byte[1];

		// Only the low eight bits of errHist are sent.
		data[0] = (byte)errHist;

		// 空調／冷凍機ユニット情報 設定
		setUnitInfo( unitNo, KOMOKU_ERROR_HISTORY, data );
	}


	/**
	 * 需要デマンドをセットします。
	 * @param unitNo ユニット番号(0-255)
	 * @param demand 需要デマンド
	 */
	public static void setUnitDemand( int unitNo, UnitDemand demand )
	{
		// The demand data is fetched but never passed to the driver, so this call writes nothing.
		byte[] data = demand.getData();
	}


	/**
	 * コンフィグ冷媒系統をセットします。
	 * @param unitNo ユニット番号(0-255)
	 * @param configRefUnit コンフィグ冷媒系統
	 */
	public static void setConfigRefUnit( int unitNo, int configRefUnit )
	{
		byte[] data = new byte[1];
		// The value is truncated to one byte before it is written.
		data[0] = (byte)configRefUnit;

		// 空調／冷凍機ユニット情報 設定
		setUnitInfo( unitNo, KOMOKU_CONFIG_REF_UNIT, data );

	}


	/**
	 * モニタ要求をセットします。
	 * @param unitNo ユニット番号(0-255)
	 */
	public static void setMonitorRequest( int unitNo )
	{
		// A zero-length payload is written to the bulk-status item; the write itself is the
		// request.
		byte[] data = new byte[0];

		// 空調／冷凍機ユニット情報 設定
		setUnitInfo( unitNo, KOMOKU_MONITOR_BULK_STATUS, data );

	}

}
