/*
 * Turns raw DDC group and count buffers into record lists, arranges them into 51-slot tables
 * indexed by group number, and builds a fixed 165-byte bulk setting frame. The byte[] parsers
 * produce Vectors, and the protected Vector overloads turn those Vectors into the per-group
 * tables. The group table is also sorted inside each group by address and then contact. Malformed
 * input is not reported: parsing stops, and whatever was read so far is returned.
 */
package belvinor.openduet.control;

import java.util.Enumeration;
import java.util.Vector;

import belvinor.openduet.database.DdcGroupRecord;
import belvinor.openduet.database.DdcInfoRecord;

/**
 * DDCパネルのリスト変換を行うクラスです。
 * 
 */
public class MnetDdcUtil
{
	/**
	 * DDCパネルグループグラスを隠します。
	 */
	private MnetDdcUtil()
	{
	}
	
	/**
	 * DDCパネルのグループリストを生成します。
	 * @param data DDCパネルのグループ情報配列
	 * @return DdcGroupRecordのVectorリスト
	 */
	public static Vector changeDdcGroupList( byte[] data )
	{
		Vector list = new Vector();
		
		// A null buffer gives an empty list, never null.
		if( data == null ) return list;
		
		try {
			// The record count is a big-endian 16-bit value in bytes 0 and 1, so {0x01, 0x02}
			// means 258 records.
			int num		= ( data[0] << 8 & 0x0000FF00 ) | ( data[1] << 0 & 0x000000FF );
			
			for( int i = 0 ; i < num ; i++ ) {
				// Each record takes three bytes, starting at offset 2: data {0,2, 5,1,0, 7,0,1}
				// yields (5,1,0) and (7,0,1).
				int group	= data[2 + i * 3] & 0x000000FF;
				int drive	= data[3 + i * 3] & 0x000000FF;
				int unit	= data[4 + i * 3] & 0x000000FF;
				list.addElement( new DdcGroupRecord( group, drive, unit ) );
			}
		}
		catch ( RuntimeException e ) {}
		
		return list;
	}
	
	/**
	 * DDCパネルのグループを取得します。
	 * @param list グループリストのVector
	 * @return 指定されたグループ分のリストVectorを返します。
	 */
	protected static Vector[] changeDdcGroupList( Vector list )
	{
		// The slot index is the group number, so only groups 0 to 50 fit. Any other group number
		// throws, and the catch below skips that record.
		Vector[] table	= new Vector[51];
		Enumeration items = list.elements();
		
		while( items.hasMoreElements() ) {
			DdcGroupRecord record = (DdcGroupRecord)items.nextElement();
			int group = record.getGroup();
			try {
				if( table[ group ] == null )	table[ group ] = new Vector();
				table[ group ].addElement( record );
			}
			catch ( RuntimeException e ) {}
		}
		
		// Only slots 1 to 50 are carried into the sorted table, so records bucketed in slot 0 do
		// not appear in the result.
		return sortDdcGroupList( table );
	}
	
	/**
	 * ソートされたDdcGroupRecordのVector配列を返します。
	 * 
	 * @param groupList DdcGroupRecordのVector配列です。
	 * 
	 * @return ソートされたDdcGroupRecordのVector配列です。
	 */
	private static Vector[] sortDdcGroupList( Vector[] groupList )
	{
		if( groupList == null ) return null;
		
		Vector[] sortedGroupList = new Vector[51];
		
		// Each slot is sorted on its own, and an empty slot stays null.
		for( int i = 1 ; i <= 50 ; i++ ) {
			sortedGroupList[i] = sortDdcGroupList( groupList[i] );
		}
		return sortedGroupList;
	}
	
	/**
	 * An insertion sort on address, with contact breaking ties. A new element goes before the
	 * first entry that is strictly greater, so equal keys keep their input order.
	 */
	private static Vector sortDdcGroupList( Vector groupList )
	{
		if( groupList == null ) return null;
		
		Vector sortedGroupList = new Vector();
		Enumeration elements = groupList.elements();
		
		while( elements.hasMoreElements() ) {
			DdcGroupRecord element = (DdcGroupRecord)elements.nextElement();
			
			int target_address = element.getAddress();
			int target_contact = element.getContact();
			
			for( int i = 0 ; i < sortedGroupList.size() ; i++ ) {
				DdcGroupRecord sorted_element = (DdcGroupRecord)sortedGroupList.elementAt( i );
				int sorted_address	= sorted_element.getAddress();
				int sorted_contact	= sorted_element.getContact();
				
				// Example: the sorted list holds (address 3, contact 2). A new (3,1) goes in front
				// of it, while a new (3,2) passes it and is appended.
				if( target_address < sorted_address ) {
					sortedGroupList.insertElementAt( element, i );
					element = null;
					break;
				}
				
				if( target_address == sorted_address && target_contact < sorted_contact ) {
					sortedGroupList.insertElementAt( element, i );
					element = null;
					break;
				}
				
			}
			// A null element means it was already inserted; otherwise it is the largest seen so
			// far and goes at the end.
			if( element != null )	sortedGroupList.addElement( element );
		}
		return sortedGroupList;
	}
	
