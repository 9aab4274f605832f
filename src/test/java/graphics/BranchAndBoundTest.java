package graphics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BranchAndBoundTest {

	@Test
	public void aLaterIncumbentCutsTheEarlierOne() {
		TreePainter treePainter = new TreePainter(evt -> { });
		BranchAndBound branchAndBound = new BranchAndBound(
				new BranchAndBoundNode(GraphicsController.create2DLPexample(), Double.MAX_VALUE, 0, 1));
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
}
