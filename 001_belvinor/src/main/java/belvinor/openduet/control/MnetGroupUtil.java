/*
 * Converts between the text forms of group settings and numeric codes. Most check methods take a
 * string and return the matching Integer or Short, or null when the text is not recognised. The
 * change methods turn a boolean into "ON" or "OFF". Every method is static and keeps no state, and
 * the private constructor prevents instances, so callers use the class name directly. The code
 * numbers are chosen per method, not shared: "AUTO" gives 4 from checkMode, 6 from
 * checkAirDirection and checkFanSpeed, and 32 from checkHumid.
 */
package belvinor.openduet.control;

import belvinor.openduet.util.DecimalUtil;

/**
 * グループのデータチェックを行うユーティリティクラスです。
 */
public class MnetGroupUtil implements MnetGroupValTb {

    /**
     * Private and empty so that the class cannot be instantiated; callers reach the static methods
     * through the class name.
     */
    private MnetGroupUtil() {
    }

    /**
     * エネルギー自動制御IC「接続/未接続」を表すデータへ変換します。
     *
     * @param value 「接続/未接続」を表すデータ
     * @return エネルギー自動制御IC「接続/未接続」を表すコメント
     */
    public static String changeEnergyControl(boolean value) {
        // The empty string is always overwritten by one of the two branches, so the result is only
        // ever "ON" or "OFF".
        String comment = "";

        if (value) {
            comment = "ON";
        } else {
            comment = "OFF";
        }

        return comment;
    }

    /**
     * セットバック制御IC「接続/未接続」を表すデータへ変換します。
     *
     * @param value 「接続/未接続」を表すデータ
     * @return セットバック制御IC「接続/未接続」を表すコメント
     */
    public static String changeSetbackControl(boolean value) {
        // Same mapping as changeEnergyControl: true gives "ON" and false gives "OFF"; the four
        // change methods differ only in their names.
        String comment = "";

        if (value) {
            comment = "ON";
        } else {
            comment = "OFF";
        }

        return comment;
    }

    /**
     * スケジュール制御IC「有効/無効」を表すデータへ変換します。
     *
     * @param value 「有効/無効」を表すデータ
     * @return スケジュール制御IC「有効/無効」を表すコメント
     */
    public static String changeSchedule(boolean value) {
        String comment = "";

        if (value) {
            comment = "ON";
        } else {
            comment = "OFF";
        }

        return comment;
    }

    /**
     * AIスマートスタートIC「接続/未接続」を表すデータへ変換します。
     *
     * @param value 「接続/未接続」を表すデータ
     * @return 「接続/未接続」を表すコメント
     */
    public static String changeAISmartStart(boolean value) {
        String comment = "";

        if (value) {
            comment = "ON";
        } else {
            comment = "OFF";
        }

        return comment;
    }

    /**
     * ドライブ動作を表す文字列をチェックします。
     *
     * @param value 判定を行うドライブ動作文字列
     * @return 引数が無効な値の場合はnull、以外の場合はドライブ動作を表す数値
     */
    public static Integer checkDrive(String value) {

        // Putting the literal first in equals means a null argument matches no branch and yields
        // null instead of throwing. Matching is exact, so "OFF", "ON" and "TESTRUN" give 0, 1 and
        // 2, while "on" gives null.
        if ("OFF".equals(value)) {
            return new Integer(0);
        } else if ("ON".equals(value)) {
            return new Integer(1);
        } else if ("TESTRUN".equals(value)) {
            return new Integer(2);
        }

        return null;
    }

    /**
     * ドライブ動作がOFFまたはONかチェックします。
     *
     * @param drive 判定を行うドライブ動作
     * @return 判定結果
     */
    public static boolean checkDCDrive(int drive) {

        // Accepts only 0 and 1, the codes checkDrive produces for "OFF" and "ON"; its TESTRUN code
        // 2 and every other int fall through to false.
        switch (drive) {
        case 0:
        case 1:
            return true;
        }

        return false;
    }

