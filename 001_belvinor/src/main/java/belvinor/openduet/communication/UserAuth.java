package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.FunctionControlUtil;
import belvinor.openduet.database.OdVersion;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
* ユーザ認証<br>
* ユーザリスト（UserList / UserRecord）を保持し、XMLで取得・設定する。
* リストは設定ファイルに保存し、起動時とパネルからの更新通知で読み直す。
*/
public class UserAuth extends OpenDuet
{
	/**
	 * タグ名
	 */
	private static final String USER_AUTH_NAME = "UserAuth";

	/**
	 * ユーザリスト
	 */
	private static final String USER_LIST = "UserList";

	/**
	 * Reading and writing both build the file name "UserAuth_UL" from these two constants.
	 */
	private static final String SFN_TAG = USER_AUTH_NAME;
	private static final String SFN_UL = "UL";

	/**
	 * ユーザリスト（UserRecord の Vector）
	 */
	private Vector UserList = new Vector();

	/**
	* コンストラクタ
	*/
	private UserAuth()
	{
		TagName = USER_AUTH_NAME;
	}

	/**
	* コンストラクタ
	* @param m 通信モジュール
	*/
	public UserAuth(XmlDeliverer m)
	{
		this();
		Manager = m;
	}

	/**
	 * メンテナンス用のSVパスワードを取得する<br>
	 * 本体のシリアルナンバー（製品番号から '-' を除いた8桁）から作る。
	 * @return SVパスワード
	 */
	public static String getForMaintenansePassword()
	{
		return Supervisor.getForMaintenansePassword(FunctionControlUtil.changeProductID(OdVersion.Number));
	}

	/**
	 * バックアップよりリストアする
	 * @return true
	 */
	public boolean resume()
	{
		init(true);

		UserList = resumeUserList();

		endRestore();
		return true;
	}

	/**
	 * ユーザリストを読み直す（パネルからの更新通知）<br>
	 * パネルは変更したエントリの番号を通知するが、リスト全体を読み直すので、どの変更も取り込まれる。
	 * @param index 変更されたエントリの番号
	 */
	public synchronized void updateUL(int index)
	{
		UserList = resumeUserList();
	}

	/**
	 * ユーザリストのリジューム
	 * @return UserRecord の Vector、データがない場合は空の Vector
	 */
	private Vector resumeUserList()
	{
		Vector userList = new Vector();

		// If a runtime error happens while reading, the records read before it are still returned.
		try
		{
			FileReadAccess readAccess = new FileReadAccess(SFN_TAG + "_" + SFN_UL);	// UserAuth_UL

			Manager.InsFileManager.getRequest(readAccess);

			byte[] byteArray = readAccess.getData();

			if (byteArray != null)
			{
				ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);

				// For a byte array stream, available() is exactly the number of bytes left, so the
				// loop stops at the end of the data.
				while (inputStream.available() > 0)
				{
					UserRecord rec = UserRecord.getUserRecord(inputStream);

					if (rec == null)
					{
						// The record length depends on its version byte, so the records after a
						// damaged one cannot be found: the whole list is dropped.
						userList = new Vector();
						break;
					}

					userList.addElement(rec);
				}
			}
		}
		catch (RuntimeException ex)
		{
		}

