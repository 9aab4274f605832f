package graphics;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import qs.QSException;

/**
 * This class stores one of the formulations of the subproblems, their solutions, solver, and the parent Optimum for
 * pruning purposes.
 *
 */
public class BranchAndBoundNode implements Comparable<BranchAndBoundNode> {

	private LPFormulation formulation;
	private Solver solver;
	private int height;
	private int horizontalIndex;
	private double parentOptimum;
	private List<Double> solutionVector = null;
	private double optimum = Double.MAX_VALUE;
	private String newConstraintString = "";
	private boolean isFeasible = true;
	private boolean isUnbounded = false;
	private boolean isCut = false;
	private boolean isCurrentOptimum = false;
	private boolean isIntegerObjectiveFunctionCoefficients;
	private BranchAndBoundNode parent;

	public BranchAndBoundNode(LPFormulation formulation, double parentOptimum, int height, int horizontalIndex) {
		this.formulation = formulation;
		List<Double> objectiveFunctionCoefficients = formulation.getObjectiveFunctionCoefficients();
		// The check is exact, so any fractional part clears the flag and there is no tolerance.
		this.isIntegerObjectiveFunctionCoefficients = true;
		for(Double d:objectiveFunctionCoefficients) {
			if((Math.abs(d-Math.round(d))>0)) {
				this.isIntegerObjectiveFunctionCoefficients = false;
				break;
			}
		}
		this.parent = null;
		this.parentOptimum = parentOptimum;
		try {
			solver = new Solver(formulation);
		} catch (QSException e) {
			e.printStackTrace();
		}
		this.height = height;
		this.horizontalIndex = horizontalIndex;
	}

	/**
	 * Calls qs Solver and returns a value indicated feasibility/unboundedness etc.
	 * @return the value corresponding to whether the LP has an optimum or not
	 */
	public int solve() {
		try {
			return solver.solve();
		} catch (QSException e) {
			e.printStackTrace();
			// Integer.MAX_VALUE matches none of the status codes handled by oneStepSolve.
			return Integer.MAX_VALUE;
		}

	}

