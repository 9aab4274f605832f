/*
 * Starts the program from a new GraphicsController, walks through the welcome and ILP windows into
 * the main frame, and checks what it shows after each press: solution texts, node buttons, the
 * plot or the formulation, the help frames and the menu bar. Every step goes through Gui on the
 * event thread, so a display is needed. closeWindows disposes every window after each test, so
 * that no frame from one test is found by the next.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The main frame's jobs, reached from the welcome window as a user reaches them.
 */
public class MainFrameTest {

	private static final String TWO_VARIABLES = "Example with 2 variables and two constraints";
	private static final String FOUR_VARIABLES = "Example with 4 variables and one constraint";

	@After
	public void closeWindows() {
		Gui.disposeAll();
	}

	/**
	 * Reaches the main frame as a user does: the welcome window's button, then the example's
	 * button in the ILP window, then the button that passes it on.
	 */
	private static void openExample(String example) {
		Gui.run(() -> new GraphicsController());
		Gui.click("Input of problem");
		Gui.click(example);
		Gui.click("To the illustrator");
	}

	/**
	 * Counts only the node buttons that are showing, which is what the tree panel draws.
	 */
	private static int nodeButtons() {
		return Gui.all(NodeButton.class, b -> true).size();
	}

	private static boolean areaShows(String text) {
		return !Gui.all(JTextArea.class, a -> a.getText().equals(text)).isEmpty();
	}

