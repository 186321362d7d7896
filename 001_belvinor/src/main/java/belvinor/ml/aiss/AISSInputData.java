package belvinor.ml.aiss;

import belvinor.ml.util.ByteBuf;

/**
 * モデルを構築する時の入力データ
 */
public class AISSInputData {
	
	//-------------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------------
	
	public static final int DATA_X_IN_SET_TEMP		= 0;	//!< 室内温度と目標の室内温度の差
	/**
	 * These indices are positions in the array from changeDataXVals and in the range array.
	 */
	public static final int DATA_X_OUT_IN_TEMP		= 1;	//!< 外気温度と室内温度の差
	public static final int DATA_X_DRIVE_IC_COUNT	= 2;	//!< 駆動台数
	
	/**
	 * Serialized layout: inlet temperature as short (2 bytes), drive count as unsigned byte (1),
	 * outside temperature as short (2).
	 */
	public static final int BYTES_LENGTH = 5;				//!< バイト配列の長さ
	
	//-------------------------------------------------------------------------------
	// フィールド変数
	//-------------------------------------------------------------------------------
	
	private int InletTemp;                                                                       //!< 室内温度[℃]
	private int DriveIcCount;                                                                    //!< 駆動台数
	private int OATemp;                                                                          //!< 外気温度[℃]
	
	//-------------------------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------------------------
	
	/**
	* AISSInputDataのコンストラクタ
	* @param inletTemp 室内温度
	* @param driveIcCount 駆動台数
	* @param oaTemp 外気温度
	*/
	protected AISSInputData (int inletTemp, int driveIcCount, int oaTemp) {
		InletTemp		= inletTemp;
		DriveIcCount	= driveIcCount;
		OATemp			= oaTemp;
	}
	
	//-------------------------------------------------------------------------------
	// publicインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* 入力データ作成
	* @param bytes バイト配列から作成
	* @return AISSInputData AISSInputData
	*/
	protected static AISSInputData create (byte[] bytes) {
		try {
			ByteBuf buf = new ByteBuf(bytes);
			// Read order must match toBytes; a short or damaged array returns null instead of
			// throwing.
			int	inletTemp	= buf.getShort();		// 室内温度
			int	driveIcCount= buf.getUByte();		// 駆動台数
			int	oaTemp		= buf.getShort();		// 外気温度
			return new AISSInputData(inletTemp, driveIcCount, oaTemp);
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	/**
	* AISSInputDataのバイトデータへ変換
	* @return byte[] バイト配列
	*/
	protected byte[] toBytes () {
		ByteBuf buf = new ByteBuf(BYTES_LENGTH);
		// The values are narrowed to 16 and 8 bits; values outside those ranges do not round-trip.
		buf
			.putShort((short)InletTemp)
			.putUByte(DriveIcCount)
			.putShort((short)OATemp);
		return buf.array();
	}
	
	/**
	* 予測、学習時に使用するデータの取得
	* @param dataX 目標の室内温度
	* @param ranges 現在の範囲。NULLの場合は範囲の丸めなし
	* @return int[] 予測、学習時に使用するデータ
	*/
	protected int[] getDataXVals(int dataX, AISSDataRange[] ranges) {
		int[] data = changeDataXVals(InletTemp, DriveIcCount, OATemp, dataX);
		// Rounding applies only when the range array length matches the data length; otherwise the
		// raw values are returned.
		if (ranges != null && ranges.length == data.length) {
			int length = ranges.length;
			for (int i = 0; i < length; i++) {
				if (ranges[i] == null) {
					continue;
				}
				data[i] = ranges[i].round(data[i]);
			}
			return data;
		}
		return data;
	}
	
	/** 室内温度を取得
	* @return int 室内温度
	*/
	public int getInletTemp () {
		return InletTemp;
	}
	
	/** 駆動台数を取得
	* @return int 駆動台数
	*/
	public int getDriveIcCount () {
		return DriveIcCount;
	}
	
	/** 外気温を取得
	* @return int 外気温
	*/
	public int getOATemp () {
		return OATemp;
	}
	
	//-------------------------------------------------------------------------------
	// privateインタフェース
	//-------------------------------------------------------------------------------
	
	/**
	* 入力データ作成
	* @param inletTemp 室内温度
	* @param driveIcCount 駆動台数
	* @param oaTemp 外気温度
	* @param dataX 目標の室内温度
	* @return int[] 予測、学習時に使用するデータ
	*/
	public static int[] changeDataXVals(int inletTemp, int driveIcCount, int oaTemp, int dataX) {
		// Example: inlet 26, target 24, outside 33, drive count 2 gives {2, 7, 2}.
		int[] datas =  new int[3];
		
		// 室内温度と目標の室内温度の差を設定
		datas[0] = inletTemp - dataX;
		// 外気温度と室内温度の差を設定
		datas[1] = oaTemp - inletTemp;
		// 駆動台数を設定
		datas[2] = driveIcCount;
		
		return datas;
	}
	
	/** デバッグ用文字列
	* @return String 文字列
	*/
	public String toDebugString () {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer().append("InletTemp:").append(InletTemp).toString());
		appendSEP(sb);
		sb.append(new StringBuffer().append("DriveIcCount:").append(DriveIcCount).toString());
		appendSEP(sb);
		sb.append(new StringBuffer().append("OATemp:").append(OATemp).toString());
		return sb.toString();
	}
	
	/** SEPを追加
	* @param sb StringBuffer
	*/
	private static void appendSEP(StringBuffer sb) {
		sb.append(' ');
	}
}