    /**
     * 運転モードを表す文字列をチェックします。
     *
     * @param value 判定を行う運転モード文字列
     * @return 引数が無効な値の場合はnull、以外の場合は運転モードを表す数値
     */
    public static Integer checkMode(String value) {

        // The codes form bands rather than one run: 0 to 12, 20 to 22, 128 to 130 and 144 to 148,
        // with no string producing 13 to 19. For example "SETBACKCOOL" gives 21, and an unlisted
        // or lower-case string such as "cool" gives null.
        if ("FAN".equals(value)) {
            return new Integer(0);
        } else if ("COOL".equals(value)) {
            return new Integer(1);
        } else if ("HEAT".equals(value)) {
            return new Integer(2);
        } else if ("DRY".equals(value)) {
            return new Integer(3);
        } else if ("AUTO".equals(value)) {
            return new Integer(4);
        } else if ("BAHP".equals(value)) {
            return new Integer(5);
        } else if ("AUTOCOOL".equals(value)) {
            return new Integer(6);
        } else if ("AUTOHEAT".equals(value)) {
            return new Integer(7);
        } else if ("VENTILATE".equals(value)) {
            return new Integer(8);
        } else if ("PANECOOL".equals(value)) {
            return new Integer(9);
        } else if ("PANEHEAT".equals(value)) {
            return new Integer(10);
        } else if ("OUTCOOL".equals(value)) {
            return new Integer(11);
        } else if ("DEFLOST".equals(value)) {
            return new Integer(12);
        } else if ("SETBACK".equals(value)) {
            return new Integer(20);
        } else if ("SETBACKCOOL".equals(value)) {
            return new Integer(21);
        } else if ("SETBACKHEAT".equals(value)) {
            return new Integer(22);
        } else if ("HEATRECOVERY".equals(value)) {
            // These three codes are the same ones checkVentMode returns for "HEATRECOVERY",
            // "BYPASS" and "LC_AUTO", so either method yields the same number for those strings.
            return new Integer(128);
        } else if ("BYPASS".equals(value)) {
            return new Integer(129);
        } else if ("LC_AUTO".equals(value)) {
        	return new Integer(130);
		} else if("HEATING".equals(value)) {
			return new Integer(144);
		} else if("HEATING_ECO".equals(value)) {
			return new Integer(145);
		} else if("HOT_WATER".equals(value)) {
			return new Integer(146);
		} else if("ANTI_FREEZE".equals(value)) {
			return new Integer(147);
		} else if("COOLING".equals(value)) {
			return new Integer(148);
		}

        return null;
    }

    /**
     * 空調リモコン設定温度を表す文字列をチェックします。<br>
     * 小数第1位までの値を変換し、5の倍数であることをチェックします。
     *
     * @param value 判定を行う設定温度文字列
     * @return 引数が無効な値の場合はnull、以外の場合は設定温度を表す数値
     */
    public static Integer checkSetTemp(String value) {

        // A null from DecimalUtil.check1DecimalPlace is passed straight back as the invalid
        // result.
        Integer checkValue = DecimalUtil.check1DecimalPlace(value);
        if (checkValue == null) {
            return null;
        }
        // Only converted values that are multiples of 5 pass. For instance, a converted 255 is
        // kept and 253 is rejected. Negative multiples also pass, because Java's % keeps the sign
        // and -5 % 5 is 0.
        if (checkValue.intValue() % 5 != 0) {
            return null;
        }

        return checkValue;
    }

    /**
     * 空調リモコン風向を表す文字列をチェックします。
     *
     * @param value 判定を行う風向文字列
     * @return 引数が無効な値の場合はnull、以外の場合は風向を表す数値
     */
    public static Integer checkAirDirection(String value) {

        // The codes follow the order of the tests, except that "MID0" is 5, after "HORIZONTAL" at
        // 4, and "AUTO" ends the list at 6.
        if ("SWING".equals(value)) {
            return new Integer(0);
        } else if ("VERTICAL".equals(value)) {
            return new Integer(1);
        } else if ("MID2".equals(value)) {
            return new Integer(2);
        } else if ("MID1".equals(value)) {
            return new Integer(3);
        } else if ("HORIZONTAL".equals(value)) {
            return new Integer(4);
        } else if ("MID0".equals(value)) {
            return new Integer(5);
        } else if ("AUTO".equals(value)) {
            return new Integer(6);
        }

        return null;
    }

    /**
     * 空調リモコン風速を表す文字列をチェックします。
     *
     * @param value 判定を行う風速文字列
     * @return 引数が無効な値の場合はnull、以外の場合は風速を表す数値
     */
    public static Integer checkFanSpeed(String value) {

        // Codes 4 and 5 are never returned here. "AUTO" jumps to 6, the same number
        // checkAirDirection gives for "AUTO".
        if ("LOW".equals(value)) {
            return new Integer(0);
        } else if ("MID2".equals(value)) {
            return new Integer(1);
        } else if ("MID1".equals(value)) {
            return new Integer(2);
        } else if ("HIGH".equals(value)) {
            return new Integer(3);
        } else if ("AUTO".equals(value)) {
            return new Integer(6);
        }

        return null;
    }

