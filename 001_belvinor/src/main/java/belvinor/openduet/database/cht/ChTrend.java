/*
 * Collects CHT sampling data at 5-minute and 30-minute sample times, buffers it in memory per
 * group and per unit address (slots 1 to 50), and appends the buffered records to per-category
 * files when the hour or day moves on. mainControl is the driver and is meant to be called
 * repeatedly. When CollectingTime is null it either flushes the buffers after an hour change or
 * asks the Mnet manager to start a collection. On later calls, once the Mnet manager reports the
 * collection done, it turns the samples into records, adds them to the buffers and flushes if the
 * hour has passed. All file listing, reading, writing and removal goes through request objects
 * handed to the file manager reached via Manager. getRequest serves queries: it checks the request
 * attributes, reads the matching day's files back, filters them by group or address, and fills the
 * caller's AttrTable with at most RecordMax records.
 */
package belvinor.openduet.database.cht;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.control.CHTSysSmpData;
import belvinor.openduet.control.CHTUnitSmpData;
import belvinor.openduet.database.AttrRecord;
import belvinor.openduet.database.AttrTable;
import belvinor.openduet.database.OpenDuet;
import belvinor.openduet.database.OpenDuetError;
import belvinor.openduet.database.XmlManager;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * <b>ChTrendクラス<b>
 * 
 * ElementManagerクラスから呼び出された時に、動作する。
 * CHTに対してのスキャン処理を行う
 * ElementManagerクラスからXmlManagerクラスを通してGetRequest要求が来た場合、処理を行う.
 *
 */
public class ChTrend extends OpenDuet
{
	/**	OpenDuetのタグ名	*/
	private static final String CH_TREND_NAME = "ChTrend";
	
    /**	5分トレンド機器毎データ 表名	 */  
    private static final String SYS_5MIN_LIST = "Sys5MinList";	
    /**	30分トレンド機器毎データ 表名	 */  
    private static final String SYS_30MIN_LIST = "Sys30MinList";	
    /**	5分トレンド要求ユニットデータ 表名	 */  
    private static final String UNIT_5MIN_LIST = "Unit5MinList";	
    /**	30分トレンド要求ユニットデータ 表名	 */  
    private static final String UNIT_30MIN_LIST = "Unit30MinList";	
    /**	 機器番号	 */  
    private static final String GROUP = "Group";	
    /**	 ユニットアドレス	 */  
    private static final String ADDRESS = "Address";	
    /**	 年	 */  
    private static final String YEAR = "Year";	
    /**  月  */
    private static final String MONTH = "Month";	
    /**  日  */
    private static final String DAY = "Day";	
    /**	 CSV出力	 */  
    private static final String DATA_CSV = "DataCsv";	
    /**	 出力レコード数最大	 */  
    private static final String RECORD_MAX = "RecordMax";	
    /**	 CSVファイル出力OPTION ON	 */  
    private static final String DATA_CSV_ON = "ON";
    /**	 CSVファイル出力OPTION OFF	 */  
	private static final String DATA_CSV_OFF = "OFF";				
	/**	デフォルト 出力レコード数最大	 */
	private static final int RECORD_MAX_DEF = 500;					
		
    /**	<b>スキャンデータ(5分毎)(機器毎)<b>	 */  
    private Vector [] Cht5MinSysData;								
	/**	<b>スキャンデータ(30分毎)(機器毎)<b>	 */  
	private Vector [] Cht30MinSysData;								
	/**	<b>スキャンデータ(5分毎)(ユニット毎)<b>	 */  
	private Vector [] Cht5MinUnitData;								
	/**	<b>スキャンデータ(30分毎)(ユニット毎)<b>	 */  
	private Vector [] Cht30MinUnitData;								
    /**	 <b>収集開始時刻<b>	 */  
    private CHTSmpTime CollectingTime;								
		
    /** 
     * <b>コンストラクタ<b>
     * インスタンス生成
     * インスタンス変数の初期化 
     */
	private ChTrend(){
		// TagName is not declared in this class, so it comes from OpenDuet; it is set here so the
		// one-argument constructor, which chains to this one, also gets it.
		TagName = CH_TREND_NAME;
		// The buffer arrays have 51 slots so a group or address number from 1 to 50 indexes its
		// slot directly; slot 0 is never touched by the loops below, and a null slot means nothing
		// is buffered for that number.
		Cht5MinSysData = new Vector[51];
		Cht30MinSysData = new Vector[51];
		Cht5MinUnitData = new Vector[51];
		Cht30MinUnitData = new Vector[51];
		// Null means no collection is in progress; mainControl uses this field to choose between
		// its idle branch and its wait-for-collection branch.
		CollectingTime = null;
	} // コンストラクタ

    /** 
     * <b>コンストラクタ<b>
     * 
     * インスタンスの生成
     * XmlDelivererインスタンスの設定 
     * @param	manager	要求元引数
     */
    public ChTrend(XmlDeliverer manager){
        this();
        // Every timer, Mnet, count and file operation in this class goes through Manager, and the
        // private constructor does not set it, so instances have to be built through this
        // constructor.
        Manager = manager;
    } // コンストラクタ


    /**
     * <b>CHTファイル情報の読み込み<b>
     * 
     * 引数のcateに該当するファイルを抽出する
     * @param	cate		CHT5MinSys,CHT30MinSys,CHT5MinUnit,CHT30MinUnit
     * @return	Vector 		cateに該当するファイルのCHTファイル情報リスト
     */
	private	Vector resumeCHTFileInfo(final String cate){	
		// The directory is derived from the category string, so the listing and the filter below
		// both work on the same category.
		String tmpDir = CHTUtil.changeFolder(cate);
		// The filter keeps only the names that CHTFileInfo.equalsCate matches to the category, so
		// other files in the same folder are never turned into file info.
		FilenameFilter filter = new FilenameFilter(){
			public boolean accept(File dir, String name){
				if(CHTFileInfo.equalsCate(cate, name)){
					return true;
				}
				else{
					return false;
				}	
			}
		};
		FileDirAccess ac = new FileDirAccess(tmpDir, filter);
		// The listing is filled in by the file manager when it handles the request, so the name
		// and length arrays can only be read after this call.
		Manager.InsFileManager.getRequest(ac);
		String [] nm = ac.getFileNameA();
		// Names and lengths are parallel arrays: entry i of the lengths belongs to entry i of the
		// names.
		long [] na = ac.getLengthA();
		Vector vec = new Vector();
		// When the listing gives no name array, an empty Vector is returned instead of null, so
		// callers can iterate and take its size without a null check.
		if(nm != null){
			for(int i = 0; i < nm.length; i++){
				// Names that createFileInfo cannot turn into a file info come back as null and are
				// left out of the result.
				CHTFileInfo trd = CHTFileInfo.createFileInfo(nm[i], na[i]);
				if(trd != null){
					vec.addElement(trd);
				}
			}
		}
		return vec;
	} // resumeCHTFileInfo

    /**
     * <b>次回ファイル情報<b>
     * 
     * 次回ファイル情報を処理します。
     * @param	wFiles		該当するCHTファイル情報のバクター
     * @param	cate		ファイルカテゴリー名
     * @param  	ye       	年
     * @param  	mo       	月
     * @param  	da        	日
     * @param  	rLen        1回のデータ量
     * @return	次回ファイル情報を返す
     */
	private static CHTFileInfo nextFileInfo(
			Vector wFiles, final String cate, final int ye, final int mo, final int da, final long rLen){
		// The highest-numbered existing file is the candidate to append to.
		CHTFileInfo trd = CHTUtil.searchFileNoMax(wFiles);
		// With no existing file, the first file for the given date is numbered 1 and starts with a
		// length of 0.
		if(trd == null){
			String ymd = CHTFileInfo.changeYMD(ye, mo, da);
			trd = CHTFileInfo.createFileInfo(CHTFileInfo.changeFileName(cate, ymd, 1), 0L);
		}
		else if(isNextNewFile(trd, ye, mo, da, rLen)){
			// The new file number comes from nextFileNo applied to the current highest number, and
			// the length starts at 0 because the file does not exist yet.
			int fNo = CHTFileInfo.nextFileNo(trd.getFileNo());
			String ymd = CHTFileInfo.changeYMD(ye, mo, da);
			String fNm = CHTFileInfo.changeFileName(cate, ymd, fNo);
			trd = CHTFileInfo.createFileInfo(fNm, 0L);
		}
		return trd;
	} // nextFileInfo
	
