package graphics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qs.Problem;
import qs.QSException;

/**
 * This is the class that solves the example problems in the LP-section of the
 * program. The Solver creates an optimization problem object of the LP
 * library. Then the model is filled with specific information about the
 * problem at hand.
 * 
 */
public class Solver {

	// Data describing the LP problem to be solved
	private List<Double> c; // Objective function coefficients
	private List<List<Double>> A; // Constraint matrix defined as a list that
									// contains lists of doubles
	private List<Double> b; // The right hand side values
	private List<Integer> ineq = new ArrayList<>(); // Checks which type a specific constraint is.
	private List<Double> lower; // Lower bounds
	private List<Double> upper; // Upper bounds

	private Problem prob; // The LP model

	/**
	 * This is the constructor
	 * 
	 * @param formulation
	 *            The problem formulation to be solved
	 */
	public Solver(LPFormulation formulation) throws QSException{

		// Combine all constraints into one big
		A = new ArrayList<>();
		// Rows are stacked as less-than, then greater-than, then equality. ineq and b are filled
		// in this same order, so row i of A, ineq i and b i always describe one constraint.
		A.addAll(formulation.getLessThanInequalityConstraintMatrix());
		A.addAll(formulation.getGreaterThanInequalityConstraintMatrix());
		A.addAll(formulation.getEqualityConstraintMatrix());
		// Collect all constraint types in one big list.
		for (int index = 0; index < formulation
				.getLessThanInequalityConstraintMatrix().size(); index++) {
			// -1 marks a less-than row, 1 greater-than, 0 equality. They become 'L', 'G' and 'E'
			// below.
			ineq.add(-1);
		}
		for (int index = 0; index < formulation
				.getGreaterThanInequalityConstraintMatrix().size(); index++) {
			ineq.add(1);
		}
		for (int index = 0; index < formulation.getEqualityConstraintMatrix()
				.size(); index++) {
			ineq.add(0);
		}
		// The same procedure for building one big list is done for the right hand side values.
		b = new ArrayList<>();
		b.addAll(formulation.getRHSlessThanInequalityConstraint());
		b.addAll(formulation.getRHSgreaterThanInequalityConstraint());
		b.addAll(formulation.getRHSequalityConstraint());
		// Inserts the objective function coefficients in to a list.
		c = formulation.getObjectiveFunctionCoefficients();
		// The lower bounds and upper bounds are all zero and infinity.
		lower = new ArrayList<>();
		upper = new ArrayList<>();

		// Every variable gets the bounds 0 to Double.MAX_VALUE.
		for (int i = 0; i < c.size(); i++) {
			lower.add(0.0);
			upper.add(Double.MAX_VALUE);
		}

		// The remaining part of the constructor converts the data into the
		// column-wise sparse format expected by the solver library.

		// Number of non zero values in each column of A
		List<Integer> nrValueColumnList = new ArrayList<>();

		// The indexes of each non zero value
		List<Integer> matrixIndexList = new ArrayList<>();

		// The non zero values of A
		List<Double> matrixValueList = new ArrayList<>();

		// For each variable in the i-th column of A
		if (A.size() != 0) {
			// The column count is taken from the first row. Every row must be as long as c, or
			// get(col) fails and the columns no longer match the variables.
			for (int col = 0; col < A.get(0).size(); col++) {
				int sumNonZero = 0;
				// For each row in A
				for (int row = 0; row < A.size(); row++) {
					// If the entry isn't zero
					if (A.get(row).get(col) != 0) {
						sumNonZero++;
						// Add index and value
						matrixIndexList.add(row);
						// Values are gathered column by column, so the row indices in
						// matrixIndexList are grouped per column, in row order.
						matrixValueList.add(A.get(row).get(col));
					}
				}
				nrValueColumnList.add(sumNonZero);
			}
		}

		prob = new Problem("Solver");

		double[] rhs = new double[b.size()];
		char[] constraintType = new char[b.size()];
		int[] nrValueRow = new int[b.size()];
		// If A has no rows, nrValueColumnList stays empty and every column is added with zero
		// entries.
		int[] nrValueCol = new int[c.size()];
		int[] startIndexOfCol = new int[c.size()];
		int[] matrixIndex = new int[matrixIndexList.size()];
		double[] matrixValue = new double[matrixValueList.size()];
		double[] objectiveValue = new double[c.size()];
		double[] lowerArray = new double[c.size()];
		double[] upperArray = new double[c.size()];
		String[] names = new String[c.size()];

		for (int i = 0; i < b.size(); i++) {
			rhs[i] = b.get(i);
		}
		for (int i = 0; i < b.size(); i++) {
			if (ineq.get(i).intValue() == -1) {
				constraintType[i] = 'L';
			} else if (ineq.get(i).intValue() == 0) {
				constraintType[i] = 'E';
			} else if (ineq.get(i).intValue() == 1) {
				constraintType[i] = 'G';
			}
		}
		for (int i = 0; i < b.size(); i++) {
			// Rows are added without coefficients. All nonzeros arrive later with the columns.
			nrValueRow[i] = 0;
		}
		for (int i = 0; i < nrValueColumnList.size(); i++) {
			nrValueCol[i] = nrValueColumnList.get(i);
		}
		// Requires at least one variable. With an empty c this array has length 0.
		startIndexOfCol[0] = 0;
		// Running offsets into matrixIndex and matrixValue. Column counts [2, 1, 3] give starts
		// [0, 2, 3].
		for (int i = 1; i < nrValueColumnList.size(); i++) {
			startIndexOfCol[i] = startIndexOfCol[i - 1]
					+ nrValueColumnList.get(i - 1);
		}
		for (int i = 0; i < matrixIndexList.size(); i++) {
			matrixIndex[i] = matrixIndexList.get(i);
		}
		for (int i = 0; i < matrixValueList.size(); i++) {
			matrixValue[i] = matrixValueList.get(i);
		}
		for (int i = 0; i < c.size(); i++) {
			objectiveValue[i] = c.get(i);
		}
		for (int i = 0; i < lower.size(); i++) {
			double val = lower.get(i);
			// Bounds at or beyond ±Double.MAX_VALUE are passed as ±1.0E30.
			if (val <= -Double.MAX_VALUE) {
				lowerArray[i] = -1.0E30;
			} else {
				lowerArray[i] = val;
			}
		}
		for (int i = 0; i < upper.size(); i++) {
			double val = upper.get(i);
			if (val >= Double.MAX_VALUE) {
				upperArray[i] = 1.0E30;
			} else {
				upperArray[i] = val;
			}
		}
		for (int i = 0; i < c.size(); i++) {
			names[i] = "x" + i;
		}

		// Objective sense: 1 minimizes, -1 maximizes
		if (formulation.getMinProblem()) {
			prob.change_objsense(1);
		} else {
			prob.change_objsense(-1);
		}

		// Rows are created first, because the row indices in matrixIndex refer to them when the
		// columns are added.
		prob.add_rows(b.size(), nrValueRow, null, null, null, rhs,
				constraintType, null);
		prob.add_cols(c.size(), nrValueCol, startIndexOfCol, matrixIndex,
				matrixValue, objectiveValue, lowerArray, upperArray, names);
	}

	/**
	 * Solves the problem using the primal simplex method
	 * 
	 * @return Integer, which can be used to test if the model has been solved
	 *         properly.
	 * @throws QSException
	 */
	public int solve() throws QSException{

		prob.setparam(0, 1);
		prob.setparam(1, prob.getparam(0));
		prob.opt_primal();
		// The raw status code is returned. Interpreting it is left to the caller.
		return prob.get_status();

	}

	/**
	 * @return A double containing the objective value of the solution
	 * @throws QSException
	 */
	public double getObjectiveValue() throws QSException{
		return prob.get_objval();
	}

	/**
	 * Returns the solution to the LP model
	 * 
	 * @return A linked list containing the variable values of the solution
	 * @throws QSException
	 */
	public LinkedList<Double> getSolutionVector() throws QSException{

		// Sized by the number of variables, one value per column in the order they were added.
		double[] values = new double[c.size()];
		LinkedList<Double> returnList = new LinkedList<>();
		prob.get_x_array(values);

		for (int i = 0; i < values.length; i++) {
			returnList.add(values[i]);
		}
		return returnList;
	}

}