    /**
     * リモコン禁止を表す文字列をチェックします。
     *
     * @param value 判定を行うリモコン禁止文字列
     * @return 引数が無効な値の場合はnull、以外の場合はリモコン禁止を表す数値
     */
    public static Integer checkRemoCon(String value) {

        if ("PERMIT".equals(value)) {
            return new Integer(0);
        } else if ("PROHIBIT".equals(value)) {
            return new Integer(1);
        }

        return null;
    }

    /**
     * 項目を表す文字列をチェックします。<br>
     *
     * @param value 判定を行う項目文字列
     * @return 引数が無効な値の場合はnull、以外の場合は項目を表す数値
     */
    public static Integer checkItem(String value) {

        // Only the exact strings "CHK_OFF" and "CHK_ON" are accepted, giving 0 and 1.
        if ("CHK_OFF".equals(value)) {
            return new Integer(0);
        } else if ("CHK_ON".equals(value)) {
            return new Integer(1);
        }

        return null;
    }

    /**
     * 換気状態を表す文字列をチェックします。
     *
     * @param value 判定を行う換気状態文字列
     * @return 引数が無効な値の場合はnull、以外の場合は換気状態を表す数値
     */
    public static Integer checkVentilation(String value) {

        // "NONE" gets its own code 3, distinct from "OFF" at 0, so the two are not treated as the
        // same state.
        if ("OFF".equals(value)) {
            return new Integer(0);
        } else if ("LOW".equals(value)) {
            return new Integer(1);
        } else if ("HIGH".equals(value)) {
            return new Integer(2);
        } else if ("NONE".equals(value)) {
            return new Integer(3);
        }

        return null;
    }

    /**
     * フィルタ異常点灯サインを表す文字列をチェックします。<br>
     *
     * @param value 判定を行うフィルタ異常点灯サイン文字列
     * @return 引数が無効な値の場合はnull、以外の場合はフィルタ異常点灯サインを表す数値
     */
    public static Integer checkSign(String value) {

        // Only "RESET" is accepted, and it maps to 2. No string yields 0 or 1, so "ON", "OFF" and
        // everything else return null.
        if ("RESET".equals(value)) {
            return new Integer(2);
        }

        return null;
    }