    /**
     * <b>次は新規ファイル判定<b>
     * 
     * 日付が異なる場合、またはファイルサイズが上限(1MB)を超える場合に新規ファイルと判定します。
     * @param	trd		CHTファイル情報
     * @param	ye		年
     * @param	mo		月
     * @param	da		日
     * @param	rLen	１回のデータ量
     * @return	true = 新規ファイル<br>
     * 				false = 既存ファイル
     */
	private static boolean isNextNewFile(CHTFileInfo trd, final int ye, final int mo, final int da,
			final long rLen){
		// A missing candidate counts as needing a new file, so a null argument gives true and
		// never throws.
		if(trd == null){
			return true;
		}
		String ymd = trd.getYMD();
		String ymd2 = CHTFileInfo.changeYMD(ye, mo, da);
		// The date check compares the formatted date string stored in the file info with the same
		// format built from the arguments, so the two must come from the same changeYMD
		// formatting.
		if(!ymd2.equals(ymd)){
			return true;
		}
		// The limit is 1048576 bytes, which is 1024 × 1024. A file at 1,048,000 bytes getting a
		// 600-byte batch reaches 1,048,600 and rolls over, while a batch that lands exactly on
		// 1,048,576 still goes into the same file.
		if(trd.getLength() + rLen > 1048576L){
			return true;
		}
		return false;
	} // isNextNewFile

