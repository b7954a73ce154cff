// Stand-in for the Gurobi optimiser (commercial, not to be had here): the members of its Java API
// that garveZo.classification calls, handing the programme to ojAlgo.
package gurobi;

import org.ojalgo.optimisation.Variable;

public class GRBVar
{
	final Variable variable;
	double x;
	
	GRBVar(Variable variable)
	{
		this.variable = variable;
	}
	
	// DoubleAttr.X: the value in the last solution
	public double get(GRB.DoubleAttr attr)
	{
		return x;
	}
}
