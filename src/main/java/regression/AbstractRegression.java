/*
 * Kernel regression base whose evaluate predicts a value as the bias b[0] plus, for each stored
 * alpha, alpha times the kernel entry between its training point and the new point.
 */
package regression;

import com.google.common.collect.Table;

import java.util.Map;
import java.util.Set;

import garveZo.AbstractMethod;

public class AbstractRegression<T> extends AbstractMethod<T, Double> {
   public AbstractRegression(Set<T> xs, Map<T, Double> ys, Table<T, T, Double> kernel) {
      super(xs, ys, 1, kernel, false);
   }

   public double evaluate(T nx) {
      double aykb = b[0];

      for (Map.Entry<T, Double> ae : alphas.entrySet()) {
         T x = ae.getKey();
         double alpha = ae.getValue();
         aykb += alpha * kernel.get(x, nx);
      }

      return aykb;
   }

}
