/*
 * Pairs a time-stamped input record with the status it was to be saved with, and turns both into
 * one fixed record. The record is the 7 bytes from AISSInputDataWithTime followed by one unsigned
 * byte for the status. Callers can get either the wrapped time-stamped record or only its inner
 * AISSInputData.
 */
package belvinor.ml.aiss;

import belvinor.ml.util.ByteBuf;

/**
 * スケジュール実行時の入力データ
 */
public class AISSInputDataWithAdd {

	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------

	public static final int BYTES_LENGTH = 7 + 1;	//!< バイト配列の長さ

	//-------------------------------------------------------------------------------
	// フィールド変数
	//-------------------------------------------------------------------------------

	private AISSInputDataWithTime InputData;	//!< 入力データ
	private int SaveStatus;						//!< 保存しようとしたステータス

	//-------------------------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------------------------

	/**
	* AISSInputDataWithAddのコンストラクタ
	* @param minuteOfDay 分
	* @param inputData 入力データ
	* @param saveStatus セーブステータス
	*/
	protected AISSInputDataWithAdd (AISSMinuteOfDay minuteOfDay, AISSInputData inputData, int saveStatus) {
		// The minute and the data are wrapped once here, so both getters return this same wrapper
		// and its inner data object.
		InputData		= new AISSInputDataWithTime(minuteOfDay, inputData);
		SaveStatus		= saveStatus;
	}

	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------

	/**
	* AISSInputDataWithAdd のバイト配列への変換
	* @return byte[] バイト配列
	*/
	public byte[] toBytes () {
		// BYTES_LENGTH is written as 7 + 1 to match AISSInputDataWithTime.BYTES_LENGTH (1 + 1 + 5)
		// plus the status byte, so a change to either layout needs this constant changed too.
		ByteBuf buf = new ByteBuf(BYTES_LENGTH);
		buf.put(InputData.toBytes()).putUByte(SaveStatus);
		return buf.array();
	}

	/** 入力データ取得
	* @return AISSInputData 入力データ
	*/
	protected AISSInputData getInputData() {
		return InputData.getInputData();
	}

	/** 時刻と入力データ取得
	* @return AISSInputDataWithTime 時刻と入力データ
	*/
	protected AISSInputDataWithTime getInputDataWithTime() {
		return InputData;
	}

	/** デバッグ用文字列
	* @return String 文字列
	*/
	public String toDebugString (){
		StringBuffer sb = new StringBuffer();
		sb.append(InputData.toDebugString());
		sb.append(" ");
		sb.append(SaveStatus);
		return sb.toString();
	}
}
