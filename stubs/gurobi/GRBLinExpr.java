// Stand-in for the Gurobi optimiser (commercial, not to be had here): the members of its Java API
// that garveZo.classification calls, handing the programme to ojAlgo.
package gurobi;

import java.util.ArrayList;
import java.util.List;

public class GRBLinExpr
{
	// second is null in a linear term
	record Term(double coefficient, GRBVar first, GRBVar second) {}
	
	final List<Term> terms = new ArrayList<>();
	
	public void addTerm(double coefficient, GRBVar var)
	{
		terms.add(new Term(coefficient, var, null));
	}
}
