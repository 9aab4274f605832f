package graphics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * Class that contains the queues of branch and bound nodes for the breadth first, depth first and best first search
 * as well as the respective bounds and the current and best solution vectors.
 */
public class BranchAndBound {
	// Three queues over the same nodes: breadth first takes the oldest node, depth first the newest one and
	// best first the most promising one according to the node ordering.
	private LinkedList<BranchAndBoundNode> nodeQueueBreadthFirst;
	private LinkedList<BranchAndBoundNode> nodeQueueDepthFirst;
	private TreeSet<BranchAndBoundNode> nodeQueueBestFirst;
	
	private double upperBound;
	private double lowerBound;

	private List<Double> currentSolution;
	private List<Double> bestSolution;
	private boolean minProblem;
	private final double TOLERANCE = 0.00001;
	private BranchAndBoundNode currentEvaluatedNode;
	
	private List<List<Double>> optimumMatrix;
	private int currentMatrixHeight;
	private int[] optimumMatrixWidth;
	private BranchAndBoundNode currentOptimumNode;
	
	
	
	public BranchAndBound(){
		nodeQueueBreadthFirst = new LinkedList<BranchAndBoundNode>();
		nodeQueueDepthFirst = new LinkedList<BranchAndBoundNode>();
		nodeQueueBestFirst = new TreeSet<BranchAndBoundNode>();
		currentSolution = new LinkedList<Double>();
		bestSolution = new LinkedList<Double>();
		upperBound = Double.MAX_VALUE;
		lowerBound = -Double.MAX_VALUE;
		optimumMatrix = new ArrayList<List<Double>>();
		currentMatrixHeight = 0;
		// Level i of the tree can hold at most 2^i nodes, so level 3 starts with width 8; only
		// heights 0 to 19 are tracked.
		optimumMatrixWidth = new int[20];
		// Create height many optimum case lists:
		for(int i = 0; i < 20; i++){
			optimumMatrixWidth[i] = (int) Math.pow(2, i);
			optimumMatrix.add(new ArrayList<Double>());
		}
	}
	
	public BranchAndBound(BranchAndBoundNode rootNode){
		upperBound = Double.MAX_VALUE;
		lowerBound = -Double.MAX_VALUE;
		minProblem = rootNode.getMinProblem();
		nodeQueueBreadthFirst = new LinkedList<BranchAndBoundNode>();
		nodeQueueDepthFirst = new LinkedList<BranchAndBoundNode>();
		nodeQueueBestFirst = new TreeSet<BranchAndBoundNode>();
		bestSolution = new LinkedList<Double>();
		optimumMatrix = new ArrayList<List<Double>>();
		currentMatrixHeight = 0;
		optimumMatrixWidth = new int[20];
		// Create height many optimum case lists:
		for(int i = 0; i < 20; i++){
			optimumMatrixWidth[i] = (int) Math.pow(2, i);
			optimumMatrix.add(new ArrayList<Double>());
		}
		nodeQueueBreadthFirst.addLast(rootNode);
		nodeQueueDepthFirst.add(rootNode);
		nodeQueueBestFirst.add(rootNode);
	}
	
