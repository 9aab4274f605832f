/*
 * Holds a linear program as a list of objective coefficients plus three constraint groups (≤, ≥,
 * =) and renders it as aligned text. Each group is a coefficient matrix with a parallel list of
 * right-hand sides. The constructor fixes the variable count from the objective's length. The add
 * methods split an incoming row into its coefficients and a trailing right-hand side, and toString
 * walks each group row by row, pairing the b-th row with the b-th right-hand side. Getters return
 * copies, but the constructor keeps the caller's own lists, so the caller and this object share
 * them.
 */
package graphics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class used to store a linear program and create its formulation text.
 */
public class LPFormulation implements Serializable{
	//objective function
	private List<Double> objectiveFunctionCoefficients;
	//less than or equal to
	private List<List<Double>> lessThanInequalityConstraintMatrix;
	/**
	 * Parallel to lessThanInequalityConstraintMatrix: entry b is the right-hand side of row b, and
	 * toString reads the two together by that index.
	 */
	private List<Double> RHSlessThanInequalityConstraint;
	//greater than or equal to
	private List<List<Double>> greaterThanInequalityConstraintMatrix;
	/**
	 * Parallel to greaterThanInequalityConstraintMatrix, entry by entry.
	 */
	private List<Double> RHSgreaterThanInequalityConstraint;
	//equality constraints
	private List<List<Double>> equalityConstraintMatrix;
	/**
	 * Parallel to equalityConstraintMatrix, entry by entry.
	 */
	private List<Double> RHSequalityConstraint;
		
	//instance data
	private boolean minProblem;
	/**
	 * Set from the objective's length in the constructor and never updated. The add methods use it
	 * as the index of the right-hand side, and toString uses it to detect each row's last
	 * coefficient, so every row must hold exactly this many entries.
	 */
	private int numberOfVariables;
	
	/**
	 * Stores the given lists themselves, not copies, so later add calls also grow the caller's
	 * lists, and changes the caller makes afterwards show up here.
	 */
	public LPFormulation(List<Double> objectiveFunctionCoefficients, List<List<Double>> lessThanInequalityConstraintMatrix,
			List<Double> RHSlessThanInequalityConstraint, List<List<Double>> greaterThanInequalityConstraintMatrix,
			List<Double> RHSgreaterThanInequalityConstraint, List<List<Double>> equalityConstraintMatrix, List<Double> RHSequalityConstraint,
			boolean minProblem) {
		super();
		this.objectiveFunctionCoefficients = objectiveFunctionCoefficients;
		this.lessThanInequalityConstraintMatrix = lessThanInequalityConstraintMatrix;
		this.greaterThanInequalityConstraintMatrix = greaterThanInequalityConstraintMatrix;
		this.RHSgreaterThanInequalityConstraint = RHSgreaterThanInequalityConstraint;
		this.RHSlessThanInequalityConstraint = RHSlessThanInequalityConstraint;
		this.equalityConstraintMatrix = equalityConstraintMatrix;
		this.RHSequalityConstraint = RHSequalityConstraint;
		this.numberOfVariables = objectiveFunctionCoefficients.size();
		this.minProblem = minProblem;
	}
	
	/**
	 * Copies each outer list, so adding a constraint to the copy leaves this object's lists
	 * unchanged. The row lists inside the matrices are the same objects in both, so changing a
	 * row's entries through one formulation shows in the other.
	 */
	public LPFormulation copyLPFormulation() {
		ArrayList<Double> tempObjectiveFunctionCoefficients = new ArrayList<>(this.objectiveFunctionCoefficients);
		ArrayList<List<Double>> tempLessThanInequalityConstraintMatrix = new ArrayList<>(this.lessThanInequalityConstraintMatrix);
		ArrayList<Double> tempLessThanRHSinequalityConstraint = new ArrayList<>(this.RHSlessThanInequalityConstraint);
		ArrayList<List<Double>> tempGreaterThanInequalityConstraintMatrix = new ArrayList<>(this.greaterThanInequalityConstraintMatrix);
		ArrayList<Double> tempGreaterThanRHSinequalityConstraint = new ArrayList<>(this.RHSgreaterThanInequalityConstraint);
		ArrayList<List<Double>> tempEqualityConstraintMatrix = new ArrayList<>(this.equalityConstraintMatrix);
		ArrayList<Double> tempRHSequalityConstraint = new ArrayList<>(this.RHSequalityConstraint);
		return new LPFormulation(tempObjectiveFunctionCoefficients,
				tempLessThanInequalityConstraintMatrix,
				tempLessThanRHSinequalityConstraint,
				tempGreaterThanInequalityConstraintMatrix, 
				tempGreaterThanRHSinequalityConstraint,
				tempEqualityConstraintMatrix,
				tempRHSequalityConstraint,
				minProblem);
	}
	