    /**
     * <b>資源(resume)CHT 5分間データ(機器毎)<b>
     * 
     * 5分間データ(機器毎)を処理します。<br>
     * データファイルに5分毎(機器毎)のデータを読み込み指定された機器のデータ行を取得します。<br>
     * @param	info	resumeCHTFileInfoで取得済みのCHTFileInfoの要素を指定します。
     * @param	group	機器番号を指定します。
     * @return	CHTFileInfoに対応したデータファイルのうち機器番号の指定に合致するデータを返します
     */
	private	Vector resumeCHT5MinSysData(CHTFileInfo info, final int group){
        // An empty Vector is returned when the read yields no data or no record matches the group.
        Vector rVec = new Vector();
		String tmpDir	= CHTUtil.changeFolder("CHT5MinSys");
		FileReadAccess ac = new FileReadAccess(tmpDir, info.getFileName());
		// The read is done by the file manager, and the bytes are only available from the request
		// object afterwards.
		Manager.InsFileManager.getRequest(ac);
		byte []data = ac.getData();
		if(data != null){
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			// Records are parsed one after another from the stream until it is used up. A null
			// from create ends parsing at once, so any bytes after a record that cannot be built
			// are ignored.
			while(bais.available()> 0){
				CHT5MinSysData ins = CHT5MinSysData.create(bais);
				if(ins == null)	{
					break;
				}
				// The file holds records for every group, so only those whose group equals the
				// requested one are kept, in file order.
				if(group == ins.getGroup()){
					rVec.addElement(ins);
				}
			}
		}
		return rVec;
	} // resumeCHT5MinSysData

	
    /**
     * <b>資源(resume)CHT 30分間データ(機器毎)<b>
     * 
     *  30分間データ(機器毎)を処理します。<br>
     *  データファイルに30分毎(機器毎)のデータを読み込み指定された機器のデータ行を取得します。<br>
     *  @param	info	resumeCHTFileInfoで取得済みのCHTFileInfoの要素を指定します。
     *  @param	group	機器番号を指定します。
     *  @return	CHTFileInfoに対応したデータファイルのうち機器番号の指定に合致するデータを返します
     */
	private	Vector resumeCHT30MinSysData(CHTFileInfo info, final int group){
        // Works like the 5-minute group reader, but the folder and record type are the 30-minute
        // group ones.
        Vector rVec = new Vector();
		String tmpDir	= CHTUtil.changeFolder("CHT30MinSys");
		FileReadAccess ac = new FileReadAccess(tmpDir, info.getFileName());
		Manager.InsFileManager.getRequest(ac);
		byte []data = ac.getData();
		if(data != null){
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			while(bais.available()> 0){
				CHT30MinSysData ins = CHT30MinSysData.create(bais);
				if(ins == null)	{
					break;
				}
				// Only records for the requested group are returned, in the order they appear in
				// the file.
				if(group == ins.getGroup()){
					rVec.addElement(ins);
				}
			}
		}
		return rVec;
	} // resumeCHT30MinSysData

	
    /**
     * <b>資源(resume)CHT 5分間データ(ユニット毎)<b>
     * 
     * 5分間データ(ユニット毎)を処理します。<br>
     * データファイルに5分毎(ユニット毎)のデータを読み込み指定されたユニットのデータ行を取得します。<br>
     * @param	info	resumeCHTFileInfoで取得済みのCHTFileInfoの要素を指定します。
     * @param	address	ユニットアドレスを指定します。
     * @return	CHTFileInfoに対応したデータファイルのうちユニットアドレスの指定に合致するデータを返します。
     */
	private	Vector resumeCHT5MinUnitData(CHTFileInfo info, final int address) {
        // Works like the group readers, but selects records by unit address instead of group
        // number.
        Vector rVec = new Vector();
		String tmpDir	= CHTUtil.changeFolder("CHT5MinUnit");
		FileReadAccess ac = new FileReadAccess(tmpDir, info.getFileName());
		Manager.InsFileManager.getRequest(ac);
		byte []data = ac.getData();
		if(data != null){
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			while(bais.available()> 0){
				CHT5MinUnitData ins = CHT5MinUnitData.create(bais);
				if(ins == null)	{
					break;
				}
				// Records of other unit addresses in the same file are skipped.
				if(address == ins.getAddress()){
					rVec.addElement(ins);
				}
			}
		}
		return rVec;
	} // resumeCHT5MinUnitData

	
    /**
     * <b>資源(resume)CHT 30分間データ(ユニット毎)<b>
     * 
     * 30分間データ(ユニット毎)を処理します。<br>
     * データファイルに30分毎(ユニット毎)のデータを読み込み指定されたユニットのデータ行を取得します。<br>
     * @param	info	resumeCHTFileInfoで取得済みのCHTFileInfoの要素を指定します。
     * @param	address	ユニットアドレスを指定します。
     * @return	CHTFileInfoに対応したデータファイルのうちユニットアドレスの指定に合致するデータを返します。
     */
	private	Vector resumeCHT30MinUnitData(CHTFileInfo info, final int address) {
        // Works like the 5-minute unit reader, but on the 30-minute unit folder and record type.
        Vector rVec = new Vector();
		String tmpDir	= CHTUtil.changeFolder("CHT30MinUnit");
		FileReadAccess ac = new FileReadAccess(tmpDir, info.getFileName());
		Manager.InsFileManager.getRequest(ac);
		byte []data = ac.getData();
		if(data != null){
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			while(bais.available()> 0){
				CHT30MinUnitData ins = CHT30MinUnitData.create(bais);
				// A null record ends the scan, leaving any remaining bytes unread.
				if(ins == null)	break;
				if(address == ins.getAddress()){
					rVec.addElement(ins);
				}
			}
		}
		return rVec;
	} // resumeCHT30MinUnitData

	
    /**
     * <b>バックアップ(backup)CHTデータ<b>
     * 
     * バックアップCHTデータを処理します。<br>
     * 古いファイルを削除し、データを次回ファイルに追記します。<br>
     * @param	cate		CHT5MinSys, CHT30MinSys, CHT5MinUnit, CHT30MinUnit
     * @param	ye			年
     * @param	mo			月
     * @param	da			日
     * @param	data		データ
     */
    private void backupCHTData(final String cate, 
    		final int ye, final int mo, final int da, byte [] data){
    	// Listing, pruning, choosing the file and writing share one try block. A RuntimeException
    	// at any step is dropped here, so that batch is not written and the error does not reach
    	// mainControl or addSmpData.
    	try{
			Vector wFiles = resumeCHTFileInfo(cate);
			// Pruning works from the listing taken before this write, so the bytes about to be
			// written are not counted against the count and size limits until the next backup.
			removeOldFile(cate, wFiles);
			// The batch length is passed as the size of one write, so the 1 MiB roll-over check
			// includes the data about to be added.
			CHTFileInfo trd = nextFileInfo(wFiles, cate, ye, mo, da, data.length);
			String tmpDir	= CHTUtil.changeFolder(cate);
			String fileName	= trd.getFileName();
			FileWriteAccess ac = new FileWriteAccess(tmpDir, fileName, data, true);
			// The write goes through setRequest, while listing and reading in this class go
			// through getRequest.
			Manager.InsFileManager.setRequest(ac);
		}
		catch(RuntimeException e){
		}		
    } // backupCHTData
    
    
    /**
     * <b>バックアップ(backup) CHT 5分間データ(機器毎)<b>
     * 
     * バックアップ CHT 5分間データ(機器毎)を処理します。<br>
     * @param	ye			年								
     * @param	mo			月								
     * @param	da			日								
     */
	private	void backupCHT5MinSysData(final int ye, final int mo, final int da){
		// All buffered 5-minute group records are joined into one byte array, ordered by group 1
		// to 50 and then by the order they were added, so the whole buffer goes out in a single
		// file write.
		ByteArrayOutputStream bao = new ByteArrayOutputStream(); 
		for(int group = 1; group <= 50; group++){
			if(Cht5MinSysData[group] != null){
				Vector vec = Cht5MinSysData[group];
				for(Enumeration en = vec.elements(); en.hasMoreElements();){
					CHT5MinSysData	ins = (CHT5MinSysData)en.nextElement();
					byte []bt = ins.getStorageStyle();
					bao.write(bt, 0, bt.length);
				}
			}
		}
		byte []data = bao.toByteArray();
		// An empty buffer produces no write, so no file is created or extended for an hour with no
		// samples.
		if(data.length > 0){
			backupCHTData("CHT5MinSys", ye, mo, da, data);
		}
		// The buffer is replaced by a fresh empty array after the attempt, whether or not anything
		// was written and whether or not backupCHTData met an exception, so the next hour starts
		// empty.
		Cht5MinSysData = new Vector[51];
	} // backupCHT5MinSysData
	
	
    /**
     * <b>バックアップ(backup) CHT 30分間データ(機器毎)<b>
     * 
     * バックアップ CHT 30分間データ(機器毎)を処理します。<br>
     * @param	ye			年								
     * @param	mo			月								
     * @param	da			日								
     */
	private	void backupCHT30MinSysData(final int ye, final int mo, final int da){
		// Same concatenation as the 5-minute group backup, applied to the 30-minute group buffer.
		ByteArrayOutputStream bao = new ByteArrayOutputStream(); 
		for(int group = 1; group <= 50; group++){
			if(Cht30MinSysData[group] != null){
				Vector vec = Cht30MinSysData[group];
				for(Enumeration en = vec.elements(); en.hasMoreElements();){
					CHT30MinSysData	ins = (CHT30MinSysData)en.nextElement();
					byte []bt = ins.getStorageStyle();
					bao.write(bt, 0, bt.length);
				}
			}
		}
		byte []data = bao.toByteArray();
		if(data.length > 0){
			backupCHTData("CHT30MinSys", ye, mo, da, data);
		}
		// The 30-minute group buffer is reset here whatever the outcome of the write.
		Cht30MinSysData = new Vector[51];
	} // backupCHT30MinSysData
	
	
    /**
     * <b>バックアップ(backup) CHT 5分間データ(ユニット毎)<b>
     * 
     * バックアップ CHT 5分間データ(ユニット毎)を処理します。<br>
     * @param	ye			年								
     * @param	mo			月								
     * @param	da			日								
     */
	private	void backupCHT5MinUnitData(final int ye, final int mo, final int da){
		// Concatenates the 5-minute unit records by address 1 to 50 into one write.
		ByteArrayOutputStream bao = new ByteArrayOutputStream(); 
		for(int address = 1; address <= 50; address++){
			if(Cht5MinUnitData[address] != null){
				Vector vec = Cht5MinUnitData[address];
				for(Enumeration en = vec.elements(); en.hasMoreElements();){
					CHT5MinUnitData	ins = (CHT5MinUnitData)en.nextElement();
					byte []bt = ins.getStorageStyle();
					bao.write(bt, 0, bt.length);
				}
			}
		}
		byte []data = bao.toByteArray();
		if(data.length > 0){
			backupCHTData("CHT5MinUnit", ye, mo, da, data);
		}
		// The 5-minute unit buffer is emptied after the attempt, like the group buffers.
		Cht5MinUnitData = new Vector[51];
	} // backupCHT5MinUnitData
	
	
    /**
     * <b>バックアップ(backup) CHT 30分間データ(ユニット毎)<b>
     * 
     * バックアップ CHT 30分間データ(ユニット毎)を処理します。<br>
     * @param	ye			年								
     * @param	mo			月								
     * @param	da			日								
     */
	private	void backupCHT30MinUnitData(final int ye, final int mo, final int da){
		// Concatenates the 30-minute unit records by address 1 to 50 into one write.
		ByteArrayOutputStream bao = new ByteArrayOutputStream(); 
		for(int address = 1; address <= 50; address++){
			if(Cht30MinUnitData[address] != null){
				Vector vec = Cht30MinUnitData[address];
				for(Enumeration en = vec.elements(); en.hasMoreElements();){
					CHT30MinUnitData	ins = (CHT30MinUnitData)en.nextElement();
					byte []bt = ins.getStorageStyle();
					bao.write(bt, 0, bt.length);
				}
			}
		}
		byte []data = bao.toByteArray();
		if(data.length > 0){
			backupCHTData("CHT30MinUnit", ye, mo, da, data);
		}
		// The 30-minute unit buffer is emptied after the attempt.
		Cht30MinUnitData = new Vector[51];
	} // backupCHT30MinUnitData
	