	/**
	 * Evaluates the current solution vector by the current objective function value, on its feasibility or whether
	 * it fixes the bounds or not
	 * @param methodChoice 0 is breadth first, 1 is depth first and 2 is best first
	 * @param treePainter The TreePainter to paint upon
	 * @throws NumberFormatException only breadth first, depth first and best first are implemented
	 */
	public void oneStepSolve(int methodChoice, TreePainter treePainter) throws NumberFormatException{
		if(methodChoice == 0){
			// A node is taken from all three queues so it is evaluated only once, whichever order
			// is used.
			currentEvaluatedNode = nodeQueueBreadthFirst.removeFirst();
			nodeQueueBestFirst.remove(currentEvaluatedNode);
			nodeQueueDepthFirst.remove(currentEvaluatedNode);
		} else if(methodChoice == 1){
			currentEvaluatedNode = nodeQueueDepthFirst.removeFirst();
			nodeQueueBestFirst.remove(currentEvaluatedNode);
			nodeQueueBreadthFirst.remove(currentEvaluatedNode);
		} else if(methodChoice == 2){
			// compareTo sorts the most promising node last, so best first takes last().
			currentEvaluatedNode = nodeQueueBestFirst.last();
			nodeQueueBestFirst.remove(currentEvaluatedNode);
			nodeQueueBreadthFirst.remove(currentEvaluatedNode);
			nodeQueueDepthFirst.remove(currentEvaluatedNode);
		} else {
			throw new NumberFormatException("methodChoice 0 is breadth first, 1 is depth First, 2 is best first");
		}
		int solutionType = currentEvaluatedNode.solve();
		// Status codes of the solver: 3 and -1 yield a solution, 6 is infeasible, 7 is unbounded
		if(solutionType == 3 || solutionType == -1 ){
			currentSolution = currentEvaluatedNode.getValueOfVariablesInOptimum();
			double lpOptimum = currentEvaluatedNode.getOptimum();
			currentEvaluatedNode.setFeasible(true);
			treePainter.addNodeButton(currentEvaluatedNode);
			if(minProblem){
				// A minimisation node is pruned if it cannot beat the incumbent. With integer
				// objective coefficients the best reachable value is the LP value rounded up: for
				// example, 7.2 with an incumbent of 8 gives ceil 8 >= 8, so it is cut.
				if(lpOptimum+TOLERANCE >= upperBound || (Math.ceil(lpOptimum) >= upperBound  && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())){
					// Bound the tree here.
					currentEvaluatedNode.setCut(true);
					cutOptimumMatrix();
					return;
				}
			} else {
				if(lpOptimum-TOLERANCE <= lowerBound || (Math.floor(lpOptimum) <= lowerBound  && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())){
					// Bound the tree here.
					currentEvaluatedNode.setCut(true);
					cutOptimumMatrix();
					return;
				}
			}
			// Branch on the first non-integral variable, if there is one:
			BranchAndBoundNode lowerConstraintFormulation = currentEvaluatedNode;
			BranchAndBoundNode upperConstraintFormulation = currentEvaluatedNode;
			LinkedList<Double> newLessThanConstraint = new LinkedList<Double>();
			LinkedList<Double> newGreaterThanConstraint = new LinkedList<Double>();
			// Variable indices start at 1 for the constraint text.
			int i = 1;
			double ceil = 0.0;
			double floor = 0.0;
			boolean moreVariables = true;
			for(Double d:currentSolution){
				// Only the first fractional variable is branched on. Every other entry gets
				// coefficient 0. The solution [2, 3.4, 1.7] gives [0,1,0] with right-hand sides 3
				// and 4.
				if(Math.abs(d - Math.round(d)) > TOLERANCE && moreVariables){
					lowerConstraintFormulation = currentEvaluatedNode.copyForBranching(true);
					upperConstraintFormulation = currentEvaluatedNode.copyForBranching(false);
					ceil = Math.ceil(d);
					floor = Math.floor(d);
					lowerConstraintFormulation.setNewConstraintString(i,floor,true);
					upperConstraintFormulation.setNewConstraintString(i,ceil,false);
					newLessThanConstraint.addLast(1.0);
					newGreaterThanConstraint.addLast(1.0);
					moreVariables = false;
				} else {
					newLessThanConstraint.addLast(0.0);
					newGreaterThanConstraint.addLast(0.0);
				}
				i++;
			}
			// All variables are integral: a new best solution has been found.
			if(moreVariables){
				if(minProblem){
					upperBound = lpOptimum;
					// This iterates over a copy because the loop removes nodes from the queue it
					// reads.
					ArrayList<BranchAndBoundNode> queuedNodes = new ArrayList<BranchAndBoundNode>(nodeQueueDepthFirst);
					for(BranchAndBoundNode bab: queuedNodes){
						// Queued nodes whose parent's LP value is worse than the new incumbent are
						// removed from all three queues.
						if(bab.getParentOptimum() > upperBound || (Math.ceil(bab.getParentOptimum()) > upperBound  && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())){
							bab.getParentNode().setCut(true);
							// Remove the pruned node from all queues.
							nodeQueueBreadthFirst.remove(bab);
							nodeQueueBestFirst.remove(bab);
							nodeQueueDepthFirst.remove(bab);
							// Like an evaluated cut node, it fills its level slot and its subtree leaves the
							// level widths.
							cutOutNodeFromMatrixWidth(bab.getHeight());
							updateOptimumMatrix(upperBound, bab.getHeight());
						}
					}
				} else {
					lowerBound = lpOptimum;
					ArrayList<BranchAndBoundNode> queuedNodes = new ArrayList<BranchAndBoundNode>(nodeQueueDepthFirst);
					for(BranchAndBoundNode bab: queuedNodes){
						System.out.println(bab.getParentOptimum());
						if(bab.getParentOptimum() < lowerBound || (Math.floor(bab.getParentOptimum()) < lowerBound && currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients())){
							bab.getParentNode().setCut(true);
							System.out.println("CUT");
							// Remove the pruned node from all queues.
							nodeQueueBreadthFirst.remove(bab);
							nodeQueueBestFirst.remove(bab);
							nodeQueueDepthFirst.remove(bab);
							// Like an evaluated cut node, it fills its level slot and its subtree leaves the
							// level widths.
							cutOutNodeFromMatrixWidth(bab.getHeight());
							updateOptimumMatrix(lowerBound, bab.getHeight());
						}
					}
				}
				bestSolution = currentSolution;
				if(currentOptimumNode!=null) {
					// The previous incumbent loses its mark and is shown as cut.
					currentOptimumNode.setCurrentOptimum(false);
					currentOptimumNode.setCut(true);
				}
				currentOptimumNode = currentEvaluatedNode;
				currentOptimumNode.setCurrentOptimum(true);
				// The new incumbent is a leaf, so its whole subtree is removed from the level widths
				// before its value is recorded at its height.
				cutOutNodeFromMatrixWidth(currentEvaluatedNode.getHeight());
				updateOptimumMatrix(currentEvaluatedNode.getOptimum(), currentEvaluatedNode.getHeight());
				return;
			}
			updateOptimumMatrix(currentEvaluatedNode.getOptimum(), currentEvaluatedNode.getHeight());
			// The right-hand side follows the coefficients, so the vector has one more entry than
			// there are variables.
			newLessThanConstraint.addLast(floor);
			newGreaterThanConstraint.addLast(ceil);
			lowerConstraintFormulation.addLessThanInequalityConstraint(newLessThanConstraint);
			nodeQueueBreadthFirst.addLast(lowerConstraintFormulation);
			// The upper child is pushed first so that the lower child is explored first in depth
			// first order.
			nodeQueueDepthFirst.addFirst(upperConstraintFormulation);
			nodeQueueDepthFirst.addFirst(lowerConstraintFormulation);
			nodeQueueBestFirst.add(lowerConstraintFormulation);
			// Each constraint is added before the node is inserted into the TreeSet, because the
			// tie-break in compareTo reads the formulation text.
			upperConstraintFormulation.addGreaterThanInequalityConstraint(newGreaterThanConstraint);
			nodeQueueBreadthFirst.addLast(upperConstraintFormulation);
			nodeQueueBestFirst.add(upperConstraintFormulation);
		} else if(solutionType == 6) {
			currentEvaluatedNode.setFeasible(false);
			cutOptimumMatrix();
			treePainter.addNodeButton(currentEvaluatedNode);
		} else if(solutionType == 7) {
			currentEvaluatedNode.setUnbounded(true);
			cutOptimumMatrix();
			treePainter.addNodeButton(currentEvaluatedNode);
		}
	}
	
