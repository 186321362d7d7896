/*
 * Couples an hour-and-minute time with an AISSInputData reading and converts the pair to and from
 * a 7-byte record. The record holds an unsigned hour byte, an unsigned minute byte, then the
 * 5-byte AISSInputData layout. create reads the fields in the same order that toBytes writes them,
 * so the two must be changed together. create returns null when any runtime exception is thrown
 * while reading.
 */
package belvinor.ml.aiss;

import belvinor.ml.util.ByteBuf;

/**
 * 時刻付き入力データ
 */
public class AISSInputDataWithTime {
	
	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------
	
	public static final int BYTES_LENGTH = 1 + 1 + AISSInputData.BYTES_LENGTH;	//!< 配列の長さ
	
	//-------------------------------------------------------------------------------
	// フィールド変数
	//-------------------------------------------------------------------------------
	
	private AISSMinuteOfDay MinuteOfDay;	//!< 分
	private AISSInputData InputData;		//!< 入力データ
	
	//-------------------------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------------------------
	
	/**
	* AISSInputDataWithTimeのコンストラクタ
	* @param minuteOfDay 分
	* @param inputData 入力データ
	*/
	protected AISSInputDataWithTime (AISSMinuteOfDay minuteOfDay, AISSInputData inputData) {
		MinuteOfDay		= minuteOfDay;
		InputData		= inputData;
	}
	
	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* インスタンスの作成
	* @param bytes 時刻付き入力データからのバイト配列
	* @return AISSInputDataWithTime 時刻付き入力データ
	*/
	public static AISSInputDataWithTime create (byte[] bytes) {
		try {
			ByteBuf buf = new ByteBuf(bytes);
			// 時刻
			int	uHour	= buf.getUByte();
			int	uMinute	= buf.getUByte();
			// The two bytes become a single count of minutes, e.g. hour 13 and minute 5 give
			// 13*60+5 = 785.
			AISSMinuteOfDay minuteOfDay = new AISSMinuteOfDay(uHour, uMinute);
			// 入力データ
			byte[] dataBytes = new byte[AISSInputData.BYTES_LENGTH];
			// Takes exactly the next 5 bytes for the reading, so any bytes after the first 7 are
			// not read.
			buf.get(dataBytes);
			AISSInputData inputData = AISSInputData.create(dataBytes);
			
			return new AISSInputDataWithTime(minuteOfDay, inputData);
		} catch (RuntimeException e) {
			return null;
		}
		
	}
	
	/**
	* バイト配列への変換
	* @return byte[] バイト配列
	*/
	public byte[] toBytes () {
		// Hour and minute are taken back out of the minute count, e.g. 785 gives 785/60 = 13 and
		// 785%60 = 5, and are written in the order create expects.
		int hour    = MinuteOfDay.getHour();
		int minute  = MinuteOfDay.getMinute();
		ByteBuf buf = new ByteBuf(BYTES_LENGTH);
		buf
			.putUByte(hour)
			.putUByte(minute)
			.put(InputData.toBytes());
		return buf.array();
	}
	
	/** 入力データ取得
	* @return AISSInputData 入力データ
	*/
	public AISSInputData getInputData() {
		return InputData;
	}
	
	/** デバッグ用文字列
	* @return String 文字列
	*/
	public String toDebugString (){
		StringBuffer sb = new StringBuffer();
		sb.append(MinuteOfDay.toStringHM());
		sb.append(" ");
		sb.append(InputData.toDebugString());
		return sb.toString();
	}
}
