package graphics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main frame's menu bar. Its items send commands that the controllers already handle.
 */
public class MenuBarForMainFrame extends JMenuBar implements ActionListener {

	private MainFrame mainFrame;

	public MenuBarForMainFrame(GraphicsController graphicsController, MainFrame mainFrame,
			ActionListener listener) {
		this.mainFrame = mainFrame;

		JMenu fileMenu = new JMenu("File");
		JMenuItem newProblem = new JMenuItem("New problem");
		// This bar disposes the main frame and the graphics controller shows the welcome frame.
		newProblem.setActionCommand("backToWelcomeFrame");
		newProblem.addActionListener(this);
		newProblem.addActionListener(graphicsController);
		fileMenu.add(newProblem);

		JMenu helpMenu = new JMenu("Help");
		JMenuItem howToUse = new JMenuItem("How to use the program");
		howToUse.setActionCommand("explanation");
		howToUse.addActionListener(listener);
		helpMenu.add(howToUse);
		JMenuItem searchMethods = new JMenuItem("Search methods");
		searchMethods.setActionCommand("searchHelp");
		searchMethods.addActionListener(listener);
		helpMenu.add(searchMethods);

		add(fileMenu);
		add(helpMenu);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("backToWelcomeFrame")) {
			mainFrame.dispose();
		}
	}
}
