package graphics;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

/**
 * Controller-class for the main frame for illustrating the Branch-and-Bound-algorithm.
 */
public class MainFrameController implements ActionListener, PropertyChangeListener {

    private GraphicsController graphicsController;

    /*
     * Object variables
     */

    private MainFrame mainFrame;


    private LPFormulation lpFormulation;

    private TreePainter treePainter;
    private BranchAndBoundNode branchAndBoundNode;
    private BranchAndBound currentBranchAndBound;
    private BranchAndBound previousBranchAndBound;
    /**
     * Only one step can be undone. The flag is set by "Next" and cleared by "Solve All", by "Back"
     * itself and by a new start.
     */
    private boolean isPossibleToBack = false;

    private JFrame searchMethodInformation;

    /**
     * Creates the controller and starts the given problem in a new main frame.
     *
     * @param lpFormulation is a formulation of the problem.
     * @param graphicsController a reference down through the "hierarchy" making it possible to call the graphical
     *                           controller at all times.
     */
    public MainFrameController(LPFormulation lpFormulation, GraphicsController graphicsController) {
        // Created once and reused across start-overs, so "Search Method Help" only shows it again.
        searchMethodInformation = new SearchMethodInformation();

        startProblem(lpFormulation, graphicsController);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Shows the formulation of the current node.
        if (e.getActionCommand().equals("formulation")) {
            this.mainFrame.showFormulation();

        // Shows the graphical representation of the current node.
        } else if (e.getActionCommand().equals("graphical")) {
            this.mainFrame.showGraphicalPlot();

        // Opens the window that explains the buttons.
        } else if (e.getActionCommand().equals("explanation")) {
            new HowToUseTheProgramFrame();

        // Displays the next iteration of the algorithm.
        } else if (e.getActionCommand().equals("nextSolve")) {
            if (!this.currentBranchAndBound.isEmptyQueue()) {
                // The snapshot is taken before the step so that "Back" can restore the state from
                // just before it.
                this.previousBranchAndBound = this.currentBranchAndBound.copyBranchAndBound();
                this.currentBranchAndBound.oneStepSolve(this.mainFrame.getSearchMethod(), this.treePainter);
                mainFrame.updateGraphics(this.currentBranchAndBound.getCurrentEvaluatedNode());

                this.isPossibleToBack = true;
            }

        // Starts the algorithm over with a new instance of the main frame illustrator.
        } else if (e.getActionCommand().equals("startOver")) {

            this.startProblem(lpFormulation, this.graphicsController);

        // Solves it all
        } else if (e.getActionCommand().equals("solveAll")) {
            while (!this.currentBranchAndBound.isEmptyQueue()) this.currentBranchAndBound.oneStepSolve(this.mainFrame.getSearchMethod(), this.treePainter);
            this.mainFrame.updateGraphics(this.currentBranchAndBound.getCurrentEvaluatedNode());
            // The snapshot is not refreshed during the loop, so restoring it would skip several
            // steps. Undo is disabled instead.
            this.isPossibleToBack = false;

        } else if (e.getActionCommand().equals("backOneStep")) {
            if (this.isPossibleToBack) {
                
                // The tree drawing is rolled back separately from the solver state, one node per
                // undo.
                this.treePainter.removeLastAddedNode();
                this.currentBranchAndBound = this.previousBranchAndBound;
                // Re-marks the snapshot's optimum node as the current optimum after the rollback.
                if (this.previousBranchAndBound.getCurrentOptimumNode() != null)
                    this.previousBranchAndBound.getCurrentOptimumNode().setCurrentOptimum(true);
                // The frame gets the restored instance first so the bounds text refreshed by
                // updateGraphics reads it.
                this.mainFrame.updateBranchAndBound(this.previousBranchAndBound);
                this.mainFrame.updateGraphics(this.previousBranchAndBound.getCurrentEvaluatedNode());
                this.mainFrame.updateGraphicTreePanel();
                this.isPossibleToBack = false;

            }

        // Displays information about different search methods. 
        } else if (e.getActionCommand().equals("searchHelp")) {
            this.searchMethodInformation.setVisible(true);
        }

    }

    private void startProblem(LPFormulation lpFormulation, GraphicsController graphicsController) {
        this.graphicsController = graphicsController;
        Point previousLocation;
        if (this.mainFrame != null) {
            this.mainFrame.dispose();
            // The location is read after dispose so the new frame opens where the old one was. The
            // first frame opens at 50, 50.
            previousLocation = this.mainFrame.getLocation();
        } else {
            previousLocation = new Point(50, 50);
        }

        this.lpFormulation = lpFormulation;
        // A new painter per start, so a restart begins with an empty tree.
        this.treePainter = new TreePainter(this);

        // Double.MAX_VALUE is the same infinity sentinel that MainFrame prints as infinity.
        this.branchAndBoundNode = new BranchAndBoundNode(lpFormulation, Double.MAX_VALUE, 0, 1);
        this.currentBranchAndBound = new BranchAndBound(this.branchAndBoundNode);
        this.previousBranchAndBound = new BranchAndBound(this.branchAndBoundNode);
        this.isPossibleToBack = false;

        mainFrame = new MainFrame(lpFormulation, this.treePainter, this, this.currentBranchAndBound, graphicsController);
        this.mainFrame.setLocation(previousLocation);
        this.mainFrame.setVisible(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("nodeClicked")) {
            // A clicked node arrives in the event's old value.
            BranchAndBoundNode node = (BranchAndBoundNode) evt.getOldValue();
            mainFrame.updateGraphics(node);
            mainFrame.updateGraphicTreePanel();
        } else if (evt.getPropertyName().equals("sizeChanged")) {
            mainFrame.updateGraphicTreePanel();
        } else if (evt.getPropertyName().equals("nodeAdded")) {
        
        }
    }
}
