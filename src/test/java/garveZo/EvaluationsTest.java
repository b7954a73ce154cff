/*
 * Checks every data set type for its size, two columns, labels of ±1 and count of positives, with
 * extra label rules for INTERMEDIATE and COMPLEX. It also checks that kernelMatrix is the linear
 * Gram matrix X·Xᵀ.
 */
package garveZo;

import static org.junit.Assert.assertEquals;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tint.IntMatrix1D;

import org.junit.Test;

public class EvaluationsTest
{
	@Test
	public void dataSetsHaveTheirSizesAndLabels()
	{
		int[] sizes = {10, 10, 100, 500};
		// The arrays are indexed by enum ordinal, and −1 marks the one set whose positive count is
		// not checked.
		int[] positives = {5, 5, -1, 250};
		for(Evaluations.DataSetType type : Evaluations.DataSetType.values())
		{
			Evaluations e = new Evaluations(type);
			DoubleMatrix2D data = e.getData();
			IntMatrix1D labels = e.getLabels();
			assertEquals(sizes[type.ordinal()], data.rows());
			assertEquals(2, data.columns());
			assertEquals(data.rows(), labels.size());
			int p = 0;
			for(int i = 0; i < data.rows(); i++)
			{
				assertEquals(1, Math.abs(labels.get(i)));
				p += labels.get(i) > 0 ? 1 : 0;
				if(type == Evaluations.DataSetType.INTERMEDIATE)
					assertEquals(data.get(i, 0) * 10 - data.get(i, 1) * 8 >= 0 ? 1 : -1, labels.get(i));
				if(type == Evaluations.DataSetType.COMPLEX)
					assertEquals(i < 250 ? -1 : 1, labels.get(i));
			}
			if(positives[type.ordinal()] >= 0)
				assertEquals(type.toString(), positives[type.ordinal()], p);
		}
	}
	
	@Test
	public void kernelMatrixIsXXt()
	{
		DoubleMatrix2D x = new Evaluations(Evaluations.DataSetType.SIMPLE).getData();
		DoubleMatrix2D k = Evaluations.kernelMatrix(x);
		assertEquals(10, k.rows());
		assertEquals(10, k.columns());
		// Entry (0, 1) is 2·3 + 3·4 = 18, the dot product of rows 0 and 1; the next line checks
		// the same pair swapped for symmetry.
		assertEquals(2 * 3 + 3 * 4, k.get(0, 1), 0);
		assertEquals(3 * 2 + 4 * 3, k.get(1, 0), 0);
		assertEquals(5 * 5 + 4 * 4, k.get(9, 9), 0);
		assertEquals(1 * 4 + 5 * 3, k.get(7, 8), 0);
	}
}
