package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This is the initial frame which pops up when the application is launched.
 * 
 */
public class WelcomeFrame extends JFrame {

	private JLabel problemSelectionLabel;
	private JRadioButton ILPButton;
	private JRadioButton TSPButton;
	private JRadioButton knapsackButton;
	private JButton problemSelectionButton;
	private ButtonGroup problemButtonGroup;
	private JPanel buttonPanel;

	private Color backgroundColor = new Color(203, 237, 255);

	/**
	 * This is the constructor of the class WelcomeFrame.
	 * 
	 * @param actionListener
	 *            represents the actionListener which some of the components
	 *            have to be attached to.
	 */
	public WelcomeFrame(ActionListener actionListener) {
		super("Branch-and-Bound Illustrator");
		// Closing this frame ends the whole application.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Creates a radio button for selecting Integer Linear Programming
		ILPButton = new JRadioButton("Integer Linear Programming", true);
		ILPButton.setBackground(backgroundColor);

		// Creates a radio button for selecting the Travelling Salesman Problem
		TSPButton = new JRadioButton("Traveling Salesman Problem");
		TSPButton.setBackground(backgroundColor);

		// Creates a radio button for selecting the Knapsack Problem
		knapsackButton = new JRadioButton("Knapsack Problem");
		knapsackButton.setBackground(backgroundColor);

		// Creates a button for proceeding the application
		problemSelectionButton = new JButton("Input of problem");

		// Creates a label
		problemSelectionLabel = new JLabel(
				"Please choose the problem to be illustrated");
		Font infoFont = new Font("sansserif", Font.BOLD, 14);
		problemSelectionLabel.setFont(infoFont);

		// The group makes the three choices mutually exclusive.
		problemButtonGroup = new ButtonGroup();
		problemButtonGroup.add(ILPButton);
		problemButtonGroup.add(TSPButton);
		problemButtonGroup.add(knapsackButton);

		// Zero rows means one column, with as many rows as there are components.
		buttonPanel = new JPanel(new GridLayout(0, 1));

		buttonPanel.add(problemSelectionLabel);
		buttonPanel.add(ILPButton);
		buttonPanel.add(TSPButton);
		buttonPanel.add(knapsackButton);
		buttonPanel.add(problemSelectionButton);
		buttonPanel.setBackground(backgroundColor);
		setBackground(backgroundColor);

		add(buttonPanel);

		// The shared listener receives "problemSelected" and can then call getSelectedProblem.
		problemSelectionButton.setActionCommand("problemSelected");
		problemSelectionButton.addActionListener(actionListener);
	}

	/**
	 * The method which says which problem that has been selected in the JFrame.
	 * 
	 * @return A String representing the selected problem
	 */
	public String getSelectedProblem() {
		// Returns "ILP", "TSP" or "knapsack". Any state other than ILP or TSP falls through to
		// "knapsack".
		if (ILPButton.isSelected()) {
			return "ILP";
		}

		else if (TSPButton.isSelected()) {
			return "TSP";
		}

		else {
			return "knapsack";
		}
	}
}
