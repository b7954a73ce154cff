/*
 * Fits ridge regression with a linear kernel on three one-dimensional points, two of them
 * labelled. It checks the garveZo.regression class and regression.RidgeRegression against a
 * hand-solved answer.
 */
package garveZo.regression;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Table;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class RidgeRegressionTest
{
	@Test
	public void bothCopiesFitTheLabelledPointsAndPredict() throws Exception
	{
		// points are 1-d features, linear kernel k(a, b) = a * b
		Set<Double> xs = ImmutableSet.of(1.0, 2.0, 3.0);
		Table<Double,Double,Double> kernel = HashBasedTable.create();
		for(double a : xs)
			for(double b : xs)
				kernel.put(a, b, a * b);
		// 3.0 is unlabelled: K = [[1,2],[2,4]], (K + I) alpha = (1, 2) gives alpha = (1/6, 2/6)
		Map<Double,Double> ys = ImmutableMap.of(1.0, 1.0, 2.0, 2.0);
		
		RidgeRegression<Double> garveZo = new RidgeRegression<>(xs, ys, kernel, 1.0);
		regression.RidgeRegression<Double> copy = new regression.RidgeRegression<>(xs, ys, kernel, 1.0);
		
		// A prediction is the sum over labelled points of α·k: at 3 it is 3·1/6 + 6·2/6 = 2.5, and
		// at 1 it is 1·1/6 + 2·2/6 = 5/6.
		assertEquals(3.0 / 6 + 6.0 * 2 / 6, garveZo.evaluate(3.0), 1e-5);
		assertEquals(1.0 / 6 + 2.0 * 2 / 6, garveZo.evaluate(1.0), 1e-5);
		assertEquals(3.0 / 6 + 6.0 * 2 / 6, copy.evaluate(3.0), 1e-5);
		assertEquals(1.0 / 6 + 2.0 * 2 / 6, copy.evaluate(1.0), 1e-5);
	}
}
