package belvinor.ml.core;

/**
 * Runs only the forward pass of the model.
 */
public class Predict {
	private Network Model;

	public Predict(Network model) {
		Model = model;
	}

	public Matrix run(Matrix x) {
		return Model.forward(x);
	}
}