	public void addLessThanInequalityConstraint(List<Double> lessThanInequalityConstraint) {
		// The incoming list holds numberOfVariables coefficients followed by the right-hand side,
		// and remove(int) takes that last entry out and returns it. For two variables, [3.0, 2.0,
		// 10.0] adds 10.0 to the right-hand sides and [3.0, 2.0] as the row. The caller's list is
		// shortened in place and stored as the row itself. Because the right-hand side is taken
		// first, a list that is too short throws IndexOutOfBoundsException before either list
		// changes.
		this.RHSlessThanInequalityConstraint.add(lessThanInequalityConstraint.remove(this.numberOfVariables));
		this.lessThanInequalityConstraintMatrix.add(lessThanInequalityConstraint);
	}
	
	public void addGreaterThanInequalityConstraint(List<Double> greaterThanInequalityConstraint) {
		// Same split as addLessThanInequalityConstraint, and the caller's list is again shortened
		// and stored as the row.
		this.RHSgreaterThanInequalityConstraint.add(greaterThanInequalityConstraint.remove(this.numberOfVariables));
		this.greaterThanInequalityConstraintMatrix.add(greaterThanInequalityConstraint);
	}
	
	
	public void addEqualityConstraint(List<Double> equalityConstraint) {
		// Same split as addLessThanInequalityConstraint, for the equality group.
		this.RHSequalityConstraint.add(equalityConstraint.remove(this.numberOfVariables));
		this.equalityConstraintMatrix.add(equalityConstraint);
	}
	
