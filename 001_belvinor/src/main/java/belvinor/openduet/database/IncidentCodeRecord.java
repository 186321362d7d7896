/*
 * Reads, builds and checks the stored form of a four-character incident code. That form is a
 * version byte of 0 followed by the four code bytes in ASCII.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * IncidentCodeRecord
 *
 */

public class IncidentCodeRecord {

	// 共通定数
	// 異常コードレコード
	public static final String INCIDENT_CODE_RECORD = "IncidentCodeRecord";
	// 異常コード
	public static final String INCIDENT_CODE = "IncidentCode";
	
	public static final int INCIDENT_CODE_LEN = 4;
	
	
	/**
	 * デフォルトコンストラクタ
	 */
	private IncidentCodeRecord() {
		super();
	}
	
	/**
	 * 【異常コードレコード取得】
	 * 入力ストリームから、"IncidentCodeRecord"を取得して文字列にして返す。
	 * 
	 * @param  src 入力データ
	 * @return 異常コード"XXXX"の文字列
	 */	
	public static String getIncidentCodeRecord(ByteArrayInputStream src) {
		try{
			
			//バージョンチェック
			int ver = src.read();
			// The version byte must be 0; an empty stream reads -1 and is rejected.
			if(ver != 0){
				//バージョン不一致
				return null;
			}
			
			byte[] data = new byte[INCIDENT_CODE_LEN];
			
			//エラーコード取得
			int len = src.read(data, 0, data.length);
			// Fewer than four remaining bytes gives null.
			if(len != data.length){
				//不足
				return null;
			}
			String work = null;
			try{
				// If the ASCII charset is not available, the platform default encoding is used
				// instead.
				work = new String(data, 0, INCIDENT_CODE_LEN, "ASCII");
			}catch(UnsupportedEncodingException e){
				work = new String(data, 0, INCIDENT_CODE_LEN);
			}
			return work;
		}catch(RuntimeException e){
			return null;
		}
	}

	/**
	 * 異常コードレコードストレージ形式データ作成
	 * 
	 * @param incCode 異常コードデータ "XXXX"
	 * @return IncidentCodeRecord = "XXXX"が入っているストレージ形式データ
	 */	
	public static byte[] getStorageStyle(String incCode){
		byte[] code = null;
		// A null code gives null.
		if(incCode != null){
			byte[] bytCode2 = null;
			try{
				bytCode2 = incCode.getBytes("ASCII");
			}catch(UnsupportedEncodingException e){
				bytCode2 = incCode.getBytes();
			}
			code = new byte[INCIDENT_CODE_LEN + 1];
			code[0] = 0;
			// Needs at least four bytes; only the first four are copied after the version byte 0,
			// so "AB12" becomes {0,'A','B','1','2'}.
			System.arraycopy(bytCode2, 0, code, 1, INCIDENT_CODE_LEN);
		}
		return code;
	}
	
	/**
	 * 異常コードのチェック
	 * 桁数のみチェックし、大文字に変換する。
	 * 
	 * @param incCode String
	 * @return String (変換"XXXX"データ)
	 */
	public static String checkIncidentCode(String incCode){
		try{
			// データが有効かどうかチェックする。
			// エラーコードが4桁かどうかを判断
			if(incCode.length() != INCIDENT_CODE_LEN){
				return null;
			}
			
			// Only the length is checked; for example "ab1c" returns "AB1C". Null input is caught
			// and returns null.
			return incCode.toUpperCase();
		}catch(RuntimeException e){
			return null;
		}
	}
}
