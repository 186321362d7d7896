/*
 * Keeps trend logs of analog register values for addresses 201 to 250. It samples the registers
 * enabled in a per-address availability list, appends those samples to dated 5- and 30-minute
 * files, and writes day, month and year summaries computed from the finer files. It answers XML
 * get requests by reading those files back into address-by-register arrays, and all disk access
 * goes through the manager's file manager as read, directory, write and remove requests. resume
 * must run first: it reloads the availability lists and, for each of the five categories, marks
 * the highest-numbered existing file as current, which nextFileInfo then uses to decide whether a
 * backup continues that file or starts the next one. Read and write failures that raise runtime
 * exceptions are swallowed, so callers see empty or partial data rather than errors.
 */
package belvinor.ahcfx.database.hct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

import belvinor.ahcfx.AhcFxMember;
import belvinor.ahcfx.control.HCTSmpData;
import belvinor.ahcfx.database.HcUtil;
import belvinor.ahcfx.database.unit.HcControlUtil;
import belvinor.framework.Attribute;
import belvinor.framework.Resumable;
import belvinor.framework.XmlAcceptor;
import belvinor.framework.XmlAcceptorUtil;
import belvinor.framework.XmlError;
import belvinor.framework.XmlObject;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileReadAccess;
import belvinor.openduet.system.FileRemoveAccess;
import belvinor.openduet.system.FileWriteAccess;

/**
 * Serves the HcTrend XML tag and implements resume, which must reload the stored state before
 * sampling and backups rely on it.
 */
public class HcTrend implements XmlAcceptor , Resumable {
	
	private static final String TAG_NAME = "HcTrend";
	
	/**
	 * Child tag names that getRequest accepts; each one selects one list builder.
	 */
	private static final String TREND_AVAIL_LIST = "TrendAvailList";
	private static final String ANALOG_5MIN_LIST = "Analog5MinList";
	private static final String ANALOG_30MIN_LIST = "Analog30MinList";
	private static final String ANALOG_DAY_LIST = "AnalogDayList";
	private static final String ANALOG_MONTH_LIST = "AnalogMonthList";
	
	/**
	 * Attribute names read from request elements; an unexpected name is reported, but parsing goes
	 * on.
	 */
	private static final String YEAR = "Year";
	private static final String MONTH = "Month";
	private static final String DAY = "Day";
	private static final String ADDRESS = "Address";
	private static final String UNIT_CODE = "UnitCode";
	
	/**
	 * Together these build the availability-list file name HcTrend_TAL_<address>, so address 201
	 * is stored as HcTrend_TAL_201 in the folder that HcUtil.createFolder returns.
	 */
	private static final String SFN_TAG = "HcTrend";
	private static final String SFN_TAL = "TAL";
	
	/**
	 * Availability records for each address, indexed directly by address, so resume fills only
	 * slots 201 to 250. An entry is null when no list is stored or the list is empty, and never an
	 * empty Vector, because every store here goes through maskTrendAvailList.
	 */
	private Vector TrendAvailList[] = new Vector[251];
	
	/**
	 * The file each category currently writes to, together with the length this object has tracked
	 * for it. A slot is null until resume finds a file of that category or a backup writes one.
	 */
	private HCTFileInfo FileInfoCurrent5Min;
	private HCTFileInfo FileInfoCurrent30Min;
	private HCTFileInfo FileInfoCurrentDay;
	private HCTFileInfo FileInfoCurrentMonth;
	private HCTFileInfo FileInfoCurrentYear;
	
	/**
	 * Source of the file manager, the count manager and the HC manager used for sampling.
	 */
	private AhcFxMember Manager;
	
	public HcTrend( AhcFxMember manager ) {
		Manager = manager;
	}
	
	public String getTagName() {
		return TAG_NAME;
	}	

	//---------------------------------------------------------------------
	//FileInfoCurrentの取り扱い
	//---------------------------------------------------------------------
	
	private void setFileInfoCurrent( HCTFileInfo fileInfo ) {
		// Routes the info to one of the five current slots by its category; an unknown category is
		// ignored, and every slot keeps its previous value.
		String cate = fileInfo.getCate();
		if ( "HCT5Min".equals(cate) ) {
			FileInfoCurrent5Min = fileInfo;
		} else if ( "HCT30Min".equals(cate) ) {
			FileInfoCurrent30Min = fileInfo;
		} else if ( "HCTDay".equals(cate) ) {
			FileInfoCurrentDay = fileInfo;
		} else if ( "HCTMonth".equals(cate) ) {
			FileInfoCurrentMonth = fileInfo;
		} else if ( "HCTYear".equals(cate) ) {
			FileInfoCurrentYear = fileInfo;
		}
	}
	
	//戻り値nullに注意
	private HCTFileInfo getFileInfoCurrent( String cate ) {
		// Returns null for an unknown category or for one with no current file yet; nextFileInfo
		// relies on that null to start numbering at 1.
		HCTFileInfo fileInfo = null;
		if ( "HCT5Min".equals(cate) ) {
			fileInfo = FileInfoCurrent5Min;
		} else if ( "HCT30Min".equals(cate) ) {
			fileInfo = FileInfoCurrent30Min;
		} else if ( "HCTDay".equals(cate) ) {
			fileInfo = FileInfoCurrentDay;
		} else if ( "HCTMonth".equals(cate) ) {
			fileInfo = FileInfoCurrentMonth;
		} else if ( "HCTYear".equals(cate) ) {
			fileInfo = FileInfoCurrentYear;
		}
		return fileInfo;
	}

	/**
	 * Chooses the file that a new chunk of length bytes for date ymd should go to. The current
	 * file is kept only if it has the same date string and the chunk keeps it within 1,048,576
	 * bytes. For example, a current file of 1,000,000 bytes plus a 60,000-byte chunk gives
	 * 1,060,000, which exceeds the cap, so the next file number is taken with a length of 0.
	 */
	private HCTFileInfo nextFileInfo( String cate, String ymd, long length ) {
		HCTFileInfo fileInfo = null;
		
		HCTFileInfo fileInfoCurrent = getFileInfoCurrent( cate );
		if ( fileInfoCurrent != null ) {
			int fileNo = fileInfoCurrent.getFileNo();
			String ymdCurrent = fileInfoCurrent.getYMD();
			long lengthCurrent = fileInfoCurrent.getLength();
			
			boolean change = false;
			
			// The date mismatch is tested first, so a new date always moves to the next file
			// number, even when the current file is nearly empty; numbering continues rather than
			// going back to 1.
			if ( !ymd.equals(ymdCurrent) ) {
				change = true;
			} else if ( (lengthCurrent + length) > 1048576L ) {
				change = true;
			}
			
			if ( change == true ) {
				//次ファイルに変更
				int nextFileNo = HCTFileInfo.nextFileNo( fileNo );
				String fileName = HCTFileInfo.changeFileName( cate, ymd, nextFileNo );
				
				fileInfo = HCTFileInfo.createFileInfo( fileName, 0L );
			} else {
				//そのまま
				fileInfo = fileInfoCurrent;
			}
		}
		
		// Reached when the category has no current file, or when createFileInfo returned null for
		// the next file's name; numbering then restarts at 1 for this date.
		if ( fileInfo == null ) {
			//異常ケース
			String fileName = HCTFileInfo.changeFileName( cate, ymd, 1 );
			fileInfo = HCTFileInfo.createFileInfo( fileName, 0L );
		}
		
		return fileInfo;
	}

