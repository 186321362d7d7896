package belvinor.openduet.communication;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import belvinor.openduet.database.Attr;
import belvinor.openduet.database.AttrRecord;

/**
* ユーザレコード<br>
* ユーザ情報を保持する
*/
public class UserRecord implements Serializable
{

	/**
	 * ユーザレコード
	 */
	public static final String USER_RECORD="UserRecord";
	
	/**
	 * ユーザ
	 */
	public static final String USER="User";
	
	/**
	 * パスワード（暗号化）
	 */
	public static final String PASSWORD="Password";

	/**
	 * パスワードキー
	 */
	public static final String PASSWORD_KEY="PasswordKey";

	/**
	 * アクセス可能グループ
	 */
	public static final String AVAILABLE_GROUP="AvailableGroup";


	
	/**
	* ユーザ名最大長
	*/
	private static final int USER_LEN_MAX = 20;
	/**
	* パスワード最大長（実データ）
	*/
	private static final int PASSWORD_REAL_LEN_MAX = 10;

	/**
	* パスワード最小長（実データ）
	*/
	private static final int PASSWORD_REAL_LEN_MIN = 3;

	/**
	* アクセス可能グループ最大長
	*/
	private static final int AVAILABLE_GROUP_LEN_MAX = 50;
	
	/**
	* アクセス可能グループ_0指定
	*/
	private static final char ONE_GROUP_0 = '0';

	/**
	* アクセス可能グループ_1指定
	*/
	private static final char ONE_GROUP_1 = '1';

	/**
	* ユーザ
	*/
	private String User;
	/**
	* パスワード（実データ）
	*/
	private String PasswordReal;
	
	/**
	* アクセス可能グループ
	*/
	private boolean[] AvailableGroup = null;

	/**
	* コンストラクタ
	* @param a_User ユーザ名
	* @param a_PasswordReal パスワード（実データ）
	* @param a_AvailableGroup アクセス可能グループ
	*/
	public UserRecord(String a_User, String a_PasswordReal,boolean[] a_AvailableGroup)
	{
		User = a_User;
		PasswordReal = a_PasswordReal;
		AvailableGroup=a_AvailableGroup;
	}

	/**
	* コンストラクタ
	* @param a_User ユーザ名
	* @param a_PasswordReal パスワード（実データ）
	*/
	public UserRecord(String a_User, String a_PasswordReal)
	{
		boolean[] a_AvailableGroup = createAvailableGroup(true);
		User = a_User;
		PasswordReal = a_PasswordReal;
		AvailableGroup=a_AvailableGroup;
	}

