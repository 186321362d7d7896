/*
 * Contract for one network stage: it can be copied, exposes its parameters, and maps forward
 * inputs and backward gradients to matrices.
 */
package belvinor.ml.core;

public interface Layer {
	Layer copy();
	Params getParams();
	Matrix forward(Matrix in);
	Matrix backward(Matrix dout);
}
