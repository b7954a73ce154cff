/*
 * Builds one of four small labeled two-feature data sets chosen by DataSetType. Labels hold +1/-1
 * and the rows of the n×2 data matrix hold the points. Both are filled once in the constructor and
 * returned as they are by the getters. A static helper gives the linear kernel matrix of any data
 * matrix.
 */
package garveZo;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.tint.IntMatrix1D;
import cern.colt.matrix.tint.impl.DenseIntMatrix1D;

import java.util.Random;

import utils.MatrixUtils;

public class Evaluations 
{
	private static final int NI = 100;
	private static final int NC = 500;
	
	public enum DataSetType
	{
		SIMPLE,
		SIMPLE2,
		INTERMEDIATE, 
		COMPLEX
	}
	
	private IntMatrix1D labels = null; 
	private DoubleMatrix2D data = null;
	
	public Evaluations(DataSetType type)
	{
		switch(type)
		{
		case SIMPLE:
			labels = new DenseIntMatrix1D(new int[]{1,1,1,-1,-1,-1,1,1,-1,-1});
			data = new DenseDoubleMatrix2D(new double[][]{{2,3},{3,4},{4,5},{3,3},{4,4},
					{5,5},{2,4},{1,5},{4,3},{5,4}});
			break;
		case SIMPLE2:
			labels = new DenseIntMatrix1D(new int[]{1,1,1,1,1,-1,-1,-1,-1,-1});
			data = new DenseDoubleMatrix2D(new double[][]{{3,2},{4,1},{5,2},{6,4},{7,3},
					{1,5},{2,5},{2,6},{3,6},{5,6}});
			break;
			
		case INTERMEDIATE:
			labels = new DenseIntMatrix1D(NI);
			data = new DenseDoubleMatrix2D(NI,2);
			
			Random prng = new Random(0);
			for(int i=0; i<data.rows(); i++)
			{
				double margin = 0;
				double x1 = 0, x2 = 0;
				boolean label = false;
				do
				{
					x1 = prng.nextDouble();
					x2 = prng.nextDouble();
					double eval = x1*10d-x2*8d;
					label = (eval>=0);
					margin = Math.abs(eval);
					
					labels.set(i, label ? 1 : -1);
					data.set(i, 0, x1);
					data.set(i, 1, x2);
				}while(margin<0);
			}
			break;
		case COMPLEX:
			labels = new DenseIntMatrix1D(NC);
			data = new DenseDoubleMatrix2D(NC,2);
			
			for(int i=0; i<data.rows(); i++)
			{
				// With 500 rows, rows 250..499 get +1 and second feature 2*i, while rows 0..249
				// get -1 and second feature -i-2. The first feature stays zero.
				boolean label = (i+1>(data.rows()/2));
				labels.set(i, label ? 1 : -1);
				data.set(i, 1, label ? 2*i : -i-2);
			}
			break;
			
			
		default:
			throw new IllegalArgumentException("DataSet Type "+type+" not supported");
		}
	}
		
	public IntMatrix1D getLabels()
	{
		return labels; 
	}
	
	public DoubleMatrix2D getData()
	{
		return data;
	}
	
	/**
	 * Entry (i,j) of the result is the dot product of rows i and j.
	 */
	public static DoubleMatrix2D kernelMatrix(DoubleMatrix2D data)
	{
		return MatrixUtils.product(data, MatrixUtils.transpose(data));
	}
}