	/**
	 * DDCパネルの使用台数リストを生成します。
	 * 
	 * @param data DDCパネルの使用台数情報配列です。
	 * 
	 * @return 使用台数リストVectorです。
	 */
	public static Vector changeDdcInfoList( byte[] data )
	{
		Vector list	= new Vector();
		
		if( data == null )	return list;
		
		try {
			// The count here is a single unsigned byte, so at most 255 records can be read, and
			// the records start at offset 1.
			int num		= ( data[0] & 0x000000FF );
			
			for( int i = 0 ; i < num ; i++ ) {
				int group	= data[1 + i * 3] & 0x000000FF;
				int drive	= data[2 + i * 3] & 0x000000FF;
				int unit	= data[3 + i * 3] & 0x000000FF;
				
				list.addElement( new DdcInfoRecord( group, drive, unit ) );
			}
		}
		catch ( RuntimeException e ) {}
		
		return list;
	}
	
	/**
	 * DDCパネル台数一覧リストを取得します。
	 * 
	 * @param ddcInfoList DDCパネル一覧リストです。
	 * 
	 * @return 各グループごとの台数リストです。
	 */
	protected static DdcInfoRecord[] changeDdcInfoList( Vector ddcInfoList )
	{
		// Unlike the group table, each slot holds one record, and the slot index is again the
		// group number.
		DdcInfoRecord[] table = new DdcInfoRecord[51];
		
		Enumeration elements = ddcInfoList.elements();
		
		while( elements.hasMoreElements() ) {
			DdcInfoRecord element = (DdcInfoRecord)elements.nextElement();
			
			int group = element.getGroup();
			
			try {
				// Only the first record for a group is kept, and later ones with the same group
				// are ignored. A group number above 50 or below 0 throws and is skipped.
				if( table[ group ] == null )	table[group] = element;
			}
			catch ( RuntimeException e ) {}
		}
		
		return table;
	}
	
	
	protected static byte[] createDCBulk( String acSet, String changeDxVent, int changeDxTemp )
	{
		// Bytes that are not assigned below stay 0.
		byte[] bulkData = new byte[165];
		
		bulkData[0] = 1;  //パワーはON固定で使用
		// Any value other than exactly "ON", including null, writes 0.
		if( "ON".equals( acSet ) ) {
			bulkData[1] = 1;
		}
		else {
			bulkData[1] = 0;
		}
		bulkData[2]		= 0;      //運転モードは運転固定で使用
		if( "ON".equals( changeDxVent ) ) {
			bulkData[16] = 1;
		}
		else {
			bulkData[16] = 0;
		}
		
		bulkData[17]	= 50;//24V設定値は50で送付
		
		bulkData[71]	= 99;//圧惨設定は未設定で送付
		
		bulkData[78]  = (byte)0x80;   // Chill Start/StopSet
		
		bulkData[91]  = 0x7F;     // OperationMSet 1
		bulkData[89]  = 0x7F;     // OperationMSet 2
		bulkData[87]  = 0x7F;     // OperationMSet 3
		bulkData[85]  = 0x7F;     // OperationMSet 4
		bulkData[83]  = 0x7F;     // OperationMSet 5
		
		bulkData[92]  = (byte)0xFF;     // OperationLSet 1
		bulkData[90]  = (byte)0xFF;     // OperationLSet 2
		bulkData[88]  = (byte)0xFF;     // OperationLSet 3
		bulkData[86]  = (byte)0xFF;     // OperationLSet 4
		bulkData[84]  = (byte)0xFF;     // OperationLSet 5

		bulkData[159] = 0x7F;     // ThermoOnOffMSet 1
		bulkData[153] = 0x7F;     // ThermoOnOffMSet 2
		bulkData[99]  = 0x7F;     // ThermoOnOffMSet 3
		bulkData[97]  = 0x7F;     // ThermoOnOffMSet 4
		bulkData[95]  = 0x7F;     // ThermoOnOffMSet 5
		bulkData[93]  = 0x7F;     // ThermoOnOffMSet 6

		bulkData[160] = (byte)0xFF;     // ThermoOnOffLSet 1
		bulkData[154] = (byte)0xFF;     // ThermoOnOffLSet 2
		bulkData[100] = (byte)0xFF;     // ThermoOnOffLSet 3
		bulkData[98]  = (byte)0xFF;     // ThermoOnOffLSet 4
		bulkData[96]  = (byte)0xFF;     // ThermoOnOffLSet 5
		bulkData[94]  = (byte)0xFF;     // ThermoOnOffLSet 6

		bulkData[112] = 0x7F;     // ThermoLooseMSet 1
		bulkData[110] = 0x7F;     // ThermoLooseMSet 2
		bulkData[108] = 0x7F;     // ThermoLooseMSet 3
		bulkData[106] = 0x7F;     // ThermoLooseMSet 4
		bulkData[104] = 0x7F;     // ThermoLooseMSet 5

		bulkData[113] = (byte)0xFF;     // ThermoLooseLSet 1
		bulkData[111] = (byte)0xFF;     // ThermoLooseLSet 2
		bulkData[109] = (byte)0xFF;     // ThermoLooseLSet 3
		bulkData[107] = (byte)0xFF;     // ThermoLooseLSet 4
		bulkData[105] = (byte)0xFF;     // ThermoLooseLSet 5

		bulkData[122] = 0x7F;     // ThermoTightMSet 1
		bulkData[120] = 0x7F;     // ThermoTightMSet 2
		bulkData[118] = 0x7F;     // ThermoTightMSet 3
		bulkData[116] = 0x7F;     // ThermoTightMSet 4
		bulkData[114] = 0x7F;     // ThermoTightMSet 5

		bulkData[123] = (byte)0xFF;     // ThermoTightLSet 1
		bulkData[121] = (byte)0xFF;     // ThermoTightLSet 2
		bulkData[119] = (byte)0xFF;     // ThermoTightLSet 3
		bulkData[117] = (byte)0xFF;     // ThermoTightLSet 4
		bulkData[115] = (byte)0xFF;     // ThermoTightLSet 5

		// The cast keeps only the low eight bits, so 300 is stored as 44 and -1 as 0xFF.
		bulkData[137] = (byte)changeDxTemp;     // VentuationBaseTempSet

		bulkData[142] = 0x7F;     // VentuationTightMSet
		bulkData[140] = 0x7F;     // VentuationLooseMSet
		bulkData[138] = 0x7F;     // VentuationOnOffMSet

		bulkData[144] = (byte)0xFF;     // VentuationTightLSet
		bulkData[143] = (byte)0xFF;     // VentuationLooseLSet
		bulkData[141] = (byte)0xFF;     // VentuationOnOffLSet
		bulkData[139] = (byte)0xFF;     // VentuationBaseTempLSet

		bulkData[145] = 3;     //  Sensor PipeInTempSSet1
		bulkData[146] = 3;     //  Sensor PipeInTempSSet2
		bulkData[148] = (byte)0xFF;     //  Sensor PipeInTempLSet1
		bulkData[147] = (byte)0xFF;     //  Sensor PipeInTempLSet2

		bulkData[149] = 8;     //  Sensor FilterLSet
		bulkData[152] = 0;      //  Sensor ChillTempLSet
		bulkData[151] = 0;      //  Sensor HeatTempLSet
		bulkData[150] = 0;		//  Sensor CoolTempLSet

		bulkData[162] = (byte)0xFF;     // Cause

		bulkData[163] =0; //DefrostFunctionSet1  定義なし
		bulkData[164] =(byte)0xFE; //DefrostFunctionSet2  定義なし
		return bulkData;
	}

	/**
	 * アラーム画面(ドライブチェック)画面表示要否チェック
	 */
	public static boolean checkAlarmCode( String alarmCode )
	{
		// Returns false for exactly these seven codes and true for every other string, null
		// included.
		if( "0100".equals( alarmCode ) ) return false;
		if( "0110".equals( alarmCode ) )return false;
		if( "0120".equals( alarmCode ) ) return false;
		if( "0130".equals( alarmCode ) )return false;
		if( "0140".equals( alarmCode ) ) return false;
		if( "0150".equals( alarmCode ) )return false;
		if( "0160".equals( alarmCode ) ) return false;
		
		return true;
	}
}
