/*
 * Holds one training file, a set temperature plus a list of 7-byte records, and converts it to and
 * from the byte layout described below. Record 0 is the starting point. getData turns each later
 * index into a sample that takes inlet temperature, unit count and outdoor temperature from record
 * 0, derives the set temperature from the inlet temperature at that index, and uses the index as
 * the time target. The last index yields the real sample, cached after the first call, and earlier
 * indices yield pad samples measured against it.
 */
package belvinor.ml.aiss.train;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belvinor.ml.aiss.AISSInputData;
import belvinor.ml.aiss.AISSInputDataWithTime;
import belvinor.ml.aiss.AISSTempUtil;
import belvinor.ml.util.ByteBuf;

/*
	Training File

		file structure
			byte	版数
			short	set temp
			short	size of payload in bytes
			byte[]	time series data
				AISSInputDataWithTime [ size / 7 ]

*/
class AISSTrainFile {
	private int SetTemp;
	private List Records;
	private AISSTrainData RealDataCache;

	public AISSTrainFile(int set_temp, List records) {
		SetTemp = set_temp;
		Records = records;
		RealDataCache = null;
	}

	/**
	 * Returns null for any version other than 0, for a record that fails to parse, or on any
	 * RuntimeException while reading.
	 */
	public static AISSTrainFile create(byte[] data) {
		try {
			ByteBuf buff = new ByteBuf(data);
			int version = buff.getUByte();
			if( version!=0 ) return null;
			int set_temp = buff.getShort();
			int total_size = buff.getShort();
			// Bytes left over after whole records are ignored; for example, a size of 72 gives 10
			// records.
			int count = total_size / 7;

			List records = new ArrayList();
			for( int i=0; i<count; i++ ) {
				byte[] buf = new byte[7];
				buff.get(buf);
				AISSInputDataWithTime record = AISSInputDataWithTime.create(buf);
				if( record==null ) return null;
				records.add(record);
			}
			return new AISSTrainFile(set_temp, records);
		} catch( RuntimeException e ) {
			return null;
		}
	}

	public byte[] toBytes() {
		// The header takes 5 bytes: one version byte and two shorts.
		int total_size = 7 * Records.size();
		ByteBuf buff = new ByteBuf(5+total_size);
		buff.putUByte(0).putShort((short)SetTemp).putShort((short)total_size);
		Iterator it = Records.iterator();
		while( it.hasNext() ) {
			AISSInputDataWithTime record = (AISSInputDataWithTime)it.next();
			buff.put(record.toBytes());
		}
		return buff.array();
	}

	private AISSInputDataWithTime getRecord(int index) {
		if( index >= Records.size() ) return null;
		return (AISSInputDataWithTime)Records.get(index);
	}

	private AISSInputDataWithTime getRecordFirst() {
		return getRecord(0);
	}

	/**
	 * Index 0 is never a sample, so a file with 5 records yields indices 1 to 4, with 4 real and 1
	 * to 3 pads. A file with one or no records yields none.
	 */
	public static int getDataIndexMin() { return 1; }
	public int getDataIndexMax() { return Records.size()-1; }

	public AISSTrainData getData(int temp_type, int index) {
		if( index<getDataIndexMin() || index>getDataIndexMax() ) return null;
		if( index==getDataIndexMax() ) return getDataReal(temp_type);
		return getDataPad(temp_type, index);
	}

	private AISSTrainData getDataReal(int temp_type) {
		AISSTrainData cache = RealDataCache;
		// The first real sample built is returned on every later call.
		if( cache != null ) return cache;

		int data_index_max = getDataIndexMax();
		AISSInputDataWithTime rcd1st = getRecordFirst();
		AISSInputDataWithTime rcdmax = getRecord(data_index_max);

		AISSInputData data1st = rcd1st.getInputData();
		AISSInputData datamax = rcdmax.getInputData();

		int temp_inlet = data1st.getInletTemp();
		int temcon_cnt = data1st.getDriveIcCount();
		int temp_outdoor = data1st.getOATemp();
		// The set temperature comes from the inlet temperature of the last record, while the other
		// inputs come from record 0.
		int temp_set = AISSTempUtil.getSetTemp(temp_type, datamax.getInletTemp());

		cache = new AISSTrainData(temp_type, temp_inlet, temcon_cnt, temp_outdoor, temp_set, data_index_max);
		RealDataCache = cache;
		return cache;
	}

	private AISSTrainData getDataPad(int temp_type, int index) {
		AISSTrainData realdata = getDataReal(temp_type);

		AISSInputDataWithTime rcd1st = getRecordFirst();
		AISSInputDataWithTime rcdT = getRecord(index);

		AISSInputData data1st = rcd1st.getInputData();
		AISSInputData dataT = rcdT.getInputData();

		int temp_inlet = data1st.getInletTemp();
		int temcon_cnt = data1st.getDriveIcCount();
		int temp_outdoor = data1st.getOATemp();
		// Unlike the real sample, the set temperature here comes from the record at this index,
		// and the time target is that index.
		int temp_set = AISSTempUtil.getSetTemp(temp_type, dataT.getInletTemp());

		return new AISSTrainDataPad(temp_type, temp_inlet, temcon_cnt, temp_outdoor, temp_set, index, realdata);
	}

	public String toDebugString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("SetTemp:"+SetTemp);
		buffer.append("\r\n");
		boolean is_title = true;
		Iterator it = Records.iterator();
		while( it.hasNext() ) {
			if( !is_title ) buffer.append("\r\n");
			is_title = false;
			buffer.append(((AISSInputDataWithTime)it.next()).toDebugString());
		}
		return buffer.toString();
	}
}