	//---------------------------------------------------------------------
	//Resumeの対応
	//---------------------------------------------------------------------
	
	public boolean resume() {
		// Rebuilds each availability list from its file before loading the current file infos;
		// neither step depends on the other. This method always returns true, even when files are
		// missing or unreadable.
		for ( int address = 201 ; address <= 250 ; address++ ) {
			Vector vector = resumeTrendAvailList( address );
			TrendAvailList[address] = maskTrendAvailList( vector );
		}
		
		// Only categories that already have files get a current entry; the rest stay null until
		// their first backup.
		resumeFileInfoCurrent( "HCT5Min" );
		resumeFileInfoCurrent( "HCT30Min" );
		resumeFileInfoCurrent( "HCTDay" );
		resumeFileInfoCurrent( "HCTMonth" );
		resumeFileInfoCurrent( "HCTYear" );

		return true;
	}
	
	/**
	 * Reads HcTrend_TAL_<address> and decodes consecutive records until the bytes run out. Returns
	 * null when the read yields no data or a runtime exception occurs, and otherwise a Vector that
	 * may be empty; the caller's maskTrendAvailList turns that empty case into null as well.
	 */
	private Vector resumeTrendAvailList( int address ) {
		try {
			String folderName = HcUtil.createFolder();
			String fileName = HcTrend.SFN_TAG + "_" + HcTrend.SFN_TAL + "_" + Integer.toString(address);
			FileReadAccess reader = new FileReadAccess( folderName, fileName );
			Manager.insFileManager().getRequest( reader );
			byte[] array = reader.getData();
			
			//byte[]=null対策
			if ( array != null ) {
				Vector vector = new Vector();
				
				ByteArrayInputStream input = new ByteArrayInputStream( array );
				while ( input.available() > 0 ) {
					// A record that cannot be decoded ends the loop, keeping the records read
					// before it and dropping the rest of the file.
					TrendAvailRecord record = TrendAvailRecord.getTrendAvailRecord( input );
					if ( record == null ) {
						break;	//異常脱出
					}
					vector.addElement( record );
				}
				return vector;
			}
		} catch ( RuntimeException e ) {
		}
		return null;	//エラー発生時、null
	}
	
	/**
	 * Replaces one address's in-memory list with what is now on disk; addresses that
	 * HcUtil.checkAddress rejects leave everything unchanged.
	 */
	public void updateTAL( int address ) {
		if ( !HcUtil.checkAddress(address) ) {
			return;
		}
		Vector vector = resumeTrendAvailList( address );
		TrendAvailList[address] = maskTrendAvailList( vector );
	}

	/**
	 * Lists the category's files and takes the one with the highest file number as current; if
	 * there are none, the slot is left as it was.
	 */
	private void resumeFileInfoCurrent( String cate ) {
		//ファイル番号が最大のものを現在ファイルとする
		Vector vector = resumeHCTFileInfo( cate );
		HCTFileInfo fileInfoCurrent = HCTUtil.searchFileNoMax( vector );
		if ( fileInfoCurrent != null ) {
			setFileInfoCurrent( fileInfoCurrent );
		}
	}
	