	@Override
	public String toString() {
		//objective function
		
		String formulationString = "";
		
		// Output starts with the sense of the problem, followed by "z =" and the terms.
		if (this.minProblem) {
			formulationString = "min ";
		} else {
			formulationString = "max ";
		}
		
		formulationString = formulationString + "z =";
		
		int i = 1;
		// i is the 1-based position of the current coefficient and advances only in the non-final
		// branches. When it equals numberOfVariables, the term closes the objective and opens the
		// "s.t." line. A coefficient of exactly 1 is written as padding instead of "1.0", while
		// other values, zero included, print as their Double text.
		for (Double c : this.objectiveFunctionCoefficients) {
			if (i == this.numberOfVariables) {
				if (c == 1) {
					formulationString = formulationString + "   " + "x" + Index.index(i) + "\n s.t.       ";
				} else {
					formulationString = formulationString + c + "x" + Index.index(i) + "\n s.t.       ";
				}
			} else {
				if (c == 1) {
					formulationString = formulationString + "   "  + "x" + Index.index(i) + " + ";
					i++;
				} else {
					formulationString = formulationString + c + "x" + Index.index(i) + " + ";
					i++;
				}
			}
		}
		//less than inequality constraint
		String formulationStringLessThanInequalityConstraint = "";
		
		// b counts finished rows and indexes RHSlessThanInequalityConstraint. It advances once per
		// row, when the last coefficient writes the relation sign and the right-hand side.
		int b = 0;
		for (List<Double> ai : this.lessThanInequalityConstraintMatrix) {
			i = 1;
			for (Double aij : ai) {
				// The last coefficient ends the row: a 1 prints only the variable, a 0 prints
				// blanks in place of the term, and the trailing line break and tab indent the next
				// row.
				if (i == this.numberOfVariables) {
					if(aij == 1) {
						formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint
								+ "   " + "x" + Index.index(i) + " \u2264 " + this.RHSlessThanInequalityConstraint.get(b)
								+ "\n    \t";
						b++;
					} else if (aij == 0) {
						formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint 
								+ "          " + " \u2264 " + this.RHSlessThanInequalityConstraint.get(b)
								+ "\n    \t";
						b++;
					} else {
						formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint
								+ aij + "x" + Index.index(i) + " \u2264 " + this.RHSlessThanInequalityConstraint.get(b)
								+ "\n    \t";
						b++;
					}
				} else {
					if (aij == 1) {
						// containsMoreVariables gets the 1-based position i, which is the 0-based
						// index of the next coefficient, so it checks only later coefficients; " +
						// " is written only if one of them is non-zero. With 3 variables and row
						// [2.0, 0.0, 0.0], position 1 finds none and writes the term followed by
						// spaces, and positions 2 and 3 write blank padding.
						if (containsMoreVariables(ai, i)) {
							formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint
									+ "       " + "x" + Index.index(i) + " + ";
							i++;
						} else {
							formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint
									+ "       " + "x" + Index.index(i) + "   ";
							i++;}
					} else if (aij == 0) {
						// A zero coefficient leaves its term out and writes a fixed run of blanks
						// instead, so no "0.0x" appears in the row.
						formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint
								+ "              " + "   ";
						i++;
					} else {
						if (containsMoreVariables(ai, i)) {
							formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint 
									+ aij + "x" + Index.index(i) + " + ";
							i++;
						} else {
							formulationStringLessThanInequalityConstraint = formulationStringLessThanInequalityConstraint 
									+ aij + "x" + Index.index(i) + "   ";
							i++;
						}
					}
				}
			}
		}
		
		//greater than inequality constraint
		String formulationStringGreaterThanInequalityConstraint = "";
		
		// Same layout as the ≤ block but with ≥. b is reused as the index into
		// RHSgreaterThanInequalityConstraint, so it must be reset to 0 here.
		b = 0;
		for (List<Double> ai : this.greaterThanInequalityConstraintMatrix) {
			i = 1;
			for (Double aij : ai) {
				if (i == this.numberOfVariables) {
					if(aij == 1) {
						formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint
								+ "   " + "x" + Index.index(i) + " \u2265 " + this.RHSgreaterThanInequalityConstraint.get(b)
								+ "\n      \t";
						b++;
					} else if (aij == 0) {
						formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint 
								+ "          " + " \u2265 " + this.RHSgreaterThanInequalityConstraint.get(b)
								+ "\n      \t";
						b++;
					} else {
						formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint
								+ aij + "x" + Index.index(i) + " \u2265 " + this.RHSgreaterThanInequalityConstraint.get(b)
								+ "\n      \t";
						b++;
					}
				} else {
					if (aij == 1) {
						if (containsMoreVariables(ai, i)) {
							formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint
									+ "       " + "x" + Index.index(i) + " + ";
							i++;
						} else {
							formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint
									+ "       " + "x" + Index.index(i) + "   ";
							i++;}
					} else if (aij == 0) {
						formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint
								+ "              " + "   ";
						i++;
					} else {
						if (containsMoreVariables(ai, i)) {
							formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint 
									+ aij + "x" + Index.index(i) + " + ";
							i++;
						} else {
							formulationStringGreaterThanInequalityConstraint = formulationStringGreaterThanInequalityConstraint 
									+ aij + "x" + Index.index(i) + "   ";
							i++;
						}
					}
				}
			}
		}
		
		//equality constraint
		
		String formulationStringEqualityConstraint = "";
		
		// Same layout again with "=", and b is reset to index RHSequalityConstraint from its first
		// entry.
		b = 0;
		for (List<Double> di : this.equalityConstraintMatrix) {
			i = 1;
			for (Double dij : di) {
				if (i == this.numberOfVariables) {
					if(dij == 1) {
						formulationStringEqualityConstraint = formulationStringEqualityConstraint
								+ "   " + "x" + Index.index(i) + " = " + this.RHSequalityConstraint.get(b)
								+ " \n     \t";
						b++;
					} else if (dij == 0) {
						formulationStringEqualityConstraint = formulationStringEqualityConstraint 
								+ "          " + " = " + this.RHSequalityConstraint.get(b)
								+ " \n     \t";
						b++;
					} else {
						formulationStringEqualityConstraint = formulationStringEqualityConstraint
								+ dij + "x" + Index.index(i) + " = " + this.RHSequalityConstraint.get(b)
								+ " \n     \t";
						b++;
					}
				} else {
					if (dij == 1) {
						if (containsMoreVariables(di, i)) {
							formulationStringEqualityConstraint = formulationStringEqualityConstraint
									+ "       " + "x" + Index.index(i) + " + ";
							i++;
						} else {
							formulationStringEqualityConstraint = formulationStringEqualityConstraint
									+ "       " + "x" + Index.index(i) + "   ";
							i++;}
					} else if (dij == 0) {
						formulationStringEqualityConstraint = formulationStringEqualityConstraint
								+ "              " + "   ";
						i++;
					} else {
						if (containsMoreVariables(di, i)) {
							formulationStringEqualityConstraint = formulationStringEqualityConstraint 
									+ dij + "x" + Index.index(i) + " + ";
							i++;
						} else {
							formulationStringEqualityConstraint = formulationStringEqualityConstraint 
									+ dij + "x" + Index.index(i) + "   ";
							i++;
						}
					}
				}
			}
		}
		
		String formulationStringVariables = "";
		
		// Builds the non-negativity line, listing every variable separated by commas and ending
		// with "≥ 0" after the last one.
		for (int l = 1; l <= this.numberOfVariables; l++) {
			if (l == this.numberOfVariables) {
				formulationStringVariables = formulationStringVariables + "x" + Index.index(l) + " \u2265 0"; 
			} else {
				formulationStringVariables = formulationStringVariables + "x" + Index.index(l) + ", ";
			}
		}
		
		String formulationStringVariablesIntro = "\t    ";
		
		// Sections are joined in a fixed order: objective, ≤ rows, ≥ rows, = rows, then the
		// non-negativity line. With an empty objective list, no "s.t." line is written and the
		// variable list is empty.
		return formulationString + formulationStringLessThanInequalityConstraint
				+ formulationStringGreaterThanInequalityConstraint
				+ formulationStringEqualityConstraint + formulationStringVariablesIntro
				+ formulationStringVariables;
	}