	/**
	 * Clicks the item without opening its menu. Every item with that text, in any menu, is
	 * clicked.
	 */
	private static void menu(String item) {
		MenuBarForMainFrame bar = Gui.find(MenuBarForMainFrame.class, b -> true);
		Gui.run(() -> {
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				for (int j = 0; j < menu.getItemCount(); j++) {
					if (menu.getItem(j).getText().equals(item)) {
						menu.getItem(j).doClick();
					}
				}
			}
		});
	}

	@Test
	public void twoVariableExampleSolvesWithEachSearchMethod() {
		// The combo box indexes 0 to 2 must all reach the same optimum of 36 at [3, 2]. Each pass
		// opens a new controller and disposes it at the end.
		for (int method = 0; method < 3; method++) {
			openExample(TWO_VARIABLES);
			assertEquals(1, Gui.all(PlotPanel.class, p -> true).size());
			JComboBox<?> searchMethod = Gui.find(JComboBox.class, c -> true);
			int index = method;
			Gui.run(() -> searchMethod.setSelectedIndex(index));
			Gui.click("Solve All");
			String texts = Gui.texts();
			assertTrue(texts, texts.contains("The optimal value z* is:   36.00"));
			assertTrue(texts, texts.contains("x =[3.00, 2.00]"));
			Gui.disposeAll();
		}
	}

	@Test
	public void depthFirstTreeIsRedrawnInFullWhenItWidensAndShowsTheInfeasibleNode() {
		openExample(TWO_VARIABLES);
		Gui.click("Solve All");
		// Depth 3 widens the panel; all seven evaluated nodes stand in the new one.
		assertEquals(7, nodeButtons());
		assertEquals(1, Gui.all(NodeButton.class, b -> b.getText().contains("Infeasible")).size());
	}

	@Test
	public void fourVariableExampleShowsTheFormulationAndSolves() {
		openExample(FOUR_VARIABLES);
		// With four variables no plot panel and no Graph button show; a text area holds the
		// formulation's toString instead.
		assertTrue(Gui.all(PlotPanel.class, p -> true).isEmpty());
		assertTrue(Gui.all(AbstractButton.class, b -> b.getText().equals("Graph")).isEmpty());
		assertTrue(areaShows(GraphicsController.create4DLPexample().toString()));
		Gui.click("Solve All");
		String texts = Gui.texts();
		assertTrue(texts, texts.contains("The optimal value z* is:   10.00"));
		assertTrue(texts, texts.contains("x =[1.00, 1.00, 0.00, 0.00]"));
	}

	@Test
	public void unboundedProblemIsReportedAsUnbounded() {
		// max x1 + x2 subject to x1 - x2 <= 1
		LPFormulation unbounded = new LPFormulation(Arrays.asList(1.0, 1.0),
				new ArrayList<>(Arrays.asList(Arrays.asList(1.0, -1.0))), new ArrayList<>(Arrays.asList(1.0)),
				new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), false);
		Gui.run(() -> new GraphicsController().createMainFrame(unbounded));
		Gui.click("Solve All");
		// The solution text puts Unbounded where the variable values would be, and the root's
		// button says so as well.
		assertTrue(Gui.texts().contains("with the following variable values:\nUnbounded"));
		assertEquals(1, Gui.all(NodeButton.class, b -> b.getText().contains("Unbounded")).size());
	}

	@Test
	public void nextBackStartOverAndSolveAll() throws Exception {
		openExample(FOUR_VARIABLES);
		Gui.click("Next");
		assertEquals(1, nodeButtons());
		// One Next evaluates only the root; its bound of 12 lies above the optimum of 10 that
		// Solve All reaches.
		assertTrue(Gui.texts().contains("Upper bound on z*:  12.00"));
		// The mini map keeps the tree's proportions.
		Icon miniMap = Gui.find(JLabel.class, l -> l.getIcon() instanceof ImageIcon).getIcon();
		JComponent tree = (JComponent) Gui.find(NodeButton.class, b -> true).getParent();
		// Each side of the icon is 0.40 times that side of the panel holding the node buttons,
		// cast down to int.
		assertEquals((int) (tree.getWidth() * 0.40), miniMap.getIconWidth());
		assertEquals((int) (tree.getHeight() * 0.40), miniMap.getIconHeight());
		Gui.click("Next");
		assertEquals(2, nodeButtons());
		Gui.click("Back");
		assertEquals(1, nodeButtons());
		// Only one step can be undone.
		Gui.click("Back");
		assertEquals(1, nodeButtons());
		Gui.click("Solve All");
		int all = nodeButtons();
		// Back after Solve All must not remove any node button.
		Gui.click("Back");
		assertEquals(all, nodeButtons());

		Window before = SwingUtilities.getWindowAncestor(Gui.button("Start Over"));
		// The toolkit may take in a late report of the new frame's first place, so the place is read
		// from the screen: the pixels just outside and just inside the old frame's top-left corner,
		// which stands at 50, 50, where the first frame opens.
		Robot screen = new Robot();
		Point corner = new Point(50, 50);
		Color outside = screen.getPixelColor(corner.x - 1, corner.y - 1);
		Color inside = screen.getPixelColor(corner.x + 1, corner.y + 1);
		// The frame's edge must differ from what lies outside it, or the comparison after Start
		// Over would prove nothing.
		assertNotEquals(outside, inside);
		Gui.click("Start Over");
		Window after = SwingUtilities.getWindowAncestor(Gui.button("Start Over"));
		// Start Over must build a new frame and dispose the old one, not reset the old one.
		assertNotSame(before, after);
		assertFalse(before.isDisplayable());
		// Polls up to 100 times at 50 ms each until both pixels match again. The asserts come
		// after the loop, so a frame that appears a little late still passes.
		for (int i = 0; i < 100 && !(outside.equals(screen.getPixelColor(corner.x - 1, corner.y - 1))
				&& inside.equals(screen.getPixelColor(corner.x + 1, corner.y + 1))); i++) {
			Gui.sleep(50);
		}
		assertEquals(outside, screen.getPixelColor(corner.x - 1, corner.y - 1));
		assertEquals(inside, screen.getPixelColor(corner.x + 1, corner.y + 1));
		assertEquals(0, nodeButtons());
		// A new start leaves nothing to undo.
		Gui.click("Next");
		Gui.click("Start Over");
		Gui.click("Back");
		assertEquals(0, nodeButtons());
	}

	@Test
	public void clickOnANodeShowsItsFormulation() {
		openExample(FOUR_VARIABLES);
		String root = GraphicsController.create4DLPexample().toString();
		Gui.click("Next");
		Gui.click("Next");
		assertFalse(areaShows(root));
		// The root is found by its text z = 12.25 among the several buttons. Clicking it must
		// bring back the root formulation that the second Next replaced.
		NodeButton rootButton = Gui.find(NodeButton.class, b -> b.getText().contains("z = 12.25"));
		Gui.run(rootButton::doClick);
		assertTrue(areaShows(root));
	}

	@Test
	public void formulationAndGraphSwitchTheIllustration() {
		openExample(TWO_VARIABLES);
		// Formulation swaps the plot for the formulation text, and Graph swaps it back to a single
		// plot panel.
		Gui.click("Formulation");
		assertTrue(Gui.all(PlotPanel.class, p -> true).isEmpty());
		assertTrue(areaShows(GraphicsController.create2DLPexample().toString()));
		Gui.click("Graph");
		assertEquals(1, Gui.all(PlotPanel.class, p -> true).size());
	}

	@Test
	public void searchMethodHelpOpensAndOkHidesIt() {
		openExample(FOUR_VARIABLES);
		Gui.click("Search Method Help");
		// Frames are matched by title among showing windows only, so OK must hide or dispose the
		// help frame.
		assertTrue(Gui.showing("Information about Search Methods"));
		Gui.click("OK");
		assertFalse(Gui.showing("Information about Search Methods"));
	}

	@Test
	public void explanationAndMenuBar() {
		openExample(FOUR_VARIABLES);
		Gui.click("Explanation");
		assertTrue(Gui.showing("How To Use the Program"));
		Gui.click("OK");
		assertFalse(Gui.showing("How To Use the Program"));
		menu("How to use the program");
		assertTrue(Gui.showing("How To Use the Program"));
		Gui.click("OK");
		menu("Search methods");
		assertTrue(Gui.showing("Information about Search Methods"));
		Gui.click("OK");

		// New problem disposes the main frame, so no menu bar shows. Going on from the welcome
		// window without picking an example still ends with one plot panel.
		menu("New problem");
		assertTrue(Gui.all(MenuBarForMainFrame.class, b -> true).isEmpty());
		Gui.click("Input of problem");
		Gui.click("To the illustrator");
		assertEquals(1, Gui.all(PlotPanel.class, p -> true).size());
	}
}
