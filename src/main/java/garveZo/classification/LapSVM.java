/*
 * Trains a Laplacian SVM. All points, labeled and unlabeled, are indexed so that labeled ones come
 * first, and the kernel and Laplacian tables become dense matrices under that index. Z = 2γL·I +
 * (2γM/n²)·L·K and Q = Y·J·K·Z⁻¹·Jᵀ·Y reduce training to a Gurobi dual over the labeled points'
 * betas only. The betas map back to signed alphas for every point through Z⁻¹·Jᵀ·Y·β, and b[0]
 * comes from the largest beta. Evaluate then uses those signed alphas.
 */
package garveZo.classification;

import cern.colt.matrix.tdouble.DoubleMatrix1D;
import cern.colt.matrix.tdouble.DoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix1D;
import cern.colt.matrix.tdouble.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.tdouble.impl.DiagonalDoubleMatrix2D;

import com.google.common.collect.BiMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.collect.Table;

import gurobi.GRB;
import gurobi.GRBEnv;
import gurobi.GRBException;
import gurobi.GRBLinExpr;
import gurobi.GRBModel;
import gurobi.GRBQuadExpr;
import gurobi.GRBVar;

import java.util.Map;
import java.util.Set;

import org.junit.Assert;

import utils.MatrixUtils;

public class LapSVM<T> extends AbstractClassification<T>
{
	public static final double GAMMA_M = 0;
	public static final double GAMMA_L = 1e-4;
	
	private Table<T,T,Double> laplacian;
	private Map<T,Double> betas;
	private double gammaM; 
	private double gammaL;
	
	public LapSVM(GRBEnv env, Set<T> xs, 
			Map<T, Boolean> ys,
			Table<T,T,Double> kernel,
			Table<T,T,Double> laplacian) throws GRBException
	{
		this(env, xs, ys, kernel, laplacian, GAMMA_M, GAMMA_L);
	}

	public LapSVM(GRBEnv env, Set<T> xs, 
			Map<T, Boolean> ys,
			Table<T,T,Double> kernel,
			Table<T,T,Double> laplacian,
			double gammaM, double gammaL) throws GRBException
	{
		super(xs, ys, kernel);
		
		this.laplacian = laplacian;
		this.gammaM = gammaM; 
		this.gammaL = gammaL; 
		
		Set<T> labeled = Sets.intersection(xs, ys.keySet());
		Set<T> unlabeled = Sets.difference(xs, labeled);
		BiMap<T,Integer> indices = makeIndices(labeled, unlabeled);
		int l = labeled.size();
		int u = unlabeled.size();
		int n = l + u;
		
		// J
		DiagonalDoubleMatrix2D J = makeJ(l,u);
		// Y
		DiagonalDoubleMatrix2D Y = makeY(l, indices.inverse());
		// K
		DoubleMatrix2D K = makeK(indices);
		// L
		DoubleMatrix2D L = makeL(indices);
		
		// YJK 
		DoubleMatrix2D YJK = MatrixUtils.products(Y, J, K);
		
		// Z = [2*gammaL * Id] + [( (2*gammaM/(l+u)^2) * L )*K]
		DoubleMatrix2D Z = MatrixUtils.sum( MatrixUtils.diagonal(n, 2 * gammaL), 
				MatrixUtils.product(
						MatrixUtils.product(L,K), 2*gammaM/Math.pow(l+u, 2)));
		
		// JT*Y
		DoubleMatrix2D JTY = MatrixUtils.product(MatrixUtils.transpose(J), Y);
		
		// Q = Y*J*K*Zinv*JT*Y
		DoubleMatrix2D Zinv = MatrixUtils.inverse(Z);
		// Q is l×l: Y (l×l), J (l×n), K (n×n), Z⁻¹ (n×n) and Jᵀ·Y (n×l). Entry (i,j) is the
		// quadratic weight between labeled points i and j.
		DoubleMatrix2D Q = MatrixUtils.products(YJK, Zinv, JTY);
		
		GRBModel model = new GRBModel(env); 
		
		// ADD BETA 
		Map<T,GRBVar> _betas = Maps.newHashMap();
		int c = 0; 
		for(T x : labeled)
		{
			// The box is 0 ≤ beta ≤ 1/l, for example 0.1 each for 10 labeled points. validateBeta
			// checks the same bounds.
			GRBVar beta = model.addVar(0.0, 1.0/l, 1.0, GRB.CONTINUOUS, "beta"+(c++)); 
			_betas.put(x, beta);
		}
		
		// REMEMER TO UPDATE !!!!
		model.update();
		
		// SET THE OBJIVE 
		// maximize sum_ i beta_i - 1/2sum_ij betai*betaj*Q_ij
		GRBQuadExpr obj = new GRBQuadExpr();
		for(T xi : labeled)
		{
			obj.addTerm(1.0, _betas.get(xi));
			int indi = indices.get(xi);
			for(T xj : labeled)
			{
				int indj = indices.get(xj);
				double w = Q.get(indi, indj);
				obj.addTerm(-w/2.0, _betas.get(xi), _betas.get(xj));
			}
		}
		model.setObjective(obj, GRB.MAXIMIZE);
		
		// ADD EQUALITY CONSTRAINT 
		// sum_i betai*Y_i = 0
		GRBLinExpr expr = new GRBLinExpr();
		for(T x : labeled)
		{
			expr.addTerm(ys.get(x) ? 1.0 : -1.0, _betas.get(x));
		}
		model.addConstr(expr, GRB.EQUAL, 0.0, "eq");
		
		// OPTIMIZE 
		model.optimize();
		
		betas = Maps.newHashMap();
		// Betas are stored by their index position, so every labeled point must have an index
		// below l.
		DoubleMatrix1D beta = new DenseDoubleMatrix1D(l);
		for(T x : labeled)
		{
			int ind = indices.get(x);
			GRBVar _beta = _betas.get(x);
			double val = _beta.get(GRB.DoubleAttr.X);
			beta.set(ind, val);
			betas.put(x, val);
		}
		validateBeta();
		
		
		// alpha has length n and already carries each labeled point's sign through Y, so unlabeled
		// points also get alphas.
		DoubleMatrix1D alpha = MatrixUtils.product(
				MatrixUtils.products(Zinv, JTY), beta);
		alphas = Maps.newHashMap();
		for(T x : xs)
		{
			int ind = indices.get(x);
			double val = alpha.get(ind);
			alphas.put(x, val);
		}
		
		
		// FIND b
		Map.Entry<T,Double> maxBetaEntry = null;
		for (Map.Entry<T,Double> entry : betas.entrySet())
		{
			if(maxBetaEntry == null)
			{
				maxBetaEntry = entry;
			}
			else
			{
				if(maxBetaEntry.getValue() < entry.getValue())
				{
					maxBetaEntry = entry;
				}
			}
		}
		// initialize b value
		b[0] = (this.ys.get(maxBetaEntry.getKey()) ? 1.0 : -1.0);
		// subtract the kernel contribution of all points
		for (Map.Entry<T, Double> entry : this.alphas.entrySet())
		{
			T key = entry.getKey();
			double val = entry.getValue();
			b[0] -= val * 
					this.kernel.get(key, maxBetaEntry.getKey());
		}
		
		model.dispose();
	}
	
