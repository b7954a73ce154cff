package garveZo;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix2D;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.Table;

import java.util.Map;
import java.util.Set;

/**
 * T is the point type and Y the label type. The set, map and table passed in are kept, not copied,
 * so later changes to them show through.
 */
public abstract class AbstractMethod<T, Y>
{
	protected Set<T> xs;
	protected Map<T, Y> ys;
	protected Table<T,T,Double> kernel;
	protected Map<T, Double> alphas;
	protected double[] b;
	
	/**
	 * @param nb number of bias terms b
	 * @param flag read by no method
	 */
	public AbstractMethod(Set<T> xs, Map<T, Y> ys, int nb, 
			Table<T,T,Double> kernel, boolean flag)
	{
		this.xs = xs;
		this.ys = ys;
		this.b = new double[nb];
		this.kernel = kernel;
	}
	
	// the points of first get 0 to |first|-1, those of second (may be null) the numbers after them
	protected BiMap<T,Integer> makeIndices(Set<T> first, Set<T> second)
	{
		BiMap<T,Integer> indices = HashBiMap.create();
		// Numbers follow each set's iteration order.
		for(T x : first)
			indices.put(x, indices.size());
		if(second != null)
			for(T x : second)
				indices.put(x, indices.size());
		return indices;
	}
	
	protected DoubleMatrix2D makeK(BiMap<T,Integer> indices)
	{
		int n = indices.size();
		DoubleMatrix2D K = new DenseDoubleMatrix2D(n, n);
		for(Map.Entry<T,Integer> ei : indices.entrySet())
			for(Map.Entry<T,Integer> ej : indices.entrySet())
				K.set(ei.getValue(), ej.getValue(), kernel.get(ei.getKey(), ej.getKey()));
		return K;
	}
}
