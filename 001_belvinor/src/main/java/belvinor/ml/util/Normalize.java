/*
 * Maps an int into 0..1 within [min, max], clamping values outside the range, and maps back with
 * rounding.
 */
package belvinor.ml.util;

public class Normalize
{
	private Normalize()
	{
	}

	public static double normalize(final int value, final int min, final int max)
	{
		if(value < min){ return 0.0d; }
		if(value > max){ return 1.0d; }
		// E.g. 5 in 0..10 gives 0.5.
		return ((double)(value - min)) / (max - min);
	}

	public static int denormalize(final double value, final int min, final int max)
	{
		if(value < 0.0d){ return min; }
		if(value > 1.0d){ return max; }
		return (int)Math.round(value * (max - min) + min);
	}
}
