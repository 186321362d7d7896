/*
 * Keeps up to ten sender addresses in slots 1 to 10, plus the subject prefix that marks
 * maintenance and monitoring mail. setRequest and getRequest apply or read attributes named
 * FromAddress1 to FromAddress10, appending an error message to the record for each bad name or
 * value. setRequest also saves all ten slots to the file MailR_SET when given an XmlManager.
 * resume reloads that file through setRequest with a null XmlManager, so restoring does not write
 * the file again, and isFromAddress and isSVSubject test incoming values against the stored
 * settings.
 */
package belvinor.openduet.database;

import belvinor.openduet.communication.UserAuth;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileUtil;
import belvinor.openduet.system.FileWriteAccess;

//**************************************************************
//
// 概略           :メール送信条件を管理するのに使います
//
//**************************************************************
public class MailRouter extends OpenDuet{
	private static final String MAIL_ROUTER_NAME  = "MailRouter";
	private static final String FROM_ADDRESS      = "FromAddress";
	private static final int FROM_ADDRESS_NO_MIN = 1;
	private static final int FROM_ADDRESS_NO_MAX = 10;

	private static final String SFN_TAG = "MailR";
	private static final String SFN_SET = "SET";

	private String[] FromAddress;		// 送信元メールアドレス
	private String SVSubject;			// 保守/監視用メールのSubject

	public MailRouter() {
		// 必須
		this.TagName = MAIL_ROUTER_NAME;


		// 送信元メールアドレス
		FromAddress = new String[FROM_ADDRESS_NO_MAX + 1];
		// Index 0 is left unused; slots 1 to 10 start as empty strings to match the 1-based
		// attribute names.
		for( int i =FROM_ADDRESS_NO_MIN;i<= FROM_ADDRESS_NO_MAX; i++ ) {
			FromAddress[i] = "";
		}

		// 保守/監視用メールのSubjectはパスワードと同じ
		this.SVSubject = UserAuth.getForMaintenansePassword();

	}

	public MailRouter(XmlDeliverer m) {
		this();
		this.Manager = m;
	}


	/**
	 *
	 * メールサーバのバックアップよりリストアします。
	 * 保存データの変換や設定に失敗した場合はfalseを返します。
	 *
	 */
	public boolean resume(){
		boolean ret_stat = true;

		init(true);

		// Runtime errors are swallowed here, so endRestore is reached even when reading fails.
		try {
			// ファイル読み込み
			FileReadAccess fra = new FileReadAccess(SFN_TAG+"_"+SFN_SET);
			this.Manager.InsFileManager.getRequest(fra);
			byte[] storage = fra.getData();

			// No saved data keeps the defaults and still returns true; unreadable data or a
			// rejected attribute returns false.
			if ( storage != null ) {
				AttrRecord oiRec = FileUtil.changeAttrRecord(storage);
				if ( oiRec != null ) {
					if( !this.setRequest((XmlManager) null, oiRec) ) {
						ret_stat = false;
					}
				} else {
					ret_stat = false;
				}
			}
		} catch (RuntimeException e) {
		}
		this.endRestore();

		return ret_stat;

	}

