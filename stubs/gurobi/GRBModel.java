// Stand-in for the Gurobi optimiser (commercial, not to be had here): the members of its Java API
// that garveZo.classification calls, handing the programme to ojAlgo.
package gurobi;

import java.util.ArrayList;
import java.util.List;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;

public class GRBModel
{
	private final ExpressionsBasedModel model = new ExpressionsBasedModel();
	private final List<GRBVar> vars = new ArrayList<>();
	// minimise until setObjective says otherwise
	private int sense = 1;
	
	public GRBModel(GRBEnv env)
	{
	}
	
	// an upper bound of GRB.INFINITY or more is no bound; only continuous variables
	public GRBVar addVar(double lb, double ub, double obj, char type, String name)
	{
		GRBVar var = new GRBVar(model.addVariable(name).lower(lb).weight(obj));
		if(ub < GRB.INFINITY)
			var.variable.upper(ub);
		vars.add(var);
		return var;
	}
	
	public void update()
	{
	}
	
	// replaces the objective coefficients given to addVar
	public void setObjective(GRBQuadExpr expr, int sense)
	{
		for(GRBVar var : vars)
			var.variable.weight(0);
		add(model.addExpression("objective").weight(1), expr);
		this.sense = sense;
	}
	
	// equality constraints only (GRB.EQUAL)
	public void addConstr(GRBLinExpr expr, char sense, double rhs, String name)
	{
		add(model.addExpression(name).level(rhs), expr);
	}
	
	private static void add(Expression to, GRBLinExpr expr)
	{
		for(GRBLinExpr.Term t : expr.terms)
		{
			if(t.second() == null)
				to.add(t.first().variable, t.coefficient());
			else
				to.add(t.first().variable, t.second().variable, t.coefficient());
		}
	}
	
	public void optimize() throws GRBException
	{
		Optimisation.Result result = sense == GRB.MAXIMIZE ? model.maximise() : model.minimise();
		// This throws when the result is not optimal, unlike Gurobi, whose optimize returns and
		// reports this in the Status attribute.
		if(!result.getState().isOptimal())
			throw new GRBException("no optimal solution: " + result.getState());
		for(int i = 0; i < vars.size(); i++)
			vars.get(i).x = result.doubleValue(i);
	}
	
	public void dispose()
	{
	}
}
