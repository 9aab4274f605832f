/*
 * A help window that describes three tree search orders (width first, depth first and best first),
 * each as a bold title above a short text, with an OK button at the bottom. The constructor builds
 * the whole window in one pass. The frame registers itself as the button's listener, so a click
 * goes to actionPerformed, which hides the window.
 */
package graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SearchMethodInformation extends JFrame implements
		ActionListener {

	private String searchMethodsString, widthFirst, depthFirst, bestFirst;

	private JTextArea widthTitle, depthTitle, bestTitle, widthFirstText,
			depthFirstText, bestFirstText;

	private JButton okButton;

	private JPanel panel = new JPanel();

	private Font titleFont, textFont;

	/**
	 * This is the constructor
	 */
	public SearchMethodInformation() {
		super("Information about Search Methods");

		panel.setBackground(new Color(127, 211, 255));
		// A Y_AXIS BoxLayout stacks components top to bottom in the order they are added, so the
		// add calls below fix what is shown: title then text for each method, and the button last.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// All of the fonts that will be used in this class
		titleFont = new Font("sansserif", Font.BOLD, 16);
		textFont = new Font("serif", Font.PLAIN, 15);

		widthFirst = "Width First";
		widthTitle = new JTextArea(widthFirst);
		widthTitle.setFont(titleFont);
		panel.add(widthTitle);

		// JTextArea does not wrap lines by default, so the embedded "\n" is what splits each
		// description onto two lines within the 440-pixel-wide window.
		widthFirstText = new JTextArea(
				"If you choose to do a width first search of the tree, then the \nnodes will be evaluated from left to right and from top to bottom. ");
		widthFirstText.setFont(textFont);
		panel.add(widthFirstText);

		depthFirst = "Depth First";
		depthTitle = new JTextArea(depthFirst);
		depthTitle.setFont(titleFont);
		panel.add(depthTitle);

		depthFirstText = new JTextArea(
				"If you choose to do a depth first search of the tree, then the \nnodes will be evaluated in order to make the tree as deep as possible.");
		depthFirstText.setFont(textFont);
		panel.add(depthFirstText);

		bestFirst = "Best First";
		bestTitle = new JTextArea(bestFirst);
		bestTitle.setFont(titleFont);
		panel.add(bestTitle);

		bestFirstText = new JTextArea(
				"If you choose to do a best first search of the tree, then the \nnode which parent has the best optimal value will be evaluated first.");
		bestFirstText.setFont(textFont);
		panel.add(bestFirstText);

		// This shade is lighter than the panel's own colour, so the text blocks stand out against
		// the panel behind them.
		Color background = new Color(203, 237, 255);
		widthTitle.setBackground(background);
		depthTitle.setBackground(background);
		bestTitle.setBackground(background);
		widthFirstText.setBackground(background);
		bestFirstText.setBackground(background);
		depthFirstText.setBackground(background);

		okButton = new JButton("OK");
		okButton.addActionListener(this);
		// This command string must match the one tested in actionPerformed, or clicking the button
		// does nothing.
		okButton.setActionCommand("ok");
		panel.add(okButton);
		add(panel);
		setSize(440, 300);
		setLocation(200, 200);

	}

	/**
	 * This method performs the actions that are specifed when one of the
	 * buttons is pressed.
	 * 
	 * @param e
	 *            The action that should be performed.
	 */
	public void actionPerformed(ActionEvent e) {
		// Hiding rather than disposing keeps the frame and its components, so the same window can
		// be shown again with setVisible(true).
		if (e.getActionCommand().equals("ok"))
			setVisible(false);
	}
}
