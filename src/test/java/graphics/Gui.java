package graphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user would: finds the showing components and presses them
 * on the event thread.
 */
class Gui {

	static void run(Runnable action) {
		try {
			SwingUtilities.invokeAndWait(action);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** For a press that opens a modal dialog, which would block run until it closes. */
	static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** Waits up to ten seconds for a showing component of the type that matches. */
	static <T extends Component> T find(Class<T> type, Predicate<T> match) {
		for (int i = 0; i < 200; i++) {
			List<T> found = all(type, match);
			if (!found.isEmpty()) {
				return found.get(0);
			}
			sleep(50);
		}
		throw new AssertionError("no showing " + type.getSimpleName());
	}

	static <T extends Component> List<T> all(Class<T> type, Predicate<T> match) {
		List<T> found = new ArrayList<>();
		run(() -> {
			for (Window window : Window.getWindows()) {
				collect(window, type, match, found);
			}
		});
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> match,
			List<T> found) {
		if (!c.isShowing()) {
			return;
		}
		if (type.isInstance(c) && match.test(type.cast(c))) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, match, found);
			}
		}
	}

	static AbstractButton button(String text) {
		return find(AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void click(String text) {
		AbstractButton button = button(text);
		run(button::doClick);
	}

	/** The texts of all showing text areas, joined. */
	static String texts() {
		StringBuilder s = new StringBuilder();
		for (JTextArea area : all(JTextArea.class, a -> true)) {
			s.append(area.getText()).append('\n');
		}
		return s.toString();
	}

	static boolean showing(String title) {
		return !all(Frame.class, f -> title.equals(f.getTitle())).isEmpty();
	}

	static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void disposeAll() {
		run(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
