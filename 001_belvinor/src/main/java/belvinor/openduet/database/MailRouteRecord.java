/*
 * Holds one notification destination string and converts it to and from a fixed 62-byte storage
 * form: a version byte, a length byte and 60 bytes of ASCII text padded with zeros.
 * getMailRouteRecord accepts only version 0 and returns null for short, unknown or malformed data.
 * checkSendAddress tests the 1-to-60 character range, and getAttrRecord exposes the value as the
 * SendAddress attribute.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

//**************************************************************
//
// 概略           : 通報先設定保存レコード
//
//**************************************************************
/** メール送信先データ情報を管理するクラスです。
 */
public class MailRouteRecord implements Serializable
{
	/**
	 * Constructor
	 * @param sendAddress メール送信先データ
	 */
	public MailRouteRecord(String sendAddress){
		this.SendAddress = sendAddress;
	}
	
	private String SendAddress;			// メール送信先データ
	private static final int SEND_ADDRESS_MAX = 60;
	private static final int SEND_ADDRESS_MIN = 1;
	public static final String MAIL_ROUTE_RECORD = "MailRouteRecord";
	public static final String SEND_ADDRESS = "SendAddress";


	// *********************************************************************************************
	// メンバメソッド
	// *********************************************************************************************

	/**
	 * メール送信先データレコードを入力ストリームから生成して返します。
	 * @param input 入力ストリーム
	 * @return 生成したメール送信先データレコード。生成に失敗した場合はnullを返します。
	 */
	public static MailRouteRecord getMailRouteRecord(ByteArrayInputStream input) {
		try {
			// StorageStyleVersionパート
			int storageStyleVersion = input.read();

			switch (storageStyleVersion) {
			case 0:
				// 0バージョンの変換
				{
		 			final int part_0_len = 61;
		 			byte[] work_0 = new byte[part_0_len];
					// Reads the length byte plus the whole 60-byte slot; fewer bytes means
					// truncated data and null.
					if ( input.read(work_0, 0, work_0.length) != work_0.length) {
						return null;
					}

					// 0. SendAddressパート
					String sendAddress = null;
		 			// A stored length over 60 runs past the buffer, so the String constructor
		 			// throws and the outer catch turns that into null.
		 			final int sendAddressLen = (int)(work_0[0] & 0x00ff);
					try {
						sendAddress = new String(work_0, 1, sendAddressLen, "ASCII");
					}
					catch (UnsupportedEncodingException e) {
						sendAddress = new String(work_0, 1, sendAddressLen);
					}

					return new MailRouteRecord(sendAddress);
				}
			default:
				// 未知バージョン
				return null;
			}
		}
		catch (RuntimeException e) {
			// 生成失敗
			return null;
		}
	}

	/**
	 * ストレージ保存Style
	 * @return バイト配列
	 */
	public byte[] getStorageStyle() {
		/**
		 * 0. StorageStyleVersion(1)
		 * 
		 * 1. SendAddress(長さ1 + 固定長60)
		 */
		
		byte[] styles;
		
		byte[] wk_SendAddress;
		try {
			wk_SendAddress = SendAddress.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			wk_SendAddress = SendAddress.getBytes();
		}
		
		// Longer values are cut: a 70-byte address stores only its first 60 bytes, and the length
		// byte records 60.
		final int styles_for_SendAddress_len = Math.min(SEND_ADDRESS_MAX, wk_SendAddress.length);
		
		int stylesLen = 0;
		stylesLen += 1;	// for StorageStyleVersion
		stylesLen += 1 + SEND_ADDRESS_MAX;	// partial length for SendAddress
		// Always 62 bytes whatever the address length, so records keep a fixed size; the unused
		// slot bytes stay zero.
		styles = new byte[stylesLen];
		
		int stylesPtr = 0;
		styles[stylesPtr] = 0;	// StorageStyleVersion
		stylesPtr += 1;
		
		styles[stylesPtr] = (byte)styles_for_SendAddress_len;
		stylesPtr += 1;
		System.arraycopy(wk_SendAddress, 0, styles, stylesPtr, styles_for_SendAddress_len);		// SendAddress
		stylesPtr += styles_for_SendAddress_len;

		return styles;
	}
	

	/**
	 * メール送信先データを返します。
	 * @return メール送信先データ
	 */
	public String getSendAddress() {
		return SendAddress;
	}


	/**
	 * メール送信先データレコードから付属属性ファイルレコードを生成して返します。
	 * @return 生成した付属属性レコード
	 */
	public AttrRecord getAttrRecord() {
		AttrRecord attrRecord = new AttrRecord();

		attrRecord.addElement(new Attr(SEND_ADDRESS, SendAddress));
		
		return attrRecord;
	}

	/**
	 * 指定のレコードと同じかどうかテストします。
	 * @param rec 比較するメール送信先データレコード
	 * @return true = 同じ false = 異なる
	 */
	public boolean same(MailRouteRecord rec) {
		try {
			// A null argument or a null address throws and is reported as not the same.
			if ( !SendAddress.equals(rec.SendAddress) ) {
				return false;
			}
			
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * メール送信先Addressを確認します。
	 * 不正な場合はnullが戻ります。
	 * @param str String
	 * @return String
	 */
	static public String checkSendAddress(String str) {
		try {
			// Counts Java chars; a null argument throws NullPointerException, which is caught and
			// returned as null.
			if ((str.length() < SEND_ADDRESS_MIN) ||
					(str.length() > SEND_ADDRESS_MAX) ){
				return null;
			}
			return str;
		}
		catch( RuntimeException e ) {
			return null;
		}
	}

}