	/**
	 * The incumbent is the upper bound for minimisation and the lower bound for maximisation.
	 */
	public double getOptimum(){
		if(minProblem){
			return upperBound;
		}
		return lowerBound;
	}
	
	public List<Double> getSolution(){
		return bestSolution;
	}
	
	public boolean isEmptyQueue()
	{
		if(nodeQueueDepthFirst.isEmpty() && nodeQueueBreadthFirst.isEmpty() && nodeQueueBestFirst.isEmpty()){
			return true;
		}
		return false;
	}
	
	public BranchAndBoundNode getCurrentEvaluatedNode(){
		return currentEvaluatedNode;
	}
	
	/**
	 * The nodes are shared with the copy, not duplicated. The optimum matrix lists and the
	 * solution values are copied into new lists.
	 */
	public BranchAndBound copyBranchAndBound(){
		BranchAndBound copy = new BranchAndBound();
		copy.upperBound = upperBound;
		copy.lowerBound = lowerBound;
		copy.minProblem = minProblem;
		copy.nodeQueueBestFirst.clear();
		copy.nodeQueueBreadthFirst.clear();
		copy.nodeQueueDepthFirst.clear();
		copy.nodeQueueDepthFirst.addAll(nodeQueueDepthFirst);
		copy.optimumMatrix.clear();
		// The best first set of the copy is rebuilt from the breadth first queue, since all queues
		// hold the same nodes.
		for(BranchAndBoundNode bb: nodeQueueBreadthFirst){
			int index = nodeQueueDepthFirst.indexOf(bb);
			copy.nodeQueueDepthFirst.remove(index);
			copy.nodeQueueDepthFirst.add(index, bb);
			copy.nodeQueueBreadthFirst.addLast(bb);
			copy.nodeQueueBestFirst.add(bb);
		}
		if(currentOptimumNode!=null) {
			copy.currentOptimumNode = currentOptimumNode;
		}
		for(List<Double> d: optimumMatrix){
			List<Double> list = new ArrayList<Double>();
			for(Double dd:d){
				list.add(dd);
			}
			copy.optimumMatrix.add(list);
		}
		for(int i = 0; i< 20; i++){
			copy.optimumMatrixWidth[i] = optimumMatrixWidth[i];
		}
		
		copy.currentMatrixHeight = currentMatrixHeight;
		// The solutions are copied only when both are non-null.
		if(currentSolution != null && bestSolution != null){
			copy.currentSolution.addAll(currentSolution);
			copy.bestSolution.addAll(bestSolution);
		}
		copy.currentEvaluatedNode = currentEvaluatedNode;
		return copy;
	}

