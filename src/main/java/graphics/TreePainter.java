package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * This class provides the paint utility of the program. It is used to draw the
 * actual tree graphics and add the buttons to the panel. The scrolling of the
 * panel is also managed in this class.
 * 
 */
public class TreePainter extends JComponent {

	/**
	 * Nodes in insertion order. sizeChanged re-places all of them, and removeLastAddedNode drops
	 * the tail.
	 */
	private ArrayList<BranchAndBoundNode> listOfNodes;
	private int height = 700; // The current height of the tree panel
	private int width = 800; // The current width of the tree panel
	private int currentDepth;

	private JScrollPane scrollPane;
	private JPanel panel;
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private PropertyChangeListener pcl;

	// This is where the graphics are drawn
	private Graphics offscreenGraphics;

	// The image of the Offscreen graphics
	private Image offscreenImage;

	public TreePainter(PropertyChangeListener observer) {
		pcs.addPropertyChangeListener(observer);
		pcl = observer;
		createScrollPane();
		currentDepth = 0;
		listOfNodes = new ArrayList<>();

	}

	/**
	 * Adds the given branch and bound node to the panel
	 * 
	 * @param node
	 *            The current node
	 */
	public void addNodeButton(BranchAndBoundNode node) {

		/*
		 * If the depth of the current node is greater than the depth of the
		 * last evaluated node, then the panel should be enlarged
		 */
		if (node.getHeight() > currentDepth) {
			currentDepth = node.getHeight();
			// Depth d can hold 2^d nodes of about 82 + 25 * variables pixels each. Depth 3 with 2
			// variables needs 8 * 132 = 1056 > 800, so the width becomes 1600. It doubles only
			// once per call.
			if ((Math.pow(2, currentDepth) * (82 + 25 * node
					.getNumberOfVariables())) > width) {
				width = width * 2;
				// This replaces panel and scrollPane. sizeChanged then re-adds every node, and
				// "sizeChanged" tells listeners to fetch the new getPanel().
				createScrollPane();
				sizeChanged();
			}
			// Each level needs about 102 pixels. Depth 7 gives 20 + 714 = 734 > 700, so the height
			// becomes 805.
			if (20 + (currentDepth) * 102 > height) {
				height = height + 105;
				createScrollPane();
				sizeChanged();
			}
		}

		// The node is placed before it joins listOfNodes, so an earlier sizeChanged never places
		// it twice.
		setNodeButtonPosition(node);
		pcs.firePropertyChange("nodeAdded", node, null);
		listOfNodes.add(node);
	}

	/**
	 * Updates the position of all nodes to work with the new size of the
	 * panel and notifies the listeners that the size has changed.
	 */
	private void sizeChanged() {
		for (BranchAndBoundNode node : listOfNodes) {
			setNodeButtonPosition(node);
		}
		pcs.firePropertyChange("sizeChanged", null, null);
	}

	/**
	 * Overrides the update method of JComponent to draw via an offscreen
	 * image.
	 */
	public void update(Graphics g) {
		// The offscreen image is created once, at the size of the first update. Later resizes keep
		// that size.
		if (offscreenImage == null) {
			Dimension size = getSize();
			offscreenImage = createImage(size.width, size.height);
			offscreenGraphics = offscreenImage.getGraphics();
		}

		super.update(offscreenGraphics);
		g.drawImage(offscreenImage, 0, 0, this);
	}

	/**
	 * This method returns the scroll pane containing the Tree panel.
	 * 
	 * @return The ScrollPane containing the tree graphics
	 */
	public JComponent getPanel() {
		return scrollPane;
	}

	/**
	 * This method returns the panel that holds the nodeButtons and
	 * nodeEdges, without the surrounding scroll pane.
	 * 
	 * @return The panel to which the nodeButtons have been added
	 */
	public JComponent getTreePanel() {
		return panel;
	}

	/**
	 * Removes the last added node from the tree and redraws the remaining
	 * nodes.
	 */
	public void removeLastAddedNode() {
			// Requires at least one node. An empty list makes this index -1.
			listOfNodes.remove(listOfNodes.size() - 1);
		createScrollPane();
		sizeChanged();
	}

	/**
	 * This method creates a new panel and scroll pane with the current size
	 * of the tree.
	 */
	private void createScrollPane() {
		panel = new JPanel();
		panel.setLayout(null);
		panel.setBackground(new Color(255, 203, 168));
		scrollPane = new JScrollPane(panel);
		scrollPane.setPreferredSize(new Dimension(width, height));
		panel.setPreferredSize(new Dimension(width, height));
		panel.revalidate();
	}

	/**
	 * This method creates a new button and add it to the panel. The position of
	 * the button depends on the node's horizontal index, the node's height in
	 * the tree and the width of the panel, which means that all buttons
	 * contained in the tree need to change their position if the width of the
	 * panel is increased.
	 * 
	 * @param node
	 *            The node whose position should be updated
	 */
	private void setNodeButtonPosition(BranchAndBoundNode node) {
		int numberOfVariables = node.getNumberOfVariables();
		// A fresh button is built on every call, so repositioning always adds new components to
		// the current panel.
		NodeButton nodeButton = new NodeButton(pcl, node, width);

		int xpos;
		int ypos;
		int x = node.getHorizontalIndex();
		int y = node.getHeight();

		// Centres the node in the x-th of 2^y equal slots, then subtracts half the button width.
		// With width 800, y = 1, x = 2 and 2 variables: 3 * 800 / 4 = 600, and 600 - 65 = 535.
		xpos = (int) ((2 * x - 1) * width / Math.pow(2, (y + 1)))
				- (80 + 25 * numberOfVariables) / 2;

		// Placing the root node at the top of the panel
		if (y == 0) {
			ypos = 20;
		} else {
			// Levels are 100 pixels apart. The edge is placed 50 pixels above the button to span
			// the gap.
			ypos = (y) * 100;

			NodeEdge edge = new NodeEdge(node, this.width);

			// Adds the nodeEdge of the node
			int edgeLocation;

			// If the node is the left most child
			if (node.getHorizontalIndex() % 2 == 1) {
				// The edge is located at the center of the node
				edgeLocation = xpos + (80 + 25 * numberOfVariables) / 2;
			} else {
				// If the node is placed to the right, the breadth of the edge
				// has to be subtracted
				edgeLocation = xpos + (80 + 25 * numberOfVariables) / 2
						- edge.getBreadth();
			}
			edge.setLocation(edgeLocation, ypos - 50);
			panel.add(edge);
		}

		nodeButton.setLocation(xpos, ypos);
		setScrollPaneView(xpos, ypos);
		panel.add(nodeButton);
		panel.repaint();
	}

	/**
	 * This method set the scrolling of the scrollPane. It is adjusted so the
	 * new added nodeButton is in the center of the panel.
	 * 
	 * @param xpos
	 *            The x-position of the new added button
	 * @param ypos
	 *            The y-position of the new added button
	 */
	private void setScrollPaneView(int xpos, int ypos) {

		int horizontalScrollPosition;
		int verticalScrollPosition;

		// Offsets of 400 and 200 bring the new button toward the middle of the view. They are
		// clamped at 0 near the top and left.
		if (xpos - 400 > 0) {
			horizontalScrollPosition = xpos - 400;
		} else {
			horizontalScrollPosition = 0;
		}
		if (ypos - 200 > 0) {
			verticalScrollPosition = ypos - 200;
		} else {
			verticalScrollPosition = 0;
		}

		JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();

		horizontalScrollBar.setValue(horizontalScrollPosition);
		verticalScrollBar.setValue(verticalScrollPosition);
	}

}
