/*
 * A small replacement of QSopt's Java API, which no package registry serves. It holds only the
 * members that graphics.Solver calls and hands the LP to commons-math3's simplex solver.
 */
package qs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.PivotSelectionRule;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.linear.UnboundedSolutionException;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * One LP: rows are added first with their right-hand sides and senses, then the columns with
 * their non-zeros, objective coefficients and bounds.
 */
public class Problem {

	/** Status codes as get_status answers them. */
	private static final int OPTIMAL = 3;
	private static final int INFEASIBLE = 6;
	private static final int UNBOUNDED = 7;
	/** A bound at or beyond this magnitude means there is none. */
	private static final double INFINITY = 1.0E30;

	private String name;
	private int objectiveSense = 1;
	private List<Double> rhs = new ArrayList<>();
	private List<Character> senses = new ArrayList<>();
	private List<double[]> columns = new ArrayList<>();
	private List<Double> objective = new ArrayList<>();
	private List<Double> lowerBounds = new ArrayList<>();
	private List<Double> upperBounds = new ArrayList<>();
	private Map<Integer, Integer> parameters = new HashMap<>();

	private int status = 0;
	private double objectiveValue;
	private double[] x;

	public Problem(String name) {
		this.name = name;
	}

	/**
	 * @param sense 1 minimises, -1 maximises
	 */
	public void change_objsense(int sense) {
		objectiveSense = sense;
	}

	/**
	 * Adds num rows with no entries of their own; the entries arrive with the columns.
	 * @param sense 'L' for ≤, 'G' for ≥ and 'E' for =
	 */
	public void add_rows(int num, int[] rmatcnt, int[] rmatbeg, int[] rmatind, double[] rmatval,
			double[] rhs, char[] sense, String[] names) {
		for (int i = 0; i < num; i++) {
			this.rhs.add(rhs[i]);
			senses.add(sense[i]);
		}
	}

	/**
	 * Adds num columns. Column j has cmatcnt[j] non-zeros, starting at cmatbeg[j] in cmatind (row
	 * indices) and cmatval (values).
	 */
	public void add_cols(int num, int[] cmatcnt, int[] cmatbeg, int[] cmatind, double[] cmatval,
			double[] obj, double[] lower, double[] upper, String[] names) {
		for (int j = 0; j < num; j++) {
			double[] column = new double[rhs.size()];
			for (int k = cmatbeg[j]; k < cmatbeg[j] + cmatcnt[j]; k++) {
				column[cmatind[k]] = cmatval[k];
			}
			columns.add(column);
			objective.add(obj[j]);
			lowerBounds.add(lower[j]);
			upperBounds.add(upper[j]);
		}
	}

	public void setparam(int key, int value) {
		parameters.put(key, value);
	}

	public int getparam(int key) {
		return parameters.getOrDefault(key, 0);
	}

	/**
	 * Solves the LP with the simplex method and records its status, value and solution.
	 */
	public void opt_primal() throws QSException {
		int n = columns.size();
		double[] c = new double[n];
		List<LinearConstraint> constraints = new ArrayList<>();
		for (int j = 0; j < n; j++) {
			c[j] = objective.get(j);
			if (lowerBounds.get(j) > -INFINITY) {
				constraints.add(new LinearConstraint(unit(n, j), Relationship.GEQ, lowerBounds.get(j)));
			}
			if (upperBounds.get(j) < INFINITY) {
				constraints.add(new LinearConstraint(unit(n, j), Relationship.LEQ, upperBounds.get(j)));
			}
		}
		for (int i = 0; i < rhs.size(); i++) {
			double[] row = new double[n];
			for (int j = 0; j < n; j++) {
				row[j] = columns.get(j)[i];
			}
			Relationship relationship;
			if (senses.get(i) == 'L') {
				relationship = Relationship.LEQ;
			} else if (senses.get(i) == 'G') {
				relationship = Relationship.GEQ;
			} else {
				relationship = Relationship.EQ;
			}
			constraints.add(new LinearConstraint(row, relationship, rhs.get(i)));
		}
		status = 0;
		try {
			PointValuePair solution = new SimplexSolver().optimize(
					new LinearObjectiveFunction(c, 0),
					new LinearConstraintSet(constraints),
					objectiveSense == 1 ? GoalType.MINIMIZE : GoalType.MAXIMIZE,
					new NonNegativeConstraint(false),
					PivotSelectionRule.BLAND);
			x = solution.getPoint();
			objectiveValue = solution.getValue();
			status = OPTIMAL;
		} catch (NoFeasibleSolutionException e) {
			status = INFEASIBLE;
		} catch (UnboundedSolutionException e) {
			status = UNBOUNDED;
		} catch (RuntimeException e) {
			throw new QSException(name + ": " + e.getMessage());
		}
	}

	public int get_status() {
		return status;
	}

	public double get_objval() throws QSException {
		if (status != OPTIMAL) {
			throw new QSException(name + " has no optimum");
		}
		return objectiveValue;
	}

	/**
	 * Copies the solution into values, one entry per column.
	 */
	public void get_x_array(double[] values) throws QSException {
		if (status != OPTIMAL) {
			throw new QSException(name + " has no optimum");
		}
		System.arraycopy(x, 0, values, 0, values.length);
	}

	private static double[] unit(int n, int j) {
		double[] row = new double[n];
		row[j] = 1;
		return row;
	}
}
