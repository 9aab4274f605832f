/*
 * Runs the branch and bound solver to the end without the main frame, one oneStepSolve call at a
 * time, with a TreePainter whose listener ignores every event. After each step the test reads back
 * the node just evaluated, then checks which integral node ends as the optimum and which is cut,
 * and that a tree with no integral point is followed past twenty levels.
 */
package graphics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BranchAndBoundTest {

	@Test
	public void aLaterIncumbentCutsTheEarlierOne() {
		TreePainter treePainter = new TreePainter(evt -> { });
		BranchAndBound branchAndBound = new BranchAndBound(
				new BranchAndBoundNode(GraphicsController.create2DLPexample(), Double.MAX_VALUE, 0, 1));
		// Keyed by the solution text, so each integral point is looked up later in the format
		// getSolutionString gives. A later node with the same text replaces the earlier one.
		Map<String, BranchAndBoundNode> nodes = new HashMap<>();
		while (!branchAndBound.isEmptyQueue()) {
			// Breadth first meets the integral [2, 3] (z = 34) before [3, 2] (z = 36).
			branchAndBound.oneStepSolve(0, treePainter);
			BranchAndBoundNode node = branchAndBound.getCurrentEvaluatedNode();
			nodes.put(node.getSolutionString(), node);
		}
		BranchAndBoundNode first = nodes.get("[2.00, 3.00]");
		BranchAndBoundNode best = nodes.get("[3.00, 2.00]");
		assertTrue(first.isCut());
		assertFalse(first.isCurrentOptimum());
		assertTrue(best.isCurrentOptimum());
		assertSame(best, branchAndBound.getCurrentOptimumNode());
	}

	@Test
	public void aTreeDeeperThanTwentyLevelsIsSolvedToTheEnd() {
		// max x2 subject to x1 <= 15 and 2x1 - 2x2 = 1: each branch leaves one feasible child, half
		// a unit lower, so the tree grows about thirty levels deep and holds no integral point.
		LPFormulation deep = new LPFormulation(Arrays.asList(0.0, 1.0),
				new ArrayList<>(Arrays.asList(Arrays.asList(1.0, 0.0))), new ArrayList<>(Arrays.asList(15.0)),
				new ArrayList<>(), new ArrayList<>(),
				new ArrayList<>(Arrays.asList(Arrays.asList(2.0, -2.0))), new ArrayList<>(Arrays.asList(1.0)), false);
		BranchAndBound branchAndBound = new BranchAndBound(new BranchAndBoundNode(deep, Double.MAX_VALUE, 0, 1));
		TreePainter treePainter = new TreePainter(evt -> { });
		int deepest = 0;
		while (!branchAndBound.isEmptyQueue()) {
			// The search method passed here is 1, where the test above passes 0.
			branchAndBound.oneStepSolve(1, treePainter);
			// The deepest height is kept across all steps because the last node evaluated need not
			// be the deepest one.
			deepest = Math.max(deepest, branchAndBound.getCurrentEvaluatedNode().getHeight());
		}
		assertTrue(String.valueOf(deepest), deepest > 20);
		assertTrue(branchAndBound.getSolution().isEmpty());
	}
}
