/*
 * Holds one shared static Random, seeded from the clock at class load, that nextGaussian and
 * shuffle both draw from.
 */
package belvinor.ml.util;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomGen
{
	private static final boolean DEBUG = false;

	private static Random Gen;

	static
	{
		reset();
	}

	private RandomGen()
	{
	}

	private static void reset()
	{
		reset(null);
	}

	/**
	 * Replacing the generator with a seeded one makes all later draws repeat across runs.
	 */
	public static void reset(final long seed)
	{
		reset(new Long(seed));
	}

	private static void reset(Long seed)
	{
		if (seed == null)
		{
			Gen = new Random();
		}
		else
		{
			Gen = new Random(seed.longValue());
		}
	}

	public static double nextGaussian()
	{
		return Gen.nextGaussian();
	}

	public static void shuffle(final List sortedList)
	{
		Collections.shuffle(sortedList, Gen);
	}
}
