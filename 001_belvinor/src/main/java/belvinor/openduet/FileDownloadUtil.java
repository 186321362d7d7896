/*
 * Implements folder listing, existence checks and binary read-out for per-file download. The
 * folder-based methods first map the virtual folder name through FileDownloadFolderWk and then
 * pass the file name through checkFile. As a result, only names without path separators and with a
 * prefix allowed for that folder are listed, checked or read. The file work itself is done by
 * submitting FileDirAccess, FileExistAccess or FileReadOutAccess requests to
 * Manager.InsFileManager.getRequest and reading results back from the request object.
 */
package belvinor.openduet;

import java.io.File;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import belvinor.ahcfx.database.hct.HCTUtil;
import belvinor.freezer.database.trend.dt.DuTrend;
import belvinor.freezer.database.trend.ft.FreezerTrend;
import belvinor.openduet.communication.XmlDeliverer;
import belvinor.openduet.database.EnergyControlFileInfo;
import belvinor.openduet.database.cht.CHTUtil;
import belvinor.openduet.database.em.EMTable;
import belvinor.openduet.database.em.EMUtil;
import belvinor.openduet.system.FileDirAccess;
import belvinor.openduet.system.FileExistAccess;
import belvinor.openduet.system.FileReadOutAccess;
import belvinor.openduet.system.FileReadOutAccessInterceptor;

