/*
 * Keeps up to three license records for each function index (active, unusable and dormant) in
 * parallel arrays, loads them from a byte stream, and writes them back index by index. The
 * constructor parses the records, forces them to match the static definitions in mask, and can
 * then sort them by date with arrange. control is called repeatedly with the current time. The
 * first call, or any call with p set, re-sorts the records. Otherwise one hour is consumed each
 * time the hour of day changes, and Hour holds the last hour seen. set and remove overwrite the
 * slots of one index.
 */
package belvinor.openduet.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Vector;

class FunctionControlData implements FunctionControlTb
{
	/**
	 * Last hour of day seen by control. While it is null, the next control call re-sorts instead
	 * of consuming an hour, and copying it from pre lets a rebuilt object skip that re-sort.
	 */
	private Integer Hour = null;	//null:未定,  抜き打ちアクセス制御用

	/**
	 * The three arrays share one index, and the loops below only visit indexes 1 to 38.
	 */
	private FunctionRecord[] FunctionList; 	//機能制御レコードリスト（使用可）
	private FunctionRecord[] ZombieList;	//機能制御レコードリスト（使用不可）
	private FunctionRecord[] DormantList;	//機能制御レコードリスト（休眠：残りライセンス時間が残っているので残す）

	public FunctionControlData()
	{
		// Length 39 lets function indexes 1 to 38 be used directly, and slot 0 is never visited by
		// the per-index loops.
		FunctionList = new FunctionRecord[39];
		ZombieList = new FunctionRecord[39];
		DormantList = new FunctionRecord[39];
	}

