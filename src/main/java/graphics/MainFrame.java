package graphics;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Main frame for illustrating the Branch-and-Bound-algorithm. 
 */
public class MainFrame {
    
    /*
     * Object variables
     */
    private JFrame frame;
    /**
     * Swapped for another instance by updateBranchAndBound after a step is undone, so bounds()
     * always reads the frame's current reference.
     */
    private BranchAndBound branchAndBound;
    private GraphicsController graphicsController;


    private JPanel mainPanel;
    private JPanel treePanel;
    private JPanel problemFormulationPanel;
    private JPanel nodeButtonPanel;
    private JPanel iterationButtonPanel;

    private JPanel graphicTreePanel;
    private JPanel graphicNodePanel;
    private JPanel graphicModelPanel;
    private JPanel treeDialog;
    private JPanel miniMap;
    private JPanel currentBest;

    private JButton formulationButton;
    private JButton graphicalViewButton;
    private JButton explanationButton;
    private JButton nextIterationButton;
    private JButton startOverButton;
    private JButton solveAllButton;
    private JButton backOneStep;
    private JComboBox searchComboBox;
    private JButton searchMethodHelpButton;

    private JTextArea model;
    private JTextArea nodeFormulation;
    private JTextArea boundsDisplay;
    
    private TreePainter treePainter;
    private JComponent tree;
    private JComponent fullTree;
    private PlotPanel plot;

    private LPFormulation initialLPFormulation;
    private LPFormulation currentLPFormulation;
    private ActionListener listener;
    /**
     * Starts true and is set false in addComponents unless the problem has exactly two variables.
     */
    private boolean isShowingPlot = true;

    private ScreenImage screenImage;
    private BufferedImage buffImg;
    private BufferedImage resized;
    private JLabel miniPic;
    
    // Scale parameters for map
    private double currentHeightScale = 0.40;
    private double currentWidthScale = 0.40;
    /**
     * Size of the last full tree image. scale() compares the next image against these to detect
     * that the tree grew.
     */
    private double prevHeight;
    private double prevWidth;

    
    
