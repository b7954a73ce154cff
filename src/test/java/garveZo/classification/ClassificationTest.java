/*
 * Trains classifiers on Evaluations data, with linear kernel tables built by Example.table, and
 * requires every point to get its true sign. The hard-margin SVM sees all ten SIMPLE points
 * labelled. LapSVM sees only even rows of SIMPLE2 labelled, plus Example.laplacian. checkLapSVM
 * runs it twice: once with the default gammaM, and once with gammaM 1.0 and a label key added past
 * the last row.
 */
package garveZo.classification;

import static org.junit.Assert.assertEquals;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tint.IntMatrix1D;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import example.Example;
import garveZo.Evaluations;
import gurobi.GRBEnv;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ClassificationTest
{
	/**
	 * Gives the points 0 to n−1 in order, the same keys as the rows of the kernel table.
	 */
	private static Set<Integer> points(int n)
	{
		Set<Integer> xs = Sets.newLinkedHashSet();
		for(int i = 0; i < n; i++)
			xs.add(i);
		return xs;
	}
	
	@Test
	public void hardMarginSVMClassifiesItsTrainingPoints() throws Exception
	{
		Evaluations e = new Evaluations(Evaluations.DataSetType.SIMPLE);
		IntMatrix1D labels = e.getLabels();
		Set<Integer> xs = points(e.getData().rows());
		Map<Integer,Boolean> ys = Maps.newHashMap();
		for(int i : xs)
			ys.put(i, labels.get(i) > 0);
		
		HardMarginSVM<Integer> svm = new HardMarginSVM<>(new GRBEnv(), xs, ys, Example.table(Evaluations.kernelMatrix(e.getData())));
		for(int i : xs)
			assertEquals("point " + i, ys.get(i), svm.evaluate(i));
	}
	
	@Test
	public void lapSVMClassifiesLabelledAndUnlabelledPoints() throws Exception
	{
		checkLapSVM(LapSVM.GAMMA_M, false);
	}
	
	// the unlabelled points' coefficients count, and a label of a point that is not in xs is not read
	@Test
	public void lapSVMWithManifoldWeightAndALabelOutsideThePoints() throws Exception
	{
		checkLapSVM(1.0, true);
	}
	
	private static void checkLapSVM(double gammaM, boolean labelOutside) throws Exception
	{
		Evaluations e = new Evaluations(Evaluations.DataSetType.SIMPLE2);
		DoubleMatrix2D data = e.getData();
		IntMatrix1D labels = e.getLabels();
		Set<Integer> xs = points(data.rows());
		Map<Integer,Boolean> ys = Maps.newHashMap();
		// Odd rows get no label but are still checked below, so they must be classified through
		// the kernel and Laplacian.
		for(int i = 0; i < data.rows(); i += 2)
			ys.put(i, labels.get(i) > 0);
		if(labelOutside)
			ys.put(data.rows(), true);
		
		LapSVM<Integer> svm = new LapSVM<>(new GRBEnv(), xs, ys, Example.table(Evaluations.kernelMatrix(data)), Example.laplacian(data),
				gammaM, LapSVM.GAMMA_L);
		for(int i : xs)
			assertEquals("point " + i, labels.get(i) > 0, svm.evaluate(i));
	}
}