// 
//	ファイル別ダウンロードのユーティリティ
// 
public class FileDownloadUtil { 
//	行区切り
	private static final String LINE_SEPARATOR = "\r\n";

//	非同期出力用のバッファサイズ(64kbyte)
	private static final int OUT_STREAM_BUFFER_SIZE = 64 * 1024;

//	XmlDeliverer
	private XmlDeliverer Manager;

//	コンストラクタ
	public FileDownloadUtil( XmlDeliverer am ) {
		Manager = am;
	}

//	フォルダワークを全て一覧にして返す
	public String list() {
		// Each virtual folder name is followed by CRLF, in Hashtable enumeration order.
		String[] folderWk = FileDownloadFolderWk.listAll();

		StringBuffer sb = new StringBuffer();
		for ( int i = 0; i < folderWk.length; i++ ) {
			sb.append( folderWk[i] );
			sb.append( LINE_SEPARATOR );
		}

		return sb.toString();
	}

//	フォルダ内の一覧を取得する
	public String list( String folderWk ) {
		final String folder = FileDownloadFolderWk.checkFolderWk( folderWk );
		// An unknown virtual folder returns null, while a known folder whose listing produced
		// nothing returns an empty string.
		if ( folder == null ) {
			return null;
		}

		Enumeration dir = getDir( folder );

		StringBuffer sb = new StringBuffer();
		if ( dir != null ) {
			while ( dir.hasMoreElements() ) {
				String rec = changeListRecord( ( String[] )dir.nextElement() );
				sb.append( rec );
			}
		}
		return sb.toString();
	}

//	レコードを出力する
	private static String changeListRecord( String[] record ) {
		// Fields are joined by single spaces and the line ends in CRLF, so {"t", "1024", "a.dat"}
		// becomes "t 1024 a.dat" plus CRLF.
		StringBuffer sb = new StringBuffer();
		for ( int i = 0; i < record.length; i++ ) {
			if ( i != 0 ) {
				sb.append( " " );
			}
			sb.append( record[i] );
		}
		sb.append( LINE_SEPARATOR );
		return sb.toString();
	}

//	フォルダ内のエントリ一覧の取得
	private Enumeration getDir( final String folder ) {
		// The filter reuses checkFile, so a listing shows only names that existFile and
		// outputBinary would also accept.
		FilenameFilter filter = new FilenameFilter() {

//			対象情報か
			public boolean accept(
					File dir, String file ) {
				return checkFile( folder, file );
			}
		};
		FileDirAccess request = new FileDirAccess( folder, filter );
		Manager.InsFileManager.getRequest( request );
		// The three arrays are read as parallel, one index per entry, and entries with a null name
		// are skipped.
		String[] fileA = request.getFileNameA();
		long[] lengthA = request.getLengthA();
		long[] modifiedA = request.getModifiedA();
		// A null name array is passed on as null.
		if ( fileA != null ) {
			Vector v = new Vector();

//			各エントリ
			for ( int i = 0; i < fileA.length; i++ ) {
				String file = fileA[i];
				if ( file != null ) {
//					形式：日付時間 バイトサイズ ファイル名
					String[] rec = new String[3];
					rec[0] = makeDateTime( modifiedA[i] );
					rec[1] = Long.toString( lengthA[i] );
					rec[2] = file;
					v.addElement( rec );
				}
			}
			return v.elements();
		} else {
			return null;
		}
	}


//	日付の作成
	private static String makeDateTime( long value ) {
		// A new formatter is made per call because SimpleDateFormat is not thread-safe; it uses
		// the default time zone and a two-digit year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yy HH:mm");
		return format.format(new Date(value));
	}

//	ファイルの存在チェック
	public boolean existFile( String folderWk, String file ) {
		String folder = FileDownloadFolderWk.checkFolderWk( folderWk );
		if ( folder == null ) {
			return false;
		}
		// The name filter runs before the request, so rejected names never reach the file manager.
		if ( !checkFile( folder, file ) ) {
			return false;
		}
		FileExistAccess request = new FileExistAccess( folder, file );
		Manager.InsFileManager.getRequest( request );
		Boolean exist = request.getExist();
		// A request that left no result is treated as not existing.
		if ( exist != null ) {
			return exist.booleanValue();
		} else {
			return false;
		}
	}

//	ファイルを出力する
	public void outputBinary(
			String folderWk, String file, OutputStream out,
				FileReadOutAccessInterceptor interceptor ) {
		// Unknown folders and rejected names return without writing, leaving the caller's stream
		// untouched.
		String folder = FileDownloadFolderWk.checkFolderWk( folderWk );
		if ( folder == null ) {
			return;
		}
		if ( !checkFile( folder, file ) ) {
			return;
		}
		FileReadOutAccess request = new FileReadOutAccess(
			folder, file, out, OUT_STREAM_BUFFER_SIZE );
		// The interceptor is attached before the request is submitted.
		request.setInterceptor( interceptor );
		Manager.InsFileManager.getRequest( request );
	}

//	対象ファイルかチェックする
	private static boolean checkFile( String folder, String name ) {
//		ファイル名の有無
		if ( name == null ) {
			return false;
		}

//		フォルダ外を指すファイル名は対象外
		if ( name.indexOf( '/' ) >= 0 || name.indexOf( '\\' ) >= 0 ) {
			return false;
		}

//		IFFS
		if ( "/mnt/iffs/log/".equals( folder ) ) {
			if ( name.startsWith( "Acc_AL" ) ||
					name.startsWith( "AccM_AML" ) ) {
				return true;
			}
		} else if ( "/mnt_sd/iffs/log/".equals( folder ) ) {
			if ( name.equals( "ENE1MON.dat" ) ||
					name.equals( "ENE1YEAR.dat" ) ) {
				return true;
			}
			if ( name.startsWith( "ENE5MIN" ) ||
					name.startsWith( "ENE30MIN" ) ||
					name.startsWith( "ENE1DAY" ) ) {
				return true;
			}
		} else if ( EnergyControlFileInfo.FOLDER.equals( folder ) ) {
			// ピークカットの情報
//			"EDL_" + 8 文字 + "."
			if ( name.startsWith( "EDL_" ) && name.length() > "EDL_".length() + 8
					&& name.charAt( "EDL_".length() + 8 ) == '.' ) {
				// Reached only when a dot follows exactly eight characters after EDL_:
				// EDL_abcdefgh.csv has its dot at index 12 and passes, while EDL_abc.csv does not.
				return true;
			}
		}

//		エネルギー管理
		String cate = checkEMCategory( folder );
		// When the folder belongs to an energy-management category, any name starting with that
		// category passes.
		if ( cate != null ) {
			if ( name.startsWith( cate ) ) {
				return true;
			}
		}

//		冷房システムトレンド
		String cate2 = checkCHTCategory( folder );
		if ( cate2 != null ) {
			if ( name.startsWith( cate2 ) ) {
				return true;
			}
		}

//		冷蔵ショーケーストレンド
		Hashtable folders1 = FreezerTrend.getFolders();
		// In these Hashtables the key is the file-name prefix and the value is the folder it
		// applies to.
		if ( isTarget( folders1, folder, name ) ) {
			return true;
		}

//		ノンフロントトレンド
		Hashtable folders2 = DuTrend.getFolders();
		if ( isTarget( folders2, folder, name ) ) {
			return true;
		}

//		温熱コントロールトレンド
		String cate3 = checkHcCategory( folder );
		if ( cate3 != null ) {
			if ( name.startsWith( cate3 ) ) {
				return true;
			}
		}
		
//		対象ではない
		return false;
	}

//	エネルギー管理のカテゴリ名を取得する
	private static String checkEMCategory( String folder ) {
		// Returns the first category whose folder equals the given path, or null when none does.
		for ( int i = 0; i < EMTable.CATE.length; i++ ) {
			String cate = EMTable.CATE[i];
			String targetFolder = EMUtil.changeFolder( cate );
			if ( targetFolder.equals( folder ) ) {
				return cate;
			}
		}
		return null;
	}

//	冷房システムトレンドのカテゴリ名を取得する
	private static String checkCHTCategory( String folder ) {
		String[] cateAll = CHTUtil.getCateAll();
		for  ( int i = 0; i < cateAll.length; i++ ) {
			String cate = cateAll[i];
			String targetFolder = CHTUtil.changeFolder( cate );
			if ( targetFolder.equals( folder ) ) {
				return cate;
			}
		}
		return null;
	}

//	対象ファイルかチェックする
	private static boolean isTarget(
			Hashtable types, String folder, String name ) {
		for ( Enumeration em = types.keys(); em.hasMoreElements(); ) {
			String key = ( String )em.nextElement();
			String fold = ( String )types.get( key );
			// A prefix counts only in its own folder, so the same prefix in another folder does
			// not admit the name.
			if ( fold.equals( folder ) ) {
				if ( name.startsWith( key ) ) {
					return true;
				}
			}
		}
		return false;
	}

//	温熱コントロールトレンドのカテゴリ名を取得する
	private static String checkHcCategory( String folder ) {
		String[] cateAll = HCTUtil.getCateAll();
		for  ( int i = 0; i < cateAll.length; i++ ) {
			String cate = cateAll[i];
			String targetFolder = HCTUtil.changeFolder( cate );
			if ( targetFolder.equals( folder ) ) {
				return cate;
			}
		}
		return null;
	}


}
