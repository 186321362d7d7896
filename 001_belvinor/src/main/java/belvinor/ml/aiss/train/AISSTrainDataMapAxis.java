/*
 * Maps a raw input vector to one integer grid cell for a temperature type. It builds three axes
 * from the type's input ranges, the first two with step 5 and the third with step 1, and combines
 * the per-axis positions in mixed radix.
 */
package belvinor.ml.aiss.train;

import belvinor.ml.aiss.AISSDataRange;

class AISSTrainDataMapAxis {
	private static final int TEMP_STEP = 5;

	private int Min;
	private int Step;
	private int Size;

	private AISSTrainDataMapAxis(AISSDataRange range, int step) {
		int min_val = range.getMin();
		int max_val = range.getMax();
		Min = min_val;
		Step = step;
		// For example, a range of 10 to 30 with step 5 gives 5 positions, 0 to 4.
		Size = ((max_val - min_val) / step) + 1;
	}

	private static AISSTrainDataMapAxis[] getAxis(int temp_type) {
		AISSDataRange[] range = AISSDataRange.getRangeX(temp_type);
		AISSTrainDataMapAxis[] axis = new AISSTrainDataMapAxis[range.length];
		axis[0] = new AISSTrainDataMapAxis(range[0], TEMP_STEP);
		axis[1] = new AISSTrainDataMapAxis(range[1], TEMP_STEP);
		axis[2] = new AISSTrainDataMapAxis(range[2], 1 );
		return axis;
	}

	/**
	 * The index is i0*S1*S2 + i1*S2 + i2, where S is the axis size; with sizes 5, 5 and 4 and
	 * positions 2, 1 and 3 this gives 40 + 4 + 3 = 47. The axes are rebuilt on every call.
	 */
	public static int getIndex(int temp_type, int[] data_x) {
		AISSTrainDataMapAxis[] axis = getAxis(temp_type);
		int index = 0;
		for( int i=0; i<data_x.length; i++ ) {
			int val = axis[i].getIndex(data_x[i]);
			for( int j=i+1; j<data_x.length; j++ ) {
				val = val * axis[j].Size;
			}
			index += val;
		}
		return index;
	}

	private int getIndex(int x) {
		// Rounds to the nearest step and clamps into the grid; for example, x=22 with min 10 and
		// step 5 gives 12/5=2.4, which rounds to 2, and values below min go to 0.
		int index = (int)Math.round( (double)(x-Min) / Step);
		index = Math.max(index, 0);
		if( index>=Size ) index = Size-1;
		return index;
	}
}
