/*
 * Holds one snapshot of a set temperature, five optional further set temperatures and a fan speed,
 * and packs it into a 13-byte record inside the schedule log. Null optional values go through
 * NullableUtil.fromShort before being written, and toNullBytes produces a record with the same
 * layout, filled with placeholders, for when no checkpoint was set.
 */
package belvinor.ml.aiss.log;

import belvinor.ml.util.ByteBuf;
import belvinor.ml.util.NullableUtil;

public class AISSLogMonitorCP {
	/**
	 * Six shorts (12 bytes) plus one fan-speed byte.
	 */
	public static final int BYTES_LENGTH = 13;
	
	private int     SetTemp;
	private Integer SetTemp1;
	private Integer SetTemp2;
	private Integer SetTemp3;
	private Integer SetTemp4;
	private Integer SetTemp5;
	private int     FanSpeed;
	
	
	public AISSLogMonitorCP(int initSetTemp, Integer set1, Integer set2, Integer set3, Integer set4, Integer set5, int initFanSpeed) {
		SetTemp  = initSetTemp;
		SetTemp1 = set1;
		SetTemp2 = set2;
		SetTemp3 = set3;
		SetTemp4 = set4;
		SetTemp5 = set5;
		FanSpeed = initFanSpeed;
	}

	protected static byte[] toNullBytes() {
		ByteBuf bb = new ByteBuf(BYTES_LENGTH);
		bb.putShort((short) 32767)
		.putShort((short) 32767)
		.putShort((short) 32767)
		.putShort((short) 32767)
		.putShort((short) 32767)
		.putShort((short) 32767)
		.putUByte(255);
		return bb.array();
	}

	protected byte[] toBytes() {
		ByteBuf bb = new ByteBuf(BYTES_LENGTH);
		// The field order must match toNullBytes, because a reader finds either record in the same
		// slot of the log.
		bb.putShort((short) SetTemp )
		.putShort((short) NullableUtil.fromShort(SetTemp1))
		.putShort((short) NullableUtil.fromShort(SetTemp2))
		.putShort((short) NullableUtil.fromShort(SetTemp3))
		.putShort((short) NullableUtil.fromShort(SetTemp4))
		.putShort((short) NullableUtil.fromShort(SetTemp5))
		.putUByte(FanSpeed);
		
		return bb.array();
	}
}