	/**
	 * 送信元メールアドレス　１　．．．　１０
	 *  fromAddressNo  Integerの結果を戻します。
	 * @param key A name containing the FromAddress.
	 * @return the extracted FromAddress number
	 */
	private static Integer checkFromAddressNo(String key) {
		Integer res = null;

		try {
			// FromAddress3 gives 3, FromAddress11 fails the range, and FromAddress with no digits
			// or a null key throws and gives null.
			if ( !key.startsWith(FROM_ADDRESS) ) return null;

			String wkStr = key.substring(FROM_ADDRESS.length());

			res = new Integer(wkStr);

			// The length check rejects text that Integer accepts but that is not the plain form,
			// such as FromAddress010 (parsed as 10, two digits against three) or FromAddress+5.
			if ( ( res.intValue() >= FROM_ADDRESS_NO_MIN ) &&
						( res.intValue() <= FROM_ADDRESS_NO_MAX ) ) {
				// ２重チェック(010などの不正を排除)
				if ( res.toString().length() != wkStr.length() ) {
					return null;
				}

			} else {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}

		return res;
	}

	/**
	 * MAILの設定を行います。
	 * N個同時にSETが実行されている状態を考慮して、他の
	 * GETやSETが出来ないようにsynchronizedをつけます。
	 * @param oi
	 * @param att
	 * @return
	 */
	public synchronized boolean setRequest(XmlManager oi, AttrRecord att) {
		// Each attribute is handled on its own: valid ones are applied even when others fail, and
		// each failure appends one line to att.msgStr.
		for( int i = 0;i< att.size();i++ ) {
			String tagName = att.getAttrName(i);
			String tagValue = att.getAttrValue(i);
			try {
				Integer iKey;

				// 送信元メールアドレス・・・・・
				if (( iKey = checkFromAddressNo(tagName) ) != null) {
					// Values over 60 characters are refused with code 0201 and leave the slot
					// unchanged.
					if (tagValue.length() > 60) {
						throw new XmlException("0201");
					}

					FromAddress[iKey.intValue()] = tagValue;

				}
				else{
					//XMLデータ属性の項目名が不正です
					att.msgStr = att.msgStr.concat(
						OpenDuetError.getErrXmlMsg(tagName, 
						"0101") + 
						"\r\n");
				}

				
			}
			//異常メッセージ追加
			catch (XmlException e) {
				att.msgStr = att.msgStr.concat(
										OpenDuetError.getErrXmlMsg(tagName+"["+tagValue+"]", e.getCode()) + 
										"\r\n");

			}
			catch (RuntimeException e) {
				//XMLデータ属性の項目値の形式が不正です
				att.msgStr = att.msgStr.concat(
						OpenDuetError.getErrXmlMsg(tagName,
								"0003") + 
						"\r\n");
			}
		}

		// Only requests with an XmlManager save, and all ten slots are written, not just the
		// changed ones. A failed save is ignored, so the result reflects only the attribute
		// checks.
		if ( oi != null ) {
			try {
				// ファイル保存
				AttrRecord attrs = new AttrRecord();
				for( int i = FROM_ADDRESS_NO_MIN; i <= FROM_ADDRESS_NO_MAX; i++ ) {
					attrs.addElement(new Attr(
							FROM_ADDRESS+Integer.toString(i),
							FromAddress[i] )); 
				}

				String fileName = SFN_TAG + "_" + SFN_SET;
				byte[] data  = FileUtil.changeAttrRecord(attrs);

				FileWriteAccess fwa = new FileWriteAccess( fileName, data );
				this.Manager.InsFileManager.setRequest(fwa);
			} catch (RuntimeException e) {
				// 処理は続行する
			}
		}

		// True only when att.msgStr is empty, which also counts any message it already held before
		// this call.
		return (att.msgStr.equals(""));
	}

	/**
	 * MAILの情報取得を行います。
	 * N個同時にGETが実行されている状態を考慮して、他の
	 * GETやSETが出来ないようにsynchronizedをつけます。
	 */
	public synchronized boolean getRequest(XmlManager oi, AttrRecord att) {
		for( int i = 0;i< att.size();i++ ) {
			String tagName = att.getAttrName(i);

			Integer iKey;

			// 送信元メールアドレス・・・・・
			if (( iKey = checkFromAddressNo(tagName) ) != null) {
				// The value is written in place into the caller's record.
				att.setAttrValue(i, FromAddress[iKey.intValue()]);
			}
			else{
				//XMLデータ属性の項目名が不正です
				att.msgStr = att.msgStr.concat(
					OpenDuetError.getErrXmlMsg(tagName, 
					"0101") + 
					"\r\n");
			}
		}

		return (att.msgStr.equals(""));
	}


	/**
	 * 送信元メールアドレスチェック
	 */
	public boolean isFromAddress( String address ) {

		try {
			if( address == null ) return false;

			if( address.length() == 0 ) return false;

			// Exact, case-sensitive match against non-empty slots only; empty slots are skipped.
			for( int i =FROM_ADDRESS_NO_MIN; i<= FROM_ADDRESS_NO_MAX; i++ ) {
				if( FromAddress[i] == null ) continue;

				if ( FromAddress[i].length() == 0 ) continue;

				if ( address.equals( FromAddress[i] ) ) {
					return true;
				}
			}
			return false;
		}
		catch ( RuntimeException e ){
			return false;
		}
	}

	/**
	 * 保守/監視用メールのSubjectチェック
	 */
	public boolean isSVSubject( String subject ) {

		try {
			// Any subject that begins with the stored text matches; a null subject throws and is
			// caught as false.
			if ( !subject.startsWith( SVSubject ) ) {
				return false;
			}

			return true;
		}
		catch ( RuntimeException e ) {
			return false;
		}
	}

}
