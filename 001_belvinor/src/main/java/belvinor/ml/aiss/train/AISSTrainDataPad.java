/*
 * A synthetic sample taken from an intermediate record of a training file. When it is built, it
 * stores the squared distance between its normalized input and that of the file's real sample,
 * which AISSTrainDataMap uses to choose between pads in the same cell.
 */
package belvinor.ml.aiss.train;

/*
	pad data
*/
class AISSTrainDataPad extends AISSTrainData {
	private double EuclideanDistance2;

	public AISSTrainDataPad(int temp_type, int temp_inlet, int number_of_units, int temp_outdoor, int temp_set, int time, AISSTrainData real_data) {
		super(temp_type, temp_inlet, number_of_units, temp_outdoor, temp_set, time);
		EuclideanDistance2 = calcEuclideanDistance2(this, real_data);
	}

	/**
	 * Sums the squared differences over the pad's input length; the square root is never taken,
	 * since the value is only compared.
	 */
	private static double calcEuclideanDistance2(AISSTrainDataPad item1, AISSTrainData item2) {
		double[] data_x1 = item1.getDataXVals();
		double[] data_x2 = item2.getDataXVals();
		double v = 0;
		for( int i=0; i<data_x1.length; i++) {
			double m = data_x2[i] - data_x1[i];
			v += m*m;
		}
		return v;
	}

	public double getEuclideanDistance2() { return EuclideanDistance2; }

}