    /**
     * <b>メイン制御<b>
     * 
     * 時刻に応じてサンプリングデータの収集開始、追加、バックアップを行います。
     */
	public void mainControl(){
		Calendar cur = Manager.InsTimerManager.getCalendarNow();
		// The current and previous calendars are the ones the timer manager holds for this tick;
		// comparing their fields is what detects hour and day boundaries here.
		Calendar prv = Manager.InsTimerManager.getCalendarPrev();
	
		int curYe = cur.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month that the file
		// dates and sample times use; the same is done for the previous month.
		int curMo = cur.get(Calendar.MONTH)+1;
		int curDa = cur.get(Calendar.DATE);
		int curHo = cur.get(Calendar.HOUR_OF_DAY);
		int curMi = cur.get(Calendar.MINUTE);
		int prvYe = prv.get(Calendar.YEAR);
		int prvMo = prv.get(Calendar.MONTH)+1;
		int prvDa = prv.get(Calendar.DATE);
		int prvHo = prv.get(Calendar.HOUR_OF_DAY);
		int prvMi = prv.get(Calendar.MINUTE);
		
		// On a tick where the timer manager reports a time change, the idle branch below does not
		// start a collection; at most it flushes.
		boolean timFlg = Manager.InsTimerManager.isTimeChange();
	
		// Idle branch: nothing is being collected, so this call either flushes or starts a
		// collection.
		if(CollectingTime == null){
			if(timFlg){
				// If the year, month, day or hour differs between the previous and current tick,
				// all four buffers are written under the previous date. For example, previous
				// 23:58 on the 10th and current 00:03 on the 11th write the buffered data dated
				// the 10th.
				if(curYe != prvYe || curMo != prvMo || curDa != prvDa || curHo != prvHo){
					backupCHT5MinSysData(prvYe, prvMo, prvDa);
					backupCHT30MinSysData(prvYe, prvMo, prvDa);
					backupCHT5MinUnitData(prvYe, prvMo, prvDa);
					backupCHT30MinUnitData(prvYe, prvMo, prvDa);
				}
			}
			else{
				// A collection starts only when isSmpTime accepts the current and previous
				// minutes; startCollectingSmpData decides whether it is a 5-minute or a 30-minute
				// one.
				if(CHTSmpTime.isSmpTime(curMi, prvMi)){
					startCollectingSmpData(
							new CHTSmpTime(curYe, curMo, curDa, curHo, curMi, 
									prvYe, prvMo, prvDa, prvHo, prvMi));
				}
			}
		}
		else{
			// Collecting branch: until the Mnet manager reports the samples ready, the call does
			// nothing and CollectingTime stays set, so no new collection can start.
			if(Manager.InsMnetManager.isCollectedCHTSmpData()){
				// Samples for all 50 groups and 50 units are taken before CollectingTime is
				// cleared, so they belong to the sample time stored in tmp.
				CHTSysSmpData	[]sys	= smpCHTSysData();
				CHTUnitSmpData	[]unit	= smpCHTUnitData();
				CHTSmpTime tmp = CollectingTime;  
				// CollectingTime is cleared before the records are added, so the next call is back
				// in the idle branch even if adding or flushing gives up on some records.
				CollectingTime = null;
				addSmpData(tmp, sys, unit);
				int collectYe = tmp.getYear();
				int collectMo = tmp.getMonth();
				int collectDa = tmp.getDay();
				int collectHo = tmp.getHour();
				// The buffers are flushed under the collection's own date when the sample time
				// marks an hour change or the clock has moved to another hour or date since
				// collection began. For example, a collection begun at 10:55 and finished when the
				// clock reads 11:00 gives curHo 11 against collectHo 10, so the buffers are
				// written dated as of 10:55.
				if(tmp.isChangeHour() || curYe != collectYe 
						|| curMo != collectMo || curDa != collectDa || curHo != collectHo){
					backupCHT5MinSysData(collectYe, collectMo, collectDa);
					backupCHT30MinSysData(collectYe, collectMo, collectDa);
					backupCHT5MinUnitData(collectYe, collectMo, collectDa);
					backupCHT30MinUnitData(collectYe, collectMo, collectDa);
				}
			}
		}
	} // mainControl
	
    /**
     * <b>件数<b>
     * 
     * @return	整数(CountManagerインスタンスのgetCountEMメソッドの結果)
     */
	private int getCount(){
		// The counter value becomes the first argument of every record create call below, so each
		// record built in one add loop asks the count manager separately.
		return Manager.InsCountManager.getCountEM();
	} // getCount
	
    /**
     * <b>OLDファイル削除<b>
     * 
     * ファイル数またはファイルサイズ合計が上限を超える間、古いファイルから削除します。
     * 
     * @param	cate CHTファイルカテゴリID
     * 			{"CHT5MinSys"|"CHT30MinSys"|"CHT5MinUnit"|"CHT30MinUnit"}
     * @param	wFiles CHTカテゴリのCHTファイル情報Vector
     */
	private void removeOldFile(final String cate, final Vector wFiles){
		// The starting count and total size are taken from the listing before any removal, and
		// both are reduced as files are removed.
		int fileCount = wFiles.size();
		long fileSize = 0;
		for(Enumeration en = wFiles.elements(); en.hasMoreElements();){
			CHTFileInfo trd = (CHTFileInfo)en.nextElement();
			fileSize += trd.getLength();
		}
		// The count and size limits are chosen per category by CHTUtil.
		int maxCount	= CHTUtil.changeMaxCount(cate);
		long maxSize	= CHTUtil.changeMaxSize(cate);
		// Files are visited in the order sortFileNo gives for true, and removal proceeds from the
		// front of that order.
		Vector sortVec	= CHTUtil.sortFileNo(wFiles, true);
		for(Enumeration en = sortVec.elements(); en.hasMoreElements();){
			
			CHTFileInfo trd = (CHTFileInfo)en.nextElement();		
			// Removal continues while either limit is exceeded and stops at the first file after
			// which both are within limits. For example, with a limit of 10 files and 12 listed,
			// and the size under its limit, the first two files in sorted order are removed.
			if(fileCount > maxCount || fileSize > maxSize){			
				String tmpDir	= CHTUtil.changeFolder(cate);
				FileRemoveAccess ac = new FileRemoveAccess(tmpDir, trd.getFileName());
				Manager.InsFileManager.setRequest(ac);
				fileCount--;
				// The removed file's recorded length is taken off the running total, so the size
				// check for the next file reflects the removals so far.
				fileSize-=trd.getLength();
			}
			else{
				break;
			}
		}
	} // removeOldFile

    /**
     * <b>収集開始データ<b>
     * 
     * 
     * @param	cTime	CHT時間
     */
	private void startCollectingSmpData(final CHTSmpTime cTime){
		// A collection already in progress is never replaced by a second one.
		if(CollectingTime != null){
			return;
		}
		// The 30-minute check comes first, so a sample time that qualifies for both starts only
		// the 30-minute collection. A time that qualifies for neither returns without setting
		// CollectingTime, so mainControl stays idle.
		if(cTime.is30MinSmpTime()){
			Manager.InsMnetManager.startCollectingCHTSmpData30Min();
		}
		else if(cTime.is5MinSmpTime()){
			Manager.InsMnetManager.startCollectingCHTSmpData5Min();
		}
		else{
			return;
		}
		// CollectingTime is set only after a start request has been sent, and mainControl then
		// waits for the Mnet manager to report the data collected.
		CollectingTime = cTime;
	} // startCollectingSmpData

    /**
     * <b>収集開始SYSデータ<b>
     * 
     * 収集開始SYSデータ(インデックス1から50番目まで)の
     * CHTSysSmpDataを取得.
     * 
     * @return	機器単位別のサンプリングデータ。(インデックス1から50番目まで)。
     */
    private CHTSysSmpData [] smpCHTSysData(){
        // Slot 0 is left null and slots 1 to 50 hold whatever the Mnet manager returns for each
        // group; null slots are skipped by the add methods.
        CHTSysSmpData []sys = new CHTSysSmpData[51];
        for(int i = 1; i <= 50; i++){
            sys[i] = Manager.InsMnetManager.getCHTSysSmpData(i);
        }
        return sys;
	} // smpCHTSysData
		
    /**
     * <b>収集開始UNITデータ<b>
     * 
     * ユニット別のサンプリングデータを取得します。
     * @return	ユニット別のサンプリングデータ(インデックス1から50番目まで)
     */
	private	CHTUnitSmpData []smpCHTUnitData(){
		// Same layout as the group snapshot: slot 0 unused, slots 1 to 50 by unit address.
		CHTUnitSmpData []unit = new CHTUnitSmpData[51];
		for(int i = 1; i <= 50; i++){
		    unit[i] = Manager.InsMnetManager.getCHTUnitSmpData(i);
		}
		return unit;
	} // smpCHTUnitData
	