	public double getUpperBound() {
		// With integer objective coefficients a maximisation bound is rounded down in place, so
		// 12.6 becomes 12.
		if(currentEvaluatedNode!=null&&!minProblem&&currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
			upperBound = Math.floor(upperBound);
		}
		return upperBound;
	}

	public double getLowerBound() {
		// This is the minimisation counterpart: 7.2 is rounded up to 8 and stored back.
		if(currentEvaluatedNode!=null&&minProblem&&currentEvaluatedNode.isIntegerObjectiveFunctionCoefficients()) {
			System.out.println(Math.ceil(lowerBound));
			lowerBound = Math.ceil(lowerBound);
		}
		return lowerBound;
	}
	
	public BranchAndBoundNode getCurrentOptimumNode() {
		return currentOptimumNode;
	}
	
	
	private void updateOptimumMatrix(double newOptimum, int height){
		// Only heights 0 to 19 are tracked; a deeper node's value is not recorded.
		if(height < 20){
			optimumMatrix.get(height).add(newOptimum);
		}
		checkUpdateOptimisticBound();
	}
	
	/**
	 * A node at height h will get no children, so each deeper level i loses 2^(i-h) slots. For
	 * h=2, level 3 loses 2 and level 4 loses 4.
	 */
	private void cutOutNodeFromMatrixWidth(int height){
		for(int i = height+1; i < 20; i++){
			optimumMatrixWidth[i] = optimumMatrixWidth[i] - (int)Math.pow(2, i-height);
		}
	}
	
	/**
	 * Once every slot of the current level has a value, the best value of that level becomes the
	 * optimistic bound. The check then moves one level down. It stops at 19 so the matrix index
	 * stays in range.
	 */
	private void checkUpdateOptimisticBound(){
		// Move the optimistic bound down level by level while a level of the tree is complete
		boolean changed = true;
		while(changed && currentMatrixHeight < 20-1){
			if(optimumMatrix.get(currentMatrixHeight).size() == optimumMatrixWidth[currentMatrixHeight]){
				if(minProblem){
					if(minimum(optimumMatrix.get(currentMatrixHeight))<Double.MAX_VALUE){
						lowerBound = minimum(optimumMatrix.get(currentMatrixHeight));
					}
				} else{
					if(maximum(optimumMatrix.get(currentMatrixHeight))>-Double.MAX_VALUE){
						upperBound = maximum(optimumMatrix.get(currentMatrixHeight));
					}
					
				}
				changed = true;
				currentMatrixHeight++;
			} else {
				changed = false;
			}
		}
		if(minProblem){
			// With all queues empty, the optimistic bound equals the incumbent.
			if(isEmptyQueue() && minimum(optimumMatrix.get(currentMatrixHeight))!=Double.MAX_VALUE){
				lowerBound = getOptimum();
			}
		} else {
			if(isEmptyQueue() && maximum(optimumMatrix.get(currentMatrixHeight)) != -Double.MAX_VALUE){
				upperBound = getOptimum();
			}
		}
	}
	
	/**
	 * An empty list returns Double.MAX_VALUE, which the callers treat as "no value".
	 */
	private double minimum(List<Double> list){
		double smallest = Double.MAX_VALUE;
		for(Double d:list){
			if(d<smallest){
				smallest = d;
			}
		}
		return smallest;
	}
	
	/**
	 * An empty list returns -Double.MAX_VALUE, which the callers treat as "no value".
	 */
	private double maximum(List<Double> list){
		double largest = -Double.MAX_VALUE;
		for(Double d: list){
			if(d>largest){
				largest = d;
			}
		}
		return largest;
	}
	
	/**
	 * A pruned node fills its level slot with the incumbent value. The widths shrink before the
	 * update so that the completeness check sees the reduced width.
	 */
	private void cutOptimumMatrix(){
		double incumbent;
		if(minProblem){
			incumbent = upperBound;
		} else {
			incumbent = lowerBound;
		}
		cutOutNodeFromMatrixWidth(currentEvaluatedNode.getHeight());
		updateOptimumMatrix(incumbent, currentEvaluatedNode.getHeight());
	}
}
