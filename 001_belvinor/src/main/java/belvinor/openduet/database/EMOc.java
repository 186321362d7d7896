/*
 * Collects outdoor-unit energy samples for addresses 51 to 100, stores them as 5-minute,
 * 30-minute, day, month and year files, and turns stored data back into string series for display.
 * Each category keeps one current file record, which is restored from disk by resume and updated
 * after every write, and nextFileInfo reads it to decide whether to append to that file or start
 * the next file number. Sampling methods build arrays indexed directly by address, backup methods
 * write those arrays out, and the calc methods read older stored files to build the day, month and
 * year records. File access goes through request objects passed to the manager's file manager, and
 * most runtime failures are swallowed so that callers get empty or partial results.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.EMOcUnitSmpData;
import belvinor.openduet.database.em.EMFileInfo;
import belvinor.openduet.database.em.EMOc30MinData;
import belvinor.openduet.database.em.EMOc5MinData;
import belvinor.openduet.database.em.EMOcDayData;
import belvinor.openduet.database.em.EMOcMonthData;
import belvinor.openduet.database.em.EMOcUtil;
import belvinor.openduet.database.em.EMOcYearData;
import belvinor.openduet.database.em.EMUtil;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * OC系(屋外ユニット)の各種エネルギーデータ処理サブsystemです。
 */
