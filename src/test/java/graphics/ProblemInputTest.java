/*
 * Drives how a problem reaches the main frame: the welcome window's way to the ILP window and
 * back, the form for a problem of one's own with its check for empty fields, and saving that
 * problem to an .ilp file and opening it again. A TemporaryFolder holds the files, and
 * closeWindows disposes every window. Modal dialogs are opened with Gui.later and then found,
 * because Gui.run would wait for them to close.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The welcome and ILP windows and the own problem's forms, with its .ilp file.
 */
public class ProblemInputTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		Gui.disposeAll();
	}

	/** max 3x1 + 2x2 subject to 2x1 + 2x2 <= 9, as the form below enters it. */
	private static final LPFormulation OWN_PROBLEM = new LPFormulation(Arrays.asList(3.0, 2.0),
			Arrays.asList(Arrays.asList(2.0, 2.0)), Arrays.asList(9.0),
			new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), false);

	private static void start() {
		Gui.run(() -> new GraphicsController());
		Gui.click("Input of problem");
	}

	/** From the ILP window, opens the constraint form for two variables and one less-than row. */
	private static void openOwnProblemForm() {
		Gui.click("Choose your own problem");
		Gui.click("To the illustrator");
		List<JComboBox> sizes = Gui.all(JComboBox.class, c -> true);
		Gui.run(() -> {
			// Index 1 in each of the first two size combo boxes is taken for two variables and one
			// less-than row.
			sizes.get(0).setSelectedIndex(1);
			sizes.get(1).setSelectedIndex(1);
		});
		Gui.click("Input your constraints");
	}

	private static void fill(String... values) {
		JComboBox<?> minOrMax = Gui.find(JComboBox.class, c -> true);
		List<JTextField> fields = Gui.all(JTextField.class, f -> true);
		Gui.run(() -> {
			// Index 1 of the form's first combo box sets the goal, and the fields are filled in
			// component order: two objective coefficients, two row coefficients, then the
			// right-hand side.
			minOrMax.setSelectedIndex(1);
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
			}
		});
	}

	/** Presses the button, then chooses the file in the file dialog that it opens. */
	private static void choose(String button, File file) {
		AbstractButton press = Gui.button(button);
		Gui.later(press::doClick);
		JFileChooser dialog = Gui.find(JFileChooser.class, c -> true);
		Gui.run(() -> {
			dialog.setSelectedFile(file);
			dialog.approveSelection();
		});
	}

	@Test
	public void welcomeWindowOpensTheIlpWindowAndBackReturns() {
		start();
		assertTrue(Gui.button("To the illustrator").isShowing());
		Gui.click("Back");
		assertTrue(Gui.button("Input of problem").isShowing());
	}

	@Test
	public void ownProblemIsCheckedThenSolvedAndBackGoesOneStepBack() {
		start();
		openOwnProblemForm();
		Gui.click("Back");
		assertTrue(Gui.button("Input your constraints").isShowing());
		Gui.click("Back");
		openOwnProblemForm();

		// An empty right-hand side must raise the warning and leave the form showing.
		fill("3", "2", "2", "2", "");
		AbstractButton solve = Gui.button("Solve the problem");
		Gui.later(solve::doClick);
		JOptionPane warning = Gui.find(JOptionPane.class, p -> true);
		assertEquals("All fields must be filled with digits for the program to work.", warning.getMessage());
		Gui.click("OK");
		assertTrue(solve.isShowing());

		fill("3", "2", "2", "2", "9");
		Gui.click("Solve the problem");
		assertEquals(1, Gui.all(PlotPanel.class, p -> true).size());
		Gui.click("Solve All");
		String texts = Gui.texts();
		// With 2x1 + 2x2 ≤ 9 in integers, [4, 0] gives 12; [3, 1] gives only 11.
		assertTrue(texts, texts.contains(OWN_PROBLEM + ", integer"));
		assertTrue(texts, texts.contains("The optimal value z* is:   12.00"));
		assertTrue(texts, texts.contains("x =[4.00, 0.00]"));
	}

	@Test
	public void savedProblemOpensFromItsFile() {
		start();
		openOwnProblemForm();
		fill("3", "2", "2", "2", "9");
		// A parent folder that does not exist makes the save fail with a warning instead of
		// writing a file.
		choose("Save the problem to an .ilp file", new File(folder.getRoot(), "missing/NAME"));
		JOptionPane warning = Gui.find(JOptionPane.class, p -> true);
		assertTrue(String.valueOf(warning.getMessage()).startsWith("The problem could not be saved"));
		Gui.click("OK");

		openOwnProblemForm();
		fill("3", "2", "2", "2", "9");
		choose("Save the problem to an .ilp file", new File(folder.getRoot(), "NAME"));
		openOwnProblemForm();
		fill("3", "2", "2", "2", "9");
		// A name that already ends in .ilp keeps it.
		choose("Save the problem to an .ilp file", new File(folder.getRoot(), "OTHER.ilp"));
		// Switches the ILP window to reading a file, so the next To the illustrator opens a file
		// chooser.
		Gui.click("Select a file containing the problem from the file system.");
		// A bare name gets .ilp added to it.
		assertTrue(new File(folder.getRoot(), "NAME.ilp").isFile());
		assertTrue(new File(folder.getRoot(), "OTHER.ilp").isFile());
		assertFalse(new File(folder.getRoot(), "OTHER.ilp.ilp").exists());

		// The problem read back from NAME.ilp must solve just as the one typed in.
		choose("To the illustrator", new File(folder.getRoot(), "NAME.ilp"));
		Gui.click("Solve All");
		String texts = Gui.texts();
		assertTrue(texts, texts.contains(OWN_PROBLEM + ", integer"));
		assertTrue(texts, texts.contains("x =[4.00, 0.00]"));
	}
}
