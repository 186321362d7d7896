/*
 * Pairs dehumidifier status codes 0 to 4 with the strings that DehumiUnitUtil.changeStatus writes
 * into the Status attribute.
 */
package belvinor.freezer.database.unit;

/**
 * 除湿ユニットデータの名前静的テーブル
 */
interface DehumiUnitTb {
	// ステータス
	static final int STATUS_OFF_I = 0x00;
	static final int STATUS_THERMO_ON_I = 0x01;
	static final int STATUS_THERMO_OFF_I = 0x02;
	static final int STATUS_DEFROST_I = 0x03;
	static final int STATUS_ERROR_I = 0x04;
	
	// ステータス変換データ
	static final String STATUS_OFF = "OFF";
	static final String STATUS_THERMO_ON = "THERMO_ON";
	static final String STATUS_THERMO_OFF = "THERMO_OFF";
	static final String STATUS_DEFROST = "DEFROST";
	static final String STATUS_ERROR = "ERROR";
}
