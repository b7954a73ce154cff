/*
 * Loads an Evaluations data set named by the first argument (SIMPLE when none is given) and gives
 * labels to the even-numbered rows only. It then trains a hard-margin SVM, a Laplacian SVM and
 * ridge regression on the same points and linear kernel. Last, it prints each point's true label,
 * whether it was labelled, and the three predictions. table turns a Colt matrix into the Guava
 * table, keyed by row and column index, that the learners take. laplacian links each row to its
 * nearest other row and passes that graph to SpectralUtils.
 */
package example;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tint.IntMatrix1D;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Table;

import garveZo.Evaluations;
import garveZo.classification.HardMarginSVM;
import garveZo.classification.LapSVM;
import garveZo.regression.RidgeRegression;
import gurobi.GRBEnv;

import java.util.Map;
import java.util.Set;

import utils.SpectralUtils;

/**
 * Runs the library's jobs on an Evaluations data set: every other point labelled,
 * a hard-margin SVM, a Laplacian SVM and kernel ridge regression, a line a point.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// Enum.valueOf throws IllegalArgumentException for a name that is not a data set type.
		Evaluations e = new Evaluations(args.length > 0 ? Evaluations.DataSetType.valueOf(args[0]) : Evaluations.DataSetType.SIMPLE);
		DoubleMatrix2D data = e.getData();
		IntMatrix1D labels = e.getLabels();
		
		// A linked set keeps row order, so the printout runs 0, 1, 2 and so on, and each point is
		// its row number, the same key that table uses.
		Set<Integer> xs = Sets.newLinkedHashSet();
		Map<Integer,Boolean> ys = Maps.newHashMap();
		Map<Integer,Double> values = Maps.newHashMap();
		for(int i = 0; i < data.rows(); i++)
		{
			xs.add(i);
			// With 10 rows, points 0, 2, 4, 6 and 8 are labelled, and the odd ones stay in xs
			// without labels.
			if(i % 2 == 0)
			{
				ys.put(i, labels.get(i) > 0);
				values.put(i, (double) labels.get(i));
			}
		}
		Table<Integer,Integer,Double> kernel = table(Evaluations.kernelMatrix(data));
		
		HardMarginSVM<Integer> svm = new HardMarginSVM<>(new GRBEnv(), xs, ys, kernel);
		// Only LapSVM also gets the graph Laplacian over every row, which ties unlabelled points
		// to the result.
		LapSVM<Integer> lapSVM = new LapSVM<>(new GRBEnv(), xs, ys, kernel, laplacian(data));
		RidgeRegression<Integer> ridge = new RidgeRegression<>(xs, values, kernel, 1.0);
		
		System.out.println("point label labelled hardMarginSVM lapSVM ridgeRegression");
		for(int i : xs)
			System.out.printf("%d %d %b %b %b %.3f%n", i, labels.get(i), ys.containsKey(i),
					svm.evaluate(i), lapSVM.evaluate(i), ridge.evaluate(i));
	}
	
	/**
	 * The table of a matrix, its points numbered by row.
	 */
	public static Table<Integer,Integer,Double> table(DoubleMatrix2D m)
	{
		Table<Integer,Integer,Double> t = HashBasedTable.create();
		for(int i = 0; i < m.rows(); i++)
			for(int j = 0; j < m.columns(); j++)
				t.put(i, j, m.get(i, j));
		return t;
	}
	
	/**
	 * The unnormalised Laplacian of the nearest-neighbour graph of the rows of data.
	 */
	public static Table<Integer,Integer,Double> laplacian(DoubleMatrix2D data)
	{
		Set<Integer> xs = Sets.newLinkedHashSet();
		Table<Integer,Integer,Double> ng = HashBasedTable.create();
		for(int i = 0; i < data.rows(); i++)
		{
			xs.add(i);
			int nearest = -1;
			double best = Double.MAX_VALUE;
			for(int j = 0; j < data.rows(); j++)
			{
				// Distance uses columns 0 and 1 only, so any further feature is ignored.
				double d = Math.hypot(data.get(i, 0) - data.get(j, 0), data.get(i, 1) - data.get(j, 1));
				// The strict less-than keeps the lowest j on ties, and skipping j == i stops a
				// point from being its own neighbour.
				if(j != i && d < best)
				{
					nearest = j;
					best = d;
				}
			}
			ng.put(i, nearest, best);
			// The edge goes in both directions, so the graph is symmetric, and a row can have more
			// neighbours than the one it chose itself.
			ng.put(nearest, i, best);
		}
		BiMap<Integer,Integer> indices = HashBiMap.create();
		DoubleMatrix2D W = SpectralUtils.getW(xs, ng, indices);
		DoubleMatrix2D L = SpectralUtils.getUnnormalisedLaplacian(W, SpectralUtils.getD(W));
		return table(L);
	}
}
