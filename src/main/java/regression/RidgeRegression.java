/*
 * Fits kernel ridge regression. It keeps only the points that have a target and builds the kernel
 * matrix K and the target vector Y under one shared point-to-index map. It then solves (K + lambda
 * I) alpha = Y by conjugate gradients and stores each alpha keyed by its point for the inherited
 * evaluate.
 */
package regression;

import cern.colt.matrix.tdouble.DoubleMatrix1D;
import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix1D;

import com.google.common.collect.BiMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Table;

import java.util.Map;
import java.util.Set;

import utils.LinearSystems;
import utils.MatrixUtils;

/**
 * @param <T> Point object type
 */
public class RidgeRegression<T> extends AbstractRegression<T> {

   public RidgeRegression(Set<T> xs, Map<T, Double> ys, Table<T, T, Double> kernel, double lambda) throws Exception {
      super(xs, ys, kernel);

      // Points without a y value are dropped, so K, Y and alphas all cover the same l points.
      this.xs = Sets.intersection(xs, ys.keySet());
      int l = this.xs.size();
      BiMap<T, Integer> indices = makeIndices(this.xs, null);
      BiMap<Integer, T> inverse = indices.inverse();

      DoubleMatrix2D K = makeK(indices);

      DoubleMatrix1D Y = new DenseDoubleMatrix1D(l);
      for (T x : this.xs) {
         Y.set(indices.get(x), this.ys.get(x));
      }
      
      // The diagonal shift regularises the system; e.g. l = 2 and lambda = 0.5 give A = K +
      // diag(0.5, 0.5).
      DoubleMatrix2D lambdaI = MatrixUtils.product(MatrixUtils.identityMatrix(l), lambda);
      DoubleMatrix2D A = MatrixUtils.sum(K, lambdaI);
      DoubleMatrix1D _alphas = LinearSystems.solve(LinearSystems.SolverType.CG, A, Y);

      alphas = Maps.newHashMap();
      // The inverse map turns each solution index back into its point.
      for (int i = 0; i < l; i++) {
         alphas.put(inverse.get(i), _alphas.get(i));
      }
   }

}