    /**
     * <b>データの追加<b>
     * 
     * @param	cTime	時間
     * @param	sys		CHTSysSmpData[]
     * @param	unit	CHTUnitSmpData[]
     */
	private	void addSmpData(final CHTSmpTime cTime, 
			final CHTSysSmpData []sys, final CHTUnitSmpData []unit){
        // These hold the 5-minute records used by the 30-minute calculation. They stay null unless
        // the day-change block or the 30-minute block fills them.
        Vector [] wCht5MinSys = null;
	    Vector [] wCht5MinUnit = null;
		// On a day change the samples are first stored as the previous day's hour 24 minute 0
		// record, the 30-minute records are built from the previous day's 5-minute buffers, and
		// all buffers are flushed under the previous date. This runs before the current-time
		// records are added so they go into the new day's files.
		if(cTime.isChangeDay()){
			// 5分SYS
			int ye = cTime.getPrevYear();
			int mo = cTime.getPrevMonth();
			int da = cTime.getPrevDay();
			addCHT5MinSysData(ye, mo, da, 24, 0, sys);
			
			// 5分UNIT
			addCHT5MinUnitData(ye, mo, da, 24, 0, unit);

			// 30分算出エリアデータ取得
			wCht5MinSys		= getCHT5MinSysDataFor30Min(cTime);
			// The 30-minute calculation data is taken before the flush below empties the 5-minute
			// buffers. Because the variables are then non-null, the 30-minute block further down
			// reuses this data instead of reading the emptied buffers.
			wCht5MinUnit	= getCHT5MinUnitDataFor30Min(cTime);
			
			// 30分SYS
			addCHT30MinSysData(ye, mo, da, 24, 0, sys, wCht5MinSys);
			
			// 30分UNIT
			addCHT30MinUnitData(ye, mo, da, 24, 0, unit, wCht5MinUnit);
			
			// バックアップ
			backupCHT5MinSysData(ye, mo, da);
			backupCHT30MinSysData(ye, mo, da);
			backupCHT5MinUnitData(ye, mo, da);
			backupCHT30MinUnitData(ye, mo, da);
		}
		int ye = cTime.getYear();
		int mo = cTime.getMonth();
		int da = cTime.getDay();
		int ho = cTime.getHour();
		// The 5-minute records are added before the 30-minute block, so when no day change came
		// first, the record just added is inside the buffer that the 30-minute block reads from.
		if(cTime.is5MinSmpTime()){ 
			int mi = cTime.get5MinSmpMinute();
			addCHT5MinSysData(ye, mo, da, ho, mi, sys);
			// 5分UNIT
			addCHT5MinUnitData(ye, mo, da, ho, mi, unit);
		}
		// A sample time can be both a 5-minute and a 30-minute time, in which case both blocks run
		// with the same samples.
		if(cTime.is30MinSmpTime()){ 
			if(wCht5MinSys == null){
				wCht5MinSys = getCHT5MinSysDataFor30Min(cTime);
			}
			if(wCht5MinUnit == null){
				wCht5MinUnit = getCHT5MinUnitDataFor30Min(cTime);
			}
			int mi = cTime.get30MinSmpMinute();

			// 30分SYS
			addCHT30MinSysData(ye, mo, da, ho, mi, sys, wCht5MinSys);

			// 30分UNIT
			addCHT30MinUnitData(ye, mo, da, ho, mi, unit, wCht5MinUnit);
		}
	} // addSmpData
	
    /**
     * <b>データの追加(5分機器)<b>
     * 
     * @param	ye		年			
     * @param	mo		月			
     * @param	da		日			
     * @param	ho		時			
     * @param	mi		分			
     * @param	sys		CHTSysSmpData[]			
     */
	private void addCHT5MinSysData(
			final int ye, final int mo, final int da, final int ho, final int mi, 
			final CHTSysSmpData []sys){
		// Each group is handled in its own try block, so an exception for one group drops only
		// that group's record and the loop moves on to the next.
		for(int i = 1; i <= 50; i++){
			try{
				CHTSysSmpData smp = sys[i];
				if(smp != null){
					CHT5MinSysData data = 
						CHT5MinSysData.create(getCount(), i, ye, mo, da, ho, mi, smp);
					if(data != null){
						// A group's buffer Vector is created on its first record, so a null slot
						// always means no records since the last reset.
						if(Cht5MinSysData[i] == null){
							Cht5MinSysData[i] = new Vector();
						}
						Cht5MinSysData[i].addElement(data);
					}
				}
			}
			catch(RuntimeException e){}
		}
	} // addCHT5MinSysData
	
    /**
     * <b>データの追加(30分機器)<b>
     * 
     * @param	ye		年			
     * @param	mo		月			
     * @param	da		日			
     * @param	ho		時			
     * @param	mi		分			
     * @param	sys		CHTSysSmpData[]			
     * @param	wCht5MinSys データ
     */
	private void addCHT30MinSysData(
			final int ye, final int mo, final int da, final int ho, final int mi, 
			final CHTSysSmpData []sys, 
			final Vector []wCht5MinSys){
		for(int i = 1; i <= 50; i++){
			try{
				CHTSysSmpData smp = sys[i];
				// The 5-minute slot for a group can be null when nothing was buffered for it; it
				// is passed to create as it is.
				Vector vec5Min = wCht5MinSys[i];
				if(smp != null){
					CHT30MinSysData data = 
						CHT30MinSysData.create(getCount(), i, ye, mo, da, ho, mi, smp, vec5Min);
					if(data != null){
						if(Cht30MinSysData[i] == null){
							Cht30MinSysData[i] = new Vector();
						}
						Cht30MinSysData[i].addElement(data);
					}
				}
			}
			catch(RuntimeException e){}
		}
	} // addCHT30MinSysData
	
    /**
     * <b>データの追加(5分ユニット)<b>
     * 
     * @param	ye		年			
     * @param	mo		月			
     * @param	da		日			
     * @param	ho		時			
     * @param	mi		分			
     * @param	unit	CHTUnitSmpData[]			
     */
	private void addCHT5MinUnitData(
			final int ye, final int mo, final int da, final int ho, final int mi, 
			final CHTUnitSmpData []unit){
		// Each unit address is handled in its own try block, like the group loop, so one failing
		// address does not stop the others.
		for(int i = 1; i <= 50; i++){
			try{
				CHTUnitSmpData smp = unit[i];
				if(smp != null){
					CHT5MinUnitData data = 
						CHT5MinUnitData.create(getCount(), i, ye, mo, da, ho, mi, smp);
					if(data != null){
						if(Cht5MinUnitData[i] == null){
							Cht5MinUnitData[i] = new Vector();
						}
						Cht5MinUnitData[i].addElement(data);
					}
				}
			}
			catch(RuntimeException e){}
		}
	} // addCHT5MinUnitData
    
    /**
     * <b>データの追加(30分ユニット)<b>
     * 
     * @param	ye		年			
     * @param	mo		月			
     * @param	da		日			
     * @param	ho		時			
     * @param	mi		分			
     * @param	unit	CHTUnitSmpData[]			
     * @param	wCht5MinUnit データ
     */
	private void addCHT30MinUnitData(
			final int ye, final int mo, final int da, final int ho, final int mi, 
			final CHTUnitSmpData []unit, 
			final Vector []wCht5MinUnit){
		for(int i = 1; i <= 50; i++){
			try{
				CHTUnitSmpData smp = unit[i];
				// The unit's 5-minute records for the calculation zone may be null or empty, and
				// create receives them unchanged.
				Vector vec5Min = wCht5MinUnit[i];
				if(smp != null){
					CHT30MinUnitData data = 
						CHT30MinUnitData.create(getCount(), i, ye, mo, da, ho, mi, smp, vec5Min);
					if(data != null){
						if(Cht30MinUnitData[i] == null){
							Cht30MinUnitData[i] = new Vector();
						}
						// Only records that create builds are added; a null result leaves the
						// buffer unchanged.
						Cht30MinUnitData[i].addElement(data);
					}
				}
			}
			catch(RuntimeException e){}
		}
	} // addCHT30MinUnitData
	
    /**
     * <b>30分算出エリアデータ取得(5分機器)<b>
     * 
     * @param	cTime 時間
     * @return	Vector[]
     */
	private Vector [] getCHT5MinSysDataFor30Min(CHTSmpTime cTime){
		// A slot stays null when the group has no buffer, and holds an empty Vector when the
		// buffer exists but its newest record is outside the zone.
		Vector []rVec = new Vector[51];
		for(int i = 1; i <= 50; i++){
			Vector vec = Cht5MinSysData[i];
			if(vec != null){
				rVec[i] = new Vector();
				// The buffer is scanned from its newest record backwards and collection stops at
				// the first minute outside the 30-minute zone. The result is therefore newest
				// first, and older records that come back into the zone after a gap are not picked
				// up.
				for(int j = vec.size()-1; j >= 0; j--){
					CHT5MinSysData ins = (CHT5MinSysData)vec.elementAt(j);
					if(cTime.is30MinCalcZone(ins.getMinute())){
						rVec[i].addElement(ins);
					}
					else{
						break;
					}
				}
			}
		}
		return rVec;
	} // getCHT5MinSysDataFor30Min
	
