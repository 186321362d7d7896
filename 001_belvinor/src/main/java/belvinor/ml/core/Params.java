package belvinor.ml.core;

/**
 * Learnable state of one layer with its gradients; resume reads the bytes from toBytes and reports
 * success.
 */
public interface Params {
	byte[] toBytes();
	boolean resume(byte[] buf);
	Matrix[] get();
	Matrix[] getGrads();
	void update(Matrix[] vs);
}
