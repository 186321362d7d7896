/*
 * setOut stores output minus target and must come before the other calls. getLoss averages the
 * squared error.
 */
package belvinor.ml.lossfunc;

import belvinor.ml.core.LossFunction;
import belvinor.ml.core.Matrix;

/**
 * 平均化二乗誤差
 */
public class MeanSquaredError implements LossFunction{

	/** 誤差 */
	private Matrix Error = null;

	/**
	 * コンストラクタ
	 */
	public MeanSquaredError(){
	}

	/**
	 * {@inheritDoc}
	 */
	public void setOut(Matrix out, Matrix targetOut){
		this.Error = out.sub(targetOut);
	}

	/**
	 * {@inheritDoc}
	 */
	public double getLoss(){
		return this.Error.square().average();
	}

	/**
	 * {@inheritDoc}
	 */
	public Matrix getDout(){
		int[] shape = this.Error.getShape();
		// Divides by the first dimension, shape[0]; with 4 rows, an error of 0.8 gives 0.2.
		return this.Error.div(Matrix.create(shape[0]));
	}
}