    /**
     * <b>30分算出エリアデータ取得(5分ユニット)<b>
     * 
     * @param	cTime 時間
     * @return	Vector[]
     */
	private Vector [] getCHT5MinUnitDataFor30Min(CHTSmpTime cTime){
		// Same backward scan as the group version, applied to the unit address buffers.
		Vector []rVec = new Vector[51];
		for(int i = 1; i <= 50; i++){
			Vector vec = Cht5MinUnitData[i];
			if(vec != null){
				rVec[i] = new Vector();
				for(int j = vec.size()-1; j >= 0; j--){
					CHT5MinUnitData ins = (CHT5MinUnitData)vec.elementAt(j);
					// Collection stops at the first unit record whose minute is outside the
					// calculation zone.
					if(cTime.is30MinCalcZone(ins.getMinute())){
						rVec[i].addElement(ins);
					}
					else{
						break;
					}
				}
			}
		}
		return rVec;
	} // getCHT5MinUnitDataFor30Min
	
	//################################################################################			
	// 以下、GetRequest関連
	//################################################################################			
    /**
     * <b>インスタンスからの取得要請<b>
     * 
     * GetRequest要求があった場合は、XmlManagerからこのメソッドに来る<br>
     *
     * @param  	xm  	呼び出し元(XmlManager)
     * @param  	tb		要求元の引き渡し情報(AttrTable)
     * 					テーブル型であるのは複数要求があるため
     * @return	true  = エラーメッセージなし<br>
     * 			false = エラーメッセージあり
     */
	public synchronized boolean getRequest(XmlManager xm, AttrTable tb){
        // The table name selects one of four list handlers. Each handler reports problems only by
        // appending lines to tb.msgStr.
        String table = tb.tableName;
	    if(SYS_5MIN_LIST.equals(table)){
            getSys5MinList(tb);
	    }
	    else if(SYS_30MIN_LIST.equals(table)){
            getSys30MinList(tb);
	    }
	    else if(UNIT_5MIN_LIST.equals(table)){
            getUnit5MinList(tb);
	    }
	    else if(UNIT_30MIN_LIST.equals(table)){
            getUnit30MinList(tb);
	    }
		else{
            // An unknown table name gets error code 0001 and leaves tb.record untouched.
            String msg = OpenDuetError.getErrXmlMsg(table,"0001");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
		}
		// The result is true only when msgStr is empty after handling, which counts any text that
		// was already in msgStr before this call as well as the new messages.
		boolean flg = tb.msgStr.equals("") ? true : false;
		return flg;
	} // getRequest
	
