/*
 * Holds one season-switch value with its timestamp, and converts it to and from a 9-byte message
 * layout. getSeasonReqData reads the bytes into a Calendar built from cleared fields.
 * getStorageStyle writes the same layout back, so for values that fit their byte widths the two
 * calls undo each other. Both methods print the decoded fields to standard output.
 */
package belvinor.openduet.database;

import java.util.Calendar;

//
// -----------------------------------
//	[SeasonReqData] 冷暖切替可否
// -----------------------------------

public class SeasonReqData {
	private int Season;				// 冷暖切替可否
	/**
	 * Stored as given, so a caller that later changes the same Calendar also changes this record.
	 */
	private Calendar Cal;			// 日時
	
	public SeasonReqData( int season, Calendar cal ) {
		Season = season;
		Cal = cal;
	}
	
	// 冷暖切替可否を得る
	public int getSeason() { return Season; }
	
	// 日時を得る
	public Calendar getCal() { return Cal; }
		
	// デバッグ表示
	private static void printDBG( int season, int year, int month, int day, int hour, int minute, int second ){
		String s = "SeasonReqData: " +
								season + " " +
								year + "/" + month + "/" + day + " " +
								hour + ":" + minute + ":" + second ;
		System.out.println( s );
	}
			
	// MEGOMSG形式のデータから DBストレージ形式に変換する
	public static SeasonReqData getSeasonReqData( byte[] data ) {
		try {
			// Byte 0 must be zero; any other first byte is rejected with null.
			if( data[0] != 0x00 ) return null;
			int season = (int)data[1] & 0xFF;
			// The year spans two bytes, high byte first, and each byte is masked to undo sign
			// extension: bytes 0x01, 0x02 give 0x0102 = 258.
			int year   = ( ((int)data[2]<<8) & 0xFF00 ) | ( ((int)data[3]<<0) & 0x00FF );
			int month  = (int)data[4] & 0xFF;
			int day    = (int)data[5] & 0xFF;
			int hour   = (int)data[6] & 0xFF;
			int minute = (int)data[7] & 0xFF;
			int second = (int)data[8] & 0xFF;
			Calendar cal = Calendar.getInstance();
			// clear() drops the current time, milliseconds included, so only the decoded fields
			// define the instant.
			cal.clear();
			// Calendar months are zero-based, so the 1-based month byte is reduced by one;
			// getStorageStyle adds it back.
			cal.set( year, month-1, day, hour, minute, second );
			printDBG( season, year, month, day, hour, minute, second );
			return new SeasonReqData( season, cal );
		} catch ( RuntimeException exp ) {
			return null;
		}
	}
	
	// DBストレージ形式から MEGOMSG形式のデータに変換する
	public byte[] getStorageStyle() {
		int season = Season;
		Calendar cal = Cal;
		int year   = cal.get( Calendar.YEAR );
		int month  = cal.get( Calendar.MONTH ) + 1;
		int day    = cal.get( Calendar.DAY_OF_MONTH );
		int hour   = cal.get( Calendar.HOUR_OF_DAY );
		int minute = cal.get( Calendar.MINUTE );
		int second = cal.get( Calendar.SECOND );
		byte[] data = new byte[9];
		data[0] = (byte)0x00;
		// The cast keeps only the low 8 bits, so a season above 255 is truncated; the >>> 0 shifts
		// change nothing.
		data[1] = (byte)( ( season ) >>> 0 );
		// The year is split high byte then low byte, the order in which getSeasonReqData reads it
		// back.
		data[2] = (byte)( ( year   ) >>> 8 );
		data[3] = (byte)( ( year   ) >>> 0 );
		data[4] = (byte)( ( month  ) >>> 0 );
		data[5] = (byte)( ( day    ) >>> 0 );
		data[6] = (byte)( ( hour   ) >>> 0 );
		data[7] = (byte)( ( minute ) >>> 0 );
		data[8] = (byte)( ( second ) >>> 0 );
		printDBG( season, year, month, day, hour, minute, second );
		return data;
	}
}