	// the alphas of all points, labelled or not, already carry their sign
	@Override
	public boolean evaluate(T nx)
	{
		double akb = b[0];
		for(Map.Entry<T, Double> ae : alphas.entrySet())
		{
			akb += ae.getValue() * kernel.get(ae.getKey(), nx);
		}
		return akb >= 0;
	}
	
	private void validateBeta()
	{
		double sum = 0;
		// Held as a double so that 1/l is a fractional bound rather than integer division.
		double l = betas.size();
		for(Map.Entry<T, Double> be : betas.entrySet())
		{
			double beta = be.getValue();
			Assert.assertTrue(0 <= beta && beta <= 1/l);
			sum += beta * (ys.get(be.getKey()) ? 1.0 : -1.0);
		}
		Assert.assertEquals(sum, 0.0, 10e-9);
	}
	
	
	private DiagonalDoubleMatrix2D makeY(int l, BiMap<Integer,T> invind)
	{
		// Builds an l×l matrix. Each index i below l must map to a labeled point, because the
		// Boolean from ys is unboxed.
		DiagonalDoubleMatrix2D Y = MatrixUtils.diagonal(l, 0.0);

		for(int i=0; i<l; i++)
		{
			T x = invind.get(i);
			boolean c = ys.get(x);
			Y.set(i, i, c ? 1.0 : -1.0);
		}
		
		return Y;
	}
	
	
	private DiagonalDoubleMatrix2D makeJ(int l, int u)
	{
		// J is l×n with ones on the main diagonal, so J·v keeps the first l entries of v, which
		// are the labeled points.
		DiagonalDoubleMatrix2D J = new DiagonalDoubleMatrix2D(l, l+u, 0);
		for(int i=0; i<l; i++)
		{
			J.set(i, i, 1.0);
		}
		return J;
	}
	
	private DoubleMatrix2D makeL(BiMap<T,Integer> indices)
	{
		int n = xs.size();
		
		DoubleMatrix2D L = new DenseDoubleMatrix2D(n,n);
		// Every row and column key of laplacian must be in indices. Pairs absent from the table
		// stay zero.
		for(Table.Cell<T, T, Double> cell : laplacian.cellSet())
		{
			T xi = cell.getRowKey();
			T xj = cell.getColumnKey();
			
			int i = indices.get(xi);
			int j = indices.get(xj);
			
			L.set(i, j, cell.getValue());
		}
		return L;
	}
}