	/**
	 * Returns a new list on each call, so callers may modify it without touching this formulation.
	 */
	public List<Double> getObjectiveFunctionCoefficients() {
		return new ArrayList<>(this.objectiveFunctionCoefficients);
	}

	/**
	 * Copies every row as well as the outer list, unlike copyLPFormulation, so edits to the
	 * returned matrix never reach this object.
	 */
	public List<List<Double>> getGreaterThanInequalityConstraintMatrix() {
		List<List<Double>> returnList = new ArrayList<>();
		
		for (List<Double> l : this.greaterThanInequalityConstraintMatrix) 
			returnList.add(new ArrayList<Double>(l));
		
		return returnList;
	}

	public List<Double> getRHSgreaterThanInequalityConstraint() {
		return new ArrayList<>(this.RHSgreaterThanInequalityConstraint);
	}

	/**
	 * Copies rows and outer list, as getGreaterThanInequalityConstraintMatrix does.
	 */
	public List<List<Double>> getLessThanInequalityConstraintMatrix() {
		List<List<Double>> returnList = new ArrayList<>();
		
		for (List<Double> l : this.lessThanInequalityConstraintMatrix) 
			returnList.add(new ArrayList<Double>(l));
		
		return returnList;
	}

	public List<Double> getRHSlessThanInequalityConstraint() {
		return new ArrayList<>(this.RHSlessThanInequalityConstraint);
	}

	/**
	 * Copies rows and outer list, as the other matrix getters do.
	 */
	public List<List<Double>> getEqualityConstraintMatrix() {
		List<List<Double>> returnList = new ArrayList<>();
		
		for (List<Double> l : this.equalityConstraintMatrix) 
			returnList.add(new ArrayList<Double>(l));
		
		return returnList;
	}

	public List<Double> getRHSequalityConstraint() {
		return new ArrayList<>(this.RHSequalityConstraint);
	}

	/**
	 * The value fixed at construction from the objective's length, which is also the expected
	 * length of every constraint row.
	 */
	public int getNumberOfVariables() {
		return this.numberOfVariables;
	}

	public boolean getMinProblem() {
		return this.minProblem;
	}

	/**
	 * Tells whether any coefficient from startIndex onwards is non-zero.
	 */
	private boolean containsMoreVariables(List<Double> list, int startIndex) {
		// Scans from startIndex to the end. A startIndex at or past the size returns false, so the
		// last position needs no special case.
		for (int j = startIndex; j < list.size(); j++) {
			if (list.get(j) != 0)
				return true;
		}
		return false;
	}
}
