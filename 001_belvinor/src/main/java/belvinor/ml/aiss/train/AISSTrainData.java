/*
 * Holds one training sample: the input vector built from four raw values, plus the time target. It
 * also gives the sample's grid cell and the normalized input and target for a given temperature
 * type.
 */
package belvinor.ml.aiss.train;

import belvinor.ml.aiss.AISSDataRange;
import belvinor.ml.aiss.AISSInputData;

class AISSTrainData {
	private int TempType;
	private int[] DataX;
	private int Time;

	public AISSTrainData(int temp_type, int temp_inlet, int number_of_units, int temp_outdoor, int temp_set, int time) {
		TempType = temp_type;
		Time = time;
		DataX = AISSInputData.changeDataXVals(temp_inlet, number_of_units, temp_outdoor, temp_set);
	}

	public int getGMapIndex() {
		return AISSTrainDataMapAxis.getIndex(TempType, DataX);
	}

	public int[] getDataX() {
		return DataX;
	}

	public double[] getDataXVals() {
		return AISSDataRange.normalizeX(TempType, DataX);
	}

	/**
	 * Returns one normalized time value, so each target row has a single column.
	 */
	public double[] getDataTVals() {
		return new double[]{ AISSDataRange.normalizeT(Time) };
	}
}