    /**
     * Main frame for branch and bound displaying functions in the frame. 
     * @param problemFormulation is a formulation of the problem. 
     * @param treePainter a specific painter for the tree. 
     * @param listener listener-object handling events in the GUI. 
     * @param branchAndBound the initial, unsolved problem instance.  
     * @param graphicsController a reference down through the "hierarchy" 
     *        making it possible to call the graphical controller at all times. 
     */
    public MainFrame(LPFormulation problemFormulation, TreePainter treePainter, 
            ActionListener listener, BranchAndBound branchAndBound, 
            GraphicsController graphicsController) {

        // The initial formulation decides, once, whether the plot and the Graph button are offered
        // at all.
        this.initialLPFormulation = problemFormulation;
        this.treePainter = treePainter;
        this.listener = listener;
        this.branchAndBound = branchAndBound;
        this.graphicsController = graphicsController;
        this.currentLPFormulation = this.initialLPFormulation;
        
        // Initiate JFrame and JPanel-objects for holding all graphical 
        // elements. 
        this.frame = new JFrame("Branch-and-Bound Illustrator");
        this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.frame.setSize(new Dimension(1000, 1000));
        this.mainPanel = new JPanel();
        this.treePanel = new JPanel();
        this.problemFormulationPanel = new JPanel();
        this.nodeButtonPanel = new JPanel();
        this.iterationButtonPanel = new JPanel();
        this.graphicTreePanel = new JPanel();
        this.graphicNodePanel = new JPanel();
        this.graphicModelPanel = new JPanel();
        this.treeDialog = new JPanel();
        this.miniMap = new JPanel();
        this.currentBest = new JPanel();
        // Must exist before initializeGraphics, which renders the tree with it.
        screenImage = new ScreenImage();
        
        // Set the layout of the different JPanel-objects
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.Y_AXIS));
        problemFormulationPanel
                .setLayout(new BoxLayout(problemFormulationPanel,
                        BoxLayout.X_AXIS));
        nodeButtonPanel.setLayout(new BoxLayout(nodeButtonPanel,
                BoxLayout.X_AXIS));
        iterationButtonPanel.setLayout(new BoxLayout(iterationButtonPanel,
                BoxLayout.X_AXIS));
        graphicNodePanel.setLayout(new BoxLayout(graphicNodePanel,
                BoxLayout.Y_AXIS));
        graphicModelPanel.setLayout(new BoxLayout(graphicModelPanel,
                BoxLayout.X_AXIS));
        graphicTreePanel.setLayout(new BoxLayout(graphicTreePanel,
                BoxLayout.X_AXIS));
        miniMap.setLayout(new BoxLayout(miniMap, BoxLayout.X_AXIS));
        treeDialog.setLayout(new BoxLayout(treeDialog, BoxLayout.Y_AXIS));
        currentBest.setLayout(new BoxLayout(currentBest, BoxLayout.Y_AXIS));

        // Initiate all buttons.
        formulationButton = new JButton("Formulation");
        graphicalViewButton = new JButton("Graph");
        explanationButton = new JButton("Explanation");

        nextIterationButton = new JButton("Next");
        startOverButton = new JButton("Start Over");
        solveAllButton = new JButton("Solve All");
        backOneStep = new JButton("Back");
        String[] searchAlternatives = {"Width first", "Depth first", "Best first"};
        this.searchComboBox = new JComboBox(searchAlternatives);
        // Index 1 is "Depth first". The index is the code getSearchMethod hands to the solver, so
        // the array order must not change.
        searchComboBox.setSelectedIndex(1);
        this.searchMethodHelpButton = new JButton("Search Method Help");

        // Initiate graphics.
        initializeGraphics();
        
        // Add all graphical components.
        addComponents();
    }
    
    private void addComponents() {
        // Add all graphics to panels and frame 
        nodeButtonPanel.add(formulationButton);
        
        // The Graph button is only added for two-variable problems, so showGraphicalPlot can only
        // be reached from it then.
        if (initialLPFormulation.getNumberOfVariables() == 2) 
            nodeButtonPanel.add(graphicalViewButton);
        nodeButtonPanel.add(explanationButton);

        // These command strings must match the ones MainFrameController.actionPerformed compares
        // against.
        formulationButton.setActionCommand("formulation");
        graphicalViewButton.setActionCommand("graphical");
        explanationButton.setActionCommand("explanation");
        
        formulationButton.addActionListener(listener);
        graphicalViewButton.addActionListener(listener);
        explanationButton.addActionListener(listener);
        
        iterationButtonPanel.add(nextIterationButton);
        iterationButtonPanel.add(startOverButton);
        iterationButtonPanel.add(solveAllButton);
        iterationButtonPanel.add(backOneStep);
        iterationButtonPanel.add(searchComboBox);
        iterationButtonPanel.add(searchMethodHelpButton);
        
        
        nextIterationButton.setActionCommand("nextSolve");
        startOverButton.setActionCommand("startOver");
        solveAllButton.setActionCommand("solveAll");
        backOneStep.setActionCommand("backOneStep");
        searchMethodHelpButton.setActionCommand("searchHelp");
        
        nextIterationButton.addActionListener(listener);
        startOverButton.addActionListener(listener);
        solveAllButton.addActionListener(listener);
        backOneStep.addActionListener(listener);
        searchMethodHelpButton.addActionListener(listener);
        // Show the formulation box unless there are exactly two variables. 
        if (initialLPFormulation.getNumberOfVariables() == 2) {
            graphicNodePanel.add(plot);
        } else {
            graphicNodePanel.add(nodeFormulation);
            isShowingPlot = false;
        }

        // Added after the plot or the formulation so the buttons sit below it in the vertical
        // layout.
        graphicNodePanel.add(nodeButtonPanel);
        graphicModelPanel.add(model);

        graphicTreePanel.add(tree);
        // treeDialog sits to the right of the tree in the horizontal layout;
        // updateGraphicTreePanel re-adds them in this same order.
        treeDialog.add(miniMap);
        treeDialog.add(currentBest);
        graphicTreePanel.add(treeDialog);

        graphicTreePanel.setBackground(new java.awt.Color(107, 55, 37));
        graphicModelPanel.setBackground(new java.awt.Color(107, 55, 37));
        graphicNodePanel.setBackground(new java.awt.Color(107, 55, 37));
        treeDialog.setBackground(new java.awt.Color(107, 55, 37));
        miniMap.setBackground(new java.awt.Color(107, 55, 37));
        currentBest.setBackground(new java.awt.Color(107, 55, 37));
        iterationButtonPanel.setBackground(new java.awt.Color(107, 55, 37));
        
        
        graphicNodePanel.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, "Illustration",
                        javax.swing.border.TitledBorder.LEFT,
                        javax.swing.border.TitledBorder.TOP,
                        new java.awt.Font(null, 0, 12), 
                        new java.awt.Color(255, 255, 255))); // NOI18N
        graphicModelPanel.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, "Model",
                        javax.swing.border.TitledBorder.LEFT,
                        javax.swing.border.TitledBorder.TOP,
                        new java.awt.Font(null, 0, 12),
                        new java.awt.Color(255, 255, 255))); // NOI18N
        graphicTreePanel.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, "Tree",
                        javax.swing.border.TitledBorder.LEFT,
                        javax.swing.border.TitledBorder.TOP,
                        new java.awt.Font(null, 0, 12),
                        new java.awt.Color(255, 255, 255))); // NOI18N
        iterationButtonPanel.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, "Iteration Options",
                        javax.swing.border.TitledBorder.LEFT,
                        javax.swing.border.TitledBorder.TOP,
                        new java.awt.Font(null, 0, 12),
                        new java.awt.Color(255, 255, 255))); // NOI18N
        miniMap.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, "MiniMap",
                        javax.swing.border.TitledBorder.LEFT,
                        javax.swing.border.TitledBorder.TOP,
                        new java.awt.Font(null, 0, 12),
                        new java.awt.Color(255, 255, 255))); // NOI18N
        currentBest.setBorder(javax.swing.BorderFactory
                .createTitledBorder(null, "Current best",
                        javax.swing.border.TitledBorder.LEFT,
                        javax.swing.border.TitledBorder.TOP,
                        new java.awt.Font(null, 0, 12),
                        new java.awt.Color(255, 255, 255))); // NOI18N
        
        problemFormulationPanel.add(graphicNodePanel);
        problemFormulationPanel.add(graphicModelPanel);
        treePanel.add(graphicTreePanel);
        treePanel.add(iterationButtonPanel);
        mainPanel.add(treePanel);
        mainPanel.add(problemFormulationPanel);
        // The menu bar gets the same listener as the buttons, so its commands go through the
        // controller as well.
        frame.setJMenuBar(new MenuBarForMainFrame(this.graphicsController, this, listener));
        frame.add(mainPanel);
    }
    
    /**
     * Must run before addComponents, which adds plot, tree, model and nodeFormulation created
     * here.
     */
    private void initializeGraphics() {
        plot = new PlotPanel(initialLPFormulation);

        tree = treePainter.getPanel();
        fullTree = treePainter.getTreePanel();

        buffImg = screenImage.createImage(fullTree);
        // Setting the previous size to this image's own size makes the first scale() call use the
        // fixed 0.40 factor.
        prevHeight = buffImg.getHeight();
        prevWidth = buffImg.getWidth();

        // Text displaying the current bounds
        boundsDisplay = new JTextArea(bounds());
        
        Font font = new Font("Times", Font.BOLD, 15);

        boundsDisplay.setEditable(false);
        boundsDisplay.setFont(font);
        boundsDisplay.setBackground(new java.awt.Color(203, 237, 255));
        boundsDisplay.setBounds(0, 0, 100, 100);

        // Adding the textArea to the current best panel
        currentBest.add(boundsDisplay);

        miniPic = new JLabel(new ImageIcon(scale(buffImg)));

        miniMap.add(miniPic);

        // The trailing blank lines add rows, which raises the preferred height of the model text
        // area.
        model = new JTextArea(initialLPFormulation.toString() + ", integer"
                + "\n \n \n \n \n \n \n \n \n \n \n");
        model.setBackground(new java.awt.Color(255, 255, 255));
        model.setTabSize(4); 
        model.setEditable(false);

        nodeFormulation = new JTextArea(initialLPFormulation.toString());
        nodeFormulation.setBackground(java.awt.Color.WHITE);
        nodeFormulation.setTabSize(4);
        nodeFormulation.setEditable(false);
    }
    
    /**
     * Method handling graphics updates when the controller calls
     * for every iteration / when the user expands the tree. 
     * @param currentNode the currently investigated node.  
     */
    public void updateGraphics(BranchAndBoundNode currentNode) {
              
        // Update the formulation.
        if (currentNode != null) {
            // Runs only for a non-null node. With null, only the bounds text below is refreshed.
            NodeButton.setThisNodeIsSelected(currentNode);
            
            currentLPFormulation = currentNode.getProblemFormulationAsLPF();
            if (currentNode.isFeasible() && !currentNode.isUnbounded() ) {
                List<Double> solutionVector = currentNode.getValueOfVariablesInOptimum();
    
                // Update the plot with the numerical solution of the current node.
                if (solutionVector.size() == 2) {
                    // The plot is only moved to a solution point when the solution has exactly two
                    // values.
                    plot.updatePlot(currentLPFormulation, solutionVector.get(0), solutionVector.get(1));
                }
            } else {
                // Infeasible or unbounded nodes pass the Double.MAX_VALUE sentinel in place of a
                // point.
                plot.updatePlot(currentLPFormulation, Double.MAX_VALUE, Double.MAX_VALUE);
            }

            plot.revalidate();
            plot.repaint();

            nodeFormulation.setText(currentLPFormulation.toString());
            nodeFormulation.revalidate();
            nodeFormulation.repaint();


            // Update the tree.
            fullTree = treePainter.getTreePanel();
            buffImg.flush();
            buffImg = screenImage.createImage(fullTree);
            miniPic.removeAll();
            // The previous size is set from this same image before scaling, so scale() takes its
            // fixed 0.40 branches here and the stored factors stay unchanged.
            prevHeight = buffImg.getHeight();
            prevWidth = buffImg.getWidth();
            miniPic.setIcon(new ImageIcon(scale(buffImg)));
            
            miniMap.removeAll();
            miniMap.add(miniPic);
        }

        // Update the bounds information.
        updateBoundsDisplay();
    }


    /**
     * Method for getting the search method currently selected in the 
     * appropriate combo box. 
     * @return  a coded presentation of the currently selected search method 
     *          in the combo box. 
     */
    public int getSearchMethod() {
        // Returns 0, 1 or 2 in the order of searchAlternatives.
        return searchComboBox.getSelectedIndex();
    }
    
    /**
     * Sets the current frame visible or not.
     * @param visibility boolean specifying whether the frame should be 
     *        visible or not. 
     */
    public void setVisible(boolean visibility) {
        frame.setVisible(visibility);
    }
    
    /**
     * Method for updating the graphics in the tree panel, if the user has 
     * done something like expanding the tree. 
     */
    public void updateGraphicTreePanel() {
        // Both are removed and re-added so the new tree panel from the painter replaces the old
        // one and treeDialog stays to its right.
        graphicTreePanel.remove(tree);
        graphicTreePanel.remove(treeDialog);

        tree = treePainter.getPanel();

        fullTree = treePainter.getTreePanel();
        buffImg.flush();
        buffImg = screenImage.createImage(fullTree);
        miniPic.removeAll();
        // prevHeight and prevWidth are not refreshed here, so a tree that grew since the last
        // refresh makes scale() shrink its stored factors.
        miniPic.setIcon(new ImageIcon(scale(buffImg)));

        miniMap.removeAll();
        miniMap.add(miniPic);
        
        graphicTreePanel.add(tree);
        graphicTreePanel.add(treeDialog);

        graphicTreePanel.repaint();
        graphicTreePanel.validate();
        tree.repaint();
        frame.repaint();
        mainPanel.repaint();
    }

    /**
     * Method to call for displaying formulation boxes. 
     */
    public void showFormulation() {
        if (isShowingPlot) {
            graphicNodePanel.remove(plot);
            graphicNodePanel.remove(nodeButtonPanel);
            // The button panel is removed and re-added after the new content so it stays at the
            // bottom.
            graphicNodePanel.add(nodeFormulation);
            graphicNodePanel.add(nodeButtonPanel);

            graphicNodePanel.validate();
            graphicNodePanel.repaint();
            isShowingPlot = false;
        }
    }

    /**
     * Method for calling for displaying the plot of a problem. 
     */
    public void showGraphicalPlot() {
        if (!isShowingPlot) {
            graphicNodePanel.remove(nodeFormulation);
            graphicNodePanel.remove(nodeButtonPanel);
            graphicNodePanel.add(plot);
            graphicNodePanel.add(nodeButtonPanel);

            graphicNodePanel.validate();
            graphicNodePanel.repaint();
            isShowingPlot = true;
        }
        graphicNodePanel.repaint();
    }
    
    /**
     * Method for scaling the displayed node-tree properly. 
     * @param img BufferedImage to be scaled. 
     * @return a scaled BufferedImage. 
     */
    public BufferedImage scale(BufferedImage img) {
        // The thumbnail size comes from the image size and the stored factors. For example, a 1000
        // px tall image after an 800 px one halves the height factor from 0.40 to 0.20, giving 200
        // px. A 1200 px wide image after a 1000 px one lowers the width factor from 0.40 to 0.36,
        // giving 1200 * 0.36 * 0.9 = 388 px.
        int newHeight;
        int newWidth;

        if (img.getHeight() > prevHeight) {
            currentHeightScale *= 0.5;
            newHeight = (int) (img.getHeight()*currentHeightScale);
        } else {
            // With no growth the factor is a fixed 0.40 of the height, e.g. 500 px gives 200 px.
            // The cast truncates, so a height under 3 px gives 0, and BufferedImage rejects a zero
            // size.
            newHeight = (int) (img.getHeight()*0.40);
        }

        if (img.getWidth() > prevWidth) {
            currentWidthScale *= 0.9;
            newWidth = (int) (img.getWidth()*currentWidthScale*0.9);
        } else {
            newWidth = (int) (img.getWidth()*0.40);
        }

        // Releases the previous thumbnail. Only the newest one is kept in resized.
        if (resized != null) resized.flush();

        resized = new BufferedImage(newWidth, newHeight, img.getType());
        Graphics2D g = resized.createGraphics();
        // Bilinear interpolation keeps the downscaled tree readable. The source rectangle is the
        // whole image, stretched to the new size.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, newWidth, newHeight, 0, 0, img.getWidth(), img.getHeight(), null);
        g.dispose();
        return resized;

    }


    /**
     * Rebuilt from scratch on every call from the current BranchAndBound instance, so it reflects
     * whichever instance was set last.
     */
    private String bounds() {
        // Writes the current bounds in the text box on the main frame.
        String bounds = " We have the following bounds:\n \n";
        bounds += " Upper bound on z*:  ";
        bounds += doubleToString(this.branchAndBound.getUpperBound());
        bounds += "\n \n";
        bounds += " Lower bound on z*:  "
                + doubleToString(this.branchAndBound.getLowerBound());
        bounds += "\n \n" + "Therefore the optimum value \nz*" + " \u220A"
                + "[" + doubleToString(this.branchAndBound.getLowerBound())
                + ", " + doubleToString(this.branchAndBound.getUpperBound())
                + "]";
        
        // Code following is for displaying the value of the optimal solution, when the final solution 
        // has been found.
        if (branchAndBound.isEmptyQueue()) {
            bounds+= "\n \n" 
                + "The optimal value z* is:   "
                + doubleToString(this.branchAndBound.getOptimum());
            // Each value is formatted to two decimals and only the last one closes the bracket,
            // e.g. [1.0, 2.5] gives "x =[1.00, 2.50]".
            String s = "x =[";
            int numberOfVariables = branchAndBound.getSolution().size();
            
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            int i = 1;
            if (branchAndBound.getSolution().size() != 0) {
                for (Double d : branchAndBound.getSolution()) {
                    String dS = decimalFormat.format(d);
                    
                    if (i == numberOfVariables) {
                        s += dS + "]";
                    } else {
                        s += dS + ", ";
                        
                        i++;
                    }
                }
            } else {
                // An empty solution list is reported as unbounded instead of printing an empty
                // vector.
                s = "Unbounded";
            }
         
            
            bounds += "\n" + "with the following variable values:\n" + s;
        }
        
        return bounds;
    }

    /**
     * Double.MAX_VALUE and its negative serve as infinity sentinels, for example the root node's
     * bound. Only these exact values print as infinity. Other values are rounded to two decimals
     * with DecimalFormat's default half-even rounding.
     */
    private String doubleToString(double inValue) {
        // Method for formatting bounds to workable values, displaying
        // +/- infinity and number for doublevalues.
        if (inValue == Double.MAX_VALUE) {
            return "\u221E";
        }
        if (inValue == -Double.MAX_VALUE) {
            return "-\u221E"; // minus infinity
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(inValue);

    }
    
    /**
     * The text area is replaced rather than edited, so it needs the same font, colour and size
     * settings as in initializeGraphics.
     */
    private void updateBoundsDisplay() {
        
        // Method for displaying bounds updates

        this.currentBest.removeAll(); // remove the current information
        boundsDisplay = new JTextArea(bounds());

        boundsDisplay.setEditable(false);
        Font font = new Font("Times", Font.BOLD, 15);
        boundsDisplay.setFont(font);
        boundsDisplay.setBackground(new java.awt.Color(203, 237, 255));
        boundsDisplay.setBounds(0, 0, 100, 100);

        // Adding the textArea again.
        this.currentBest.add(boundsDisplay);
    }
    
    
// -----------Getters and setters-----------
    /**
     * Updates the reference to the BranchAndBound-instance connected to the 
     * current main frame. 
     * @param inBranchAndBound BranchAndBound-instance to be connected to the 
     *        current main frame. 
     */
    public void updateBranchAndBound(BranchAndBound inBranchAndBound) {
        // Must be called before updateGraphics when the instance changes, because the bounds text
        // is read through this reference.
        this.branchAndBound = inBranchAndBound;
    }
    
    /**
     * Returns the current location for the frame. 
     * @return the location of the main frame. 
     */
    public Point getLocation() {
        return this.frame.getLocation();
    }
    
    /**
     * Sets the location of the frame when the frame is supposed to 
     * be displayed again.
     * @param inPoint Location of the new frame. 
     */
    public void setLocation(Point inPoint) {
        this.frame.setLocation(inPoint);
    }
    
    /**
     * Disposes the current frame. 
     */
    public void dispose() {
        this.frame.dispose();
    }
    
    /**
     * Fetches the current BufferedImage connected to the frame. 
     * @return the current BufferedImage being displayed. 
     */
    public BufferedImage getBufferedImage() {
        // Each tree update flushes this image and replaces it with a new one, so a caller holding
        // an old one keeps a flushed image.
        return buffImg;
    }
}
