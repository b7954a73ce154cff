// Stand-in for the Gurobi optimiser (commercial, not to be had here): the members of its Java API
// that garveZo.classification calls, handing the programme to ojAlgo.
package gurobi;

public class GRBException extends Exception
{
	public GRBException(String message)
	{
		super(message);
	}
}
