/*
 * Loss stage: setOut takes the network output and the target, and the loss value and output
 * gradient are then read from it.
 */
package belvinor.ml.core;

public interface LossFunction {
	public void setOut(Matrix y, Matrix t);
	public double getLoss();
	public Matrix getDout();
}
