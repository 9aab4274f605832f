/*
 * Offers a choice of which integer linear program to illustrate: two built-in examples, a problem
 * read from a file, or one the user types in. The radio buttons form one group. getILPProblem
 * turns the selection into a short code, which the listener given to the constructor reads after
 * the "ILPProblemSelected" command.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ILPFrame extends JFrame {
	
	private JLabel problemSelectionLabel;
	
	private JRadioButton example2DButton;
	private JRadioButton example4DButton;
	private JRadioButton ownInputButton;
	private JRadioButton problemFromFile;
	
	private JButton problemSelectionButton;
	private JButton backButton;
	
	private ButtonGroup problemButtonGroup;
	
	private JPanel jButtonPanel;
	private JPanel buttonPanel;
	
	private Color backgroundColor = new Color(203,237,255);

	public ILPFrame(ActionListener actionListener) {
		super("Branch-and-Bound Illustrator");
		// Closing this window ends the whole application, not just this frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(new Dimension(400,400));
		// Preselecting this option means one option is selected from the start.
		example2DButton  = new JRadioButton("Example with 2 variables and two constraints",true);
		example2DButton.setBackground(backgroundColor);
		example4DButton  = new JRadioButton("Example with 4 variables and one constraint");
		example4DButton.setBackground(backgroundColor);
		problemFromFile  = new JRadioButton("Select a file containing the problem from the file system.");
		problemFromFile.setBackground(backgroundColor);
		ownInputButton = new JRadioButton("Choose your own problem");
		ownInputButton.setBackground(backgroundColor);
		
		
		problemSelectionButton = new JButton("To the illustrator");
		backButton = new JButton("Back");
		buttonPanel = new JPanel();
		buttonPanel.add(backButton);
		buttonPanel.add(problemSelectionButton);
		buttonPanel.setBackground(new Color(127,211,255));
		
		problemSelectionLabel = new JLabel("Please choose which ILP to be illustrated");
		problemSelectionLabel.setFont(new Font("sansserif", Font.BOLD, 14));
				
		// The group makes the four options mutually exclusive, which getILPProblem relies on when
		// it checks them in order.
		problemButtonGroup = new ButtonGroup();
		problemButtonGroup.add(example2DButton);
		problemButtonGroup.add(example4DButton);
		problemButtonGroup.add(problemFromFile);
		problemButtonGroup.add(ownInputButton);
		
		// Zero rows with one column stacks the components vertically, in the order they are added.
		jButtonPanel = new JPanel(new GridLayout(0, 1));
		jButtonPanel.add(problemSelectionLabel);
		jButtonPanel.add(example2DButton);
		jButtonPanel.add(example4DButton);
		jButtonPanel.add(problemFromFile);
		jButtonPanel.add(ownInputButton);
		jButtonPanel.add(buttonPanel);
		
		jButtonPanel.setBackground(backgroundColor);
		
		add(jButtonPanel);
		
		// These strings must match those tested in the listener's actionPerformed.
		problemSelectionButton.setActionCommand("ILPProblemSelected");
		problemSelectionButton.addActionListener(actionListener);
		backButton.setActionCommand("backToWelcomeFrame");
		backButton.addActionListener(actionListener);
		
	}
		
	/**
	 * Returns "2D", "4D", "file" or "own". "own" is the fallback, reached when ownInputButton is
	 * the selected option.
	 */
	public String getILPProblem() {
		if (example2DButton.isSelected()) {
			return "2D";
		} else if (example4DButton.isSelected()) {
			return "4D";
		} else if (problemFromFile.isSelected()) {
			return "file";
		}
		else {
			return "own";
		}
	}

}