public class EMOc
{
	/**
	 * These two names are the only ones isUseDataName accepts, and the public get methods use them
	 * to choose the actual or the estimated energy field.
	 */
	private static final String DATA_NAME_ENERGY_ACTUAL = "ENERGY_ACTUAL";		// 実消費/投入電力量
	private static final String DATA_NAME_ENERGY_ESTIMATED = "ENERGY_ESTIMATED";
																				// 推定値電力量
	private XmlDeliverer Manager;												// アプリcontrol部への参照です。
	/**
	 * Current file records, one per category; resume and backupEMData set them, and nextFileInfo
	 * reads them to choose append or roll-over.
	 */
	private EMFileInfo FileInfoCurrent5Min;	// 5分データ用のカレントファイル情報です。
	private EMFileInfo FileInfoCurrent30Min;	// 30分データ用のカレントファイル情報です。
	private EMFileInfo FileInfoCurrentDay;	// 日データ用のカレントファイル情報です。
	private EMFileInfo FileInfoCurrentMonth;	// 月データ用のカレントファイル情報です。
	private EMFileInfo FileInfoCurrentYear;	// 年データ用のカレントファイル情報です。

	
	/**
	 * OC系(屋外ユニット)の各種エネルギーデータ処理サブsystemのコンストラクタです。
	 * @param InsControl アプリcontrol部への参照です。
	 */
	public EMOc (XmlDeliverer InsControl)
	{
		// The manager supplies the file, Mnet and count managers that every disk access, sample
		// read and counter value in this class goes through.
		Manager = InsControl;
	}
	/**
	 * データ名がEMOcが処理するデータかを返します。
	 * @param DataName データ名です。
	 * @return EMOcが処理するデータであるか ( true 処理する, false 処理しない )
	 */
	public static boolean isUseDataName (String DataName)
	{
		// 実消費/投入電力量 ?
		if (DATA_NAME_ENERGY_ACTUAL.equals(DataName))
		{
			return true;
		}
		// 推定値電力量
		if (DATA_NAME_ENERGY_ESTIMATED.equals(DataName))
		{
			return true;
		}
		// A null or unknown name falls through to false, because equals is called on the constant
		// and not on the argument.
		return false;
	}
	/**
	 * カレントファイル情報をセットします。
	 * @param FileInfo ファイル情報です。
	 */
	private void setFileInfoCurrent (EMFileInfo FileInfo)
	{
		// The category strings here must match those in getFileInfoCurrent exactly; an unknown
		// category is ignored and no slot changes.
		String Cate = FileInfo.getCate();
		if ("Oc5Min".equals(Cate) == true)
		{ // Cateが5分データの場合
			FileInfoCurrent5Min = FileInfo;
		}
		else if ("Oc30Min".equals(Cate) == true)
		{ // Cateが30分データの場合
			FileInfoCurrent30Min = FileInfo;
		}
		else if ("OcDay".equals(Cate) == true)
		{ // Cateが日データの場合
			FileInfoCurrentDay = FileInfo;
		}
		else if ("OcMonth".equals(Cate) == true)
		{ // Cateが月データの場合
			FileInfoCurrentMonth = FileInfo;
		}
		else if ("OcYear".equals(Cate) == true)
		{ // Cateが年データの場合
			FileInfoCurrentYear = FileInfo;
		}
	}
	/**
	 * カレントファイル情報を返します。
	 * @param Cate cate名です。
	 * @return ファイル情報です。
	 */
	private EMFileInfo getFileInfoCurrent (String Cate)
	{
		// An unknown category, or one that has not been resumed or written yet, returns null,
		// which makes nextFileInfo start at file number 1.
		EMFileInfo FileInfo = null;
		if ("Oc5Min".equals(Cate) == true)
		{ // Cateが5分データの場合
			FileInfo = FileInfoCurrent5Min;
		}
		else if ("Oc30Min".equals(Cate) == true)
		{ // Cateが30分データの場合
			FileInfo = FileInfoCurrent30Min;
		}
		else if ("OcDay".equals(Cate) == true)
		{ // Cateが日データの場合
			FileInfo = FileInfoCurrentDay;
		}
		else if ("OcMonth".equals(Cate) == true)
		{ // Cateが月データの場合
			FileInfo = FileInfoCurrentMonth;
		}
		else if ("OcYear".equals(Cate) == true)
		{ // Cateが年データの場合
			FileInfo = FileInfoCurrentYear;
		}
		return FileInfo;
	}
	/**
	 * 次のEMFileInfoを返します。<br>
	 * 年月日が異なるか、現在のファイルが容量オーバーの場合、新たにファイル情報を生成します。
	 * @param Cate cate名
	 * @param YMD 年月日
	 * @param AddLength 追加書き込みするデータの長さ(サイズ)です。
	 * @return 次のファイル情報
	 */
	private EMFileInfo nextFileInfo (String Cate, String YMD, long AddLength)
	{
		EMFileInfo FileInfo = null;
		EMFileInfo FileInfoCurrent = getFileInfoCurrent(Cate);
		// With no current record, FileInfo stays null and the final branch creates file number 1
		// for this date with length 0.
		if (FileInfoCurrent != null)
		{
			// A new file number is taken when the date differs or the new total would pass
			// 1,048,576 bytes; for example 1,048,000 + 1,000 rolls over, while 500,000 + 300,000
			// stays in the same file, and a total of exactly 1,048,576 also stays.
			int FileNo = FileInfoCurrent.getFileNo();
			String CurrentYMD = FileInfoCurrent.getYMD();
			long CurrentLength = FileInfoCurrent.getLength();
			boolean NextFlg = false;
			// 年月日が異なる ?
			if (YMD.equals(CurrentYMD) == false)
			{
				// 次のファイルへ
				NextFlg = true;
			}
			// データ長がサイズオーバーする ? ( 1MB )
			else if ((CurrentLength + AddLength) > 1048576L)
			{
				// 次のファイルへ
				NextFlg = true;
			}
			// 次のファイルか ?
			if (NextFlg == true)
			{
				// 次のファイル情報を生成
				FileInfo = EMFileInfo.createFileInfo(EMFileInfo.changeFileName(Cate, YMD, EMFileInfo.nextFileNo(FileNo)), 0L);
			}
			else
			{ // 同一のファイル
				// Reusing the current record keeps its length, so backupEMData can add the
				// appended bytes to it.
				FileInfo = FileInfoCurrent;
			}
		}
		// ファイル情報を新規に生成する場合 ?
		if (FileInfo == null)
		{
			// ファイル情報を生成
			FileInfo = EMFileInfo.createFileInfo(EMFileInfo.changeFileName(Cate, YMD, 1), 0L);
		}
		return FileInfo;
	}
	/**
	 * 各カテゴリのカレントファイル情報を復元します。
	 */
	public void resume ()
	{
		// Should run before any backup; otherwise each category has no current record and the
		// first write goes to file number 1 even when files already exist.
		resumeFileInfoCurrent("Oc5Min");	// 5分データを復元
		resumeFileInfoCurrent("Oc30Min");	// 30分データを復元
		resumeFileInfoCurrent("OcDay");	// 日データを復元
		resumeFileInfoCurrent("OcMonth");	// 月データを復元
		resumeFileInfoCurrent("OcYear");	// 年データを復元
	}
	/**
	 * カレントファイル情報を復元します。
	 * @param Cate cate名です。
	 */
	private void resumeFileInfoCurrent (String Cate)
	{
		// When searchFileNoMax returns null, the category's current record is left as it was, not
		// cleared.
		Vector EMFileInfoA = resumeEMFileInfo(Cate);
		EMFileInfo FileInfo = EMUtil.searchFileNoMax(EMFileInfoA);
		// ファイル情報あり ?
		if (FileInfo != null)
		{
			setFileInfoCurrent(FileInfo);
		}
	}
	/**
	 * 過去Cateデータ用のEMFileInfo配列を復元し、返します。
	 * @param Cate cate名です。
	 * @return EMFileInfo Vector
	 */
	private Vector resumeEMFileInfo (String Cate)
	{
		// An empty Vector is returned for an unknown category folder and also when the listing
		// fails, so callers see "no files" in both cases.
		Vector EMFileInfoA = new Vector();
		String Folder;
		// フォルダ名へ変換
		Folder = EMUtil.changeFolder(Cate);
		// フォルダ名なし ?
		if (Folder == null)
		{
			return EMFileInfoA;
		}
		// Any RuntimeException during listing or parsing is swallowed, and the elements added
		// before it are returned.
		try
		{
			// ファイル名に対するFilenameFilterを作成
			FilenameFilter Filter = new FilenameFilter()
			{
				public boolean accept (File dir, String name)
				{ // Cateが異なる場合 ?
					// Only names whose category matches by EMFileInfo.equalsCate are listed, so
					// each folder scan yields files of one category only.
					if (EMFileInfo.equalsCate(Cate, name) == false)
					{
						return false;
					}
					// Cateデータの場合
					return true;
				}
			};
			// 指定されたフォルダ内の全ファイル情報を取得
			FileDirAccess InsResult = new FileDirAccess(Folder, Filter);
			// The request is handed to the file manager, and the name and length arrays are then
			// read back from the same object; LengthA is indexed in parallel with FileNameA.
			Manager.InsFileManager.getRequest(InsResult);
			String[] FileNameA = InsResult.getFileNameA();
			long[] LengthA = InsResult.getLengthA();
			// ファイルが存在 ?
			if (FileNameA != null)
			{
				// A name that createFileInfo cannot turn into a record comes back as null and is
				// skipped, not added.
				for (int i = 0; i < FileNameA.length; i ++)
				{
					// ファイル名、サイズからEMFileInfoを作成
					EMFileInfo FileInfo = EMFileInfo.createFileInfo(FileNameA[i], LengthA[i]);
					// EMFileInfoを作成できた ?
					if (FileInfo != null)
					{
						// EMFileInfoVectorに追加
						EMFileInfoA.addElement(FileInfo);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			
		}
		return EMFileInfoA;
	}
	/**
	 * 過去EM30分データを復元し、ベクタを返します。
	 * @param FileInfo 復元するファイル情報です。
	 * @return EMOc30分データVector ( 要素は1つのファイルのEMOc30分データです。 )
	 */
	private Vector resume30MinData (EMFileInfo FileInfo)
	{
		// Reads the whole file into memory and parses 30-minute records one after another until
		// the stream is empty or a parse returns null; records parsed before that point are kept,
		// and runtime failures give the partial Vector.
		Vector Em30DataA = new Vector();
		try
		{
			// フォルダ名を取得
			String Folder = EMUtil.changeFolder(FileInfo.getCate());
			// データを読み込む
			FileReadAccess InsResult = new FileReadAccess(Folder, FileInfo.getFileName());
			Manager.InsFileManager.getRequest(InsResult);
			byte[] DataA = InsResult.getData();
			// データあり ?
			if (DataA != null)
			{
				// バイト配列からByteArrayInputStreamを生成
				ByteArrayInputStream Ins = new ByteArrayInputStream(DataA);
				// ストリームがなくなるまで処理を繰り返す
				while (Ins.available() > 0)
				{
					// A null result ends parsing of the rest of the file, because a bad record
					// leaves no known position for the next one.
					EMOc30MinData EM30Data = EMOc30MinData.create(Ins);
					if (EM30Data != null)
					{
						Em30DataA.addElement(EM30Data);
					}
					else
					{
						break;
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			
		}
		return Em30DataA;
	}
	/**
	 * 過去EM日データを読み込み、ベクタを返します。
	 * @param FileInfo 復元するファイル情報です。
	 * @return EMOc日データVector ( 要素は1つのファイルのEMOc日データです。 )
	 */
	private Vector resumeDayData (EMFileInfo FileInfo)
	{
		// Same read-and-parse loop as resume30MinData, producing day records; parsing stops at the
		// first record that cannot be created.
		Vector EMDataA = new Vector();
		try
		{
			// フォルダ名を取得
			String Folder = EMUtil.changeFolder(FileInfo.getCate());
			// データを読み込む
			FileReadAccess InsResult = new FileReadAccess(Folder, FileInfo.getFileName());
			Manager.InsFileManager.getRequest(InsResult);
			byte[] DataA = InsResult.getData();
			// データあり ?
			if (DataA != null)
			{
				// バイト配列からByteArrayInputStreamを生成
				ByteArrayInputStream Ins = new ByteArrayInputStream(DataA);
				// ストリームがなくなるまで処理を繰り返す
				while (Ins.available() > 0)
				{
					EMOcDayData EMData = EMOcDayData.create(Ins);
					if (EMData != null)
					{
						EMDataA.addElement(EMData);
					}
					else
					{
						break;
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			
		}
		return EMDataA;
	}
	/**
	 * 過去EM月データを読み込み、ベクタを返します。
	 * @param FileInfo 復元するファイル情報です。
	 * @return EMOc月データVector ( 要素は1つのファイルのEMOc月データです。 )
	 */
	private Vector resumeMonthData (EMFileInfo FileInfo)
	{
		// Same read-and-parse loop again, producing month records.
		Vector EMDataA = new Vector();
		try
		{
			// フォルダ名を取得
			String Folder = EMUtil.changeFolder(FileInfo.getCate());
			// データを読み込む
			FileReadAccess InsResult = new FileReadAccess(Folder, FileInfo.getFileName());
			Manager.InsFileManager.getRequest(InsResult);
			byte[] DataA = InsResult.getData();
			// データあり ?
			if (DataA != null)
			{
				// バイト配列からByteArrayInputStreamを生成
				ByteArrayInputStream Ins = new ByteArrayInputStream(DataA);
				// ストリームがなくなるまで処理を繰り返す
				while (Ins.available() > 0)
				{
					EMOcMonthData EMData = EMOcMonthData.create(Ins);
					if (EMData != null)
					{
						EMDataA.addElement(EMData);
					}
					else
					{
						break;
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			
		}
		return EMDataA;
	}
	/**
	 * データをバックアップします。 ( 過去データ復旧用 )
	 * @param FileInfo バックアップするファイル情報です。
	 * @param DataA データ内容のバイト配列
	 * @param IsAppend 追加書き込み ( true 追加書き込み, false 新規に記録する )
	 */
	private void backupEMData (EMFileInfo FileInfo, byte[] DataA, boolean IsAppend)
	{
		// Writes the bytes, then computes the new length and makes a fresh record for it the
		// category's current record; if any step throws a RuntimeException, it is swallowed and
		// the current record is left unchanged.
		try
		{
			// フォルダ名を取得
			String Folder = EMUtil.changeFolder(FileInfo.getCate());
			// ファイル名を取得
			String FileName = FileInfo.getFileName();
			// データを記録
			FileWriteAccess InsResult = new FileWriteAccess(Folder, FileName, DataA, IsAppend);
			Manager.InsFileManager.setRequest(InsResult);
			// サイズを更新
			long Length = 0;
			// Example: appending 300 bytes to a file recorded at 2,000 gives 2,300, while an
			// overwrite records just 300.
			if (IsAppend == true)
			{
				// 現在のファイル長に追加されるバイト配列長を加算
				Length = FileInfo.getLength() + DataA.length;
			}
			else
			{
				// バイト配列長のみ
				Length = DataA.length;
			}
			// The category for setFileInfoCurrent comes from this new record, which is built from
			// the file name.
			EMFileInfo NewInfo = EMFileInfo.createFileInfo(FileName, Length);
			// カレントのファイル情報として設定
			setFileInfoCurrent(NewInfo);
		}
		catch (RuntimeException e)
		{
			
		}
	}
	/**
	 * EM5分データをバックアップします。 ( 過去データ復旧用 )
	 * @param DDA 復旧EMOc5分データDDA[unit][addr]
	 *                        unit 系統
	 *                        addr Addr値
	 */
	public void backup5MinData (EMOc5MinData[][] DDA)
	{
		// Concatenates storage bytes unit by unit and address by address, and flushes the buffer
		// each time the record date changes. Example: records dated the 20th followed by records
		// dated the 21st give one append for the 20th and then a fresh buffer. Each row must have
		// at least 101 elements, since indices 51 to 100 are read and this method catches nothing.
		ByteArrayOutputStream Outs = new ByteArrayOutputStream();
		// 前回データの年月日
		String YMDOld = null;
		// バックアップするファイル情報 
		EMFileInfo FileInfo = null;
		// 系統ごとに繰り返す
		for (int Unit = 0; Unit < DDA.length; Unit ++)
		{
			EMOc5MinData[] EM5DataA = DDA[Unit];
			// Addr値ごとに繰り返す
			for (int Addr = 51; Addr <= 100; Addr ++)
			{
				// Null slots are skipped and do not affect YMDOld, so a date change is detected
				// only between non-null records.
				EMOc5MinData EM5Data = EM5DataA[Addr];
				if (EM5Data != null)
				{
					// 年月日から年月日のフォーマットに変換
					String YMD = EMFileInfo.changeYMD(EM5Data.getYear(), EM5Data.getMonth(), EM5Data.getDay());
					// 前回とYMDが異なる ?
					if ((YMDOld != null) && (YMDOld.equals(YMD) == false))
					{
						// 前回分のファイルバックアップ
						byte[] DataA = Outs.toByteArray();
						// Because backupEMData updated the current record on the previous flush, a
						// flush for a different date than that record makes nextFileInfo move to
						// the next file number.
						FileInfo = nextFileInfo("Oc5Min", YMDOld, DataA.length);
						if (FileInfo != null)
						{
							backupEMData(FileInfo, DataA, true);
						}
						// 次の日のためにByteArrayOutputStreamを生成し直す
						Outs = new ByteArrayOutputStream();
					}
					// YMDを保存
					YMDOld = YMD;
					// データをストリームへ出力
					byte[] DataA = EM5Data.getStorageStyle();
					// Bytes accumulate in memory until the next date change or the final flush
					// below.
					Outs.write(DataA, 0, DataA.length);
				}
			}
		}
		// データが1件以上あった ?
		if (YMDOld != null)
		{
			// 最後の年月日分のファイルをバックアップ
			byte[] DataA = Outs.toByteArray();
			// The last date's buffer is written only here; without this step the final day's
			// records would never be stored.
			FileInfo = nextFileInfo("Oc5Min", YMDOld, DataA.length);
			if (FileInfo != null)
			{
				backupEMData(FileInfo, DataA, true);
			}
		}
	}
	/**
	 * EM30分データをバックアップします。 ( 過去データ復旧用 )
	 * @param DDA 復旧EM30分データDDA[unit][addr]
	 *                        unit 系統
	 *                        addr Addr値
	 */
	public void backup30MinData (EMOc30MinData[][] DDA)
	{
		// Same date-grouped append as backup5MinData, written to the 30-minute category.
		ByteArrayOutputStream Outs = new ByteArrayOutputStream();
		// 前回データの年月日
		String YMDOld = null;
		// バックアップするファイル情報 
		EMFileInfo FileInfo = null;
		// 系統ごとに繰り返す
		for (int Unit = 0; Unit < DDA.length; Unit ++)
		{
			EMOc30MinData[] EM30DataA = DDA[Unit];
			// Addr値ごとに繰り返す
			for (int Addr = 51; Addr <= 100; Addr ++)
			{
				EMOc30MinData EM30Data = EM30DataA[Addr];
				if (EM30Data != null)
				{
					// 年月日から年月日のフォーマットに変換
					String YMD = EMFileInfo.changeYMD(EM30Data.getYear(), EM30Data.getMonth(), EM30Data.getDay());
					// 前回とYMDが異なる ?
					if ((YMDOld != null) && (YMDOld.equals(YMD) == false))
					{
						// 前回分のファイルバックアップ
						byte[] DataA = Outs.toByteArray();
						FileInfo = nextFileInfo("Oc30Min", YMDOld, DataA.length);
						if (FileInfo != null)
						{
							backupEMData(FileInfo, DataA, true);
						}
						// 次の日のためにByteArrayOutputStreamを生成し直す
						Outs = new ByteArrayOutputStream();
					}
					// YMDを保存
					YMDOld = YMD;
					// データをストリームへ出力
					byte[] DataA = EM30Data.getStorageStyle();
					Outs.write(DataA, 0, DataA.length);
				}
			}
		}
		// データが1件以上あった ?
		if (YMDOld != null)
		{
			// 最後の年月日分のファイルをバックアップ
			byte[] DataA = Outs.toByteArray();
			FileInfo = nextFileInfo("Oc30Min", YMDOld, DataA.length);
			if (FileInfo != null)
			{
				backupEMData(FileInfo, DataA, true);
			}
		}
	}
	/**
	 * EM日データをバックアップします。 ( 過去データ復旧用 )
	 * @param DA 復旧EMOc日データDA[addr]
	 *                         addr Addr値
	 */
	public void backupDayData (EMOcDayData[] DA)
	{
		// All non-null addresses are concatenated into one buffer, and the file is overwritten
		// (append false), so the file holds only the latest call's records.
		ByteArrayOutputStream Outs = new ByteArrayOutputStream();
		EMOcDayData EMData = null;
		// Addr値ごとに繰り返す
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			if (DA[Addr] != null)
			{
				EMData = DA[Addr];
				byte[] DataA = EMData.getStorageStyle();
				Outs.write(DataA, 0, DataA.length);
			}
		}
		// The date comes from the last non-null record, the highest address, and if every slot is
		// null nothing is written.
		if (EMData != null)
		{
			// 最後のデータの年月日
			String YMD = EMFileInfo.changeYMD(EMData.getYear(), EMData.getMonth(), EMData.getDay());
			// ファイルバックアップ
			byte[] DataA = Outs.toByteArray();
			EMFileInfo FileInfo = nextFileInfo("OcDay", YMD, DataA.length);
			if (FileInfo != null)
			{
				backupEMData(FileInfo, DataA, false);
			}
		}
	}
	/**
	 * EM月データをバックアップします。 ( 過去データ復旧用 )
	 * @param MA 復旧EMOc月データMA[addr]
	 *                         addr Addr値
	 */
	public void backupMonthData (EMOcMonthData[] MA)
	{
		// Same as backupDayData, but the file is chosen by year and month only.
		ByteArrayOutputStream Outs = new ByteArrayOutputStream();
		EMOcMonthData EMData = null;
		// Addr値ごとに繰り返す
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			if (MA[Addr] != null)
			{
				EMData = MA[Addr];
				byte[] DataA = EMData.getStorageStyle();
				Outs.write(DataA, 0, DataA.length);
			}
		}
		if (EMData != null)
		{
			// 最後のデータの年月
			String YMD = EMFileInfo.changeYMD(EMData.getYear(), EMData.getMonth());
			// ファイルバックアップ
			byte[] DataA = Outs.toByteArray();
			EMFileInfo FileInfo = nextFileInfo("OcMonth", YMD, DataA.length);
			if (FileInfo != null)
			{
				backupEMData(FileInfo, DataA, false);
			}
		}
	}
	/**
	 * EM年データをバックアップします。 ( 過去データ復旧用 )
	 * @param YDA 復旧EMOc年データYDA[addr]
	 */
	public void backupYearData (EMOcYearData[] YDA)
	{
		// Same again with year only, so one file per year is overwritten on each call.
		ByteArrayOutputStream Outs = new ByteArrayOutputStream();
		EMOcYearData EMData = null;
		// Addr値ごとに繰り返す
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			if (YDA[Addr] != null)
			{
				EMData = YDA[Addr];
				byte[] DataA = EMData.getStorageStyle();
				Outs.write(DataA, 0, DataA.length);
			}
		}
		if (EMData != null)
		{
			// 最後のデータの年
			String YMD = EMFileInfo.changeYMD(EMData.getYear());
			// ファイルバックアップ
			byte[] DataA = Outs.toByteArray();
			EMFileInfo FileInfo = nextFileInfo("OcYear", YMD, DataA.length);
			if (FileInfo != null)
			{
				backupEMData(FileInfo, DataA, false);
			}
		}
	}
	/**
	 * 古いフォルダ内のファイルを削除します。
	 */
	public void removeOldFile ()
	{
		// Trims each category's folder in turn, using the limits from EMUtil.changeMaxCount and
		// changeMaxSize.
		removeOldFile("Oc5Min");	// 5分データを削除
		removeOldFile("Oc30Min");	// 30分データを削除
		removeOldFile("OcDay");	// 日データを削除
		removeOldFile("OcMonth");	// 月データを削除
		removeOldFile("OcYear");	// 年データを削除
	}
	/**
	 * Cateデータ用の古いフォルダ内のファイルを削除します。
	 * @param Cate cate名です。
	 */
	private void removeOldFile (String Cate)
	{
		// Counts the files and sums their sizes once; the counts are then updated locally as files
		// are deleted instead of listing the folder again.
		Vector EMFileInfoA = resumeEMFileInfo(Cate);
		int FileCount = EMFileInfoA.size();					// ファイル数
		long FileLengthTotal = 0;					// ファイルサイズ合計
		// 全EMFileInfoからファイルサイズを合計
		for (Enumeration e = EMFileInfoA.elements(); e.hasMoreElements();)
		{
			FileLengthTotal += ((EMFileInfo)e.nextElement()).getLength();
		}
		int DataCount = EMUtil.changeMaxCount(Cate);		// Cateデータの最大ファイル数
		long DataMaxSize = EMUtil.changeMaxSize(Cate);		// Cateデータの最大サイズ合計
		// ファイル No.の若い順にソート
		EMFileInfoA = EMUtil.sortFileNo(EMFileInfoA, true);
		// ファイル No.の若い順に繰り返し
		for (Enumeration e = EMFileInfoA.elements(); e.hasMoreElements();)
		{
			EMFileInfo FileInfo = (EMFileInfo)e.nextElement();
			// ファイル最大数以下 かつ ファイルサイズ最大数以下 ?
			if ((FileCount <= DataCount) && (FileLengthTotal <= DataMaxSize))
			{
				break;
			}
			// Lowest file numbers go first, so the most recently numbered files are the ones kept.
			String Folder = EMUtil.changeFolder(Cate);
			FileRemoveAccess InsResult = new FileRemoveAccess(Folder, FileInfo.getFileName());
			Manager.InsFileManager.setRequest(InsResult);
			FileCount --;
			FileLengthTotal -= FileInfo.getLength();
		}
	}
	/**
	 * カウンタ値を取得します。
	 * @return カウンタ値
	 */
	private int getCount()
	{
		// This counter value is stamped into every record that the sampling and calc methods
		// build.
		return Manager.InsCountManager.getCountEM();
	}
	/**
	 * EMOc5分データを生成して返します。
	 * @param Year 年
	 * @param Month 月
	 * @param Day 日
	 * @param Hour 時
	 * @param Minute 分
	 * @param PreDDA 前回EMOc5分データDA[addr] ( addr=51..100 )
	 * @return 今回EMOc5分データDA[addr] ( addr=51..100 )
	 */
	public EMOc5MinData[] smp5MinData (int Year, int Month, int Day, int Hour, int Minute,
										EMOc5MinData[] PreDDA)
	{
		// The array size is 101 so the address can be used directly as an index; slots 0 to 50 are
		// never set.
		EMOc5MinData[] NowDDA = new EMOc5MinData[101];
		// サンプリングデータカウント値を取得
		int Count = getCount();
		// Addr値ごとに繰り返し
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			// Addr値からEMOcUnitSmpDataを取得
			EMOcUnitSmpData SmpData = Manager.InsMnetManager.getEMOcUnitSmpData(Addr);
			// 取得できた ?
			if (SmpData != null)
			{
				// 実消費/投入電力量
				Integer EnergyActual = SmpData.getEnergyActual();
				// 運転能力段階値
				Integer Performance = SmpData.getPerformance();
				// Cop is computed only when the previous 5-minute array has a record for the same
				// address; otherwise null is stored. PreDDA must have at least 101 elements.
				Integer Cop = null;
				// 前のステータス
				EMOc5MinData PreData = PreDDA[Addr];
				// 前回の値あり ?
				if (PreData != null)
				{
					// 得られたデータからCopを計算
					Cop = EMOcUtil.calcCop(
										PreData.getEnergyActual(), EnergyActual,
										PreData.getPerformance(), Performance
										);
				}
				EMOc5MinData Data = new EMOc5MinData(
						Count, Addr,
						Year, Month, Day,
						Hour, Minute,
						EnergyActual,
						SmpData.getEnergyEstimated(),
						Performance,
						Cop,
						SmpData.getOutdoorTemp(),
						SmpData.getMaxSaveValue()
				);
				NowDDA[Addr] = Data;
			}
		}
		return NowDDA;
	}
	/**
	 * EM30分データを生成して返します。
	 * @param Year 年
	 * @param Month 月
	 * @param Day 日
	 * @param Hour 時
	 * @param Minute 分
	 * @return 今回EMOc30分データDA[addr] ( addr=51..100 )
	 */
	public EMOc30MinData[] smp30MinData (int Year, int Month, int Day, int Hour, int Minute)
	{
		// Unlike the 5-minute sample, no previous data is used here; each record holds only the
		// current values and the outdoor temperature.
		EMOc30MinData[] DDA = new EMOc30MinData[101];
		// サンプリングデータカウント値を取得
		int Count = getCount();
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			// Addr値からEMOcUnitSmpDataを取得
			EMOcUnitSmpData SmpData = Manager.InsMnetManager.getEMOcUnitSmpData(Addr);
			// 取得できた ?
			if (SmpData != null)
			{
				EMOc30MinData Data = new EMOc30MinData(Count, Addr, Year, Month, Day, Hour, Minute,
													SmpData.getEnergyActual(), SmpData.getEnergyEstimated(), SmpData.getOutdoorTemp());
				DDA[Addr] = Data;
			}
		}
		return DDA;
	}
	/**
	 * EM日データを計算し、返します。
	 * @param Year 年
	 * @param Month 月
	 * @param Day 日
	 * @return EMOc日データDA
	 */
	public EMOcDayData[] calcDayData (int Year, int Month, int Day)
	{
		// 30分データを取得
		EMOc30MinData[][] DDA = get30MinData(Year, Month, Day, true);
		// サンプリングデータカウント値を取得
		int Count = getCount();
		// The day's 30-minute series per address comes from get30MinData with IsMatch true; an
		// address with no stored data passes null to EMOcUtil.calcDayData.
		EMOcDayData[] DA = new EMOcDayData[101];
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			// 指定年月日・アドレスのEMOc日データを取得
			EMOcDayData EMData = EMOcUtil.calcDayData(Count, Addr, Year, Month, Day, DDA[Addr]);
			DA[Addr] = EMData;
		}
		return DA;
	}
	/**
	 * EM月データを計算し、返します。
	 * @param Year 年
	 * @param Month 月
	 * @return EMOc月データMA
	 */
	public EMOcMonthData[] calcMonthData (int Year, int Month)
	{
		// Day records for the month are indexed by day number, 1 to 31, for each address.
		EMOcDayData[][] DDA = getDayData(Year, Month);
		// サンプリングデータカウント値を取得
		int Count = getCount();
		EMOcMonthData[] MA = new EMOcMonthData[101];
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			// 指定年月・アドレスのEMOc月データを計算
			EMOcMonthData EMData = EMOcUtil.calcMonthData(Count, Addr, Year, Month, DDA[Addr]);
			MA[Addr] = EMData;
		}
		return MA;
	}
	/**
	 * EM年データを計算し、返します。
	 * @param Year 年
	 * @return EMOc年データYA
	 */
	public EMOcYearData[] calcYearData (int Year)
	{
		// Month records for the year are indexed by month number, 1 to 12, for each address.
		EMOcMonthData[][] DDA = getMonthData(Year);
		// サンプリングデータカウント値を取得
		int Count = getCount();
		EMOcYearData[] YA = new EMOcYearData[101];
		for (int Addr = 51; Addr <= 100; Addr ++)
		{
			EMOcYearData EMData = EMOcUtil.calcYearData(Count, Addr, Year, DDA[Addr]);
			YA[Addr] = EMData;
		}
		return YA;
	}
	/**
	 * EM30分データを取得します。
	 * @param Year 年
	 * @param Month 月
	 * @param Day 日
	 * @param IsMatch ファイル検索時に条件にマッチするデータのみか
	 * @return EMOc30分データDDA[addr][NO] ( addr=51..100 )
	 */
	private EMOc30MinData[][] get30MinData (int Year, int Month, int Day, boolean IsMatch)
	{
		// Files for the requested date are read in ascending file number order, so a later file's
		// record overwrites an earlier one in the same slot.
		Vector EMFileInfoA = resumeEMFileInfo("Oc30Min");
		EMFileInfoA = EMUtil.searchYMD(EMFileInfoA, Year, Month, Day, IsMatch);
		// ファイル No.の若い順にソート
		EMFileInfoA = EMUtil.sortFileNo(EMFileInfoA, true);
		// Addr値数分の2次元データエリア ( 51 ~ 100を利用 )
		EMOc30MinData[][] DDA = new EMOc30MinData[101][];
		// ファイル No.の若い順にEM30分データ取得
		for (Enumeration e = EMFileInfoA.elements(); e.hasMoreElements();)
		{
			EMFileInfo FileInfo = (EMFileInfo)e.nextElement();
			Vector EM30DataA = resume30MinData(FileInfo);
			// Addr値ごとに繰り返し
			for (int Addr = 51; Addr <= 100; Addr ++)
			{
				// 指定Addrのみにする
				Vector Vec = EMOcUtil.filterAddress30Min(EM30DataA, Addr);
				// 1件以上存在 ?
				if (Vec != null)
				{
					// 指定年月日のみにする
					EMOc30MinData[] OcDDA = EMOcUtil.filterDay(Vec, Year, Month, Day);
					// 未設定 ?
					if (DDA[Addr] == null)
					{
						// セット
						DDA[Addr] = OcDDA;
					}
					else
					{
						// Indexの位置関係を維持したまま上書き
						for (int NO = 0; NO < DDA[Addr].length; NO ++)
						{
							// データが設定されている ?
							if (OcDDA[NO] != null)
							{
								DDA[Addr][NO] = OcDDA[NO];
							}
						}
					}
				}
			}
		}
		return DDA;
	}
	/**
	 * EMOc日データを取得します。
	 * @param Year 年
	 * @param Month 月
	 * @return EMOc日データDDA[addr][date]
	 */
	private EMOcDayData[][] getDayData (int Year, int Month)
	{
		// Files for the month are read in ascending file number order; from each file only the
		// first record for an address is used, placed at its own day index.
		Vector EMFileInfoA = resumeEMFileInfo("OcDay");
		EMFileInfoA = EMUtil.searchYMD(EMFileInfoA, Year, Month);
		// ファイル No.の若い順にソート
		EMFileInfoA = EMUtil.sortFileNo(EMFileInfoA, true);
		// 2次元データエリア ( 51 ~ 100を利用 )
		EMOcDayData[][] DDA = new EMOcDayData[101][];
		// ファイル No.の若い順にEMOc日データ取得
		for (Enumeration e = EMFileInfoA.elements(); e.hasMoreElements();)
		{
			EMFileInfo FileInfo = (EMFileInfo)e.nextElement();
			Vector EMDataA = resumeDayData(FileInfo);
			// Addr値ごとに繰り返し
			for (int Addr = 51; Addr <= 100; Addr ++)
			{
				// 指定Addrのみにする
				Vector EMDataAA = EMOcUtil.filterAddressDay(EMDataA, Addr);
				// 1件以上存在 ?
				if (EMDataAA != null)
				{
					try
					{
						// The try block covers an element that is not a day record and a day
						// outside 0 to 31, which are skipped through the swallowed
						// RuntimeException.
						EMOcDayData EMData = (EMOcDayData)EMDataAA.firstElement();
						int Day = EMData.getDay();
						// 未設定 ?
						if (DDA[Addr] == null)
						{
							// 1ヶ月分のデータを設定できる配列を生成 ( 1-31日 インデックスなので32の要素をセット )
							DDA[Addr] = new EMOcDayData[32];
						}
						// A later file with the same day replaces the earlier record.
						DDA[Addr][Day] = EMData;
					}
					catch (RuntimeException ex)
					{
						
					}
				}
			}
		}
		return DDA;
	}
	/**
	 * EMOc月データを取得します。
	 * @param Year 年
	 * @return EMOc月データMMDA[addr][month]
	 */
	private EMOcMonthData[][] getMonthData (int Year)
	{
		// Same merge as the private getDayData, using month records placed at month index 1 to 12.
		Vector EMFileInfoA = resumeEMFileInfo("OcMonth");
		EMFileInfoA = EMUtil.searchYMD(EMFileInfoA, Year);
		// ファイル No.の若い順にソート
		EMFileInfoA = EMUtil.sortFileNo(EMFileInfoA, true);
		// 2次元データエリア ( 51 ~ 100を利用 )
		EMOcMonthData[][] MMDA = new EMOcMonthData[101][];
		// ファイル No.の若い順にEMOc月データ取得
		for (Enumeration e = EMFileInfoA.elements(); e.hasMoreElements();)
		{
			EMFileInfo FileInfo = (EMFileInfo)e.nextElement();
			Vector EMDataA = resumeMonthData(FileInfo);
			// Addr値ごとに繰り返し
			for (int Addr = 51; Addr <= 100; Addr ++)
			{
				// 指定Addrのみにする
				Vector EMDataAA = EMOcUtil.filterAddressMonth(EMDataA, Addr);
				// 1件以上存在 ?
				if (EMDataAA != null)
				{
					try
					{
						EMOcMonthData EMData = (EMOcMonthData)EMDataAA.firstElement();
						// A month outside 0 to 12 throws inside the try, and that record is
						// skipped.
						int Month = EMData.getMonth();
						// 未設定 ?
						if (MMDA[Addr] == null)
						{
							// 1年分のデータを設定できる配列を生成 ( 1-12月 インデックスなので13の要素をセット ) 
							MMDA[Addr] = new EMOcMonthData[13];
						}
						MMDA[Addr][Month] = EMData;
					}
					catch (RuntimeException ex)
					{
						
					}
				}
			}
		}
		return MMDA;
	}
	/**
	 * EMOc30分データを取得します。
	 * @param Addr アドレスです。
	 * @param Year 年です
	 * @param Month 月です。
	 * @param Day 日です。
	 * @param DataName データ名です。
	 * @return 各時刻の30分データ ( 48個のVector )
	 */
	public Vector get30MinData (int Addr, int Year, int Month, int Day, String DataName)
	{
		// Always returns exactly 48 strings, one per step between consecutive points 0 to 48.
		// Example: entry 0 uses points 0 and 1. Addr must be 0 to 100, or the DDA lookup throws.
		Vector DataA = new Vector();
		EMOc30MinData[][] DDA = get30MinData(Year, Month, Day, true);
		EMOc30MinData[] DA = DDA[Addr];
		// 取得できた ?
		if ((DA != null) && (DA.length >= 49))
		{
			// 何もしない
		}
		else
		{
			// 仮データを作成
			DA = new EMOc30MinData[49];
		}
		// 隣り合う2点 ( 0-48番目のインデックス ) の差分を48個計算する
		for (int NO = 0; NO <= 47; NO ++)
		{
			EMOc30MinData Data = DA[NO];
			EMOc30MinData Data2 = DA[NO + 1];
			// DataとData2が取得できた ?
			if ((Data != null) && (Data2 != null))
			{
				// An unknown DataName leaves Value empty even when both points exist.
				String Value = "";
				// 実消費/投入電力量データ ?
				if (DATA_NAME_ENERGY_ACTUAL.equals(DataName) == true)
				{
					Value = EMOcUtil.changeElectricEnergy(Data.getEnergyActual(), Data2.getEnergyActual());
				}
				// 推定値電力量
				else if (DATA_NAME_ENERGY_ESTIMATED.equals(DataName) == true)
				{
					Value = EMOcUtil.changeElectricEnergy(Data.getEnergyEstimated(), Data2.getEnergyEstimated());
				}
				DataA.addElement(Value);
			}
			else
			{
				// 値を設定不可能なので空文字列
				DataA.addElement("");
			}
		}
		return DataA;
	}
	/**
	 * EMOc日データを取得します。
	 * @param Addr アドレスです。
	 * @param Year 年です
	 * @param Month 月です。
	 * @param DataName データ名です。
	 * @return 各日付の日データ ( 指定年月 ( 1-31日までのVector ) )
	 */
	public Vector getDayData (int Addr, int Year, int Month, String DataName)
	{
		// Always returns 31 strings for days 1 to 31; index 0 is ignored, and a missing day or an
		// unknown DataName gives an empty string.
		Vector DataA = new Vector();
		EMOcDayData[][] DDA = getDayData(Year, Month);
		EMOcDayData[] DA = DDA[Addr];
		// 取得できた ?
		if ((DA != null) && (DA.length >= 32))
		{
			// 何もしない
		}
		else
		{
			// 仮データを作成
			DA = new EMOcDayData[32];
		}
		// 1-31日分繰り返し
		for (int Day = 1; Day <= 31; Day ++)
		{
			EMOcDayData Data = DA[Day];
			// 取得できた ?
			if (Data == null)
			{ // 取得できなかった場合
				// 空文字列を設定
				DataA.addElement("");
			}
			else
			{ // 取得できた場合
				String Value = "";
				// 実消費/投入電力量データ ?
				if (DATA_NAME_ENERGY_ACTUAL.equals(DataName) == true)
				{
					Value = EMOcUtil.changeElectricEnergy(Data.getEnergyActual());
				}
				// 推定値電力量
				else if (DATA_NAME_ENERGY_ESTIMATED.equals(DataName) == true)
				{
					Value = EMOcUtil.changeElectricEnergy(Data.getEnergyEstimated());
				}
				DataA.addElement(Value);
			}
		}
		return DataA;
	}
	/**
	 * EM月データを取得します。
	 * @param Addr アドレスです。
	 * @param Year 年です。
	 * @param DataName データ名です。
	 * @return 各月の月データ ( 指定年 ( 1-12月までのVector ) )
	 */
	public Vector getMonthData (int Addr, int Year, String DataName)
	{
		// Always returns 12 strings for months 1 to 12, with an empty string for a missing month
		// or an unknown DataName.
		Vector DataA = new Vector();
		EMOcMonthData[][] MMDA = getMonthData(Year);
		EMOcMonthData[] MDA = MMDA[Addr];
		// 取得できた ?
		if ((MDA != null) && (MDA.length >= 13))
		{
			// 何もしない
		}
		else
		{
			// 仮データを作成
			MDA = new EMOcMonthData[13];
		}
		// 1-12月分繰り返し
		for (int Month = 1; Month <= 12; Month ++)
		{
			EMOcMonthData MData = MDA[Month];
			// 取得できた ?
			if (MData == null)
			{ // 取得できなかった場合
				// 空文字列を設定
				DataA.addElement("");
			}
			else
			{ // 取得できた場合
				String Value = "";
				// 実消費/投入電力量データ ?
				if (DATA_NAME_ENERGY_ACTUAL.equals(DataName) == true)
				{
					Value = EMOcUtil.changeElectricEnergy(MData.getEnergyActual());
				}
				// 推定値電力量
				else if (DATA_NAME_ENERGY_ESTIMATED.equals(DataName) == true)
				{
					Value = EMOcUtil.changeElectricEnergy(MData.getEnergyEstimated());
				}
				// DataAに値を設定
				DataA.addElement(Value);
			}
		}
		return DataA;
	}
}