	/**
	 * Builds an info for every file in the category's folder whose name HCTFileInfo.equalsCate
	 * accepts, pairing each name with the length at the same index of the directory listing. Names
	 * that createFileInfo rejects are skipped. An unknown category (null folder), a null listing
	 * or a runtime exception gives an empty or partial Vector, never null.
	 */
	private Vector resumeHCTFileInfo( String cate ) {
		Vector vector = new Vector();

		String folderName = HCTUtil.changeFolder( cate );
		if ( folderName == null ) {
			return vector;
		}
		
		try {
			// The filter uses the parameter cate, which is never reassigned, so the anonymous
			// class may capture it.
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept( File dir, String name ) {
					if ( HCTFileInfo.equalsCate( cate, name ) ) {
						return true;
					}
					return false;
				}
			};
			
			FileDirAccess accessor = new FileDirAccess( folderName, filter );
			Manager.insFileManager().getRequest( accessor );
			
			String[] fileNameA = accessor.getFileNameA();
			long[] lengthA = accessor.getLengthA();

			if ( fileNameA != null ) {
				for ( int i = 0 ; i < fileNameA.length ; i++ ) {
					HCTFileInfo fileInfo = HCTFileInfo.createFileInfo( fileNameA[i], lengthA[i] );
					if ( fileInfo != null ) {
						vector.addElement( fileInfo );
					}
				}
			}
		} catch ( RuntimeException e ) {
		}
		return vector;
	}
	
	/**
	 * Decodes a file's bytes into consecutive HCTData entries and stops at the first entry that
	 * create cannot read; missing data or a runtime exception leaves the result empty or partial.
	 */
	private Vector resumeHCTData( HCTFileInfo fileInfo ) {
		Vector vector = new Vector();
		try {
			String folderName = HCTUtil.changeFolder( fileInfo.getCate() );
			FileReadAccess accessor = new FileReadAccess( folderName, fileInfo.getFileName() );
			Manager.insFileManager().getRequest( accessor );
			byte[] array = accessor.getData();
			
			//byte[]=null対策
			if ( array != null ) {
				ByteArrayInputStream input = new ByteArrayInputStream( array );
				while ( input.available() > 0 ) {
					HCTData data = HCTData.create( input );
					if ( data == null ) {
						break;	//異常脱出
					}
					vector.addElement( data );
				}
			}
		} catch ( RuntimeException e ) {
		}
		return vector;
	}

	/**
	 * Builds an address-by-register table from the highest-numbered 30-minute file only. Records
	 * are visited in file order, so when several entries hold the same address and register, the
	 * later one overwrites the earlier, and each slot ends with the last value in the file.
	 */
	private HCData[][] resume30MinDataLast() {
		// Rows stay null until an address has data; each row, once made, holds registers 0 to 100.
		HCData[][] array = new HCData[251][];
		//覚書：無駄にHCData[101]を確保しないようにする。

		HCTFileInfo fileInfo = HCTUtil.searchFileNoMax( resumeHCTFileInfo( "HCT30Min" ) );
		if ( fileInfo == null ) {
			return array;
		}
		
		Vector vector = resumeHCTData( fileInfo );

		for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
			HCTData data = (HCTData) e.nextElement();
			for ( Enumeration e2 = data.getDataElements() ; e2.hasMoreElements() ; ) {
				try {
					HCData record = (HCData) e2.nextElement();
					int address = record.getAddress();
					int regNo = record.getRegister();
					
					if ( array[address] == null ) {
						array[address] = new HCData[101];
					}
					// An address above 250 or a register above 100 throws an index exception that
					// the catch below absorbs, dropping only that record.
					array[address][regNo] = record;
				} catch ( RuntimeException e3 ) {
				}
			}
		}
		return array;
	}

	//---------------------------------------------------------------------
	//backupの対応
	//---------------------------------------------------------------------
	
	private void backupTrendAvailList( int address ) {	//存在しない場合/空リストの場合×→実体削除
		// Concatenates the storage bytes of every record for the address in list order, which is
		// the layout resumeTrendAvailList decodes. A null or empty list produces zero bytes, and
		// the file is then removed instead of written, so disk and memory agree that the address
		// has no list.
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			Vector vector = TrendAvailList[address];
			if ( vector != null ) {
				for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
					TrendAvailRecord record = (TrendAvailRecord) e.nextElement();
					byte[] buffer = record.getStorageStyle();
					output.write( buffer, 0, buffer.length );
				}
			}
			String folderName = HcUtil.createFolder();
			String fileName = HcTrend.SFN_TAG + "_" + HcTrend.SFN_TAL + "_" + Integer.toString(address);
			byte[] array = output.toByteArray();
			
			//空の場合ファイル削除
			if ( array.length == 0 ) {
				FileRemoveAccess accessor = new FileRemoveAccess( folderName, fileName );
				Manager.insFileManager().setRequest( accessor );
			} else {
				FileWriteAccess accessor = new FileWriteAccess( folderName, fileName, array );
				Manager.insFileManager().setRequest( accessor );
			}
		} catch ( RuntimeException e ) {
		}
	}

	/**
	 * Writes buffer to the info's file, appending when existAppend is true and replacing the
	 * contents otherwise, then records the new length for the category's current file. With
	 * append, a 500-byte file plus a 120-byte buffer is tracked as 620; without append it becomes
	 * 120. The length is computed here, not read back from disk, and it is what nextFileInfo
	 * compares against the 1,048,576-byte cap.
	 */
	private void backupHCTData( HCTFileInfo fileInfo, byte[] buffer, boolean existAppend ) {
		//引数とthisの関係に注意
		try {
			String folderName = HCTUtil.changeFolder( fileInfo.getCate() );
			String fileName = fileInfo.getFileName();
			FileWriteAccess accessor = new FileWriteAccess( folderName, fileName, buffer, existAppend );
			Manager.insFileManager().setRequest( accessor );

			long length;
			if ( existAppend ) {
				length = fileInfo.getLength() + buffer.length;
			} else {
				length = buffer.length;
			}
			// The info is rebuilt from the file name, so a file just chosen by nextFileInfo
			// becomes the category's current file at this point.
			HCTFileInfo fileInfoUpd = HCTFileInfo.createFileInfo( fileName, length );
			setFileInfoCurrent( fileInfoUpd );
			
		} catch ( RuntimeException e ) {
		}
	}

	//ファイル追加backup処理
	public void backup5MinData( HCTData[] array ) {
		// Groups the entries by calendar date and appends each group to that date's 5-minute file,
		// skipping null and empty entries. A group is flushed whenever the date differs from that
		// of the previous kept entry. For entries dated D1, D1, D2, the two D1 records are written
		// together when D2 is seen, and the D2 record is written after the loop. A date that
		// reappears after a different one starts a new group, and because nextFileInfo sees a date
		// change, it also starts a new file.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		String ymdPrev = null;
		
		for ( int i = 0 ; i < array.length ; i++ ) {
			HCTData next = array[i];
			if ( next == null ) {
				continue;
			}
			if ( next.isDataEmpty() ) {
				continue;
			}
			
			//データの切り替わり判定
			String ymdNext = HCTFileInfo.changeYMD( next.getYear(), next.getMonth(), next.getDay() );
			// ymdPrev is null only before the first kept entry, so nothing is flushed until a
			// second date appears.
			if ( ymdPrev != null && !(ymdPrev.equals(ymdNext)) ) {
				//前回分まとめてbackup
				byte[] prev = output.toByteArray();
				HCTFileInfo fileInfo = nextFileInfo( "HCT5Min", ymdPrev, prev.length );
				if ( fileInfo != null ) {
					backupHCTData( fileInfo, prev, true );
				}
				output = new ByteArrayOutputStream();
			}
			ymdPrev = ymdNext;

			byte[] buffer = next.getStorageStyle();
			output.write( buffer, 0, buffer.length );
		}
		//last
		if ( ymdPrev != null ) {
			byte[] prev = output.toByteArray();
			HCTFileInfo fileInfo = nextFileInfo( "HCT5Min", ymdPrev, prev.length );
			if ( fileInfo != null ) {
				backupHCTData( fileInfo, prev, true );
			}
		}
	}

	//ファイル追加backup処理
	public void backup30MinData( HCTData[] array ) {
		// Uses the same grouping and appending as backup5MinData, but the entries first pass
		// through HCTCalcUtil.filterHCTData, and the writes go to the 30-minute category.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		String ymdPrev = null;

		HCTData[] arrayFilter = HCTCalcUtil.filterHCTData( array );
		
		for ( int i = 0 ; i < arrayFilter.length ; i++ ) {
			HCTData next = arrayFilter[i];
			if ( next == null ) {
				continue;
			}
			if ( next.isDataEmpty() ) {
				continue;
			}

			//データの切り替わり判定
			String ymdNext = HCTFileInfo.changeYMD( next.getYear(), next.getMonth(), next.getDay() );
			if ( ymdPrev != null && !(ymdPrev.equals(ymdNext)) ) {
				//前回分まとめてbackup
				byte[] prev = output.toByteArray();
				HCTFileInfo fileInfo = nextFileInfo( "HCT30Min", ymdPrev, prev.length );
				if ( fileInfo != null ) {
					backupHCTData( fileInfo, prev, true );
				}
				output = new ByteArrayOutputStream();
			}
			ymdPrev = ymdNext;

			byte[] buffer = next.getStorageStyle();
			output.write( buffer, 0, buffer.length );
		}
		//last
		if ( ymdPrev != null ) {
			byte[] prev = output.toByteArray();
			HCTFileInfo fileInfo = nextFileInfo( "HCT30Min", ymdPrev, prev.length );
			if ( fileInfo != null ) {
				backupHCTData( fileInfo, prev, true );
			}
		}
	}

	//ファイル追加backup処理
	public void backupDayData( HCTData data ) {
		// Writes one summary entry and replaces (existAppend false) the contents of the file that
		// nextFileInfo chooses. A second call for the same date overwrites the same file, while a
		// new date, or a size that would push the tracked length past the cap, moves to the next
		// file number.
		if ( data == null ) {
			return;
		}
		if ( data.isDataEmpty() ) {
			return;
		}
		
		byte[] buffer = data.getStorageStyle();
		if ( buffer.length > 0 ) {
			//データの切り替わり判定
			String ymd = HCTFileInfo.changeYMD( data.getYear(), data.getMonth(), data.getDay() );
			HCTFileInfo fileInfo = nextFileInfo( "HCTDay", ymd, buffer.length );
			if ( fileInfo != null ) {
				backupHCTData( fileInfo, buffer, false );
			}
		}
	}

	//ファイル追加backup処理
	public void backupMonthData( HCTData data ) {
		if ( data == null ) {
			return;
		}
		if ( data.isDataEmpty() ) {
			return;
		}
		
		byte[] buffer = data.getStorageStyle();
		if ( buffer.length > 0 ) {
			//データの切り替わり判定
			String ymd = HCTFileInfo.changeYMD( data.getYear(), data.getMonth() );
			HCTFileInfo fileInfo = nextFileInfo( "HCTMonth", ymd, buffer.length );
			if ( fileInfo != null ) {
				backupHCTData( fileInfo, buffer, false );
			}
		}
	}
	
	//ファイル追加backup処理
	public void backupYearData( HCTData data ) {
		if ( data == null ) {
			return;
		}
		if ( data.isDataEmpty() ) {
			return;
		}
		
		byte[] buffer = data.getStorageStyle();
		if ( buffer.length > 0 ) {
			//データの切り替わり判定
			String ymd = HCTFileInfo.changeYMD( data.getYear() );
			HCTFileInfo fileInfo = nextFileInfo( "HCTYear", ymd, buffer.length );
			if ( fileInfo != null ) {
				backupHCTData( fileInfo, buffer, false );
			}
		}
	}
	
	//---------------------------------------------------------------------
	//古いファイル削除処理
	//---------------------------------------------------------------------
	
	public void removeOldFile() {
		// Trims each category in turn; each category has its own limit from
		// HCTUtil.changeMaxCount.
		removeOldFile( "HCT5Min" );
		removeOldFile( "HCT30Min" );
		removeOldFile( "HCTDay" );
		removeOldFile( "HCTMonth" );
		removeOldFile( "HCTYear" );
	}
	
	private void removeOldFile( String cate ) {
		// Removes files from the front of the file-number sort until at most maxSize remain. With
		// 12 files and a limit of 10, the first two in sorted order are removed, and the loop
		// stops before the third. The count is checked before each element is taken, so nothing is
		// removed when the category is already within its limit.
		Vector vector = resumeHCTFileInfo( cate );
		int size = vector.size();
		int maxSize = HCTUtil.changeMaxCount( cate );

		//ソートしてから削除
		for ( Enumeration e = HCTUtil.sortFileNo( vector, true ).elements() ; e.hasMoreElements() ; ) {
			if ( size <= maxSize ) {
				break;
			}
			HCTFileInfo fileInfo = (HCTFileInfo) e.nextElement();
			
			String folderName = HCTUtil.changeFolder( cate );
			FileRemoveAccess accessor = new FileRemoveAccess( folderName, fileInfo.getFileName() );
			Manager.insFileManager().setRequest( accessor );
			
			size--;
		}
	}
	
	//---------------------------------------------------------------------
	//サンプリング・集計処理
	//---------------------------------------------------------------------
	
	private int getCount() {
		// The count value stamped into every HCTData this class creates.
		return Manager.insCountManager().getCountEM();
	}
	
	/**
	 * Builds one sample entry for the given time. For each address from 201 to 250 that has a
	 * list, every register from 1 to 100 marked available is read from the HC manager, and
	 * registers with no sample data are left out. trimData runs once, after all records are added.
	 */
	public HCTData smpHCTData( int year, int month, int day, int hour, int minute ) {
		HCTData data = new HCTData( getCount(), year, month, day, hour, minute );

		for ( int address = 201 ; address <= 250 ; address++ ) {
			Vector vector = TrendAvailList[address];
			if ( vector != null ) {
				boolean[] array = changeTrendAvail( vector );
				for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
					if ( array[regNo] ) {
						HCTSmpData smpData = Manager.insHcManager().getHCTSmpData( address, regNo );
						if ( smpData != null ) {
							HCData record = new HCData( address, regNo, smpData.getUnitCode(), smpData.getValueA() );
							data.addData( record );
						}
					}
				}
			}
		}
		data.trimData();
		return data;
	}
	
	private static boolean[] changeTrendAvail( Vector vector ) {
		// Turns the record list into a lookup indexed by register 0 to 100. A record with avail
		// false leaves its slot false. A register outside that range, or an element that is not a
		// TrendAvailRecord, throws inside the try and is skipped. For records (5, available) and
		// (7, not available), only index 5 is true.
		boolean[] array = new boolean[101];
		
		for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
			try {
				TrendAvailRecord record = (TrendAvailRecord) e.nextElement();
				int regNo = record.getRegister();
				boolean avail = record.isAvail();
				if ( avail ) {
					array[regNo] = true;
				}
			} catch ( RuntimeException e2 ) {
			}
		}
		return array;
	}
	
	/**
	 * Collects the day's 30-minute records for each address and register, then asks HCTCalcUtil to
	 * reduce each series to one record; pairs that yield null are left out. The entry is stamped
	 * at 00:00 of the requested day.
	 */
	public HCTData calcDayData( int year, int month, int day ) {
		HCData[][][] array = get30MinData( year, month, day, true );

		HCTData data = new HCTData( getCount(), year, month, day, 0, 0 );

		for ( int address = 201 ; address <= 250 ; address++ ) {
			for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
				HCData record = HCTCalcUtil.calcDayData( address, regNo, array[address][regNo] );
				if ( record != null ) {
					data.addData( record );
				}
			}
		}
		return data;
	}
	
	/**
	 * Applies the same reduction to the month's day records, which are indexed by day 1 to 31, and
	 * stamps the entry on day 1 of the month.
	 */
	public HCTData calcMonthData( int year, int month ) {
		HCData[][][] array = getDayData( year, month );

		HCTData data = new HCTData( getCount(), year, month, 1, 0, 0 );

		for ( int address = 201 ; address <= 250 ; address++ ) {
			for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
				HCData record = HCTCalcUtil.calcMonthData( address, regNo, array[address][regNo] );
				if ( record != null ) {
					data.addData( record );
				}
			}
		}
		return data;
	}

	/**
	 * Applies the same reduction to the year's month records, which are indexed by month 1 to 12,
	 * and stamps the entry on month 1, day 1.
	 */
	public HCTData calcYearData( int year ) {
		HCData[][][] array = getMonthData( year );

		HCTData data = new HCTData( getCount(), year, 1, 1, 0, 0 );

		for ( int address = 201 ; address <= 250 ; address++ ) {
			for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
				HCData record = HCTCalcUtil.calcYearData( address, regNo, array[address][regNo] );
				if ( record != null ) {
					data.addData( record );
				}
			}
		}
		return data;
	}
	
	/**
	 * Reads the disk on every call; the result is not cached.
	 */
	public HCData[][] get30MinDataLast() {
		//HCData[0～250][1～100] リスト 最後のデータのみ
		return resume30MinDataLast();
	}
	
	//---------------------------------------------------------------------
	
	//5分周期
	private HCData[][][] get5MinData( int year, int month, int day, boolean same ) {	//リストy/m/dに対して該当する5分データを集める
		// Picks the 5-minute files that HCTUtil.searchYMD matches for the date and walks them in
		// sorted file-number order. For each file, filterDay5Min yields a slot array for the day,
		// and each record is stored at its address, register and slot index; a file processed
		// later overwrites the same slot from an earlier one. Each series is sized from the slot
		// array of the first file that contains that address and register.
		Vector vector = HCTUtil.searchYMD( resumeHCTFileInfo( "HCT5Min" ), year, month, day, same );
		vector = HCTUtil.sortFileNo( vector, true );
		
		//0～250,1～100
		HCData[][][] array = new HCData[251][101][];
		
		for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
			HCTFileInfo fileInfo = (HCTFileInfo) e.nextElement();
			// Reassigning vector does not disturb the loop, because the enumeration was taken from
			// the sorted file list before this point.
			vector = resumeHCTData( fileInfo );
			if ( vector.isEmpty() ) {
				continue;
			}
			
			HCTData[] day5MinArray = HCTCalcUtil.filterDay5Min( vector, year, month, day );
			for ( int i = 0 ; i < day5MinArray.length ; i++ ) {
				HCTData data = day5MinArray[i];
				if ( data == null ) {
					continue;
				}
				
				//dataからhcdataを集める
				for ( Enumeration e2 = data.getDataElements() ; e2.hasMoreElements() ; ) {
					// An address or register outside the table, a slot index past the series
					// length, or an element of the wrong type throws here, and only that record is
					// dropped.
					try {
						HCData record = (HCData) e2.nextElement();
						
						int address = record.getAddress();
						int regNo = record.getRegister();
						
						if ( array[address][regNo] == null ) {
							array[address][regNo] = new HCData[ day5MinArray.length ];
						}

						array[address][regNo][i] = record;

					} catch ( RuntimeException e3 ) {
					}
				}
			}
		}
		return array;
	}
	
	//30分周期
	private HCData[][][] get30MinData( int year, int month, int day, boolean same ) {	//リストy/m/dに対して該当する30分データを集める
		// Mirrors get5MinData for the 30-minute category, using filterDay30Min to place records
		// into their slots.
		Vector vector = HCTUtil.searchYMD( resumeHCTFileInfo( "HCT30Min" ), year, month, day, same );
		vector = HCTUtil.sortFileNo( vector, true );
		
		//0～250,1～100
		HCData[][][] array = new HCData[251][101][];
		
		for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
			HCTFileInfo fileInfo = (HCTFileInfo) e.nextElement();
			vector = resumeHCTData( fileInfo );
			if ( vector.isEmpty() ) {
				continue;
			}
			
			HCTData[] day30MinArray = HCTCalcUtil.filterDay30Min( vector, year, month, day );
			for ( int i = 0 ; i < day30MinArray.length ; i++ ) {
				HCTData data = day30MinArray[i];
				if ( data == null ) {
					continue;
				}
				
				for ( Enumeration e2 = data.getDataElements() ; e2.hasMoreElements() ; ) {
					try {
						HCData record = (HCData) e2.nextElement();
						
						int address = record.getAddress();
						int regNo = record.getRegister();
						
						if ( array[address][regNo] == null ) {
							array[address][regNo] = new HCData[ day30MinArray.length ];
						}

						array[address][regNo][i] = record;

					} catch ( RuntimeException e3 ) {
					}
				}
			}
		}
		return array;
	}
	
	//日周期
	private HCData[][][] getDayData( int year, int month ) {	//リストy/mに対して該当する日データを集める
		// Collects day records for the given year and month from the day files, in sorted
		// file-number order. Only the first entry in each file is used, and its own day field
		// decides the index, so a later file for the same day overwrites an earlier one.
		Vector vector = HCTUtil.searchYMD( resumeHCTFileInfo( "HCTDay" ), year, month );
		vector = HCTUtil.sortFileNo( vector, true );
		
		//０は使わない
		HCData[][][] array = new HCData[251][101][];

		for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
			HCTFileInfo fileInfo = (HCTFileInfo) e.nextElement();
			vector = resumeHCTData( fileInfo );
			if ( vector.isEmpty() ) {
				continue;
			}
			
			//1ファイルかつy/mの場合、dataは必ず1件
			HCTData data = (HCTData) vector.firstElement();
			int day = data.getDay();
			
			//dataからhcdataを集める
			for ( Enumeration e2 = data.getDataElements() ; e2.hasMoreElements() ; ) {
				try {
					HCData record = (HCData) e2.nextElement();
					
					int address = record.getAddress();
					int regNo = record.getRegister();
					
					if ( array[address][regNo] == null ) {
						// Indexed by day 1 to 31; slot 0 stays unused.
						array[address][regNo] = new HCData[ 32 ];	//31 +1
					}

					array[address][regNo][day] = record;

				} catch ( RuntimeException e3 ) {
				}
			}
		}
		return array;
	}
	
	//月周期
	private HCData[][][] getMonthData( int year ) {	//リストyに対して該当する月データを集める
		// Works like getDayData, but over the year's month files, indexing each address and
		// register series by the entry's month.
		Vector vector = HCTUtil.searchYMD( resumeHCTFileInfo( "HCTMonth" ), year );
		vector = HCTUtil.sortFileNo( vector, true );
		
		//０は使わない
		HCData[][][] array = new HCData[251][101][];
		
		for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
			HCTFileInfo fileInfo = (HCTFileInfo) e.nextElement();
			vector = resumeHCTData( fileInfo );
			if ( vector.isEmpty() ) {
				continue;
			}
			
			//1ファイルかつyの場合、dataは必ず1件
			HCTData data = (HCTData) vector.firstElement();
			int month = data.getMonth();
			
			//dataからhcdataを集める
			for ( Enumeration e2 = data.getDataElements() ; e2.hasMoreElements() ; ) {
				try {
					HCData record = (HCData) e2.nextElement();
					
					int address = record.getAddress();
					int regNo = record.getRegister();
					
					if ( array[address][regNo] == null ) {
						// Indexed by month 1 to 12; slot 0 stays unused.
						array[address][regNo] = new HCData[ 13 ];	//12+1
					}

					array[address][regNo][month] = record;

				} catch ( RuntimeException e3 ) {
				}
			}
		}
		return array;
	}

	//---------------------------------------------------------------------
	//設定要求
	//---------------------------------------------------------------------
	
	public synchronized void setRequest( XmlObject requestObject, XmlError errors ) {
		// Reports the whole request as unknown through XmlAcceptorUtil.setUnknown; this method
		// applies no setting.
		XmlAcceptorUtil.setUnknown( requestObject, errors );
	}
	
	/**
	 * Validates the Address attribute, then builds one record per child from its Register and
	 * Avail attributes. A child that is missing either attribute, or has a value the checks
	 * reject, is reported and skipped while its valid siblings are kept, so a partly bad request
	 * still replaces the list with the good records. An address error returns before anything
	 * changes.
	 */
	private void setTrendAvailList( XmlObject requestObject, XmlError errors ) {
		String addressStr = null;

		for ( Enumeration e = requestObject.getAttribute() ; e.hasMoreElements() ; ) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			
			if ( ADDRESS.equals(name) ) {
				addressStr = value;
			} else {
				errors.addError( requestObject, name, "0101" );
			}
		}
		if ( addressStr == null ) {
			errors.addError( requestObject, ADDRESS, "0102" );
			return;
		}
		Integer address = HcUtil.checkAddress( addressStr );
		if ( address == null ) {
			errors.addError( requestObject, ADDRESS, addressStr, "0201" );
			return;
		}
		
		Vector vector = new Vector();
		for ( Enumeration e = requestObject.getChildren() ; e.hasMoreElements() ; ) {
			XmlObject obj = (XmlObject) e.nextElement();

			String regStr = null;
			String availStr = null;
			for ( Enumeration e2 = obj.getAttribute() ; e2.hasMoreElements() ; ) {
				Attribute attribute = (Attribute) e2.nextElement();
				String name = attribute.getName();
				String value = attribute.getValue();
				
				if ( "Register".equals(name) ) {
					regStr = value;
				} else if ( "Avail".equals(name) ) {
					availStr = value;
				} else {
					errors.addError( obj, name, "0101" );
				}
			}
			if ( regStr == null ) {
				errors.addError( obj, "Register", "0102" );
				continue;
			}
			if ( availStr == null ) {
				errors.addError( obj, "Avail", "0102" );
				continue;
			}

			Integer register = HcUtil.checkRegister( regStr );
			if ( register == null ) {
				errors.addError( obj, "Register", regStr, "0201" );
				continue;
			}
			Integer avail = TrendAvailRecord.checkAvail( availStr );
			if ( avail == null ) {
				errors.addError( obj, "Avail", availStr, "0202" );
				continue;
			}
			vector.addElement( new TrendAvailRecord( register, avail ) );
		}

		//null可能
		TrendAvailList[address.intValue()] = maskTrendAvailList( vector );
		
		// Persisting after the in-memory update means an empty result removes the stored file,
		// matching the null entry just stored.
		backupTrendAvailList( address ); //記録
	}

	/**
	 * Maps an empty list to null and passes null or non-empty lists through unchanged, so readers
	 * only ever need a null check.
	 */
	private static Vector maskTrendAvailList( Vector vector ) {
		//null ok empty ng-->null&実体削除
		return vector != null && vector.isEmpty() ? null : vector;
	}
	
	
	//---------------------------------------------------------------------
	//取得要求
	//---------------------------------------------------------------------
	
	public synchronized void getRequest( XmlObject requestObject, XmlError errors ) {
		// Any attribute on the HcTrend element itself is reported, but the children are still
		// processed. Each child is answered in place by the builder its tag selects; an unknown
		// tag is reported, and the loop continues with the next child.
		if ( requestObject.existAttribute() ) {
			XmlAcceptorUtil.setUnknownAttribute( requestObject, errors );
		}
		for ( Enumeration e = requestObject.getChildren() ; e.hasMoreElements() ; ) {
			XmlObject obj = (XmlObject) e.nextElement();
			String tagName = obj.getTagName();
			
			if ( TREND_AVAIL_LIST.equals(tagName) ) {
				getTrendAvailList( obj, errors );
			} else if ( ANALOG_5MIN_LIST.equals(tagName) ) {
				getAnalog5MinList( obj, errors );
			} else if ( ANALOG_30MIN_LIST.equals(tagName) ) {
				getAnalog30MinList( obj, errors );
			} else if ( ANALOG_DAY_LIST.equals(tagName) ) {
				getAnalogDayList( obj, errors );
			} else if ( ANALOG_MONTH_LIST.equals(tagName) ) {
				getAnalogMonthList( obj, errors );
			} else {
				errors.addError( obj, tagName, "0001" );
			}
		}
	}
	
	/**
	 * Answers by replacing the element's children with one XML child per stored record for the
	 * address. A validation failure returns before the children are cleared, so the element keeps
	 * its original children and the error is reported; an address with no list ends up with no
	 * children.
	 */
	private void getTrendAvailList( XmlObject requestObject, XmlError errors ) {
		String addressStr = null;

		for ( Enumeration e = requestObject.getAttribute() ; e.hasMoreElements() ; ) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			
			if ( ADDRESS.equals(name) ) {
				addressStr = value;
			} else {
				errors.addError( requestObject, name, "0101" );
			}
		}
		if ( addressStr == null ) {
			errors.addError( requestObject, ADDRESS, "0102" );
			return;
		}
		Integer address = HcUtil.checkAddress( addressStr );
		if ( address == null ) {
			errors.addError( requestObject, ADDRESS, addressStr, "0201" );
			return;
		}

		//clear
		requestObject.removeAllChildren();
		
		Vector vector = TrendAvailList[address.intValue()];
		if ( vector != null ) {
			for ( Enumeration e = vector.elements() ; e.hasMoreElements() ; ) {
				TrendAvailRecord record = (TrendAvailRecord) e.nextElement();
				requestObject.addChildren( record.getXmlObject() );
			}
		}
	}

	/**
	 * All five attributes must be present before any is parsed. Parsing then stops at the first
	 * invalid value, in the order year, month, day, address, unit code, so at most one missing or
	 * invalid value is reported. Unexpected attribute names are reported without stopping.
	 */
	private void getAnalog5MinList( XmlObject requestObject, XmlError errors ) {
		String yearStr = null;
		String monthStr = null;
		String dayStr = null;
		String addressStr = null;
		String unitCouldStr = null;

		for ( Enumeration e = requestObject.getAttribute() ; e.hasMoreElements() ; ) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			
			if ( YEAR.equals(name) ) {
				yearStr = value;
			} else if ( MONTH.equals(name) ) {
				monthStr = value;
			} else if ( DAY.equals(name) ) {
				dayStr = value;
			} else if ( ADDRESS.equals(name) ) {
				addressStr = value;
			} else if ( UNIT_CODE.equals(name) ) {
				unitCouldStr = value;
			} else {
				errors.addError( requestObject, name, "0101" );
			}
		}
		if ( yearStr == null ) {
			errors.addError( requestObject, YEAR, "0102" );
			return;
		}
		if ( monthStr == null ) {
			errors.addError( requestObject, MONTH, "0102" );
			return;
		}
		if ( dayStr == null ) {
			errors.addError( requestObject, DAY, "0102" );
			return;
		}
		if ( addressStr == null ) {
			errors.addError( requestObject, ADDRESS, "0102" );
			return;
		}
		if ( unitCouldStr == null ) {
			errors.addError( requestObject, UNIT_CODE, "0102" );
			return;
		}
		
		Integer year = checkYear( yearStr );
		if ( year == null ) {
			errors.addError( requestObject, YEAR, yearStr, "0201" );
			return;
		}
		Integer month = checkMonth( monthStr );
		if ( month == null ) {
			errors.addError( requestObject, MONTH, monthStr, "0201" );
			return;
		}
		Integer day = checkDay( dayStr );
		if ( day == null ) {
			errors.addError( requestObject, DAY, dayStr, "0201" );
			return;
		}
		Integer address = HcUtil.checkAddress( addressStr );
		if ( address == null ) {
			errors.addError( requestObject, ADDRESS, addressStr, "0201" );
			return;
		}
		Integer unitCode = checkUnitCode( unitCouldStr );
		if ( unitCode == null ) {
			errors.addError( requestObject, UNIT_CODE, unitCouldStr, "0201" );
			return;
		}

		//clear
		requestObject.removeAllChildren();

		// 0～250,1～100
		HCData[][][] array = get5MinData( year, month, day, false );
		
		// Only the requested address row is read. Each register from 1 to 100 that has any data
		// gives one child, whose values Analog5MinRecord.changeData derives with the requested
		// unit code. get5MinData still builds the whole table for all addresses.
		for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
			HCData[] hcArray = array[address.intValue()][regNo];
			if ( hcArray != null ) {
				Long[] data = Analog5MinRecord.changeData( unitCode.intValue(), hcArray );
				Analog5MinRecord record = new Analog5MinRecord( regNo, data );
				requestObject.addChildren( record.toXmlObject() );
			}
		}
	}
	
	/**
	 * Validates like getAnalog5MinList, but reads through get30MinData with its last argument
	 * true, as calcDayData does, whereas the 5-minute list passes false.
	 */
	private void getAnalog30MinList( XmlObject requestObject, XmlError errors ) {
		String yearStr = null;
		String monthStr = null;
		String dayStr = null;
		String addressStr = null;
		String unitCodeStr = null;

		for ( Enumeration e = requestObject.getAttribute() ; e.hasMoreElements() ; ) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			
			if ( YEAR.equals(name) ) {
				yearStr = value;
			} else if ( MONTH.equals(name) ) {
				monthStr = value;
			} else if ( DAY.equals(name) ) {
				dayStr = value;
			} else if ( ADDRESS.equals(name) ) {
				addressStr = value;
			} else if ( UNIT_CODE.equals(name) ) {
				unitCodeStr = value;
			} else {
				errors.addError( requestObject, name, "0101" );
			}
		}
		if ( yearStr == null ) {
			errors.addError( requestObject, YEAR, "0102" );
			return;
		}
		if ( monthStr == null ) {
			errors.addError( requestObject, MONTH, "0102" );
			return;
		}
		if ( dayStr == null ) {
			errors.addError( requestObject, DAY, "0102" );
			return;
		}
		if ( addressStr == null ) {
			errors.addError( requestObject, ADDRESS, "0102" );
			return;
		}
		if ( unitCodeStr == null ) {
			errors.addError( requestObject, UNIT_CODE, "0102" );
			return;
		}
		Integer year = checkYear( yearStr );
		if ( year == null ) {
			errors.addError( requestObject, YEAR, yearStr, "0201" );
			return;
		}
		Integer month = checkMonth( monthStr );
		if ( month == null ) {
			errors.addError( requestObject, MONTH, monthStr, "0201" );
			return;
		}
		Integer day = checkDay( dayStr );
		if ( day == null ) {
			errors.addError( requestObject, DAY, dayStr, "0201" );
			return;
		}
		Integer address = HcUtil.checkAddress( addressStr );
		if ( address == null ) {
			errors.addError( requestObject, ADDRESS, addressStr, "0201" );
			return;
		}
		Integer unitCode = checkUnitCode( unitCodeStr );
		if ( unitCode == null ) {
			errors.addError( requestObject, UNIT_CODE, unitCodeStr, "0201" );
			return;
		}

		//clear
		requestObject.removeAllChildren();
		
		//0～250,1～100
		HCData[][][] array = get30MinData( year, month, day, true );
		
		for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
			HCData[] hcArray = array[address.intValue()][regNo];
			if ( hcArray != null ) {
				// Values come from Analog30MinRecord.changeDeltaData rather than the changeData
				// conversion the other lists use.
				Long[] data = Analog30MinRecord.changeDeltaData( unitCode, hcArray );
				Analog30MinRecord record = new Analog30MinRecord( regNo, data );
				requestObject.addChildren( record.toXmlObject() );
			}
		}
	}
	
	/**
	 * Takes year and month only; validation runs in the order year, month, address, unit code, and
	 * each register's series has 32 slots indexed by day.
	 */
	private void getAnalogDayList( XmlObject requestObject, XmlError errors ) {
		String yearStr = null;
		String monthStr = null;
		String addressStr = null;
		String unitCodeStr = null;

		for ( Enumeration e = requestObject.getAttribute() ; e.hasMoreElements() ; ) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			
			if ( YEAR.equals(name) ) {
				yearStr = value;
			} else if ( MONTH.equals(name) ) {
				monthStr = value;
			} else if ( ADDRESS.equals(name) ) {
				addressStr = value;
			} else if ( UNIT_CODE.equals(name) ) {
				unitCodeStr = value;
			} else {
				errors.addError( requestObject, name, "0101" );
			}
		}
		if ( yearStr == null ) {
			errors.addError( requestObject, YEAR, "0102" );
			return;
		}
		if ( monthStr == null ) {
			errors.addError( requestObject, MONTH, "0102" );
			return;
		}
		if ( addressStr == null ) {
			errors.addError( requestObject, ADDRESS, "0102" );
			return;
		}
		if ( unitCodeStr == null ) {
			errors.addError( requestObject, UNIT_CODE, "0102" );
			return;
		}
		Integer year = checkYear( yearStr );
		if ( year == null ) {
			errors.addError( requestObject, YEAR, yearStr, "0201" );
			return;
		}
		Integer month = checkMonth( monthStr );
		if ( month == null ) {
			errors.addError( requestObject, MONTH, monthStr, "0201" );
			return;
		}
		Integer address = HcUtil.checkAddress( addressStr );
		if ( address == null ) {
			errors.addError( requestObject, ADDRESS, addressStr, "0201" );
			return;
		}
		Integer unitCode = checkUnitCode( unitCodeStr );
		if ( unitCode == null ) {
			errors.addError( requestObject, UNIT_CODE, unitCodeStr, "0201" );
			return;
		}

		//clear
		requestObject.removeAllChildren();
		
		//0～250,1～100
		HCData[][][] array = getDayData( year, month );
		
		for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
			HCData[] hcArray = array[address.intValue()][regNo];
			if ( hcArray != null ) {
				Long[] data = AnalogDayRecord.changeData( unitCode.intValue(), hcArray );
				AnalogDayRecord record = new AnalogDayRecord( regNo, data );
				requestObject.addChildren( record.toXmlObject() );
			}
		}
	}
	
	/**
	 * Takes year only; each register's series has 13 slots indexed by month.
	 */
	private void getAnalogMonthList( XmlObject requestObject, XmlError errors ) {
		String yearStr = null;
		String addressStr = null;
		String unitCouldStr = null;

		for ( Enumeration e = requestObject.getAttribute() ; e.hasMoreElements() ; ) {
			Attribute attribute = (Attribute) e.nextElement();
			String name = attribute.getName();
			String value = attribute.getValue();
			
			if ( YEAR.equals(name) ) {
				yearStr = value;
			} else if ( ADDRESS.equals(name) ) {
				addressStr = value;
			} else if ( UNIT_CODE.equals(name) ) {
				unitCouldStr = value;
			} else {
				errors.addError( requestObject, name, "0101" );
			}
		}
		if ( yearStr == null ) {
			errors.addError( requestObject, YEAR, "0102" );
			return;
		}
		if ( addressStr == null ) {
			errors.addError( requestObject, ADDRESS, "0102" );
			return;
		}
		if ( unitCouldStr == null ) {
			errors.addError( requestObject, UNIT_CODE, "0102" );
			return;
		}
		
		Integer year = checkYear( yearStr );
		if ( year == null ) {
			errors.addError( requestObject, YEAR, yearStr, "0201" );
			return;
		}
		Integer address = HcUtil.checkAddress( addressStr );
		if ( address == null ) {
			errors.addError( requestObject, ADDRESS, addressStr, "0201" );
			return;
		}
		Integer unitCode = checkUnitCode( unitCouldStr );
		if ( unitCode == null ) {
			errors.addError( requestObject, UNIT_CODE, unitCouldStr, "0201" );
			return;
		}

		//clear
		requestObject.removeAllChildren();
		
		//0～250,1～100
		HCData[][][] array = getMonthData( year );
		
		for ( int regNo = 1 ; regNo <= 100 ; regNo++ ) {
			HCData[] hcArray = array[address.intValue()][regNo];
			if ( hcArray != null ) {
				Long[] data = AnalogMonthRecord.changeData( unitCode.intValue(), hcArray );
				AnalogMonthRecord record = new AnalogMonthRecord( regNo, data );
				requestObject.addChildren( record.toXmlObject() );
			}
		}
	}

	//---------------------------------------------------------------------

	private static Integer checkYear( String s ) {
		// Returns null for a non-numeric string, including null, since parseInt throws
		// NumberFormatException, which is a RuntimeException, and for a year that
		// HCTUtil.checkYear rejects. Callers therefore need only one null test.
		try {
			int year = Integer.parseInt( s );
			if ( !HCTUtil.checkYear(year) ) {
				return null;
			}
			return new Integer( year );
		} catch ( RuntimeException e ) {
			return null;
		}
	}
	
	private static Integer checkMonth( String s ) {
		// Uses the same parse-then-range pattern as checkYear, with the range set by
		// HCTUtil.checkMonth.
		try {
			int month = Integer.parseInt( s );
			if ( !HCTUtil.checkMonth(month) ) {
				return null;
			}
			return new Integer( month );
		} catch ( RuntimeException e ) {
			return null;
		}
	}
	
	private static Integer checkDay( String s ) {
		// The range is set by HCTUtil.checkDay; this method does not check the day against the
		// length of the month.
		try {
			int day = Integer.parseInt( s );
			if ( !HCTUtil.checkDay(day) ) {
				return null;
			}
			return new Integer( day );
		} catch ( RuntimeException e ) {
			return null;
		}
	}
	
	//共通
	private static Integer checkUnitCode( String s ) {
		// Delegates to HcControlUtil.checkUnitCode; a null result means the value was rejected, as
		// with the other checks.
		return HcControlUtil.checkUnitCode( s );
	}
}
