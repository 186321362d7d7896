/*
 * Trains a network on mini-batches of rows: each step picks BatchSize rows of the inputs and
 * expected outputs, runs forward, hands the output to the loss function, sends its gradient
 * backward through the network and lets the optimizer update the collected parameters. Loss values
 * are appended to a list on every step when AllLoss is set, and always on the last step.
 */
package belvinor.ml.core;

import java.util.ArrayList;
import java.util.List;

import belvinor.ml.lossfunc.MeanSquaredError;
import belvinor.ml.util.RandomGen;

public class Train {
	private static final int RUN_SLEEP_TIME = 5;
	private Network Model;
	private Optimizer Optimizer;
	private int BatchSize;
	private LossFunction LossFunc;
	private boolean AllLoss;
	private List Loss;

	/**
	 * Uses MeanSquaredError as the loss function.
	 */
	public Train(Network model, Optimizer o, int batchSize, boolean allLoss) {
		this(model, o, batchSize, new MeanSquaredError(), allLoss);
	}

	public Train(Network model, Optimizer o, int batchSize, LossFunction lossFunc, boolean allLoss) {
		Model = model;
		Optimizer = o;
		BatchSize = batchSize;
		LossFunc = lossFunc;
		AllLoss = allLoss;
		Loss = new ArrayList();
	}

	public List getLoss() {
		return Loss;
	}

	public void run(int iteration, Matrix t, Matrix expect) {
		if (iteration <= 0) {
			return;
		}
		// One index per row, repeated until it reaches BatchSize; zero rows gives null and nothing
		// runs.
		List mask = createBatchMaskSelectList(t.getShape()[0], BatchSize);
		if (mask == null) {
			return;
		}
		// A live view of mask's first BatchSize entries, so the rows it picks follow any in-place
		// reordering of mask.
		List selected = mask.subList(0, BatchSize);

		// Runs iteration − 1 steps here; the final step after the loop always records its loss, so
		// iteration 1 runs only that step.
		for (int i = 0; i < iteration - 1; ++i) {
			RandomGen.shuffle(mask);
			{
				Matrix v0 = t.filterRow(selected);
				Matrix v1 = expect.filterRow(selected);

				run(v0, v1, AllLoss);
			}

			try {
				// Pauses 5 ms between steps; an interrupt does not end the loop.
				Thread.sleep(RUN_SLEEP_TIME);
			} catch (InterruptedException e) {
			}
		}
		RandomGen.shuffle(mask);
		{
			Matrix v0 = t.filterRow(selected);
			Matrix v1 = expect.filterRow(selected);

			run(v0, v1, true);
		}
	}

	/**
	 * setOut must come before getLoss and getDout, and backword before optimize, so that the
	 * update follows this batch's backward pass.
	 */
	private void run(Matrix x, Matrix expect, boolean loss) {

		Matrix y = Model.forward(x);
		LossFunc.setOut(y, expect);

		if (loss) {
			double lossValue = LossFunc.getLoss();
			Loss.add(new Double(lossValue));
		}

		Matrix doutValue = LossFunc.getDout();

		Model.backword(doutValue);
		Optimizer.optimize(Model.getParams());
	}

	/**
	 * Appends whole passes of 0..length−1, e.g. length 3 and selectLength 5 give [0,1,2,0,1,2]; a
	 * non-positive length gives null.
	 */
	private static List createBatchMaskSelectList(int length, int selectLength) {
		List select = new ArrayList();

		if (length <= 0) {
			return null;
		}
		while (select.size() < selectLength) {
			for (int i = 0; i < length; ++i) {
				select.add(new Integer(i));
			}
		}

		return select;
	}
}