    /**
     * <b>5分機器からの取得要請<b>
     * 
     * GetRequest要求があった場合は、XmlManagerからこのメソッドに来る<br>
     * 
     * @param  	tb		要求元の引き渡し情報(AttrTable)
     */
    private void getSys5MinList(AttrTable tb){
        Enumeration en2;

        String group = null;
        String ye = null;
        String mo = null;
        String da = null;
        String csv = null;
        String rMax = null;
	    // Every attribute is read. An unknown name adds a 0101 message but does not stop the scan,
	    // and when a name appears more than once the last value wins.
	    for(int i = 0; i < tb.getListAttr().size(); i++){
	        String st1 = tb.getListAttr().getAttrName(i);
	        String st2 = tb.getListAttr().getAttrValue(i);
		    if(GROUP.equals(st1)){
		        group = st2;
		    }
		    else if(YEAR.equals(st1)){
		        ye = st2;
		    }
		    else if(MONTH.equals(st1)){
		        mo = st2;
		    }
		    else if(DAY.equals(st1)){
		        da = st2;
		    }
		    else if(DATA_CSV.equals(st1)){
                csv = st2;
		    }
		    else if(RECORD_MAX.equals(st1)){
                rMax = st2;
		    }
			else{
	            String msg = OpenDuetError.getErrXmlMsg(st1,"0101");
	            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
			}
		}
        // Group, Year, Month and Day are required and are checked in that order. Only the first
        // missing one is reported with 0102 before returning.
        if(group == null){
           String msg = OpenDuetError.getErrXmlMsg(GROUP,"0102");
           tb.msgStr = tb.msgStr.concat(msg + "\r\n");
           return;
        }
        if(ye == null){
            String msg = OpenDuetError.getErrXmlMsg(YEAR,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(mo == null){
            String msg = OpenDuetError.getErrXmlMsg(MONTH,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(da == null){
            String msg = OpenDuetError.getErrXmlMsg(DAY,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
         // Values are then parsed and range-checked in a fixed order. The first failure is
         // reported with 0201, or 0202 for DataCsv, together with the offending value in brackets,
         // and the handler returns.
         Integer group1 = checkGroup(group);
         if(group1 == null){
             String msg = OpenDuetError.getErrXmlMsg(GROUP + "[" + group + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer year1 = checkYear(ye);
         if(year1 == null){
             String msg = OpenDuetError.getErrXmlMsg(YEAR + "[" + ye + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer month1 = checkMonth(mo);
         if(month1 == null){
             String msg = OpenDuetError.getErrXmlMsg(MONTH + "[" + mo + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer day1 = checkDay(da);
         if(day1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DAY + "[" + da + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Boolean csv1 = checkDataCsv(csv);
         if(csv1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DATA_CSV + "[" + csv + "]", "0202");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer rMax1 = checkRecordMax(rMax);
         if(rMax1 == null){
             String msg = OpenDuetError.getErrXmlMsg(RECORD_MAX + "[" + rMax + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
        // tb.record is cleared only after every check has passed, so a request rejected above
        // leaves any earlier records in the table.
        tb.record.removeAllElements();		
        tb.recordName = "Sys5MinRecord";
        Vector files = resumeCHTFileInfo("CHT5MinSys");
        // Files are narrowed to the requested date and ordered by file number before reading,
        // which sets the order records are appended in.
        files = CHTUtil.searchYMD(files, year1, month1, day1);
        files = CHTUtil.sortFileNo(files, true);
        for(en2 = files.elements(); en2.hasMoreElements();){
            CHTFileInfo trd = (CHTFileInfo)en2.nextElement();
            Vector vec = resumeCHT5MinSysData(trd, group1);
            for(Enumeration en3 = vec.elements(); en3.hasMoreElements();){
                CHT5MinSysData dat = (CHT5MinSysData)en3.nextElement();
                // Records are checked against the date again, because a file chosen for that date
                // can still hold records dated otherwise.
                if(!dat.isDate(year1, month1, day1)){
                    continue;
                }
                Sys5MinRecord reCd = new Sys5MinRecord(dat);
                AttrRecord rd = reCd.getAttrRecord(csv1);
                tb.record.addElement(rd);
                // 最大件数を超えた場合は古いレコードから捨てる
                if(tb.record.size() > rMax1.intValue()){
                    // Records are appended in file order and the first one is removed whenever the
                    // count goes over the cap, so the newest RecordMax records remain. For
                    // example, a cap of 3 with 5 matching records keeps the 3rd, 4th and 5th.
                    tb.record.removeElementAt(0);
                }
            }
        }     
    } // getSys5MinList


    
    /**
     * <b>30分機器からの取得要請<b>
     *
     * GetRequest要求があった場合は、XmlManagerからこのメソッドに来る<br>
     * 
     * @param  	tb		要求元の引き渡し情報(AttrTable)
     */
    private void getSys30MinList(AttrTable tb){
        String group = null;
        String ye = null;
        String mo = null;
        String da = null;
        String csv = null;
        String rMax = null;
	    // Attributes are parsed as in the 5-minute group list: unknown names are reported with
	    // 0101 and duplicates keep their last value.
	    for(int i = 0; i < tb.getListAttr().size(); i++){
	        String st1 = tb.getListAttr().getAttrName(i);
	        String st2 = tb.getListAttr().getAttrValue(i);
		    if(GROUP.equals(st1)){
		        group = st2;
		    }
		    else if(YEAR.equals(st1)){
		        ye = st2;
		    }
		    else if(MONTH.equals(st1)){
		        mo = st2;
		    }
		    else if(DAY.equals(st1)){
		        da = st2;
		    }
		    else if(DATA_CSV.equals(st1)){
                csv = st2;
		    }
		    else if(RECORD_MAX.equals(st1)){
                rMax = st2;
		    }
			else{
	            String msg = OpenDuetError.getErrXmlMsg(st1,"0101");
	            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
			}
		}
        // The required attributes and their validation order and error codes match the 5-minute
        // group list.
        if(group == null){
           String msg = OpenDuetError.getErrXmlMsg(GROUP,"0102");
           tb.msgStr = tb.msgStr.concat(msg + "\r\n");
           return;
        }
        if(ye == null){
            String msg = OpenDuetError.getErrXmlMsg(YEAR,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(mo == null){
            String msg = OpenDuetError.getErrXmlMsg(MONTH,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(da == null){
            String msg = OpenDuetError.getErrXmlMsg(DAY,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
         Integer group1 = checkGroup(group);
         if(group1 == null){
             String msg = OpenDuetError.getErrXmlMsg(GROUP + "[" + group + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer year1 = checkYear(ye);
         if(year1 == null){
             String msg = OpenDuetError.getErrXmlMsg(YEAR + "[" + ye + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer month1 = checkMonth(mo);
         if(month1 == null){
             String msg = OpenDuetError.getErrXmlMsg(MONTH + "[" + mo + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer day1 = checkDay(da);
         if(day1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DAY + "[" + da + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Boolean csv1 = checkDataCsv(csv);
         if(csv1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DATA_CSV + "[" + csv + "]", "0202");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer rMax1 = checkRecordMax(rMax);
         if(rMax1 == null){
             String msg = OpenDuetError.getErrXmlMsg(RECORD_MAX + "[" + rMax + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
        // The table is cleared only once every check has passed.
        tb.record.removeAllElements();		
        tb.recordName = "Sys30MinRecord";
        Vector files = resumeCHTFileInfo("CHT30MinSys");
        files = CHTUtil.searchYMD(files, year1, month1, day1);
        // The files for the requested date are read in the order sortFileNo gives for true.
        files = CHTUtil.sortFileNo(files, true);
        for(Enumeration en2 = files.elements(); en2.hasMoreElements();){
            CHTFileInfo trd = (CHTFileInfo)en2.nextElement();
            Vector vec = resumeCHT30MinSysData(trd, group1);
            for(Enumeration en3 = vec.elements(); en3.hasMoreElements();){
                CHT30MinSysData dat = (CHT30MinSysData)en3.nextElement();
                if(!dat.isDate(year1, month1, day1)){
                    continue;
                }
                Sys30MinRecord reCd = new Sys30MinRecord(dat);
                AttrRecord rd = reCd.getAttrRecord(csv1);
                tb.record.addElement(rd);
                // The oldest appended record is dropped whenever the count exceeds RecordMax.
                if(tb.record.size() > rMax1.intValue()){
                    tb.record.removeElementAt(0);
                }
            }
        }     
    } // getSys30MinList

    
    /**
     * <b>5分ユニットからの取得要請<b>
     *
     *  GetRequest要求があった場合は、XmlManagerからこのメソッドに来る<br>
     *
     * @param  	tb		要求元の引き渡し情報(AttrTable)
     */
    private void getUnit5MinList(AttrTable tb){
        String address = null;
        String ye = null;
        String mo = null;
        String da = null;
        String csv = null;
        String rMax = null;
	    // Same attribute scan as the group lists, but with Address in place of Group.
	    for(int i = 0; i < tb.getListAttr().size(); i++){
	        String st1 = tb.getListAttr().getAttrName(i);
	        String st2 = tb.getListAttr().getAttrValue(i);
		    if(ADDRESS.equals(st1)){
		        address = st2;
		    }
		    else if(YEAR.equals(st1)){
		        ye = st2;
		    }
		    else if(MONTH.equals(st1)){
		        mo = st2;
		    }
		    else if(DAY.equals(st1)){
		        da = st2;
		    }
		    else if(DATA_CSV.equals(st1)){
                csv = st2;
		    }
		    else if(RECORD_MAX.equals(st1)){
                rMax = st2;
		    }
			else{
	            String msg = OpenDuetError.getErrXmlMsg(st1,"0101");
	            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
			}
		}
        // Address is the first required attribute checked, followed by Year, Month and Day.
        if(address == null){
           String msg = OpenDuetError.getErrXmlMsg(ADDRESS,"0102");
           tb.msgStr = tb.msgStr.concat(msg + "\r\n");
           return;
        }
        if(ye == null){
            String msg = OpenDuetError.getErrXmlMsg(YEAR,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(mo == null){
            String msg = OpenDuetError.getErrXmlMsg(MONTH,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(da == null){
            String msg = OpenDuetError.getErrXmlMsg(DAY,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
         // The address is validated by CHTUtil.checkAddress, not by the group check.
         Integer address1 = checkAddress(address);
         if(address1 == null){
             String msg = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + address + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer year1 = checkYear(ye);
         if(year1 == null){
             String msg = OpenDuetError.getErrXmlMsg(YEAR + "[" + ye + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer month1 = checkMonth(mo);
         if(month1 == null){
             String msg = OpenDuetError.getErrXmlMsg(MONTH + "[" + mo + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer day1 = checkDay(da);
         if(day1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DAY + "[" + da + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Boolean csv1 = checkDataCsv(csv);
         if(csv1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DATA_CSV + "[" + csv + "]", "0202");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer rMax1 = checkRecordMax(rMax);
         if(rMax1 == null){
             String msg = OpenDuetError.getErrXmlMsg(RECORD_MAX + "[" + rMax + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
        // Previous records are removed only after every check passes.
        tb.record.removeAllElements();		
        tb.recordName = "Unit5MinRecord";
        Vector files = resumeCHTFileInfo("CHT5MinUnit");
        files = CHTUtil.searchYMD(files, year1, month1, day1);
        files = CHTUtil.sortFileNo(files, true);
        for(Enumeration en2 = files.elements(); en2.hasMoreElements();){
            CHTFileInfo trd = (CHTFileInfo)en2.nextElement();
            Vector vec = resumeCHT5MinUnitData(trd, address1);
            for(Enumeration en3 = vec.elements(); en3.hasMoreElements();){
                CHT5MinUnitData dat = (CHT5MinUnitData)en3.nextElement();
                // Records are checked against the requested date, as in the group lists.
                if(!dat.isDate(year1, month1, day1)){
                    continue;
                }
                Unit5MinRecord reCd = new Unit5MinRecord(dat);
                AttrRecord rd = reCd.getAttrRecord(csv1);
                tb.record.addElement(rd);
                // Only the last RecordMax matching records are kept.
                if(tb.record.size() > rMax1.intValue()){
                    tb.record.removeElementAt(0);
                }
            }
        }     
    } // getUnit5MinList   
    
    /**
     * <b>30分ユニットからの取得要請<b>
     * 
     * GetRequest要求があった場合は、XmlManagerからこのメソッドに来る<br>
     * 
     * @param  	tb		要求元の引き渡し情報(AttrTable)
     */
    private void getUnit30MinList(AttrTable tb){
        String address = null;
        String ye = null;
        String mo = null;
        String da = null;
        String csv = null;
        String rMax = null;
	    // Same attribute scan as the 5-minute unit list.
	    for(int i = 0; i < tb.getListAttr().size(); i++){
	        String st1 = tb.getListAttr().getAttrName(i);
	        String st2 = tb.getListAttr().getAttrValue(i);
		    if(ADDRESS.equals(st1)){
		        address = st2;
		    }
		    else if(YEAR.equals(st1)){
		        ye = st2;
		    }
		    else if(MONTH.equals(st1)){
		        mo = st2;
		    }
		    else if(DAY.equals(st1)){
		        da = st2;
		    }
		    else if(DATA_CSV.equals(st1)){
                csv = st2;
		    }
		    else if(RECORD_MAX.equals(st1)){
                rMax = st2;
		    }
			else{
	            String msg = OpenDuetError.getErrXmlMsg(st1,"0101");
	            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
			}
		}
        // Missing attributes are reported with 0102 in the order Address, Year, Month, Day.
        if(address == null){
           String msg = OpenDuetError.getErrXmlMsg(ADDRESS,"0102");
           tb.msgStr = tb.msgStr.concat(msg + "\r\n");
           return;
        }
        if(ye == null){
            String msg = OpenDuetError.getErrXmlMsg(YEAR,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(mo == null){
            String msg = OpenDuetError.getErrXmlMsg(MONTH,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
        if(da == null){
            String msg = OpenDuetError.getErrXmlMsg(DAY,"0102");
            tb.msgStr = tb.msgStr.concat(msg + "\r\n");
            return;
         }
         // Values are validated in the same order and with the same codes as the other lists.
         Integer address1 = checkAddress(address);
         if(address1 == null){
             String msg = OpenDuetError.getErrXmlMsg(ADDRESS + "[" + address + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer year1 = checkYear(ye);
         if(year1 == null){
             String msg = OpenDuetError.getErrXmlMsg(YEAR + "[" + ye + "]","0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer month1 = checkMonth(mo);
         if(month1 == null){
             String msg = OpenDuetError.getErrXmlMsg(MONTH + "[" + mo + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer day1 = checkDay(da);
         if(day1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DAY + "[" + da + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Boolean csv1 = checkDataCsv(csv);
         if(csv1 == null){
             String msg = OpenDuetError.getErrXmlMsg(DATA_CSV + "[" + csv + "]", "0202");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
         Integer rMax1 = checkRecordMax(rMax);
         if(rMax1 == null){
             String msg = OpenDuetError.getErrXmlMsg(RECORD_MAX + "[" + rMax + "]", "0201");
             tb.msgStr = tb.msgStr.concat(msg + "\r\n");
             return;
         }
        // The records are replaced only after validation succeeds.
        tb.record.removeAllElements();		
        tb.recordName = "Unit30MinRecord";
        Vector files = resumeCHTFileInfo("CHT30MinUnit");
        files = CHTUtil.searchYMD(files, year1, month1, day1);
        files = CHTUtil.sortFileNo(files, true);
        for(Enumeration en2 = files.elements(); en2.hasMoreElements();){
            CHTFileInfo trd = (CHTFileInfo)en2.nextElement();
            Vector vec = resumeCHT30MinUnitData(trd, address1);
            for(Enumeration en3 = vec.elements(); en3.hasMoreElements();){
                CHT30MinUnitData dat = (CHT30MinUnitData)en3.nextElement();
                if(!dat.isDate(year1, month1, day1)){
                    continue;
                }
                Unit30MinRecord reCd = new Unit30MinRecord(dat);
                AttrRecord rd = reCd.getAttrRecord(csv1);
                tb.record.addElement(rd);
                // When the cap is exceeded, the record at index 0, the earliest appended, is
                // removed.
                if(tb.record.size() > rMax1.intValue()){
                    tb.record.removeElementAt(0);
                }
            }
        }     
    } // getUnit30MinList
    
    
    /**
     * <b>機器番号<b>
     * 
     *  CHTUtil.checkGroupを行う。不正な場合はnullを返す。
     *
     * @param str 文字列
     * @return Integer 
     */
    private static Integer checkGroup(String str){
        try{
		    // Integer.parseInt throws NumberFormatException, a RuntimeException, for null or
		    // non-numeric text, and the catch below turns that into null. A number that parses but
		    // fails CHTUtil.checkGroup also gives null.
		    int res = Integer.parseInt(str);
		    boolean flg = CHTUtil.checkGroup(res);
		    if(!flg){
		        return null;
		    }
		    return new Integer(res);

		}
		catch(RuntimeException e){
		    return null;
		}
    } // checkGroup

    /**
     * <b>ユニットアドレス<b>
     *  CHTUtil.checkAddressを行う。
     *
     * @param str 文字列
     * @return Integer
     */
    private static Integer checkAddress(String str){
        try{
		    // Null, non-numeric text, or a number that CHTUtil.checkAddress rejects all give null.
		    int res = Integer.parseInt(str);
		    boolean flg = CHTUtil.checkAddress(res);
		    if(!flg){
		        return null;
		    }
		    return new Integer(res);

		}
		catch(RuntimeException e){
		    return null;
		}
    } // checkAddress
    
    /**
     * <b>年<b>
     *  CHTUtil.checkYearを行う。
     *
     * @param str 文字列
     * @return Integer
     */
    private static Integer checkYear(String str){
        try{
		    // Only numeric text that CHTUtil.checkYear accepts becomes an Integer; anything else
		    // gives null.
		    int res = Integer.parseInt(str);
		    boolean flg = CHTUtil.checkYear(res);
		    if(!flg){
		        return null;
		    }
		    return new Integer(res);

		}
		catch(RuntimeException e){
		    return null;
		}
    } // checkYear

    /**
     * <b>月<b>
     *  CHTUtil.checkMonthを行う。
     *
     * @param str 文字列
     * @return Integer
     */
    private static Integer checkMonth(String str){
        try{
		    // The month is checked as entered, on the same 1-based scale mainControl builds from
		    // Calendar.MONTH, and accepted or rejected by CHTUtil.checkMonth.
		    int res = Integer.parseInt(str);
		    boolean flg = CHTUtil.checkMonth(res);
		    if(!flg){
		        return null;
		    }
		    return new Integer(res);

		}
		catch(RuntimeException e){
		    return null;
		}
    } // checkMonth
    
    /**
     * <b>日<b>
     *  CHTUtil.checkDayを行う。
     *
     * @param str 文字列
     * @return Integer
     */
    private static Integer checkDay(String str){
        try{
		    // Null, non-numeric text, or a day that CHTUtil.checkDay rejects gives null, which the
		    // callers report as 0201.
		    int res = Integer.parseInt(str);
		    boolean flg = CHTUtil.checkDay(res);
		    if(!flg){
		        return null;
		    }
		    return new Integer(res);

		}
		catch(RuntimeException e){
		    return null;
		}
    } // checkDay
    
    /**
     * <b>CSV<b>
     *  
     *  "ON"の場合はtrue、"OFF"の場合はfalseを返す。
     *  設定がnullの場合も、"ON"扱いとしtrueを返す。
     *
     * @param str 文字列
     * @return Boolean
     */
    private static Boolean checkDataCsv(String str){
        if(str == null){
            return Boolean.TRUE;
        }
        // The comparison is case-sensitive, so "on" or "Off" give null and the caller reports
        // error 0202.
        if(DATA_CSV_ON.equals(str)){
            return Boolean.TRUE;
        }
        if(DATA_CSV_OFF.equals(str)){
            return Boolean.FALSE;
        }
        return null;
    } // checkDataCsv
    
    /**
     * <b>出力レコード数最大<b>
     *  
     * nullの場合はデフォルト(500)を返す。1未満の場合はnullを返す。
     *
     * @param str 文字列
     * @return Integer
     */
    private static Integer checkRecordMax(String str){
        // RecordMax is optional: a missing value gives the default of 500.
        if(str == null){
            return new Integer(RECORD_MAX_DEF);
        }
        try{
		    int res = Integer.parseInt(str);
            // Values below 1 are rejected, and no upper limit is applied here. For example, "0"
            // and "-5" give null, and so does "abc" through the parse exception.
            if(res < 1){
                return null;
            }
		    return new Integer(res);
		} 
		catch(RuntimeException e){
		    return null;
		}
    } // checkRecordMax

} // クラス
