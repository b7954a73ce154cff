/*
 * Matrix helpers over Colt that first copy their operands into dense matrices through dense. The
 * arithmetic therefore gives new dense results even for diagonal inputs and leaves the arguments
 * untouched. Multiplication calls zMult with a null result matrix, so Colt allocates the output.
 * diagonal, identityMatrix and fractionalPow build DiagonalDoubleMatrix2D values instead.
 */
package utils;

import cern.colt.matrix.tdouble.DoubleMatrix1D;
import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.algo.DenseDoubleAlgebra;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DiagonalDoubleMatrix2D;
import cern.jet.math.tdouble.DoubleFunctions;

/**
 * Matrix operations; each returns a new matrix and leaves its arguments as they were.
 */
public class MatrixUtils {

   private MatrixUtils() {
   }

   // a dense copy, also of diagonal (and non-square) matrices
   private static DoubleMatrix2D dense(DoubleMatrix2D A) {
      return new DenseDoubleMatrix2D(A.rows(), A.columns()).assign(A);
   }

   public static DoubleMatrix2D product(DoubleMatrix2D A, DoubleMatrix2D B) {
      return dense(A).zMult(dense(B), null);
   }

   public static DoubleMatrix2D product(DoubleMatrix2D A, double s) {
      return dense(A).assign(DoubleFunctions.mult(s));
   }

   public static DoubleMatrix1D product(DoubleMatrix2D A, DoubleMatrix1D v) {
      return dense(A).zMult(v, null);
   }

   public static DoubleMatrix2D products(DoubleMatrix2D... As) {
      // The fold is left to right, so products(A, B, C) is (A·B)·C. With a single argument the
      // loop does not run and As[0] is returned as it is.
      DoubleMatrix2D P = As[0];
      for (int i = 1; i < As.length; i++) {
         P = product(P, As[i]);
      }
      return P;
   }

   public static DoubleMatrix2D transpose(DoubleMatrix2D A) {
      // viewDice is a transposed view over A's storage, and the dense copy detaches the result
      // from it.
      return dense(A.viewDice());
   }

   public static DoubleMatrix2D sum(DoubleMatrix2D A, DoubleMatrix2D B) {
      return dense(A).assign(B, DoubleFunctions.plus);
   }

   public static DoubleMatrix2D subtraction(DoubleMatrix2D A, DoubleMatrix2D B) {
      return dense(A).assign(B, DoubleFunctions.minus);
   }

   public static DiagonalDoubleMatrix2D diagonal(int n, double v) {
      DiagonalDoubleMatrix2D D = new DiagonalDoubleMatrix2D(n, n, 0);
      // Only the main diagonal is stored, so this sets the n diagonal entries and leaves the rest
      // zero.
      D.assign(v);
      return D;
   }

   public static DoubleMatrix2D identityMatrix(int n) {
      return diagonal(n, 1.0);
   }

   public static DoubleMatrix2D inverse(DoubleMatrix2D A) {
      return DenseDoubleAlgebra.DEFAULT.inverse(dense(A));
   }

   /**
    * D to the power p: each diagonal entry to the power p.
    */
   public static DiagonalDoubleMatrix2D fractionalPow(DiagonalDoubleMatrix2D D, double p) {
      DiagonalDoubleMatrix2D P = new DiagonalDoubleMatrix2D(D.rows(), D.columns(), 0);
      for (int i = 0; i < D.diagonalLength(); i++) {
         // For example, diag(4, 9) with p = −0.5 gives diag(0.5, 1/3), while a zero entry with
         // negative p gives Infinity from Math.pow.
         P.setQuick(i, i, Math.pow(D.getQuick(i, i), p));
      }
      return P;
   }

}
