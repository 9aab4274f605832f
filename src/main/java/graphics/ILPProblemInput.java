/*
 * Lets the user choose how many variables, less-than, greater-than and equality constraints their
 * problem has, using four combo boxes. The back and continue buttons send "backToILPFrame" and
 * "inputConstraints" to the listener given to the constructor. The getters hand out the combo
 * boxes so that the listener can read the chosen counts.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ILPProblemInput extends JFrame {
	
	
	private JComboBox numberOfVariablesChooser;
	private JComboBox numberOfLessThanInequalitiesChooser;
	private JComboBox numberOfGreaterThanInequalitiesChooser;
	private JComboBox numberOfEqualitiesChooser;
	
	private Integer[] numberOfVariablesList;
	private Integer[] numberOfConstraintsList;
	
	private JPanel variableChooserPanel;
	private JLabel variableTextLabel;
	private JLabel variableLessThanInequalityLabel;
	private JLabel variableGreaterThanInequalityLabel;
	private JLabel variableEqualityLabel;
	private JButton variableButton;
	private JButton back;
	private JPanel buttonPanel;
	
	private Font labelFont;
	
	public ILPProblemInput(ActionListener actionListener) {
		super("Branch-and-Bound Illustrator");
		labelFont = new Font("sansserif", Font.BOLD, 12);
		numberOfVariablesList = new Integer[10];
		numberOfConstraintsList = new Integer[10];
		// Index i holds i+1 in the variable list and i in the constraint list. Variable counts
		// therefore run from 1 to 10 and constraint counts from 0 to 9, so a constraint kind may
		// be absent but at least one variable is always required.
		for (int i = 0; i < 10; i++) {
			numberOfVariablesList[i] = i+1;
			numberOfConstraintsList[i] = i;
		}
		// Each JComboBox builds its own model from the array, so the three constraint boxes share
		// one array yet keep separate selections. Each box starts at its first entry: 1 variable
		// and 0 constraints.
		numberOfVariablesChooser = new JComboBox(numberOfVariablesList);
		numberOfLessThanInequalitiesChooser = new JComboBox(numberOfConstraintsList);
		numberOfGreaterThanInequalitiesChooser = new JComboBox(numberOfConstraintsList);
		numberOfEqualitiesChooser = new JComboBox(numberOfConstraintsList);
		// One column holds the label-and-box pairs, with the button row at the end.
		variableChooserPanel = new JPanel(new GridLayout(0,1));
		variableTextLabel = new JLabel("How many variables does your problem have?");
		variableTextLabel.setFont(labelFont);
		variableButton = new JButton("Input your constraints");
		back = new JButton("Back");
		back.addActionListener(actionListener);
		back.setActionCommand("backToILPFrame");
		variableButton.addActionListener(actionListener);
		variableButton.setActionCommand("inputConstraints");
		buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(127,211,255));
		buttonPanel.add(back);
		buttonPanel.add(variableButton);
		variableLessThanInequalityLabel = new JLabel("Number of less than inequality constraints (Ax≤b)");
		variableLessThanInequalityLabel.setFont(labelFont);
		variableGreaterThanInequalityLabel = new JLabel("Number of greater than inequality constraints (Ax≥b)");
		variableGreaterThanInequalityLabel.setFont(labelFont);
		variableEqualityLabel = new JLabel("Number of equality constraints (Ax=b)");
		variableEqualityLabel.setFont(labelFont);
		
		variableChooserPanel.add(variableTextLabel);
		variableChooserPanel.add(numberOfVariablesChooser);
		variableChooserPanel.add(variableLessThanInequalityLabel);
		variableChooserPanel.add(numberOfLessThanInequalitiesChooser);
		variableChooserPanel.add(variableGreaterThanInequalityLabel);
		variableChooserPanel.add(numberOfGreaterThanInequalitiesChooser);
		variableChooserPanel.add(variableEqualityLabel);
		variableChooserPanel.add(numberOfEqualitiesChooser);
		variableChooserPanel.add(buttonPanel);
		variableChooserPanel.setBackground(new Color(203,237,255));
		add(variableChooserPanel);
		// The controller sets the size to 500 by 500 after construction.
		this.setSize(new Dimension(400,400));
	}

	/**
	 * Returns the live combo box, not its value, so a reader sees whatever is selected when it
	 * reads. The three getters below behave the same way.
	 */
	public JComboBox getNumberOfVariablesChooser() {
		return numberOfVariablesChooser;
	}

	public JComboBox getNumberOfLessThanInequalitiesChooser() {
		return numberOfLessThanInequalitiesChooser;
	}

	public JComboBox getNumberOfGreaterThanInequalitiesChooser() {
		return numberOfGreaterThanInequalitiesChooser;
	}

	public JComboBox getNumberOfEqualitiesChooser() {
		return numberOfEqualitiesChooser;
	}

}