	/**
	 * This function returns a vector of the solution variable
	 * @return List<Double> with the solution of qs Solver 
	 */
	public List<Double> getValueOfVariablesInOptimum() {
		try {
			solutionVector = solver.getSolutionVector();
			return solutionVector;
		} catch (QSException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the optimal objective function value
	 */
	public double getOptimum() {
		try {
			// The value is also cached in optimum. copyForBranching passes that cache on as the
			// child's parent optimum, so this must be called before branching.
			optimum = solver.getObjectiveValue();
			return optimum;
		} catch (QSException e) {
			e.printStackTrace();
			// On failure the cache holds Double.MAX_VALUE.
			optimum = Double.MAX_VALUE;
			return Double.MAX_VALUE;
		}
	}

	/**
	 * This returns this problem formulation as readable String with .toString()
	 */
	public String getProblemFormulation() {
		return formulation.toString();
	}

	/**
	 * This returns the problem formulation as LPF
	 */
	public LPFormulation getProblemFormulationAsLPF(){
		return formulation;
	}

	/**
	 * Get whether the LPF is a minimisation Problem or maximisation
	 */
	public boolean getMinProblem() {
		return formulation.getMinProblem();
	}

	/**
	 * Orders the nodes by their parent optimum, ties are broken by the formulation string.
	 */
	@Override
	public int compareTo(BranchAndBoundNode o) {
		// For minimisation the node with the smallest parent optimum sorts last; for maximisation
		// the largest does.
		int comparer = -1;
		// Put the most promising node last:
		if(formulation.getMinProblem()){
			comparer = 1;
		}
		if(o.parentOptimum < this.parentOptimum){
			return (-1*comparer);
		} else if ( o.parentOptimum > this.parentOptimum ){
			return (1*comparer);
		}
		// Nodes with equal parent optimum and equal formulation text compare as 0, so the TreeSet
		// keeps only one of them.
		return o.formulation.toString().compareTo(this.formulation.toString());
	}

	/**
	 * This is for branching: It copies this node and sets according parent and horizontal index
	 * @param isLeft true if it is for the lower problem where formulation is added, false if it is
	 * for the upper etc.
	 */
	public BranchAndBoundNode copyForBranching(boolean isLeft){
		// Horizontal indices start at 1, and the children of node k are 2k-1 and 2k. Node 3 has
		// children 5 and 6.
		int newHorizontalIndex;
		if(isLeft) {
			newHorizontalIndex = 2*(horizontalIndex-1)+1;
		}
		else {
			newHorizontalIndex = 2*(horizontalIndex-1)+2;
		}
		BranchAndBoundNode copiedNode = new BranchAndBoundNode(formulation.copyLPFormulation(), optimum, height+1, newHorizontalIndex);
		copiedNode.parent = this;
		return copiedNode;
	}

	public BranchAndBoundNode copyBranchAndBoundNode(){
		return new BranchAndBoundNode(formulation.copyLPFormulation(), this.parentOptimum,this.height,this.horizontalIndex);
	}


	/**
	 * This adds a constraint and creates a new qs Solver for the changed formulation
	 * @param newLowerConstraint The vector of constraint coefficients
	 */
	public void addLessThanInequalityConstraint(LinkedList<Double> newLowerConstraint) {
		// The solver is rebuilt because it was built from the formulation before the change.
		formulation.addLessThanInequalityConstraint(newLowerConstraint);
		try {
			solver = new Solver(formulation);
		} catch (QSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This adds a constraint and creates a new qs Solver for the changed formulation
	 * @param newUpperConstraint The vector of constraint coefficients
	 */
	public void addGreaterThanInequalityConstraint(LinkedList<Double> newUpperConstraint) {
		formulation.addGreaterThanInequalityConstraint(newUpperConstraint);
		try {
			solver = new Solver(formulation);
		} catch (QSException e) {
			e.printStackTrace();
		}
	}


	public double getParentOptimum() {
		return parentOptimum;
	}

	public int getHeight(){
		return height;
	}

	public int getHorizontalIndex(){
		return horizontalIndex;
	}

	public int getNumberOfVariables(){
		return formulation.getNumberOfVariables();
	}

	/**
	 * Values are shown with two decimals, for example "[1.00, 2.50]".
	 */
	public String getSolutionString(){
		if(solutionVector == null){
			return "";
		} else {
			String s = "[";
			int numberOfVariables = solutionVector.size();
			int i = 1;
			DecimalFormat decimalFormat = new DecimalFormat("0.00"); 
			for(Double d:solutionVector){
				String dS = decimalFormat.format(d);
				if(i==numberOfVariables){
					s+=dS+"]";
				} else {
					s+=dS+", ";
					i++;
				}
			}
			return s;
		}
	}

	public String getOptimumString(){
		// Infeasibility is checked before unboundedness.
		if(!isFeasible) {
			return "Infeasible";
		}
		if(isUnbounded) {
			System.out.println("Unbounded");
			return "Unbounded";
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00"); 
		String s = "z = " + decimalFormat.format(optimum);
		return s;
	}

	/**
	 * Returns the String that consists of the adhering constraint to this sub problem, i.e. either x1 >= 3
	 * or x2 <= 1 etc. 
	 */
	public String getNewConstraintString() {
		return newConstraintString;
	}

	public void setNewConstraintString(int variableIndex, double value, boolean isLessThanInequality){
		// A less-than bound is written with the value first, for example "3.0≥ x2".
		if(isLessThanInequality){
			newConstraintString = value+"\u2265"+" x"+variableIndex;
		} else {
			newConstraintString = "x" + variableIndex +"\u2265"+value;
		}
	}

	public void setOptimum(Double d) {
		optimum = d;
	}

	public boolean isFeasible(){
		return isFeasible;
	}

	public boolean isUnbounded(){
		return isUnbounded;
	}

	public boolean isCut(){
		return isCut;
	}

	public void setFeasible(boolean isFeasible){
		this.isFeasible = isFeasible;
	}

	public void setUnbounded(boolean isUnbounded){
		this.isUnbounded = isUnbounded;
	}

	public void setCut(boolean isCut){
		this.isCut = isCut;
	}

	public void setCurrentOptimum(boolean isCurrentOptimum) {
		this.isCurrentOptimum = isCurrentOptimum;
	}

	public boolean isCurrentOptimum() {
		return isCurrentOptimum;
	}

	public boolean isIntegerObjectiveFunctionCoefficients() {
		return isIntegerObjectiveFunctionCoefficients;
	}

	public BranchAndBoundNode getParentNode() {
		return parent;
	}

}