    /**
     * 設定値変更割合を確認します。<br>
     *
     * @param value 判定を行う設定値変更割合文字列（0～100）
     * @return 引数が無効な値の場合はnull
     * 、以外の場合は設定値変更割合を表す数値
     */
    public static Integer checkControlValue(String value) {

        try {
            // Integer.parseInt throws NumberFormatException for null, empty, decimal or
            // out-of-int-range text, and the RuntimeException catch turns that into null. For
            // example, "50" gives 50, while "101", "-1" and "5.0" give null.
            int iVal = Integer.parseInt(value);
            if (iVal < 0 || iVal > 100) {
                return null;
            }
            return new Integer(iVal);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 設定最大かを確認します。<br>
     *
     * @param value 判定を行う設定最大文字列（0または100）
     * @return 引数が無効な値の場合はnull
     * 、以外の場合は設定最大を表す数値
     */
    public static Integer checkMaxSaveValue(String value) {

        try {
            int iVal = Integer.parseInt(value);
            // Only the two endpoints pass: "0" and "100" return themselves, while "50" parses but
            // is rejected here.
            if (iVal != 0 && iVal != 100) {
                return null;
            }
            return new Integer(iVal);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 温度上昇OFFを表す文字列をチェックします。
     *
     * @param value 判定を行う温度上昇OFF文字列
     * @return 引数が無効な値の場合はnull、以外の場合は温度上昇OFFを表す数値
     */
    public static Integer checkTurnOff(String value) {

        if ("OFF".equals(value)) {
            return new Integer(0);
        } else if ("ON".equals(value)) {
            return new Integer(1);
        }

        return null;
    }

    /**
     * 目標湿度を型変換します。
     *
     * @param value 判定を行う目標湿度
     * @return 引数が無効な値の場合はnull、以外の場合は目標湿度
     */
    public static Short checkSetHumidity(String value) {

        try {
            // No range check is applied, so any text Short.parseShort accepts, from -32768 to
            // 32767, is returned. "40000" or "45.5" throw, and the catch returns null.
            short vSh = Short.parseShort(value);
            return new Short(vSh);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 送風ユニットのドライブ動作を表す文字列をチェックします。
     *
     * @param value 判定を行うドライブ動作文字列
     * @return 引数が無効な値の場合はnull、以外の場合はドライブ動作を表す数値
     */
    public static Integer checkVentiDrive(String value) {

        // "NONE" maps to 99 here, whereas checkVentilation maps "NONE" to 3.
        if ("OFF".equals(value)) {
            return new Integer(0);
        } else if ("ON".equals(value)) {
            return new Integer(1);
        } else if ("NONE".equals(value)) {
            return new Integer(99);
        }

        return null;
    }

    /**
     * 送風ユニットの風速を表す文字列をチェックします。
     *
     * @param value 判定を行う風速文字列
     * @return 引数が無効な値の場合はnull、以外の場合は風速を表す数値
     */
    public static Integer checkVentiFan(String value) {

        // "HIGH" is 1 here, whereas checkFanSpeed gives 3 for the same word.
        if ("LOW".equals(value)) {
            return new Integer(0);
        } else if ("HIGH".equals(value)) {
            return new Integer(1);
        }

        return null;
    }

    /**
     * 【換気】24時間換気タイマーモードを表す文字列をチェックします。
     *
     * @param value 【換気】24時間換気タイマーモードを表す文字列
     * @return 【換気】24時間換気タイマーモードを表す値
     */
    public static Integer checkVent24hMode(String value) {
        // Testing "ON" before "OFF" does not affect the outcome, because each test is an exact
        // match; checkVent24h applies the identical mapping.
        if ("ON".equals(value)) {
            return new Integer(1);
        } else if ("OFF".equals(value)) {
            return new Integer(0);
        }

        return null;
    }

    /**
     * 【換気】24時間換気を表す文字列をチェックします。
     *
     * @param value 【換気】24時間換気を表す文字列
     * @return 【換気】24時間換気を表す値
     */
    public static Integer checkVent24h(String value) {
        if ("ON".equals(value)) {
            return new Integer(1);
        } else if ("OFF".equals(value)) {
            return new Integer(0);
        }

        return null;
    }

    /**
     * 【換気】熱回収モード表す文字列をチェックします。
     *
     * @param value 【換気】熱回収モードを表す文字列
     * @return 【換気】熱回収モードを表す値
     */
    public static Integer checkVentMode(String value) {
        // Returns only 128, 129 or 130, the same values checkMode assigns to these three strings.
        if ("HEATRECOVERY".equals(value)) {
            return new Integer(128);
        } else if ("BYPASS".equals(value)) {
            return new Integer(129);
        } else if ("LC_AUTO".equals(value)) {
        	return new Integer(130);
        }

        return null;
    }

    /**
     * 【加湿】自動を表す文字列をチェックします。
     *
     * @param value 【加湿】自動を表す文字列
     * @return 【加湿】自動を表す値
     */
    public static Integer checkHumid(String value) {
        // "AUTO" maps to 32, not to the next number after 1, while "ON" and "OFF" keep 1 and 0.
        if ("AUTO".equals(value)) {
            return new Integer(32);
        } else if ("ON".equals(value)) {
            return new Integer(1);
        } else if ("OFF".equals(value)) {
            return new Integer(0);
        }

        return null;
    }

    /**
     * 雪止めモードフラグをチェックします。
     *
     * @param value 雪止めモードフラグを表す文字列
     * @return 雪止めモードフラグを表す値
     */
    public static Integer checkSnowFanMode(String value) {
        // "SNOW" gives 1 and "NORMAL" gives 0; any other text, including lower case, gives null.
        if ("SNOW".equals(value)) {
            return new Integer(1);
        } else if ("NORMAL".equals(value)) {
            return new Integer(0);
        }

        return null;
    }

    /**
     * ホールドを表す文字列をチェックします。
     *
     * @param value ホールドを表す文字列
     * @return ホールドを表す値
     */
    public static Integer checkHold(String value) {
        // "ON_FORCE" maps to 5, so 2 to 4 are never produced by this method.
        if ("OFF".equals(value)) {
            return new Integer(0);
        } else if ("ON".equals(value)) {
            return new Integer(1);
        } else if ("ON_FORCE".equals(value)) {
            return new Integer(5);
        }

        return null;
    }

}
