/*
 * Trains a hard-margin SVM by solving its dual quadratic program with Gurobi over the labeled
 * points, then takes the bias from the point with the largest alpha. The constructor runs in a
 * fixed order: create the variables, update the model, build the objective and the equality
 * constraint, optimize, copy the solutions into alphas, compute b[0], dispose the model, then
 * validate.
 */
package garveZo.classification;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Table;

import gurobi.GRB;
import gurobi.GRBEnv;
import gurobi.GRBException;
import gurobi.GRBLinExpr;
import gurobi.GRBModel;
import gurobi.GRBQuadExpr;
import gurobi.GRBVar;

import java.util.Map;
import java.util.Set;

import org.junit.Assert;

public class HardMarginSVM<T> extends AbstractClassification<T>
{
	public HardMarginSVM(GRBEnv env, Set<T> xs, Map<T, Boolean> ys,
			Table<T,T,Double> kernel) throws GRBException
	{
		super(xs, ys, kernel);
		
		GRBModel model = new GRBModel(env);

		// only consider labeled points
		this.xs = Sets.intersection(xs, ys.keySet());
		
		Map<T,GRBVar> _alphas = Maps.newHashMap();
		int c = 0; 
		for(T x : this.xs)
		{
			// Each alpha is bounded below by 0 and unbounded above, which is what makes the margin
			// hard. The 1.0 objective coefficient is replaced later by setObjective.
			GRBVar alpha = model.addVar(0.0, GRB.INFINITY, 1.0, GRB.CONTINUOUS, "alpha"+(c++)); 
			_alphas.put(x, alpha);
		}
		
		model.update();

		// set objective
		GRBQuadExpr obj = new GRBQuadExpr();
		for(T xi : this.xs)
		{
			obj.addTerm(1.0, _alphas.get(xi));
			for(T xj : this.xs)
			{
				double w = (ys.get(xi) ? 1.0 : -1.0) * 
					(ys.get(xj) ? 1.0 : -1.0) * kernel.get(xi, xj);
				// Together with the linear terms, this builds sum alpha_i minus half of sum
				// alpha_i alpha_j y_i y_j K(xi, xj).
				obj.addTerm(-w/2.0, _alphas.get(xi), _alphas.get(xj));
			}
		}
		model.setObjective(obj, GRB.MAXIMIZE);

		// add equality condition
		GRBLinExpr expr = new GRBLinExpr();
		for (T x : this.xs)
		{
			expr.addTerm(ys.get(x) ? 1.0 : -1.0, _alphas.get(x));
		}
		model.addConstr(expr, GRB.EQUAL, 0.0, "eq");
		
		// optimize
		model.optimize();
		
		// save the alphas
		alphas = Maps.newHashMap();
		for (T x : this.xs)
		{
			GRBVar alpha = _alphas.get(x);
			alphas.put(x, alpha.get(GRB.DoubleAttr.X));
		}
		
		
		// FIND b
		Map.Entry<T,Double> maxAlphaEntry = null;
		for (Map.Entry<T,Double> entry : alphas.entrySet())
		{
			if(maxAlphaEntry == null)
			{
				maxAlphaEntry = entry;
			}
			else
			{
				if(maxAlphaEntry.getValue() < entry.getValue())
				{
					maxAlphaEntry = entry;
				}
			}
		}
		// initialize b value
		b[0] = (this.ys.get(maxAlphaEntry.getKey()) ? 1.0 : -1.0);
		// subtract the kernel contribution of all points
		for (Map.Entry<T, Double> entry : this.alphas.entrySet())
		{
			T key = entry.getKey();
			double val = entry.getValue();
			b[0] -= val * 
					(this.ys.get(key) ? 1.0 : -1.0) * 
					this.kernel.get(key, maxAlphaEntry.getKey());
		}
		
		model.dispose();
		validate();
	}
	
	private void validate()
	{
		// AT*Y = 0
		double aty = 0.0;
		for(T x : this.xs)
		{
			double alpha = alphas.get(x);
			aty +=  alpha * (ys.get(x) ? 1.0 : -1.0);
		}
		// The tolerance 10e-9 equals 1e-8 and allows for solver round-off.
		Assert.assertEquals(aty, 0.0, 10e-9);
	}
}
