package belvinor.ml.core;

import java.util.List;

/**
 * Updates each Params in the list, in place.
 */
public interface Optimizer {
	void optimize(List params);
}
