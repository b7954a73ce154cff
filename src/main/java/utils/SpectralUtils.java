/*
 * Builds graph matrices for spectral methods. getW gives each point an index and fills a 0/1
 * adjacency matrix from the neighbourhood table's cells. getD sums each row of W into a diagonal
 * degree matrix, and the Laplacian methods combine the two as D − W, I − D^-1/2 W D^-1/2 or I −
 * D^-1 W.
 */
package utils;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DiagonalDoubleMatrix2D;

import com.google.common.collect.BiMap;
import com.google.common.collect.Table;

import java.util.Set;

public class SpectralUtils {
   public enum NormalisedLaplacianType {
      Lsym,
      Lrw
   }

   private SpectralUtils() {

   }

   /**
    * The caller's BiMap receives each point's index in iteration order and is filled in place, so
    * it should start empty.
    */
   public static <I> DoubleMatrix2D getW(Set<I> xs, Table<I, I, Double> ng, BiMap<I, Integer> indices) {
      int n = 0;

      // index the xs
      for (I x : xs) {
         indices.put(x, n++);
      }

      // and from the neighbourhood the similarity matrix W
      DoubleMatrix2D W = new DenseDoubleMatrix2D(n, n);

      for (Table.Cell<I, I, Double> cell : ng.cellSet()) {
         // Every cell becomes weight 1 regardless of its stored value; both keys must be in xs, or
         // indices.get returns null and unboxing throws.
         W.set(indices.get(cell.getRowKey()), indices.get(cell.getColumnKey()), 1.0);
      }

      return W;
   }

   /**
    * Compute the diagonal degree matrix D from W
    */
   public static DiagonalDoubleMatrix2D getD(DoubleMatrix2D W) {
      int n = W.rows();
      DiagonalDoubleMatrix2D D = new DiagonalDoubleMatrix2D(n, n, 0);

      // Each degree is a row sum; e.g. the row [0, 1, 1] gives d = 2.
      for (int i = 0; i < n; i++) {
         double di = 0;
         for (int j = 0; j < n; j++) {
            di += W.get(i, j);
         }
         D.set(i, i, di);
      }
      
      return D;
   }

   public static DoubleMatrix2D getUnnormalisedLaplacian(DoubleMatrix2D W, DoubleMatrix2D D) {
      return MatrixUtils.subtraction(D, W);
   }

   public static DoubleMatrix2D getNormalisedLaplacian(DoubleMatrix2D W, DiagonalDoubleMatrix2D D, NormalisedLaplacianType type) {
      DoubleMatrix2D L = null;
      DoubleMatrix2D I = MatrixUtils.identityMatrix(W.rows());

      switch (type) {
         case Lsym:
            DoubleMatrix2D _D = MatrixUtils.fractionalPow(D, -0.5);
            // The symmetric form scales W by D^-1/2 on both sides, keeping the result symmetric
            // when W is.
            DoubleMatrix2D _DW_D = MatrixUtils.product(MatrixUtils.product(_D, W), _D);
            L = MatrixUtils.subtraction(I, _DW_D);
            break;
         case Lrw:
            // The random-walk form divides each row of W by its degree.
            L = MatrixUtils.subtraction(I, MatrixUtils.product(MatrixUtils.inverse(D), W));
            break;
         default:
            break;
      }

      return L;
   }

}
