/*
 * Updates model parameters with the Adam rule. Each optimize(List) call counts as one step: it
 * advances the bias-correction powers once, derives a single step size, and applies it to every
 * Params in the list. The first and second moment matrices for each parameter live in two maps
 * keyed by the Params object, and are created as zeros the first time that object is seen.
 */
package belvinor.ml.optimizers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import belvinor.ml.core.Matrix;
import belvinor.ml.core.Optimizer;
import belvinor.ml.core.Params;

public class Adam implements Optimizer
{
	private static final Matrix E_7 = Matrix.create(0.000_000_1);

	private double Lr;
	private double Beta1;
	private double Beta2;
	/**
	 * Running powers Beta1^t and Beta2^t, starting at 1 so that the first step gives Beta1 and
	 * Beta2.
	 */
	private double Beta1_P;
	private double Beta2_P;
	private Matrix Beta1_C;
	private Matrix Beta2_C;

	private Map MapM;
	private Map MapV;

	public Adam()
	{
		this(0.001, 0.9, 0.999);
	}

	private Adam(final double lr, final double beta1, final double beta2)
	{
		Lr = lr;
		Beta1 = beta1;
		Beta2 = beta2;
		MapM = new HashMap();
		MapV = new HashMap();
		Beta1_P = 1.0;
		Beta2_P = 1.0;
		Beta1_C = Matrix.create(1.0 - Beta1);
		Beta2_C = Matrix.create(1.0 - Beta2);
	}

	@Override
	public void optimize(final List listParams)
	{
		Beta1_P *= Beta1;
		Beta2_P *= Beta2;
		// Folds both bias corrections into the step size; on the first call with the defaults,
		// 0.001 * sqrt(1 - 0.999) / (1 - 0.9) ≈ 0.000316.
		final Matrix alpha = Matrix.create(Lr * Math.sqrt(1.0 - Beta2_P) / (1.0- Beta1_P));

		for(final Iterator it = listParams.iterator(); it.hasNext();)
		{
			optimize((Params)it.next(), alpha);
		}
	}

	private void optimize(final Params params, final Matrix alpha)
	{
		Matrix[] x = params.get();
		final Matrix[] g = params.getGrads();
		Matrix[] m = (Matrix[])MapM.get(params);
		Matrix[] v = (Matrix[])MapV.get(params);
		if (m == null || v == null)
		{
			m = new Matrix[x.length];
			v = new Matrix[x.length];
			for (int i = 0; i < x.length; i++)
			{
				m[i] = Matrix.zeros(x[i].getShape());
				v[i] = Matrix.zeros(x[i].getShape());
				MapM.put(params, m);
				MapV.put(params, v);
			}
		}

		for (int i = 0; i < x.length; i++)
		{
			// m +=  (1 - Beta1) * (g - m)
			m[i] = m[i].add(Beta1_C.multi(g[i].sub(m[i])));

			// v +=  (1 - Beta2) * (g2 - v)
			v[i] = v[i].add(Beta2_C.multi(g[i].square().sub(v[i])));

			// x -=  alpha * m / (sqrt(v) + E_7)
			x[i] = x[i].sub(alpha.multi(m[i]).div(v[i].sqrt().add(E_7)));
		}

		params.update(x);
	}
}
