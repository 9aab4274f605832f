/*
 * Draws a two-variable linear program as an interactive GRAL XY plot. updatePlot loads the
 * constraint lists from an LPFormulation into fields and appends sign and bounding-box rows.
 * checkForIntersections then solves every pair of constraint lines and keeps the crossings that
 * isInArea accepts. The vertices go into one table per constraint, drawn as cyan connected points,
 * and the integer grid points inside the region form a separate series. A given optimum is drawn
 * as a larger red point. The panel is shown only when the objective has exactly two coefficients,
 * and the extreme-coordinate fields persist across updates.
 */
package graphics;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.navigation.Navigator;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.lines.DefaultLineRenderer2D;
import de.erichseifert.gral.plots.lines.LineRenderer;
import de.erichseifert.gral.plots.points.DefaultPointRenderer2D;
import de.erichseifert.gral.plots.points.PointRenderer;
import de.erichseifert.gral.ui.InteractivePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The panel that draws the plot
 *
 */
public class PlotPanel extends JPanel {
	
	/**
	 * Created once in the constructor and cleared, not replaced, by updatePlot, so the
	 * InteractivePanel and navigator bound to it stay attached to the same plot.
	 */
	private XYPlot plot;
	private InteractivePanel plottingPanel;
	
	/*ILP formulation entities */
	private List<Double> objectiveFunctionCoefficients;
	/**
	 * Each row holds one constraint's coefficients and the matching RHS list holds its bound at
	 * the same index; only columns 0 and 1 are read, as the x and y coefficients.
	 */
	private List<List<Double>> lessThanInequalityConstraintMatrix;
	private List<Double> RHSlessThanInequalityConstraint;
	private List<List<Double>> greaterThanInequalityConstraintMatrix;
	private List<Double> RHSgreaterThanInequalityConstraint;
	private List<List<Double>> equalityConstraintMatrix;
	private List<Double> RHSequalityConstraint;
	private List<DataTable> constrData;
	
	/**
	 * Running extremes of the accepted vertices: checkForIntersections only widens them, and
	 * updatePlot uses them, padded by 1, as the range of the integer grid scan.
	 */
	private double currentGreatestX=0;
	private double currentGreatestY=0;
	private double currentSmallestX=0;
	private double currentSmallestY=0;
	private Navigator nav;
	
	/**
	 * updatePlot runs before the InteractivePanel exists; passing Double.MAX_VALUE as the optimum
	 * x means no optimum marker is drawn.
	 */
	public PlotPanel(LPFormulation lpf){
		plot = new XYPlot();
		nav = plot.getNavigator();
		updatePlot(lpf, Double.MAX_VALUE, Double.MAX_VALUE);
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		plottingPanel = new InteractivePanel(plot);
		plottingPanel.setLayout(new BorderLayout()); 
		if (objectiveFunctionCoefficients.size() == 2){
			add(plottingPanel);
		}
	}
	
