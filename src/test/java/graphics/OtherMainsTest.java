/*
 * Runs two other main methods on their own. The help frame's main must open a frame that OK
 * closes; TextInMainTest's standard output is caught and checked for the model it prints and the
 * number it ends with.
 */
package graphics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class OtherMainsTest {

	@After
	public void closeWindows() {
		Gui.disposeAll();
	}

	@Test
	public void howToUseTheProgramOpensAloneAndOkClosesIt() {
		Gui.run(() -> HowToUseTheProgramFrame.main(new String[0]));
		assertTrue(Gui.showing("How To Use the Program"));
		Gui.click("OK");
		assertFalse(Gui.showing("How To Use the Program"));
	}

	@Test
	public void textInMainTestPrintsTheModelAndItsLargestCoefficient() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The output is caught in UTF-8 so that the subscript digits survive. The finally block
		// restores the real stream even if main throws.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			TextInMainTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		assertTrue(text, text.contains("min z = 2.0x₁ +    x₂ + 2.0x₃\n s.t. \t-1.0x₁ +"));
		assertTrue(text, text.contains("2.0x₁ + 2.0x₂ + 2.0x₃ = 1.0"));
		// -1.0 is the longest coefficient of the less-than row.
		assertTrue(text, text.trim().endsWith("\n4"));
	}
}
