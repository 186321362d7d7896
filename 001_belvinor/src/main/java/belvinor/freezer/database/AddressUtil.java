package belvinor.freezer.database;

/**
 * Database(アドレス)テーブルデータの整形・チェック行うクラス
 * 
 *
 */
public class AddressUtil implements AddressTable {

	/**
	 * コンストラクタ
	 */
	private AddressUtil() {
	}

	/**
	 * アドレス項目 整形・チェック
	 *
	 * @param address チェック対象のアドレス
	 * @return アドレス値(チェックOK) または null(チェックNG)
	 */
	public static Integer checkAddress (String address) {
		Integer checkedAddress;
		try {
			// Throws NumberFormatException for null, empty, non-digit or out-of-int-range text;
			// the catch below turns every such case into null.
			checkedAddress = new Integer(address);
			if (checkAddress(checkedAddress.intValue()) == false) {
				return null;
			} 
		} catch (RuntimeException e) {
			return null;
		}
		return checkedAddress;
	}

	/**
	 * アドレス項目 チェック
	 *
	 * @param address チェック対象
	 * @return true(チェックOK) または false(チェックNG)
	 */
	public static boolean checkAddress (int address) {
		// Both bounds inclusive, so 0 and 250 pass and -1 or 251 fail.
		if (address < ADDRESS_MIN || ADDRESS_MAX < address) {
			return false;
		}
		return true;
	}
	
	/**
	 * アドレス項目(CC) 整形・チェック
	 *
	 * @param ccAddress チェック対象のアドレス(CC)
	 * @return アドレス値(チェックOK) または null(チェックNG)
	 */
	public static Integer checkCcAddress (String ccAddress) {
		Integer checkedCcAddress;
		try {
			// A leading sign is accepted by the parse, so "+5" passes as 5 while "-5" is rejected
			// by the range check.
			checkedCcAddress = new Integer(ccAddress);
			if (checkCcAddress(checkedCcAddress.intValue()) == false) {
				return null;
			} 
		} catch (RuntimeException e) {
			return null;
		}
		return checkedCcAddress;
	}
	
	/**
	 * アドレス項目(CC) チェック
	 *
	 * @param ccAddress チェック対象
	 * @return true(チェックOK) または false(チェックNG)
	 */
	private static boolean checkCcAddress (int ccAddress) {
		// Inclusive range 1..50; 0 is rejected here although the general address check accepts it.
		if (ccAddress < ADDRESS_CC_MIN || ADDRESS_CC_MAX < ccAddress) {
			return false;
		}
		return true;
	}

	/**
	 * アドレス項目(OC) 整形・チェック
	 *
	 * @param ocAddress チェック対象のアドレス(OC)
	 * @return アドレス値(チェックOK) または null(チェックNG)
	 */
	public static Integer checkOcAddress (String ocAddress) {
		Integer checkedOcAddress;
		try {
			checkedOcAddress = new Integer(ocAddress);
			if (checkOcAddress(checkedOcAddress.intValue()) == false) {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
		return checkedOcAddress;
	}
	
	/**
	 * アドレス項目(OC) チェック
	 *
	 * @param ocAddress チェック対象のアドレス(OC)
	 * @return true(チェックOK) または false(チェックNG)
	 */
	public static boolean checkOcAddress (int ocAddress) {
		// Inclusive range 151..182, the start of the contiguous OC/OS1/OS2 block that ends at 246.
		if (ocAddress < ADDRESS_OC_MIN || ADDRESS_OC_MAX < ocAddress) {
			return false;
		}
		return true;
	}
	
	/**
	 * アドレス項目(OS1) チェック
	 *
	 * @param os1Address チェック対象のアドレス(OS1)
	 * @return true(チェックOK) または false(チェックNG)
	 */
	private static boolean checkOs1Address (int os1Address) {
		if (os1Address < ADDRESS_OS1_MIN || ADDRESS_OS1_MAX < os1Address) {
			return false;
		}
		return true;
	}
	
	/**
	 * アドレス項目(OS2) チェック
	 *
	 * @param os2Address チェック対象のアドレス(OS2)
	 * @return true(チェックOK) または false(チェックNG)
	 */
	private static boolean checkOs2Address (int os2Address) {
		if (os2Address < ADDRESS_OS2_MIN || ADDRESS_OS2_MAX < os2Address) {
			return false;
		}
		return true;
	}

	/**
	 * アドレス項目(Oc・OS) 整形・チェック
	 *
	 * @param ocosAddress チェック対象のアドレス(OC・OS)
	 * @return アドレス値(チェックOK) または null(チェックNG)
	 */
	public static Integer checkOcOsAddress (String ocosAddress) {
		Integer checkedOcOsAddress;
		try {
			checkedOcOsAddress = new Integer(ocosAddress);
			if (checkOcOsAddress(checkedOcOsAddress.intValue()) == false) {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
		return checkedOcOsAddress;
	}
	
	/**
	 * アドレス項目(Oc・OS) チェック
	 *
	 * @param ocosAddress チェック対象のアドレス(OC・OS)
	 * @return true(チェックOK) または false(チェックNG)
	 */
	private static boolean checkOcOsAddress (int ocosAddress) {
		// The three ranges are adjacent, so this accepts exactly 151..246; order only matters for
		// speed since they do not overlap.
		if (checkOcAddress(ocosAddress)) {
			return true;
		}
		if (checkOs1Address(ocosAddress)) {
			return true;
		}
		if (checkOs2Address(ocosAddress)) {
			return true;
		}
		return false;
	}
	
	/**
	 * アドレス項目(DU) 整形・チェック
	 *
	 * @param duAddress チェック対象のアドレス(DU)
	 * @return アドレス値(チェックOK) または null(チェックNG)
	 */
	public static Integer checkDuAddress (String duAddress) {
		Integer checkedDuAddress;
		try {
			// Same inclusive range 1..50 as CC, checked separately so either limit can change on
			// its own.
			checkedDuAddress = new Integer(duAddress);
			if (checkDuAddress(checkedDuAddress.intValue()) == false) {
				return null;
			} 
		} catch (RuntimeException e) {
			return null;
		}
		return checkedDuAddress;
	}

	/**
	 * アドレス項目(DU) チェック
	 *
	 * @param duAddress チェック対象のアドレス(DU)
	 * @return true(チェックOK) または false(チェックNG)
	 */
	private static boolean checkDuAddress (int duAddress) {
		if (duAddress < ADDRESS_DU_MIN || ADDRESS_DU_MAX < duAddress) {
			return false;
		}
		return true;
	}
}
