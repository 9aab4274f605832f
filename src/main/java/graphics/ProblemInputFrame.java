/*
 * Builds an input form for a linear program from counts chosen in four combo boxes. It shows a
 * min/max choice and one text field per objective coefficient, then for each constraint kind (≤,
 * ≥, =) a label and a grid of rows with one field per coefficient plus one for the bound. Every
 * field is also appended, in screen order, to the list for its kind.
 * getProblemInputAsLPFormulation parses those lists and splits each into coefficient rows and
 * right-hand sides. The three buttons pass their action commands to the listener given to the
 * constructor, which decides when the form is read.
 */
package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProblemInputFrame extends JFrame{
	
	private JPanel objectiveFunctionPanel;
	private JComboBox typeOfProblemBox;
	private JLabel objectiveExplanation;
	private JLabel objective;
	/**
	 * variableInput, variableName, variableNameLabel and bound are scratch slots reassigned for
	 * every field built, so afterwards they refer only to the last one; the per-kind lists are
	 * what keep every field.
	 */
	private JTextField variableInput;
	private String variableName;
	private JLabel variableNameLabel;
	private JLabel lessThanInequalitiesExplanation;
	private JPanel lessThanInequalitiesPanel;
	private JLabel greaterThanInequalitiesExplanation;
	private JPanel greaterThanInequalitiesPanel;
	private JTextField bound;
	private JPanel equalitiesPanel;
	private JLabel equalitiesExplanation;
	private JButton saveTheProblemToFileButton;
	private JButton solveTheProblemButton;
	private JButton back;
	private JPanel buttonPanel;
	private Color backgroundColor = new Color(203, 237, 255);
	private Font labelFont = new Font("sansserif", Font.BOLD, 14);
	
	/**
	 * Fields are stored in the order they appear: for constraints, each row's coefficients
	 * followed by its bound, which is the layout getProblemInputAsLPFormulation relies on when
	 * splitting.
	 */
	private List<JTextField> objectiveCoefficients = new LinkedList<JTextField>();
	private List<JTextField> lessThanInequalitiesCoefficients = new LinkedList<JTextField>();
	private List<JTextField> greaterThanInequalitiesCoefficients = new LinkedList<JTextField>();
	private List<JTextField> equalitiesCoefficients = new LinkedList<JTextField>();
	
	/**
	 * Set once in the constructor before any panel is built; the row layout, addConstraintPanel
	 * and the row splitting all depend on it.
	 */
	private int numberOfVariables;
	
	public ProblemInputFrame(JComboBox numberOfVariablesChooser, JComboBox numberOfLessThanInequalitiesChooser, JComboBox numberOfGreaterThanInequalitiesChooser, 
			JComboBox numberOfEqualitiesChooser, ActionListener actionListener){
		
		/********Set up the basics***************************/
		super("Branch-and-Bound-Illustrator");
		
		// The variable chooser's index is offset by one (index 0 means one variable), while the
		// constraint choosers' indices are used directly, so index 0 means none of that kind.
		numberOfVariables = numberOfVariablesChooser.getSelectedIndex() +1;
		int numberOfLessThanInequalities = numberOfLessThanInequalitiesChooser.getSelectedIndex();
		int numberOfGreaterThanInequalities = numberOfGreaterThanInequalitiesChooser.getSelectedIndex();
		int numberOfEqualities = numberOfEqualitiesChooser.getSelectedIndex();
		
		// Nine rows: the objective label and panel, a label and panel for each of the three
		// constraint kinds, and the button panel. Each absent kind removes its two rows, so a form
		// with only ≤ constraints uses 9-2-2=5 rows.
		int numberOfGrids = 9;		
		if(numberOfLessThanInequalities < 1){
			numberOfGrids -=2;
		}
		if(numberOfGreaterThanInequalities < 1){
			numberOfGrids -=2;
		}
		if(numberOfEqualities < 1){
			numberOfGrids -=2;
		}
		
		setLayout(new GridLayout(numberOfGrids,1));
		
		/**************Set up the objective function****************/
		objectiveFunctionPanel = new JPanel(new GridLayout(1, (2*numberOfVariables+2)));
		objectiveExplanation = new JLabel("Input your objective function:");
		objectiveExplanation.setFont(labelFont);
		objectiveExplanation.setOpaque(true);
		objectiveExplanation.setBackground(backgroundColor);
		objectiveFunctionPanel.setBackground(backgroundColor);
		add(objectiveExplanation);
		
		String[] problemTypesString = {"min","max"};
		typeOfProblemBox = new JComboBox(problemTypesString);
		objectiveFunctionPanel.add(typeOfProblemBox);
		
		objective = new JLabel("z=");
		objectiveFunctionPanel.add(objective);
		// Every variable but the last gets a label ending in '+'; the last field and label are
		// added after the loop without it, and with one variable the loop does not run.
		for(int i = 1; i < numberOfVariables; i++){
			variableInput = new JTextField(3);
			objectiveCoefficients.add(variableInput);
			objectiveFunctionPanel.add(variableInput);
			variableName = "x"+Index.index(i) +"\t+\t";
			variableNameLabel = new JLabel(variableName);
			objectiveFunctionPanel.add(variableNameLabel);		
		}
		variableInput = new JTextField(3);
		objectiveCoefficients.add(variableInput);
		objectiveFunctionPanel.add(variableInput);
		variableName = "x"+Index.index(numberOfVariables);
		variableNameLabel = new JLabel(variableName);
		objectiveFunctionPanel.add(variableNameLabel);
		add(objectiveFunctionPanel);		
			
		/**********************Set up the other constraints******************************/
		if(numberOfLessThanInequalities > 0){
			// A kind with a count of zero adds nothing to the frame, matching the two rows
			// subtracted from numberOfGrids for it.
			lessThanInequalitiesExplanation = new JLabel("Input your less than inequality constraints");
			lessThanInequalitiesExplanation.setFont(labelFont);
			lessThanInequalitiesExplanation.setOpaque(true);
			lessThanInequalitiesExplanation.setBackground(backgroundColor);
			add(lessThanInequalitiesExplanation);
			lessThanInequalitiesPanel = new JPanel(new GridLayout(numberOfLessThanInequalities, numberOfVariables*2+2));
			lessThanInequalitiesPanel.setBackground(backgroundColor);
			// The less-than-or-equal sign is appended to the last variable label in each row,
			// before that row's bound field.
			addConstraintPanel(numberOfLessThanInequalities, lessThanInequalitiesCoefficients, lessThanInequalitiesPanel, "\u2264");
		}
		
		if(numberOfGreaterThanInequalities > 0){
			greaterThanInequalitiesExplanation = new JLabel("Input your greater than inequality constraints");
			greaterThanInequalitiesExplanation.setFont(labelFont);
			greaterThanInequalitiesExplanation.setOpaque(true);
			greaterThanInequalitiesExplanation.setBackground(backgroundColor);
			add(greaterThanInequalitiesExplanation);
			greaterThanInequalitiesPanel = new JPanel(new GridLayout(numberOfGreaterThanInequalities, numberOfVariables*2+2));
			greaterThanInequalitiesPanel.setBackground(backgroundColor);
			addConstraintPanel(numberOfGreaterThanInequalities, greaterThanInequalitiesCoefficients, greaterThanInequalitiesPanel, "\u2265");
		}
		
		if(numberOfEqualities > 0){
			equalitiesPanel = new JPanel(new GridLayout(numberOfEqualities, numberOfVariables*2+2));
			equalitiesExplanation = new JLabel("Input your equality constraints");
			equalitiesExplanation.setFont(labelFont);
			equalitiesExplanation.setOpaque(true);
			equalitiesExplanation.setBackground(backgroundColor);
			add(equalitiesExplanation);
			equalitiesPanel.setBackground(backgroundColor);
			addConstraintPanel(numberOfEqualities, equalitiesCoefficients, equalitiesPanel, "=");
		}
		
		/*******************Add the buttons*****************************************/
		solveTheProblemButton = new JButton("Solve the problem");
		// These command strings are what the shared listener receives to tell the three buttons
		// apart.
		solveTheProblemButton.setActionCommand("solveOwnProblem");
		solveTheProblemButton.addActionListener(actionListener);
		
		saveTheProblemToFileButton = new JButton("Save the problem to an .ilp file");
		saveTheProblemToFileButton.setActionCommand("saveProblem");
		saveTheProblemToFileButton.addActionListener(actionListener);
		
		back = new JButton("Back");
		back.setActionCommand("backToILPProblemInput");
		back.addActionListener(actionListener);
		
		buttonPanel = new JPanel();
		buttonPanel.add(back);
		buttonPanel.add(solveTheProblemButton);
		buttonPanel.add(saveTheProblemToFileButton);
		buttonPanel.setBackground(new Color(127, 211, 255));
		
		/*******************Add objects to the frame*********************************/
		setBackground(backgroundColor);
		// Added last, so the buttons take the final row of the frame's grid.
		add(buttonPanel);
	}
	
	/**
	 * Builds numberOfConstraints rows, each with a field and label per variable and then a bound
	 * field after the label carrying constraintType, and adds the finished panel to the frame.
	 * Each row appends numberOfVariables+1 fields to coefficients; for example 2 variables and 3
	 * constraints give 9 fields.
	 */
	private void addConstraintPanel(int numberOfConstraints, List<JTextField> coefficients, JPanel panel, String constraintType){
	/*******************Add one row of input fields per constraint*************************************************************/				
		for(int j = 1; j <= numberOfConstraints; j++){		
			for(int i = 1; i< numberOfVariables; i++){
				variableInput = new JTextField(3);
				coefficients.add(variableInput);
				panel.add(variableInput);
				variableName = "x"+Index.index(i) +"\t+\t";
				variableNameLabel = new JLabel(variableName);
				panel.add(variableNameLabel);
			}		
			variableInput = new JTextField(3);
			coefficients.add(variableInput);
			panel.add(variableInput);
			variableName = "x"+ Index.index(numberOfVariables) +"\t " + constraintType + " \t";
			variableNameLabel = new JLabel(variableName);
			panel.add(variableNameLabel);
			bound = new JTextField(3);
			coefficients.add(bound);
			panel.add(bound);
		}
		add(panel);
	}
	
	/**
	 * Parses every field in list order; blank or non-numeric text makes Double.parseDouble throw
	 * NumberFormatException, which propagates so the caller gets no partial list.
	 */
	private List<Double> getCoefficients(List<JTextField> coefficientList) throws NumberFormatException{
		List<Double> coefficients = new LinkedList<Double>();
		Double d;
		String s;
		for (JTextField text: coefficientList){ 
			s=text.getText();
			d = Double.parseDouble(s);
			coefficients.add(d);
		}
		
		return coefficients;
	}
	
	public List<Double> getObjectiveFunctionCoefficients() throws NumberFormatException{
		return getCoefficients(objectiveCoefficients);
	}
	
	public List<Double> getLessThanInequalitiesCoefficients() throws NumberFormatException{
		return getCoefficients(lessThanInequalitiesCoefficients);
	}
	
	public List<Double> getGreaterThanInequalitiesCoefficients() throws NumberFormatException{
		return getCoefficients(greaterThanInequalitiesCoefficients);
	}
	
	public List<Double> getEqualitiesCoefficients() throws NumberFormatException{
		return getCoefficients(equalitiesCoefficients);
	}
	
	/**
	 * Index 0 is "min" in the combo box items, so anything else is treated as maximisation.
	 */
	public boolean isMinProblem(){
		if (typeOfProblemBox.getSelectedIndex() == 0){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Splits each flat field list with counter i: values at i=1..n fill a row, and the value seen
	 * when i reaches n+1 becomes the right-hand side, closing the row and resetting i. Example
	 * with n=2 and ≤ fields 3,2,12,1,1,5: rows [3,2] and [1,1] with right-hand sides 12 and 5.
	 */
	public LPFormulation getProblemInputAsLPFormulation() throws NumberFormatException{
		List<List<Double>> lessThanInequalityConstraintMatrix = new ArrayList<List<Double>>();
		List<Double> RHSlessThanInequalityConstraint = new ArrayList<Double>();
		List<List<Double>> greaterThanInequalityConstraintMatrix = new ArrayList<List<Double>>();
		List<Double> RHSgreaterThanInequalityConstraint = new ArrayList<Double>();
		List<List<Double>> equalityConstraintMatrix = new ArrayList<List<Double>>();
		List<Double> RHSequalityConstraint = new ArrayList<Double>();
		int i = 1;
		
		boolean minProblem;
		minProblem = isMinProblem();
		
		List<Double> tempList = new ArrayList<Double>(numberOfVariables);
		// Parsing happens in these getters, so one unparsable field anywhere aborts the whole
		// formulation with NumberFormatException.
		for(Double d: getLessThanInequalitiesCoefficients()){
			if(i == numberOfVariables+1){
				RHSlessThanInequalityConstraint.add(d);
				lessThanInequalityConstraintMatrix.add(tempList);
				tempList = new ArrayList<Double>(numberOfVariables);
				i=1;
			}
			else{
				tempList.add(d);
				i++;
			}
		}
		
		i = 1;
		// A fresh tempList for each kind keeps rows of different kinds from sharing one list
		// instance.
		tempList =  new ArrayList<Double>(numberOfVariables);
		for(Double d: getGreaterThanInequalitiesCoefficients()){
			if(i == numberOfVariables+1){
				RHSgreaterThanInequalityConstraint.add(d);
				greaterThanInequalityConstraintMatrix.add(tempList);
				tempList = new ArrayList<Double>(numberOfVariables);
				i=1;
			}
			else{
				tempList.add(d);
				i++;
			}
		}
		
		i = 1;
		tempList =  new ArrayList<Double>(numberOfVariables);
		for(Double d: getEqualitiesCoefficients()){
			if(i == numberOfVariables+1){
				RHSequalityConstraint.add(d);
				equalityConstraintMatrix.add(tempList);
				tempList = new ArrayList<Double>(numberOfVariables);
				i=1;
			}
			else{
				tempList.add(d);
				i++;
			}
		}
				
		// The objective coefficients are parsed last, after all constraint fields have been read.
		return new LPFormulation(getObjectiveFunctionCoefficients(), lessThanInequalityConstraintMatrix, RHSlessThanInequalityConstraint, greaterThanInequalityConstraintMatrix, RHSgreaterThanInequalityConstraint,
				equalityConstraintMatrix, RHSequalityConstraint, minProblem);
						
	}
}
