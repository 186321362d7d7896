/*
 * Validates device addresses and register numbers against the inclusive ranges inherited from
 * HcTable, and builds the path of the data folder. Each check has an int form that returns a
 * boolean. It also has a String form that parses the text, reuses the int check, and returns the
 * parsed Integer or null. The private constructor and the abstract modifier together prevent
 * instances, so every member is used statically.
 */
package belvinor.ahcfx.database;

import java.io.File;

/**
 * HC機器のデータ処理共通クラス
 */
public abstract class HcUtil implements HcTable {
	
	////////////////////////////////////////////////////////////////////////////////
	// インスタンス生成を制御する。
	////////////////////////////////////////////////////////////////////////////////
	private HcUtil() {
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// 定数定義
	////////////////////////////////////////////////////////////////////////////////
	private static final String FILE_SEPARATOR = File.separator;

	
	////////////////////////////////////////////////////////////////////////////////
	// 有効アドレスのチェック
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 有効アドレスのチェック
	 * @param address 対象のアドレス
	 * @return 有効な場合には、true
	 */
	public static boolean checkAddress(int address) {
		// Bounds are inclusive: 201 and 250 pass, while 200 and 251 fail.
		if (address < ADDRESS_MIN) {
			return false;
		}
		if (address > ADDRESS_MAX) {
			return false;
		}
		return true;
	}
	
	/**
	 * 有効アドレスのチェック
	 * @param address 対象のアドレス
	 * @return 有効な場合には、Integer
	 */
	public static Integer checkAddress(String address) {
		// A null or non-numeric string makes the Integer constructor throw NumberFormatException,
		// and the catch turns that into null. This is the same result as an out-of-range number
		// such as "300".
		try {
			Integer value = new Integer(address);
			if(! checkAddress(value.intValue())) {
				return null;
			}
			return value;
		} catch (RuntimeException e) {
			return null;
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////////
	// 有効レジスタのチェック
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 有効レジスタのチェック
	 * @param register 対象のレジスタ
	 * @return 有効な場合には、true
	 */
	public static boolean checkRegister(int register) {
		if (register < REGISTER_MIN) {
			return false;
		}
		if (register > REGISTER_MAX) {
			return false;
		}
		return true;
	}
	
	/**
	 * 有効レジスタのチェック
	 * @param register 対象のレジスタ
	 * @return 有効な場合には、Integer
	 */
	public static Integer checkRegister(String register) {
		try {
			Integer value = new Integer(register);
			if(! checkRegister(value.intValue())) {
				return null;
			}
			return value;
		} catch (RuntimeException e) {
			return null;
		}
	}

	
	/** 
	 * データファイルを格納するフォルダのパス。
	 * @see #createFolder(String) 
	 */
	public static String createFolder() {
		return createFolder(null);
	}

	/** 
	 * データファイルを格納するフォルダのパス。
	 * @see #createFolder(String) 
	 */
	public static String createFolder(String basePath) {
		// Only "AhcFX" and a separator are appended, so basePath must end with its own separator;
		// "/tmp/" gives "/tmp/AhcFX/" where the separator is "/".
		if (basePath == null) {
			basePath = "/mnt/iffs/data/";
		}

		return basePath + "AhcFX" + FILE_SEPARATOR;
	}

}
