/*
 * Records one prediction made during a schedule: when it was made, the temperature type, the input
 * readings, the set temperature, two entries taken from a values array, the numeric output and the
 * predicted start time. The record is packed into a fixed 28-byte block that AISSLogSchedule
 * appends once per prediction.
 */
package belvinor.ml.aiss.log;

import belvinor.ml.aiss.AISSInputData;
import belvinor.ml.aiss.AISSMinuteOfDay;
import belvinor.ml.util.ByteBuf;

class AISSLogPredict {
	/**
	 * 7 date-time bytes + 1 + 2 + 2 + 2 + 1 + 2 + 1 + 8 for the double + 2 for hour and minute =
	 * 28.
	 */
	public static final int BYTES_LENGTH = 28;

	private AISSLogDateTime DateTime;
	private int             TempType;
	private AISSInputData   InputData;
	private int             SetTemp;
	private int             OutInTemp;
	private int             DriveIcCount;
	private double          OutData;
	private AISSMinuteOfDay StartTime;
	
	
	public AISSLogPredict(AISSLogDateTime dateTime,
						  int tempType,
						  AISSInputData inputData,
						  int    setTemp,
						  int[]  values,
						  double outData,
						  AISSMinuteOfDay startTime) {
		DateTime     = dateTime;
		TempType     = tempType;
		InputData    = inputData;
		SetTemp      = setTemp;
		// Only indices 1 and 2 of values are kept, so the array needs at least three elements or
		// construction throws ArrayIndexOutOfBoundsException.
		OutInTemp    = values[1];
		DriveIcCount = values[2];
		OutData      = outData;
		StartTime    = startTime;
	}

	public byte[] toBytes() {
		ByteBuf bb = new ByteBuf(BYTES_LENGTH);
		bb.put(DateTime.toBytes())
		.putUByte(TempType)
		.putShort((short) InputData.getOATemp())
		.putShort((short) InputData.getInletTemp())
		.putShort((short) SetTemp)
		.putUByte(InputData.getDriveIcCount())
		.putShort((short) OutInTemp)
		.putUByte(DriveIcCount)
		.putDouble(OutData)
		.putUByte(StartTime.getHour()).putUByte(StartTime.getMinute());
		return bb.array();
	}
}