	/**
	 * Tests a point against each constraint using only its first two coefficients: a ≤ row fails
	 * when a*x+b*y exceeds its bound, a ≥ row when it falls below, and an equality row unless it
	 * matches exactly. Empty lists skip their loop, so with no constraints every point counts as
	 * inside. Example: for x+y ≤ 4 the point (3,2) gives 5 > 4 and returns false.
	 */
	private boolean isInArea(double x, double y){
		if(lessThanInequalityConstraintMatrix.size()>0){
			for(int i = 0; i<lessThanInequalityConstraintMatrix.size(); i++){
				double a = lessThanInequalityConstraintMatrix.get(i).get(0);
				double b = lessThanInequalityConstraintMatrix.get(i).get(1);
				double c = RHSlessThanInequalityConstraint.get(i);
				if(a*x + b*y > c){
					return false;
				}
			}
		}
		if(greaterThanInequalityConstraintMatrix.size()>0){
			for(int i = 0; i< greaterThanInequalityConstraintMatrix.size(); i++){
				double a = greaterThanInequalityConstraintMatrix.get(i).get(0);
				double b = greaterThanInequalityConstraintMatrix.get(i).get(1);
				double c = RHSgreaterThanInequalityConstraint.get(i);
				if(a*x + b*y < c){
					return false;
				}
			}
		}
		if(equalityConstraintMatrix.size()>0){
			for(int i = 0; i<equalityConstraintMatrix.size(); i++){
				double a = equalityConstraintMatrix.get(i).get(0);
				double b = equalityConstraintMatrix.get(i).get(1);
				double c = RHSequalityConstraint.get(i);
				if(a*x + b*y != c){
					return false;
				}
			}
			return true;
		}
		return true;
	}
	/**
	 * Merges all three kinds into one list of lines a*x+b*y=c and, for each ordered pair i≠j,
	 * solves the 2x2 system by Cramer's rule; parallel pairs (zero determinant) are skipped.
	 * Example: x+y=4 with x=0 gives determinant 1*0-1*1=-1, x=(4*0-0*1)/-1=0, y=(1*0-1*4)/-1=4, so
	 * (0,4). A feasible crossing is stored in table i and again in table j on its turn, so each
	 * table lists the vertices on its own line.
	 */
	private List<DataTable> checkForIntersections(List<List<Double>> lessConstrData, List<List<Double>> greaterConstrData, List<List<Double>> equalConstrData, 
			List<Double> lessRHS, List<Double> greaterRHS, List<Double> equalRHS){
		List<DataTable> intersect = new ArrayList<DataTable>();
		List<List<Double>> allConstrMatrix = new ArrayList<List<Double>>();
		List<Double> allRHS = new ArrayList<Double>();
		allConstrMatrix.addAll(lessConstrData);
		allConstrMatrix.addAll(greaterConstrData);
		allConstrMatrix.addAll(equalConstrData);
		allRHS.addAll(lessRHS);
		allRHS.addAll(greaterRHS);
		allRHS.addAll(equalRHS);
		for (int i = 0; i < allConstrMatrix.size(); i++){
			intersect.add(new DataTable(Double.class, Double.class));
			for (int j = 0; j < allConstrMatrix.size(); j++){
				if(i!= j){
					double a = allConstrMatrix.get(i).get(0);
					double b = allConstrMatrix.get(i).get(1);
					double c = allRHS.get(i);
					double d = allConstrMatrix.get(j).get(0);
					double e = allConstrMatrix.get(j).get(1);
					double f = allRHS.get(j);
					if(a*e-b*d != 0){
						double x = (c*e-f*b)/(a*e-b*d);
						double y = (a*f-d*c)/(a*e-b*d);
						if(isInArea(x,y)){
							if (x>currentGreatestX){
								currentGreatestX = x;
							}
							if (y>currentGreatestY){
								currentGreatestY = y;
							}
							if(x<currentSmallestX){
								currentSmallestX = x;
							}
							if(y<currentSmallestY){
								currentSmallestY = y;
							}
							intersect.get(i).add(x, y);
						}
					}
				}
			}
		}
		return intersect;
	}
	/**
	 * Colours the table's points and, only when it has at least one row, adds a line renderer so
	 * consecutive rows are joined into the edge along that constraint.
	 */
	private static void formatFilledArea(XYPlot plot, DataSource data, Color color){
		PointRenderer point = new DefaultPointRenderer2D();
		point.setColor(color);
		plot.setPointRenderers(data, point);
		if (data.getRowCount() < 1) {
            return;
        } else {
			LineRenderer line = new DefaultLineRenderer2D();
			line.setColor(color);
			plot.setLineRenderers(data, line); //draw lines connecting points
		}
	}