	/**
	* ユーザレコードを取得する
	* @param a_bais 保存されたバイトデータ
	* @return ユーザレコード
	*/
	public static UserRecord getUserRecord(ByteArrayInputStream a_bais)
	{
		try
		{
			byte[] buf=null;
			// Version byte: 0 means a 39-byte body and 1 a 60-byte body. An empty stream reads -1,
			// which falls to the null branch.
			byte firstByte=(byte)a_bais.read();
			if(firstByte==0)
			{
				buf=new byte[39];
			}
			else if(firstByte==1)
			{
				buf=new byte[60];
			}
			else
			{
				return null;
			}
			if(a_bais.read(buf,0,buf.length)!=buf.length)
			{
				return null;
			}
			// Body layout: [user len][20 user bytes][pw len][10 pw bytes][group bits from offset
			// 32]. Lengths are clamped so a corrupt length byte cannot read past its field.
			int offset=0;
			int len=Math.min(buf[offset]&0xff,USER_LEN_MAX);
			String user=null;
			try{user=new String(buf,1+offset,len,"ASCII");}
			catch(UnsupportedEncodingException e){user=new String(buf,1+offset,len);}
			
			offset=21;
			len=Math.min(buf[offset]&0xff,PASSWORD_REAL_LEN_MAX);
			String passwordReal=null;
			try{passwordReal=new String(buf,1+offset,len,"ASCII");}
			catch(UnsupportedEncodingException e){passwordReal=new String(buf,1+offset,len);}
			
			offset=32;
		
			// 50 groups need 7 bytes (32..38), which fits even the 39-byte version 0 body.
			boolean[] availableGroup=new boolean[AVAILABLE_GROUP_LEN_MAX];
			for(int i=0;i<availableGroup.length;i++)
			{
				int p=i/8;
				int q=i%8;
				if((buf[offset+p]&(1<<q))!=0)
				{
					availableGroup[i]=true;
				}
			}
			
			return new UserRecord(user,passwordReal,availableGroup);
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	/**
	* 記憶スタイルを取得する
	* @return データ
	*/
	public byte[] getStorageStyle()
	{
		// 61 = 1 version byte + the 60-byte version 1 body. Offsets below are one higher than in
		// getUserRecord because of that leading byte.
		byte[] buf = new byte[61];
		buf[0]=1;
		
		int offset=1;
		int len=0;
		byte[] bytes=null;
		try{bytes=User.getBytes("ASCII");}
		catch(UnsupportedEncodingException e){bytes=User.getBytes();}
		// Longer values are silently truncated to the field size, so they do not round-trip.
		len=Math.min(bytes.length,USER_LEN_MAX);
		buf[offset]=(byte)len;
		System.arraycopy(bytes,0,buf,1+offset,len);
		
		offset=22;
		len=0;
		bytes=null;
		try{bytes=PasswordReal.getBytes("ASCII");}
		catch(UnsupportedEncodingException e){bytes=PasswordReal.getBytes();}
		len=Math.min(bytes.length,PASSWORD_REAL_LEN_MAX);
		buf[offset]=(byte)len;
		System.arraycopy(bytes,0,buf,1+offset,len);

		offset=33;
		boolean[] availableGroup=AvailableGroup;
		for(int i=0;i<availableGroup.length;i++)
		{
			if(availableGroup[i])
			{
				int p=i/8;
				int q=i%8;
				// Group i is stored in byte i/8, bit i%8; for example, group 10 is byte 1, bit 2.
				buf[offset+p] = (byte) (buf[offset+p] | (1<<q));
			}
		}
		
		return buf;
	}

	/** 
	 * ユーザ名を取得する
	 * @return ユーザ名
	 */
	public String getUser()
	{
		return User;
	}
	
	/**
	 * パスワード（実データ）を取得する
	 * @return パスワード（実データ）
	 */
	public String getPasswordReal()
	{
		return PasswordReal;
	}

	/**
	 * 属性レコードを取得する
	 * @param a_withAvailableGroup アクセス可能グループ有り
	 * @return　属性レコード
	 */
	public AttrRecord getAttrRecord(boolean a_withAvailableGroup)
	{
		String passwordKey=null;
		String passwordEncrypt=null;

		String availableGroup=null;
		if(a_withAvailableGroup)
		{
			availableGroup=getAvailableGroup(true);
		}
		else
		{
			availableGroup=getAvailableGroup();
		}
		String user=User;
		// A fresh key is made on each call, so the encrypted password differs between calls.
		passwordKey=Crypt.createKey();
		passwordEncrypt=Crypt.encryption(PasswordReal,passwordKey);
		return getAttrRecord(user,passwordEncrypt,passwordKey,availableGroup);
	}

	/**
	 * 属性レコードを取得する
	 * @param a_user ユーザ
	 * @param a_passwordEncrypt パスワード（暗号化データ）
	 * @param a_passwordKey パスワードキー
	 * @param a_availableGroup アクセス可能グループ
	 * @return　属性レコード
	 */
	private static AttrRecord getAttrRecord(String a_user,String a_passwordEncrypt,String a_passwordKey, String a_availableGroup)
	{
		AttrRecord attrRecord = new AttrRecord();
		attrRecord.addElement(new Attr(USER,a_user));
		attrRecord.addElement(new Attr(PASSWORD,a_passwordEncrypt));
		attrRecord.addElement(new Attr(PASSWORD_KEY,a_passwordKey));
		attrRecord.addElement(new Attr(AVAILABLE_GROUP,a_availableGroup));
		return attrRecord;
	}

	/**
	 * アクセス可能グループを取得する
	 * @return アクセス可能グループ
	 */
	public String getAvailableGroup()
	{
		return changeAvailableGroup(AvailableGroup);
	}

	/**
	 * アクセス可能グループを取得する
	 * @return アクセス可能グループ
	 */
	public static String getAvailableGroup(boolean a_flag)
	{
		boolean[] availableGroup=createAvailableGroup(a_flag);
		return changeAvailableGroup(availableGroup);
	}

	/**
	 * アクセス可能グループを作成する
	 * @param a_flag フラグ
	 * @return アクセス可能グループ
	 */
	public static boolean[] createAvailableGroup(boolean a_flag)
	{
		boolean[] availableGroup=new boolean[AVAILABLE_GROUP_LEN_MAX];
		for(int i=0;i<AVAILABLE_GROUP_LEN_MAX;i++)
		{
			availableGroup[i]=a_flag;
		}
		return availableGroup;
	}

	/**
	 * アクセス可能グループを変換する
	 * @param a_availableGroup アクセス可能グループ
	 * @return 文字列
	 */
	private static String changeAvailableGroup(boolean[] a_availableGroup)
	{
		StringBuffer str=new StringBuffer();
		if(a_availableGroup!=null)
		{
			for(int i=0;i<a_availableGroup.length;i++)
			{
				if(a_availableGroup[i])
				{
					str.append(ONE_GROUP_1);
				}
				else
				{
					str.append(ONE_GROUP_0);
				}
			}
		}
		return str.toString();
	}

	/**
	 * ユーザを判定する
	 * @param a_user ユーザ
	 * @return ユーザ（正常データ）
	 */
	public static String checkUser(String a_user)
	{
		// A null argument throws NullPointerException inside the try and is reported as null, like
		// an out-of-range length.
		try
		{
			int len=a_user.length();
			if(0<len&&len<=USER_LEN_MAX)
			{
				return a_user;
			}
			else
			{
				return null;
			}
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * パスワード（実データ）を判定する
	 * @param a_passwordReal パスワード（実データ）
	 * @return パスワード（実データ）（正常データ）
	 */
	public static String checkPasswordReal(String a_passwordReal)
	{
		try
		{
			int len=a_passwordReal.length();
			if(PASSWORD_REAL_LEN_MIN<=len&&len<=PASSWORD_REAL_LEN_MAX)
			{
				return a_passwordReal;
			}
			else
			{
				return null;
			}
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * アクセス可能グループを判定する
	 * @param a_availableGroup　アクセス可能グループ
	 * @return アクセス可能グループ（正常データ）
	 */
	public static boolean[] checkAvailableGroup(String a_availableGroup)
	{
		try
		{
			int len=a_availableGroup.length();
			// Must be exactly 50 characters, each '0' or '1'; anything else returns null.
			if(len==AVAILABLE_GROUP_LEN_MAX)
			{
				boolean[] groups=new boolean[len];
				for(int i=0;i<len;i++)
				{
					char ch=a_availableGroup.charAt(i);
					if(ch==ONE_GROUP_0)
					{
						groups[i]=false;
					}
					else
					{
						if(ch==ONE_GROUP_1)
						{
							groups[i]=true;
						}
						else
						{
							return null;
						}
					}
				}
				return groups;
			}
			else
			{
				return null;
			}
		}
		catch(RuntimeException e)
		{
			return null;
		}
	}




}
