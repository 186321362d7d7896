package belvinor.openduet.database;

import java.io.FileOutputStream;
import java.io.IOException;

import belvinor.openduet.PlatformInfo;
import belvinor.openduet.communication.XmlDeliverer;

/**
 * 遠隔保守のモンバス通信を管理するクラスです。<br>
 * モンバス通信を行う{@link MaintenanceSub}を生成・起動し、その通信ファイルのフォルダと
 * データ変換を提供します。
 */
public class Maintenance extends OpenDuet {

	private static final String MAINTENANCE_NAME = "Maintenance";

	/**
	 * 保守フォルダ<br>
	 * モンバス要求・結果ファイルと送信待ち時間の設定ファイルを置きます。
	 * MaintenanceServlet が /maintenance として公開するフォルダです。
	 */
	public static final String CURRENT_DIR = PlatformInfo.URI_SD_LOG;

	/**
	 * システム共通フォルダ<br>
	 * ＡＨＣ数(ahc_exist_cnt)とＩＣ数(ic_exist_cnt)のファイルを置きます。
	 */
	public static final String OUTPUT_DIR = PlatformInfo.URI_IFFS_DATA;

	/** M-netリセットファイル名 */
	private static final String MNET_RESET_FILE_NAME = "mnet_reset.flg";

	/** モンバス通信データファイル識別子 */
	private static final String MNET_FILE_ID = "data";

	/** 遠隔保守A登録番号(1～5は遠隔保守ツール、8はMnetRouter、9～11はIncidentReport) */
	private static final int MAINTE_REG_ID = 7;

	/** 16進数文字 */
	private static final char[] HEX_TB =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/** モンバス通信 */
	private MaintenanceSub mnetSub = null;

	/**
	 * コンストラクタです。
	 */
	private Maintenance() {
		TagName = MAINTENANCE_NAME;
	}

	/**
	 * コンストラクタです。
	 *
	 * @param Manager 通信モジュール
	 */
	public Maintenance(XmlDeliverer Manager) {
		this();
		this.Manager = Manager;
	}

	/**
	 * メイン制御です。<br>
	 * 初回にモンバス通信スレッドを生成・起動します。
	 */
	public void mainControl() {
		// The first call comes from OdMain, which is started after the M-net manager and the file
		// manager, so the worker reads the drivers only once they are running.
		if (mnetSub == null) {
			// Only the first call creates and starts the worker; later calls find mnetSub set and
			// do nothing, so exactly one thread reads file "data" under registration number 7.
			mnetSub = new MaintenanceSub(MNET_FILE_ID, MAINTE_REG_ID);
			mnetSub.startThread();
		}
	}

	/**
	 * M-netリセットファイルを作成します。<br>
	 * M-netの再初期化シーケンスを起動したことを保守フォルダに空のフラグファイルで知らせます。
	 *
	 * @throws IOException ファイルを作成できない場合
	 */
	public static void writeMnetResetFile() throws IOException {
		// Opening the stream creates the file, or truncates an existing one to zero length, so the
		// flag is always empty; the folder must already exist.
		FileOutputStream fout = new FileOutputStream(CURRENT_DIR + MNET_RESET_FILE_NAME);
		fout.close();
	}

	/**
	 * 16進数文字列をバイト配列に変換します。<br>
	 * 2文字で1バイトです。例："0A1B" は {0x0A, 0x1B} になります。
	 *
	 * @param hex 16進数文字列
	 * @return バイト配列
	 */
	public static byte[] parseBytes(String hex) {
		// An odd length or a non-hex digit throws, and the caller's request ends with that
		// exception.
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException(hex);
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair parses to 0 to 255 and the cast wraps values above 127, so "FF" becomes
			// 255 and is stored as (byte)-1.
			bytes[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xFF);
		}
		return bytes;
	}

	/**
	 * バイトを符号なしの値に変換します。例：(byte)0xFF は 255 になります。
	 *
	 * @param b バイト
	 * @return 0～255の値
	 */
	public static short toPlus(byte b) {
		// The mask drops the sign extension of the byte: (byte)0x80 widens to -128, and -128 &
		// 0xFF is 128.
		return (short) (b & 0xFF);
	}

	/**
	 * バイト配列を16進数文字列(大文字、区切りなし)に変換します。{@link #parseBytes(String)}の逆変換です。
	 *
	 * @param bytes バイト配列
	 * @return 16進数文字列
	 */
	public static String toHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The byte is widened with its sign before the shift, so the mask is needed:
			// (byte)0xAB is 0xFFFFFFAB, shifted right by 4 gives 0x0FFFFFFA, and masking leaves
			// 0xA.
			sb.append(HEX_TB[(bytes[i] >>> 4) & 0x0F]);
			sb.append(HEX_TB[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}
}