	/**
	 * Reloads the formulation and rebuilds the plot; nothing is drawn unless the objective has
	 * exactly two coefficients.
	 */
	public void updatePlot(LPFormulation lpf, double optimumXCord, double optimumYCord){
		objectiveFunctionCoefficients = lpf.getObjectiveFunctionCoefficients();
		lessThanInequalityConstraintMatrix = lpf.getLessThanInequalityConstraintMatrix();
		RHSlessThanInequalityConstraint = lpf.getRHSlessThanInequalityConstraint();
		greaterThanInequalityConstraintMatrix = lpf.getGreaterThanInequalityConstraintMatrix();
		RHSgreaterThanInequalityConstraint = lpf.getRHSgreaterThanInequalityConstraint();
		equalityConstraintMatrix = lpf.getEqualityConstraintMatrix();
		RHSequalityConstraint = lpf.getRHSequalityConstraint();
		// Removes the previous series so repeated calls do not stack drawings on top of each
		// other.
		if (plot != null){
			plot.clear();
		}
		// The six rows appended below give x≥0, y≥0, x≥-100, y≥-100, x≤100 and y≤100, keeping the
		// region and its vertices finite even when the input constraints leave it open; each RHS
		// is appended in the same order so indices stay aligned.
		if (objectiveFunctionCoefficients.size() == 2){
			List<Double> firstVarGreater = new ArrayList<Double>();
			List<Double> secondVarGreater = new ArrayList<Double>();
			firstVarGreater.add(1.0);
			firstVarGreater.add(0.0);
			secondVarGreater.add(0.0);
			secondVarGreater.add(1.0);
			greaterThanInequalityConstraintMatrix.add(firstVarGreater);
			greaterThanInequalityConstraintMatrix.add(secondVarGreater);
			RHSgreaterThanInequalityConstraint.add(0.0);
			RHSgreaterThanInequalityConstraint.add(0.0);
			List<Double> firstVarGreaterBoundingBoxLower = new ArrayList<Double>();
			List<Double> secondVarGreaterBoundingBoxLower = new ArrayList<Double>();
			firstVarGreaterBoundingBoxLower.add(1.0);
			firstVarGreaterBoundingBoxLower.add(0.0);
			secondVarGreaterBoundingBoxLower.add(0.0);
			secondVarGreaterBoundingBoxLower.add(1.0);
			greaterThanInequalityConstraintMatrix.add(firstVarGreaterBoundingBoxLower);
			greaterThanInequalityConstraintMatrix.add(secondVarGreaterBoundingBoxLower);
			RHSgreaterThanInequalityConstraint.add(-100.0);
			RHSgreaterThanInequalityConstraint.add(-100.0);
			List<Double> firstVarLessBoundingBoxUpper = new ArrayList<Double>();
			List<Double> secondVarLessBoundingBoxUpper = new ArrayList<Double>();
			firstVarLessBoundingBoxUpper.add(1.0);
			firstVarLessBoundingBoxUpper.add(0.0);
			secondVarLessBoundingBoxUpper.add(0.0);
			secondVarLessBoundingBoxUpper.add(1.0);
			lessThanInequalityConstraintMatrix.add(firstVarLessBoundingBoxUpper);
			lessThanInequalityConstraintMatrix.add(secondVarLessBoundingBoxUpper);
			RHSlessThanInequalityConstraint.add(100.0);
			RHSlessThanInequalityConstraint.add(100.0);
			List<DataTable> data = checkForIntersections(lessThanInequalityConstraintMatrix, greaterThanInequalityConstraintMatrix, equalityConstraintMatrix, 
					RHSlessThanInequalityConstraint, RHSgreaterThanInequalityConstraint, RHSequalityConstraint);
			// Scans in steps of 1 from one below the smallest to one above the largest vertex
			// coordinate, and the |x|<90, |y|<90 test caps the series. Example: with extremes 0
			// and 4 on both axes, x and y run -1,0,…,5 and only feasible pairs such as (0,0) or
			// (2,2) are kept.
			DataTable integerPoints = new DataTable(Double.class, Double.class);
			boolean pointsExist=false;
			for (double x = currentSmallestX-1; x<=currentGreatestX+1; x+=1){
				for(double y = currentSmallestY-1; y<=currentGreatestY+1; y+=1){
					if (isInArea(x,y) && Math.abs(x)<90 && Math.abs(y)<90){
						integerPoints.add(x,y);
						pointsExist = true;
					}
				}
			}
			// Tables of lines that touch the feasible region get cyan edges; empty tables are left
			// out of the plot.
			for(int i = 0; i<data.size(); i++){
				if (data.get(i).getRowCount()>0){
					plot.add(data.get(i));
					formatFilledArea(plot, data.get(i), Color.CYAN);
				}
			}
			// The grid series is added only when at least one point qualified, and gets no
			// renderer set here.
			if(pointsExist){
				plot.add(integerPoints);
			}
			// The marker is a 10-pixel circle centred on the point (offset -5,-5); the navigator
			// is reset to its default view and then zoomed 2 above that factor.
			if (optimumXCord != Double.MAX_VALUE){
				DataTable optimumPoint = new DataTable(Double.class, Double.class);
				optimumPoint.add(optimumXCord, optimumYCord);
				PointRenderer point = new DefaultPointRenderer2D();
				point.setColor(Color.RED);
				point.setShape(new Ellipse2D.Double(-5,-5,10,10));
				plot.add(optimumPoint);
				plot.setPointRenderers(optimumPoint, point);
				nav.setDefaultState();
				nav.setZoom(nav.getZoomFactor()+2);
			}
		}
	}

}
