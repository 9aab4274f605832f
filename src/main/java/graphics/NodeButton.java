package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;

/**
 * The button of one node in the tree. It shows the node's new constraint, its optimum and its
 * solution, and its colour tells the node's state when it is painted. A click sends
 * "nodeClicked" with the node as the old value.
 */
public class NodeButton extends JButton implements ActionListener {

	/**
	 * The node shown in the illustration, marked with a frame. It is shared by all buttons.
	 */
	private static BranchAndBoundNode selectedNode;

	private BranchAndBoundNode node;
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public NodeButton(PropertyChangeListener listener, BranchAndBoundNode node, int panelWidth) {
		super("<html><center>" + node.getNewConstraintString() + "<br>"
				+ node.getOptimumString() + "<br>" + node.getSolutionString()
				+ "</center></html>");
		this.node = node;
		pcs.addPropertyChangeListener(listener);
		// The tree panel has a null layout, so the button sets its own size. TreePainter centres
		// it by the same width.
		setSize(80 + 25 * node.getNumberOfVariables(), 50);
		setMargin(new Insets(0, 0, 0, 0));
		setFont(new Font("sansserif", Font.PLAIN, 10));
		addActionListener(this);
	}

	public static void setThisNodeIsSelected(BranchAndBoundNode node) {
		selectedNode = node;
	}

	public void actionPerformed(ActionEvent e) {
		pcs.firePropertyChange("nodeClicked", node, null);
	}

	/**
	 * A node can be cut or stop being the current optimum after its button is made, so the colour
	 * is chosen anew each time the button is painted.
	 */
	protected void paintComponent(Graphics g) {
		Color color;
		if (node.isCurrentOptimum()) {
			color = new Color(144, 238, 144);
		} else if (!node.isFeasible() || node.isUnbounded()) {
			color = new Color(255, 140, 140);
		} else if (node.isCut()) {
			color = Color.LIGHT_GRAY;
		} else {
			color = Color.WHITE;
		}
		setBackground(color);
		super.paintComponent(g);
		if (node == selectedNode) {
			g.setColor(Color.BLUE);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
		}
	}
}
