/*
 * Labels a point true or false by the sign of b[0] plus, over every point with an alpha, alpha
 * times its ±1 label times kernel(x, nx). Subclasses fill alphas and b.
 */
package garveZo.classification;

import com.google.common.collect.Table;

import java.util.Map;
import java.util.Set;

import garveZo.AbstractMethod;

public class AbstractClassification <T> extends AbstractMethod<T, Boolean>
{
	public AbstractClassification(Set<T> xs, 
				Map<T, Boolean> ys, Table<T,T,Double> kernel)
	{
		super(xs, ys, 1, kernel, false);
	}
	
	public boolean evaluate(T nx)
	{
		double aykb = b[0];
		for(Map.Entry<T, Double> ae : alphas.entrySet())
		{
			T x = ae.getKey();
			double alpha = ae.getValue();
			aykb += alpha * (ys.get(x) ? 1.0 : -1.0) * kernel.get(x, nx);
		}
		
		// split on 0
		if(aykb>=0)
			return true;
		else
			return false;
	}
}
