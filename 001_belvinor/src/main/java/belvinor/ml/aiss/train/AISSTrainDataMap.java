/*
 * Keeps at most one sample per grid cell of the input space and turns the kept samples into
 * training matrices. addDatas offers every sample of a file to the cell chosen by
 * AISSTrainDataMapAxis. A GMapItem then decides which sample the cell keeps. getDataSet and
 * getXRange both read the kept samples back.
 */
package belvinor.ml.aiss.train;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import belvinor.ml.aiss.AISSDataRange;
import belvinor.ml.core.Matrix;

class AISSTrainDataMap {
	private Map GMap;

	public AISSTrainDataMap() {
		GMap = new HashMap();
	}

	public void addDatas(int temp_type, AISSTrainFile train_file) {
		int i_min = AISSTrainFile.getDataIndexMin();
		int i_max = train_file.getDataIndexMax();
		// Indices are walked from highest to lowest, so a file's real sample (the last index) is
		// offered before its pad samples.
		for( int i=i_max; i>=i_min; i--) {
			addData(train_file.getData(temp_type, i));
		}
	}

	private void addData(AISSTrainData traindata) {
		if( traindata==null ) return ;
		Integer hash = new Integer( traindata.getGMapIndex() );
		GMapItem item = (GMapItem)GMap.get(hash);
		if( item==null ){
			item = new GMapItem();
			GMap.put(hash, item);
		}
		item.addData(traindata);
	}

	/**
	 * Row i of the input matrix and row i of the target matrix come from the same sample; rows
	 * follow set iteration order. Returns null when no cell holds a sample.
	 */
	public Matrix[] getDataSet() {
		Set dset = getData();
		if( dset.isEmpty() ) return null;

		double data_x[][] = new double[dset.size()][];
		double data_t[][] = new double[dset.size()][];

		int i = 0;
		Iterator it = dset.iterator();
		while( it.hasNext() ) {
			AISSTrainData traindata = (AISSTrainData)it.next();
			data_x[i] = traindata.getDataXVals();
			data_t[i] = traindata.getDataTVals();
			i++;
		}

		Matrix[] data_set = new Matrix[2];
		data_set[0] = Matrix.create(data_x);
		data_set[1] = Matrix.create(data_t);

		return data_set;
	}

	/**
	 * Gives the raw (not normalized) minimum and maximum of each input column over the kept
	 * samples; for example, values 20, 25 and 22 in one column give a range from 20 to 25.
	 */
	public AISSDataRange[] getXRange() {
		Set dset = getData();
		if( dset.isEmpty() ) return null;

		AISSDataRange[] range = null;

		Iterator it = dset.iterator();
		while( it.hasNext() ) {
			AISSTrainData traindata = (AISSTrainData)it.next();
			int[] datax = traindata.getDataX();
			if( range==null ) {
				range = new AISSDataRange[datax.length];
				for( int j=0; j<range.length; j++ ) {
					range[j] = new AISSDataRange(datax[j], datax[j]);
				}
				continue;
			}
			for( int j=0; j<range.length; j++ ) {
				range[j] = range[j].extend(datax[j]);
			}
		}
		return range;
	}

	private Set getData() {
		Set set = new HashSet();
		Iterator it = GMap.values().iterator();
		while( it.hasNext() ) {
			GMapItem item = (GMapItem)it.next();
			set.add(item.getData());
		}
		return set;
	}

	private static class GMapItem {
		private AISSTrainData Data;

		public GMapItem() {
			Data = null;
		}

		/**
		 * A real sample always wins over a pad, and the first real sample stays. Between two pads,
		 * the one closer to its own real sample is kept, and on a tie the current pad stays.
		 */
		public void addData(AISSTrainData data) {
			if( Data==null ) {
				Data = data;
				return;
			}
			if( isReal(Data) ) return ;
			if( isReal(data) ) {
				Data = data;
				return;
			}

			// pad vs pad
			AISSTrainDataPad item1 = (AISSTrainDataPad)Data;
			AISSTrainDataPad item2 = (AISSTrainDataPad)data;
			if( item1.getEuclideanDistance2() <= item2.getEuclideanDistance2() ) return ;
			Data = item2;
		}

		private static boolean isReal(AISSTrainData data) {
			return ! isPad(data);
		}
		private static boolean isPad(AISSTrainData data) {
			return ( data instanceof AISSTrainDataPad );
		}

		public AISSTrainData getData() { return Data; }
	}
}