	//機能制御データの生成
	//	pre... 前回実行時の時刻情報が引き継がれます。
	//	b64... 機能制御レコードのバイト列
	//	today... 当日の日付（省略した場合は振り分けを行いません）
	public FunctionControlData(FunctionControlData pre, byte[] b64, Calendar today)
	{
		this();
		//機能制御レコードの生成
		if(pre!=null) {
			this.Hour = pre.Hour;
		}
		try {
			if(b64!=null) {
				ByteArrayInputStream in = new ByteArrayInputStream(b64);
				while(in.available()>0) {
					// Reading stops at the first null record or when no bytes remain. A
					// RuntimeException, such as a record index outside 0 to 38, also ends reading,
					// but records already stored are kept.
					FunctionRecord rec = FunctionRecord.getFunctionRecord(in);
					if(rec==null) {
						break;
					}
					int index = rec.getIndex();
					// A false-status record goes to ZombieList, with a later one overwriting an
					// earlier one. The first enabled record per index becomes active and later
					// enabled ones overwrite DormantList, so with three enabled records the third
					// replaces the second.
					if(rec.isStatus()==false) {
						this.ZombieList[index] = rec;
					} else {
						if(this.FunctionList[index]==null) {
							this.FunctionList[index] = rec;
						} else {
							this.DormantList[index] = rec;
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			//読み込みを中断する
		}
		//マスクの適用
		mask();
		//機能制御レコードの振り分け
		if(today!=null) {
			// arrange sees the masked slots, so indexes enabled by definition hold only the record
			// from FunctionRecord.enable; its return value is ignored here.
			arrange(today);
		}
	}

	//機能定義に従ってマスクする
	private void mask()
	{
		for(int i=1; i<39; i++) {
			mask(i);
		}
	}

	/**
	 * A definition-enabled index is reset to a fresh enabled record and loses any loaded records.
	 * Otherwise an index with neither an active nor an unusable record gets a disabled one, so
	 * after masking every index 1 to 38 has a record in FunctionList or ZombieList.
	 */
	private void mask(int i)
	{
		FunctionControlDef def = FunctionControlDef.get(i);
		if(def.isEnable()) {
			FunctionList[i] = FunctionRecord.enable(i);	//機能制御レコード生成（有効）
			DormantList[i] = null;
			ZombieList[i] = null;
		}
		else if(FunctionList[i]==null && ZombieList[i]==null) {
			ZombieList[i] = FunctionRecord.disable(i);	//機能制御レコード生成（無効）
		}
	}

	/**
	 * Indexes for which the per-index method returns null add no bytes.
	 */
	public byte[] getStorageStyle()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for(int i=1; i<39; i++) {
			byte[] bb = getStorageStyle(i);
			if(bb!=null) {
				out.write(bb, 0, bb.length);
			}
		}
		return out.toByteArray();
	}

	//指定機能の機能制御レコードを収集し、Binary形式に整形して返す
	private synchronized byte[] getStorageStyle(int index)
	{
		// Bytes are written in the order active, unusable, dormant, which is the order the
		// constructor fills FunctionList before DormantList for enabled records.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FunctionRecord func = FunctionList[index];
		if(func!=null) {
			byte[] buffer = func.getStorageStyle();
			out.write(buffer, 0, buffer.length);
		}
		func = ZombieList[index];
		if(func!=null) {
			byte[] buffer = func.getStorageStyle();
			out.write(buffer, 0, buffer.length);
		}
		func = DormantList[index];
		if(func!=null) {
			byte[] buffer = func.getStorageStyle();
			out.write(buffer, 0, buffer.length);
		}
		byte[] b64 = out.toByteArray();
		// null rather than an empty array lets the caller skip the index.
		return (b64.length==0) ? null : b64;
	}

	//クリア処理
	public synchronized void remove(int index)
	{
		// A disabled record is left in place so the index still serializes and mask does not need
		// to add one.
		this.FunctionList[index] = null;
		this.ZombieList[index] = FunctionRecord.disable(index);
		this.DormantList[index] = null;
	}

	//機能制御レコードの設定（追加／上書き）
	//	使用中のレコードが有効な場合は、加算更新または休眠レコードとして登録します
	public synchronized Calendar set(int index, FunctionRecord newRec, Calendar now, Calendar opt)
	{
		// Returns opt, unless the new record is merged into the running one, in which case it
		// returns the new record's start date.
		Calendar modify = opt;

		FunctionRecord readyRec = FunctionList[index];					//使用中のレコード
		// The merge and wait paths run only when the current record is enabled at now and opt lies
		// after now; any other case replaces all three slots with newRec.
		if(readyRec!=null && readyRec.isEnabled(now) && opt.after(now)) {
			//使用中のレコードが存在し、「有効」である場合
			Calendar readyExpired	= readyRec.getDateExpire(now);
			// Example: with now on Jan 1 and the active record expiring Mar 1, an opt of Apr 1
			// makes newRec dormant, replacing any earlier dormant record, while an opt of Feb 1
			// calls updateDays and makes newRec active at once.
			if(opt.after(readyExpired)) {
				//即座に更新できない場合 => 休眠レコードへ
				DormantList[index] = newRec;
				ZombieList[index] = null;
			} else {
				//有効な機能レコードを即座に加算更新する
				newRec.updateDays(now);
 				FunctionList[index] = newRec;
				ZombieList[index] = null;
				DormantList[index] = null;
				modify = newRec.getDateStart();
			}
		} else {
			//有効な機能レコードが存在しない場合 => 更新
			FunctionList[index] = newRec;
			ZombieList[index] = null;
			DormantList[index] = null;
		}
		return modify;
	}

	//=================================================================
	//	毎時刻実行される機能制限処理
	//	引数pがtrueの場合はライセンスを再編成します（抜き打ちアクセス制御用）
	//=================================================================
	public boolean control(Calendar now, boolean p)
	{
		int hour = now.get(Calendar.HOUR_OF_DAY);
		if(this.Hour==null) {
			//初回のみなのでライセンス再編成
			boolean rtn = arrange(now);
			this.Hour = new Integer(hour);
			return rtn;
		}
		else if(p==true) {
			//抜き打ちアクセス制御用
			boolean rtn = arrange(now);
			this.Hour = new Integer(hour);
			return rtn;
		}
		else if(hour!=Hour.intValue()) {
			//正時をまたぐので1時間消費する
			boolean rtn = controlMin(now);
			this.Hour = new Integer(hour);
			return rtn;
		} else {
			//同時刻なので処理しない
			return false;
		}
	}

	//1時間消費する
	private boolean controlMin(Calendar now)
	{
		boolean state = false;
		for(int i=1; i<39; i++) {
			if(controlMin(i, now)) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * Acts on the code from decrHoursAvailable. 0 changes nothing. 1 drops an unusable record and
	 * reports a change only if one existed. 2 reports a change without touching the slots.
	 */
	private synchronized boolean controlMin(int index, Calendar now)
	{
		FunctionRecord rec = FunctionList[index];
		if(rec==null) {
			return false;
		}
		switch(rec.decrHoursAvailable(now)) {
			case 0	: return false;
			case 1	:
				if(ZombieList[index]!=null) {
					ZombieList[index] = null;
					return true;
				} else {
					return false;
				}
			case 2	: return true;
			// The active record is used up. A dormant record takes its place, and the old record
			// is kept as unusable only if its status is true. Without a dormant record, the old
			// one simply moves to ZombieList.
			case 3	:
				if(DormantList[index]!=null) {
					FunctionList[index] = DormantList[index];
					DormantList[index] = null;
					if(rec.isStatus()==false) {
						ZombieList[index] = null;	//無効レコードは保持しない
					} else {
						ZombieList[index] = rec;	//使用済みレコードを使用不可リストへ
					}
				} else {
					FunctionList[index] = null;
					ZombieList[index] = rec;
				}
				return true;
			default	:
				return true;
		}
	}

	//機能制御レコードの整理
	private boolean arrange(Calendar now)
	{
		//再編成は生成時、初回の制御時、および強制指定時に実行される
		System.out.println("\n=== FunctionControl::re-arrange ===");

		boolean state = false;
		for(int i=1; i<39; i++) {
			if(arrange(i, now)) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * Returns true only in cases (3) and (4), where the active record changed because the earlier
	 * one had expired.
	 */
	private synchronized boolean arrange(int index, Calendar now)
	{
		boolean state = false;
		Vector list = getList(index);
		if(list.size()==1) {
			FunctionRecord rec = (FunctionRecord)list.elementAt(0);
			if(rec.isExpired(now)) {
				FunctionList[index] = null;
				ZombieList[index] = rec;
				DormantList[index] = null;
			} else {
				FunctionList[index] = rec;
				ZombieList[index] = null;
				DormantList[index] = null;
			}
		}
		else if(list.size()>=2) {
			// Only the first two collected records are compared, so when all three slots are
			// filled the dormant record is dropped.
			FunctionRecord rec0 = (FunctionRecord)list.elementAt(0);
			FunctionRecord rec1 = (FunctionRecord)list.elementAt(1);
			// Swapping makes rec0 the one with the earlier start. For example, if rec0 has expired
			// and rec1 starts after now, case (2) applies and returns false.
			if(rec0.getDateStart().after(rec1.getDateStart())) {
				rec0 = (FunctionRecord)list.elementAt(1);
				rec1 = (FunctionRecord)list.elementAt(0);
			}
			//0=Ready, 1=Dormant
			if(rec0.isExpired(now)==false) {
				FunctionList[index] = rec0;						//(1)
				ZombieList[index] = null;
				DormantList[index] = rec1;
			}
			else if(rec1.getDateStart().after(now)) {
				FunctionList[index] = rec1;						//(2)
				ZombieList[index] = rec0;
				DormantList[index] = null;
			}
			else if(rec1.isEnabled(now)) {
				FunctionList[index] = rec1;						//(3)
				ZombieList[index] = null;
				DormantList[index] = null;
				state = true;
			} else {
				FunctionList[index] = null;						//(4)
				ZombieList[index] = rec1;
				DormantList[index] = null;
				state = true;
			}
		}
		printArrange(index);
		return state;
	}

	/**
	 * Records are collected in the order active, unusable, dormant, and arrange depends on that
	 * order.
	 */
	private Vector getList(int index)
	{
		Vector v = new Vector();
		FunctionRecord rec = FunctionList[index];
		if(rec!=null) {
			v.addElement(rec);
		}
		rec = ZombieList[index];
		if(rec!=null) {
			v.addElement(rec);
		}
		rec = DormantList[index];
		if(rec!=null) {
			v.addElement(rec);
		}
		return v;
	}

	/**
	 * Writes the slots of one index to standard output.
	 */
	private void printArrange(int index)
	{
		System.out.print("["+index+"]");
		FunctionRecord rec = FunctionList[index];
		if(rec!=null) {
			rec.printStatus(" Ready ");
		}
		rec = ZombieList[index];
		if(rec!=null) {
			rec.printStatus(" Disable ");
		}
		rec = DormantList[index];
		if(rec!=null) {
			rec.printStatus(" Dormant ");
		}
		System.out.println();
	}

	//機能制御レコードを取得する（参照のみ）
	public FunctionRecord get(int i)
	{
		// Returns only the active record, or null when none is active.
		return FunctionList[i];
	}

}
