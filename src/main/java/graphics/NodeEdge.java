package graphics;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The line between a node and its parent. TreePainter places it 50 pixels above the node: at the
 * node's centre for a left child, and its breadth further left for a right child.
 */
public class NodeEdge extends JComponent {

	private BranchAndBoundNode node;
	private int breadth;

	public NodeEdge(BranchAndBoundNode node, int panelWidth) {
		this.node = node;
		// The horizontal distance between the centres of the node and its parent.
		breadth = (int) (panelWidth / Math.pow(2, node.getHeight() + 1));
		setSize(breadth, 50);
	}

	public int getBreadth() {
		return breadth;
	}

	/**
	 * Draws from the parent's centre at the top to the node's centre at the bottom. A left child
	 * (odd horizontal index) has its parent to the right.
	 */
	protected void paintComponent(Graphics g) {
		g.setColor(Color.BLACK);
		if (node.getHorizontalIndex() % 2 == 1) {
			g.drawLine(breadth - 1, 0, 0, 49);
		} else {
			g.drawLine(0, 0, breadth - 1, 49);
		}
	}
}
