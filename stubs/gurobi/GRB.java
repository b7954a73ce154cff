// Stand-in for the Gurobi optimiser (commercial, not to be had here): the members of its Java API
// that garveZo.classification calls, handing the programme to ojAlgo.
package gurobi;

public class GRB
{
	public static final char CONTINUOUS = 'C';
	public static final char EQUAL = '=';
	public static final int MAXIMIZE = -1;
	public static final double INFINITY = 1e100;
	
	public enum DoubleAttr
	{
		X
	}
}
