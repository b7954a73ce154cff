/*
 * Builds the path a–b–c with unit weights and checks SpectralUtils entry by entry. getW gives the
 * adjacency, getD the degrees, then come the unnormalised, symmetric and random-walk Laplacians. D
 * and every Laplacian are computed from W, so getW runs first. The second test runs the same
 * expected matrices through optimization.utils.SpectralUtils.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DiagonalDoubleMatrix2D;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Table;

import java.util.Set;

import org.junit.Test;

public class SpectralUtilsTest {

   // the path a - b - c
   private static final Set<String> XS = ImmutableSet.of("a", "b", "c");
   /**
    * Each edge is entered in both directions so that W comes out symmetric.
    */
   private static final Table<String, String, Double> NG = HashBasedTable.create();
   static {
      NG.put("a", "b", 1.0);
      NG.put("b", "a", 1.0);
      NG.put("b", "c", 1.0);
      NG.put("c", "b", 1.0);
   }

   /**
    * Lsym puts −w/√(dᵢ·dⱼ) off the diagonal, and the ends have degree 1 next to b's 2, which gives
    * 1/√2.
    */
   private static final double R = 1 / Math.sqrt(2);

   private static void check(DoubleMatrix2D W, DoubleMatrix2D D, DoubleMatrix2D L, DoubleMatrix2D Lsym, DoubleMatrix2D Lrw) {
      // The expected layout puts a, b and c at indices 0, 1 and 2, the order of XS.
      assertMatrix(new double[][] { { 0, 1, 0 }, { 1, 0, 1 }, { 0, 1, 0 } }, W);
      // Degrees are the row sums of W, and b has two neighbours.
      assertMatrix(new double[][] { { 1, 0, 0 }, { 0, 2, 0 }, { 0, 0, 1 } }, D);
      // This is D − W.
      assertMatrix(new double[][] { { 1, -1, 0 }, { -1, 2, -1 }, { 0, -1, 1 } }, L);
      assertMatrix(new double[][] { { 1, -R, 0 }, { -R, 1, -R }, { 0, -R, 1 } }, Lsym);
      // This is I − D⁻¹·W: b's row is divided by its degree 2, giving −0.5 on each side.
      assertMatrix(new double[][] { { 1, -1, 0 }, { -0.5, 1, -0.5 }, { 0, -1, 1 } }, Lrw);
   }

   private static void assertMatrix(double[][] expected, DoubleMatrix2D actual) {
      double[][] a = actual.toArray();
      assertEquals(expected.length, a.length);
      for (int i = 0; i < expected.length; i++) {
         // The tolerance of 1e-12 absorbs rounding in the entries that use R.
         assertArrayEquals(expected[i], a[i], 1e-12);
      }
   }

   @Test
   public void laplaciansOfAPath() {
      // getW gets a fresh empty BiMap for its index map, and the second test does the same.
      DoubleMatrix2D W = SpectralUtils.getW(XS, NG, HashBiMap.create());
      DiagonalDoubleMatrix2D D = SpectralUtils.getD(W);
      check(W, D, SpectralUtils.getUnnormalisedLaplacian(W, D),
            SpectralUtils.getNormalisedLaplacian(W, D, SpectralUtils.NormalisedLaplacianType.Lsym),
            SpectralUtils.getNormalisedLaplacian(W, D, SpectralUtils.NormalisedLaplacianType.Lrw));
   }

   @Test
   public void laplaciansOfAPathInTheOtherCopy() {
      DoubleMatrix2D W = optimization.utils.SpectralUtils.getW(XS, NG, HashBiMap.create());
      DiagonalDoubleMatrix2D D = optimization.utils.SpectralUtils.getD(W);
      check(W, D, optimization.utils.SpectralUtils.getUnnormalisedLaplacian(W, D),
            optimization.utils.SpectralUtils.getNormalisedLaplacian(W, D, optimization.utils.SpectralUtils.NormalisedLaplacianType.Lsym),
            optimization.utils.SpectralUtils.getNormalisedLaplacian(W, D, optimization.utils.SpectralUtils.NormalisedLaplacianType.Lrw));
   }
}
