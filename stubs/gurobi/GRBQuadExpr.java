// Stand-in for the Gurobi optimiser (commercial, not to be had here): the members of its Java API
// that garveZo.classification calls, handing the programme to ojAlgo.
package gurobi;

public class GRBQuadExpr extends GRBLinExpr
{
	public void addTerm(double coefficient, GRBVar first, GRBVar second)
	{
		terms.add(new Term(coefficient, first, second));
	}
}
