/*
 * Puts Colt's iterative solvers behind one call: solve picks a solver by enum and solves A x = b
 * into a vector of length A.rows(), which starts at zero, or at b for MRNSD, and returns that
 * vector.
 */
package optimization.utils;

import cern.colt.matrix.tdouble.DoubleMatrix1D;
import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.algo.decomposition.DenseDoubleEigenvalueDecomposition;
import cern.colt.matrix.tdouble.algo.solver.DoubleBiCG;
import cern.colt.matrix.tdouble.algo.solver.DoubleCG;
import cern.colt.matrix.tdouble.algo.solver.DoubleCGLS;
import cern.colt.matrix.tdouble.algo.solver.DoubleCGS;
import cern.colt.matrix.tdouble.algo.solver.DoubleChebyshev;
import cern.colt.matrix.tdouble.algo.solver.DoubleGMRES;
import cern.colt.matrix.tdouble.algo.solver.DoubleHyBR;
import cern.colt.matrix.tdouble.algo.solver.DoubleIR;
import cern.colt.matrix.tdouble.algo.solver.DoubleIterativeSolver;
import cern.colt.matrix.tdouble.algo.solver.DoubleMRNSD;
import cern.colt.matrix.tdouble.algo.solver.DoubleQMR;
import cern.colt.matrix.tdouble.algo.solver.IterativeSolverDoubleNotConvergedException;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix1D;

public class LinearSystems {

	public enum SolverType {
		BiCG, CG, CGLS, CGS, Chebyshev,
		GMRES, HyBR, IR, MRNSD, QMR
	}

	private LinearSystems() {}

	public static DoubleMatrix1D solve(SolverType sType, DoubleMatrix2D A, DoubleMatrix1D b) throws IterativeSolverDoubleNotConvergedException {

		DoubleMatrix1D x = new DenseDoubleMatrix1D(A.rows());
		// Every enum constant has a case, so solver is set before use; a null sType throws at the
		// switch.
		DoubleIterativeSolver solver = null;
		switch (sType) {
			case BiCG:
				// b serves as the template vector the solver copies for its work vectors.
				solver = new DoubleBiCG(b);
			break;
			case CG:
				solver = new DoubleCG(b);
			break;
			case CGLS:
				// CGLS, HyBR and MRNSD are built without a template vector.
				solver = new DoubleCGLS();
			break;
			case CGS:
				solver = new DoubleCGS(b);
			break;
			case Chebyshev:
				// eigenvalue bounds of A, with the lower bound kept positive
				DenseDoubleEigenvalueDecomposition ed = new DenseDoubleEigenvalueDecomposition(A);
				// For a symmetric A the decomposition orders eigenvalues ascending, so the first
				// and last diagonal entries of D are the bounds.
				double eigmin = ed.getD().get(0, 0);
				int n = Math.min(ed.getD().rows(), ed.getD().columns());
				double eigmax = ed.getD().get(n - 1, n - 1);
				// For example, eigenvalues from -0.2 to 5 give bounds 1e-6 and 5.
				solver = new DoubleChebyshev(b, Math.max(eigmin, 1e-6), eigmax);
			break;
			case GMRES:
				solver = new DoubleGMRES(b);
			break;
			case HyBR:
				solver = new DoubleHyBR();
			break;
			case IR:
				solver = new DoubleIR(b);
			break;
			case MRNSD:
				solver = new DoubleMRNSD();
				x.assign(b); // MRNSD cannot leave a zero start
			break;
			case QMR:
				solver = new DoubleQMR(b);
			break;
			}
		// Throws IterativeSolverDoubleNotConvergedException when the solver does not converge;
		// otherwise x holds the solution.
		solver.solve(A, b, x);
		return x;
	}
}
