/*
 * Runs every solver type of utils.LinearSystems, and then of optimization.utils.LinearSystems, on
 * one 3×3 system with a known answer. It also requires the IR solver to throw
 * IterativeSolverDoubleNotConvergedException on a system it cannot converge on.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;

import cern.colt.matrix.tdouble.DoubleMatrix1D;
import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.algo.solver.IterativeSolverDoubleNotConvergedException;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix1D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix2D;

import org.junit.Test;

public class LinearSystemsTest {

   // symmetric positive definite, eigenvalues between 0 and 2, solution x = (1, 2, 3)
   private static final DoubleMatrix2D A = new DenseDoubleMatrix2D(new double[][] { { 1.2, 0.2, 0 }, { 0.2, 0.9, 0.1 }, { 0, 0.1, 1.1 } });
   /**
    * B is A·(1, 2, 3): 1.2 + 0.4 = 1.6, then 0.2 + 1.8 + 0.3 = 2.3, then 0.2 + 3.3 = 3.5.
    */
   private static final DoubleMatrix1D B = new DenseDoubleMatrix1D(new double[] { 1.6, 2.3, 3.5 });
   private static final double[] X = { 1, 2, 3 };

   @Test
   public void everySolverSolvesTheSystem() throws Exception {
      for (LinearSystems.SolverType type : LinearSystems.SolverType.values()) {
         // The tolerance of 1e-4 leaves room for iterative solvers that stop at a residual
         // threshold rather than the exact answer.
         assertArrayEquals(type.toString(), X, LinearSystems.solve(type, A, B).toArray(), 1e-4);
      }
      for (optimization.utils.LinearSystems.SolverType type : optimization.utils.LinearSystems.SolverType.values()) {
         assertArrayEquals(type.toString(), X, optimization.utils.LinearSystems.solve(type, A, B).toArray(), 1e-4);
      }
   }

   // Richardson's iteration diverges when an eigenvalue of A is above 2
   @Test(expected = IterativeSolverDoubleNotConvergedException.class)
   public void iterativeRefinementThatDivergesThrows() throws Exception {
      DoubleMatrix2D diverging = new DenseDoubleMatrix2D(new double[][] { { 3, 0 }, { 0, 3 } });
      LinearSystems.solve(LinearSystems.SolverType.IR, diverging, new DenseDoubleMatrix1D(new double[] { 1, 1 }));
   }
}
