/*
 * Runs the window flow of the illustrator. The constructor shows a welcome frame, and each button
 * in the frames built here reports back to actionPerformed with an action command. Each command
 * hides one frame and shows or builds the next, in the order welcome, ILP choice, size chooser,
 * constraint entry, then a MainFrameController for the chosen formulation. Frames are built on
 * demand and kept in fields, so a command assumes an earlier command already built the frame it
 * uses.
 */
package graphics;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class GraphicsController implements ActionListener {

	private ILPFrame iLPFrame;
	
	/**
	 * Each of these stays null until its create method runs, and a later create call replaces the
	 * reference.
	 */
	private OpenFileFrame openFileFrame;
	private SaveFileFrame saveFileFrame;
	private ILPProblemInput iLPProblemInput;
	private MainFrameController mainFrameController;
	private ProblemInputFrame problemInputFrame;
	private WelcomeFrame welcomeFrame;
	
	/**
	 * Every frame placed here opens at this same top-left position.
	 */
	private Point location = new Point(50,50);
	
	public GraphicsController() {
		welcomeFrame = new WelcomeFrame(this);
		welcomeFrame.setSize(new Dimension(400,400));
		welcomeFrame.setLocation(location);
		welcomeFrame.setVisible(true);
	}
	
	/**
	 * The command strings must match exactly those set on the buttons, such as
	 * "ILPProblemSelected" in ILPFrame. A command that matches nothing is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("problemSelected")) {
			if (welcomeFrame.getSelectedProblem().equals("ILP")) {
				createILPFrame();
				welcomeFrame.setVisible(false);
				iLPFrame.setVisible(true);
			} else {
				welcomeFrame.getSelectedProblem().equals("TSP");
			}
		} else if (e.getActionCommand().equals("backToWelcomeFrame")) {
			welcomeFrame.setVisible(true);
			// ILPFrame's back button sets this command, so iLPFrame exists when it arrives.
			iLPFrame.setVisible(false);
		} else if (e.getActionCommand().equals("ILPProblemSelected")) {
			if (iLPFrame.getILPProblem().equals("2D")) {
				create2Dexample();
			} else if (iLPFrame.getILPProblem().equals("4D")){
				create4Dexample();
			} else if (iLPFrame.getILPProblem().equals("file")) {
				createOpenFileFrame();
			} 
			else {
				createILPProblemInput();
			}
		} else if (e.getActionCommand().equals("backToILPFrame")) {
			iLPProblemInput.setVisible(false);
			iLPFrame.setVisible(true);
		} else if (e.getActionCommand().equals("inputConstraints")) {
			// This passes the combo boxes themselves, not their values, so ProblemInputFrame sees
			// the counts selected at click time.
			createProblemInputFrame(iLPProblemInput.getNumberOfVariablesChooser(),
					iLPProblemInput.getNumberOfLessThanInequalitiesChooser(),
					iLPProblemInput.getNumberOfGreaterThanInequalitiesChooser(),
					iLPProblemInput.getNumberOfEqualitiesChooser());
			problemInputFrame.setSize(new Dimension(500,500));
			iLPProblemInput.setVisible(false);
			problemInputFrame.setVisible(true);
		} else if (e.getActionCommand().equals("backToILPProblemInput")) {
			problemInputFrame.setVisible(false);
			iLPProblemInput.setVisible(true);
		} else if (e.getActionCommand().equals("solveOwnProblem")) {
			try {
				// A NumberFormatException while reading the fields skips the hiding step, so the
				// input frame stays open for correction.
				createMainFrame(problemInputFrame.getProblemInputAsLPFormulation());
				problemInputFrame.setVisible(false);
			} catch (NumberFormatException exception) {
				String message = "All fields must be filled with digits for the program to work.";
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		} else if (e.getActionCommand().equals("saveProblem")) {
			try {
				// Each call reads the form again. The frames switch only if both reads succeed.
				createSaveFileFrame(problemInputFrame.getProblemInputAsLPFormulation());
				saveLPFormulationAsFile(problemInputFrame.getProblemInputAsLPFormulation());
				problemInputFrame.setVisible(false);
				iLPFrame.setVisible(true);
			} catch (NumberFormatException exception) {
				String message = "All fields must be filled with digits for the program to work.";
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	public void createILPFrame() {
		iLPFrame= new ILPFrame(this);
		iLPFrame.setLocation(location);
	}
	
	public void createILPProblemInput() {
		iLPProblemInput = new ILPProblemInput(this);
		iLPProblemInput.setLocation(location);
		// This replaces the 400 by 400 size set in the ILPProblemInput constructor.
		iLPProblemInput.setSize(new Dimension(500,500));
		iLPFrame.setVisible(false);
		iLPProblemInput.setVisible(true);
	}
	
	/**
	 * getFormulation is read right after construction, so whatever the constructor gathered is
	 * what reaches the main frame.
	 */
	public void createOpenFileFrame() { 
		openFileFrame = new OpenFileFrame();
		createMainFrame(openFileFrame.getFormulation());
		iLPFrame.setVisible(false);
	}
	
	public void createSaveFileFrame(LPFormulation formulation) {
		saveFileFrame = new SaveFileFrame(formulation);
	}
	
	public void createProblemInputFrame(JComboBox numberOfVariablesChooser, JComboBox numberOfLessThanInequalitiesChooser,
			JComboBox numberOfGreaterThanInequalitiesChooser, JComboBox numberOfEqualitiesChooser) {
		problemInputFrame = new ProblemInputFrame(numberOfVariablesChooser, numberOfLessThanInequalitiesChooser,
				numberOfGreaterThanInequalitiesChooser, numberOfEqualitiesChooser,
				this);
		problemInputFrame.setLocation(location);
	}
	
	/**
	 * Nothing is hidden here, so each caller hides its own frame afterwards.
	 */
	public void createMainFrame(LPFormulation formulation) {
		mainFrameController = new MainFrameController(formulation, this);
	}
	
	public void create2Dexample() {
		createMainFrame(create2DLPexample());
		iLPFrame.setVisible(false);
	} 

	public void create4Dexample() {
		createMainFrame(create4DLPexample());
		iLPFrame.setVisible(false);
	}
	
	/**
	 * The objective coefficients are 8 and 6, with rows x₁ + 2x₂ ≤ 8 and 10x₁ + 6x₂ ≤ 45 and their
	 * right-hand sides listed in row order. The same empty list and empty matrix instances fill
	 * both remaining pairs of slots.
	 */
	public static LPFormulation create2DLPexample() {
		List<Double> empty = new ArrayList<>();
		List<List<Double>> emptyMatrix = new ArrayList<>();
		List<Double> objective = new ArrayList<>();
		List<Double> lessThanRHS = new ArrayList<>();
		List<Double> lessThanConstraintFirst = new ArrayList<>();
		List<Double> lessThanConstraintSecond = new ArrayList<>();
		List<List<Double>> lessThanMatrix = new ArrayList<>();
		objective.add(8.0);
		objective.add(6.0);
		
		lessThanConstraintFirst.add(1.0);
		lessThanConstraintFirst.add(2.0);
		lessThanConstraintSecond.add(10.0);
		lessThanConstraintSecond.add(6.0);
		lessThanMatrix.add(lessThanConstraintFirst);
		lessThanMatrix.add(lessThanConstraintSecond);
		lessThanRHS.add(8.0);
		lessThanRHS.add(45.0);
		return new LPFormulation(objective, lessThanMatrix, lessThanRHS, 
				emptyMatrix, empty, emptyMatrix, empty, false);
	}

	/**
	 * This uses four variables with objective 7, 3, 2, 2 and a single row 4x₁ + 2x₂ + 2x₃ + 3x₄ ≤
	 * 7.
	 */
	public static LPFormulation create4DLPexample() {
		List<Double> empty = new ArrayList<>();
		List<List<Double>> emptyMatrix = new ArrayList<>();
		List<Double> objective = new ArrayList<>();
		List<Double> lessThanRHS = new ArrayList<>();
		List<Double> lessThanConstraint = new ArrayList<>();
		List<List<Double>> lessThanMatrix = new ArrayList<>();
		objective.add(7.0);
		objective.add(3.0);
		objective.add(2.0);
		objective.add(2.0);
		lessThanConstraint.add(4.0);
		lessThanConstraint.add(2.0);
		lessThanConstraint.add(2.0);
		lessThanConstraint.add(3.0);
		lessThanMatrix.add(lessThanConstraint);
		lessThanRHS.add(7.0);
		return new LPFormulation(objective, lessThanMatrix, lessThanRHS, 
				emptyMatrix, empty, emptyMatrix, empty, false);
	}
	
	/**
	 * Constructing the controller is enough, because its constructor shows the welcome frame.
	 */
	public static void main (String[] args) {
		new GraphicsController();
	}

	private void saveLPFormulationAsFile(LPFormulation problemInputAsLPFormulation) {
	}
}