		// The result is never null, so callers can iterate it directly.
		return userList;
	}

	/**
	 * ユーザリストのバックアップ
	 * @param userList UserRecord の Vector
	 */
	private void backupUserList(Vector userList)
	{
		try
		{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			// Records are written back to back with no count and no separator. Reading them back
			// depends on each record's own length.
			for (int i = 0; i < userList.size(); ++i)
			{
				byte[] byteArray = ((UserRecord)userList.elementAt(i)).getStorageStyle();

				outputStream.write(byteArray, 0, byteArray.length);
			}

			String fileName = SFN_TAG + "_" + SFN_UL;
			byte[] fileData = outputStream.toByteArray();

			// With no user left the file is removed rather than written empty.
			if (fileData.length == 0)
			{
				Manager.InsFileManager.setRequest(new FileRemoveAccess(fileName));
			}
			else
			{
				Manager.InsFileManager.setRequest(new FileWriteAccess(fileName, fileData));
			}
		}
		catch (RuntimeException ex)
		{
		}
	}

	/**
	 * 取得リクエスト
	 * @param interfaceMode インターフェースモード
	 * @param table テーブル
	 * @return 成功なら true、失敗なら false
	 */
	public synchronized boolean getRequest(XmlManager interfaceMode, AttrTable table)
	{
		if (USER_LIST.equals(table.tableName))
		{
			getUserList(table);
		}
		else
		{
			addError(table, table.tableName, "0001");
		}

		// The request succeeds only if no error text was added to msgStr.
		return (table.msgStr.equals(""));
	}

	/**
	 * ユーザリストの取得
	 * @param table テーブル
	 */
	private void getUserList(AttrTable table)
	{
		// リストタグ内に属性がある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); ++i)
		{
			addError(table, table.getListAttr().getAttrName(i), "0101");
		}

		// Any records already in the table are dropped before the list is filled.
		table.record.removeAllElements();
		table.recordName = UserRecord.USER_RECORD;

		// The password goes out encrypted, with a fresh key for each record.
		for (int i = 0; i < UserList.size(); ++i)
		{
			table.addRecord(((UserRecord)UserList.elementAt(i)).getAttrRecord(false));
		}
	}

	/**
	 * 設定リクエスト
	 * @param interfaceMode インターフェースモード
	 * @param table テーブル
	 * @return 成功なら true、失敗なら false
	 */
	public synchronized boolean setRequest(XmlManager interfaceMode, AttrTable table)
	{
		if (USER_LIST.equals(table.tableName))
		{
			setUserList(table);
		}
		else
		{
			addError(table, table.tableName, "0001");
		}

		return (table.msgStr.equals(""));
	}

	/**
	 * ユーザリストの設定<br>
	 * リストはこの要求の内容で置き換える。不正なレコードはエラーにして読み飛ばし、残りは保存する。
	 * @param table テーブル
	 */
	private void setUserList(AttrTable table)
	{
		// リストタグ内に属性がある場合はエラー
		for (int i = 0; i < table.getListAttr().size(); ++i)
		{
			addError(table, table.getListAttr().getAttrName(i), "0101");
		}

		Vector userList = new Vector();

		// Each record is checked in this order: User, Password and PasswordKey must be present,
		// then User, key and password must be valid. The first failure adds one error and skips
		// the record.
		for (int j = 0; j < table.getRecordCount(); ++j)
		{
			String userStr = null;
			String passwordStr = null;
			String passwordKeyStr = null;
			String availableGroupStr = null;

			for (Enumeration en = table.getAttrRecord(j).elements(); en.hasMoreElements();)
			{
				Attr attr = (Attr)en.nextElement();

				String name = attr.getAttrName();
				String val = attr.getAttrVal();

				if (UserRecord.USER.equals(name))
				{
					userStr = val;
				}
				else if (UserRecord.PASSWORD.equals(name))
				{
					passwordStr = val;
				}
				else if (UserRecord.PASSWORD_KEY.equals(name))
				{
					passwordKeyStr = val;
				}
				else if (UserRecord.AVAILABLE_GROUP.equals(name))
				{
					availableGroupStr = val;
				}
				else
				{
					// An unknown attribute adds an error but does not drop the record.
					addError(table, name, "0101");
				}
			}

			// 必須チェック
			if (userStr == null)
			{
				addError(table, UserRecord.USER, "0102");
				continue;
			}
			if (passwordStr == null)
			{
				addError(table, UserRecord.PASSWORD, "0102");
				continue;
			}
			if (passwordKeyStr == null)
			{
				addError(table, UserRecord.PASSWORD_KEY, "0102");
				continue;
			}

			// 範囲チェック
			String user = UserRecord.checkUser(userStr);
			if (user == null)
			{
				addError(table, UserRecord.USER + "[" + userStr + "]", "0201");
				continue;
			}
			Integer passwordKey = Crypt.checkKey(passwordKeyStr);
			if (passwordKey == null)
			{
				addError(table, UserRecord.PASSWORD_KEY + "[" + passwordKeyStr + "]", "0201");
				continue;
			}
			// パスワード復号化
			String passwordReal = null;
			try
			{
				// An exception while decrypting is reported the same way as a password outside the
				// range, with 0201.
				passwordReal = UserRecord.checkPasswordReal(Crypt.decryption(passwordStr, passwordKey.intValue()));
			}
			catch (RuntimeException ex)
			{
			}
			if (passwordReal == null)
			{
				addError(table, UserRecord.PASSWORD + "[" + passwordStr + "]", "0201");
				continue;
			}

			// Without AvailableGroup the user may operate every group.
			UserRecord rec = null;
			if (availableGroupStr == null)
			{
				rec = new UserRecord(user, passwordReal);
			}
			else
			{
				boolean[] availableGroup = UserRecord.checkAvailableGroup(availableGroupStr);
				if (availableGroup == null)
				{
					addError(table, UserRecord.AVAILABLE_GROUP + "[" + availableGroupStr + "]", "0201");
					continue;
				}
				rec = new UserRecord(user, passwordReal, availableGroup);
			}

			// Two records with the same User keep only the later one, in the place of the first.
			int index = indexOfUser(userList, user);
			if (index < 0)
			{
				userList.addElement(rec);
			}
			else
			{
				userList.setElementAt(rec, index);
			}
		}

		// The stored list is replaced even when some records failed. A request with no valid
		// record clears every user and removes the file.
		UserList = userList;

		// データ保存
		backupUserList(userList);
	}

	/**
	 * ユーザの検索
	 * @param userList UserRecord の Vector
	 * @param user ユーザ
	 * @return 位置、ない場合は -1
	 */
	private static int indexOfUser(Vector userList, String user)
	{
		for (int i = 0; i < userList.size(); ++i)
		{
			// Names are matched exactly and case-sensitively, in their checked form.
			if (((UserRecord)userList.elementAt(i)).getUser().equals(user))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * エラーを追加する
	 * @param table テーブル
	 * @param itemName アイテム名
	 * @param errCode エラーコード
	 */
	private static void addError(AttrTable table, String itemName, String errCode)
	{
		// Each error becomes one line ending in CRLF, added to any errors already there.
		table.msgStr = table.msgStr.concat(OpenDuetError.getErrXmlMsg(itemName, errCode) + "\r\n");
	}
}
