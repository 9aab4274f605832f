/*
 * Builds a fixed help window that explains the illustrator's controls. Each sample control and its
 * explanation sit at absolute pixel positions on one panel. addButton lays out rows from a row
 * number, and the OK button closes the window through actionPerformed.
 */
package graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HowToUseTheProgramFrame extends JFrame implements ActionListener {
	
	private JButton okButton;
	private JPanel mainPanel = new JPanel();
	private JButton button;
	private JPanel panel;
	private JPanel panel2;
	private JLabel label;
	private Font font;
	private LayoutManager layout;
	private GridBagConstraints cButton, cLabel, cMainPanel;
	
	public HowToUseTheProgramFrame() {
		super("How To Use the Program");
		mainPanel.setBackground(new Color(203,237,255));
		// With a null layout, every child needs an explicit location and size, so each gets
		// setLocation and setSize from its preferred size.
		mainPanel.setLayout(null);
		layout = new GridBagLayout();
		cButton = new GridBagConstraints();	
		cLabel = new GridBagConstraints();
		cButton.insets = new Insets(10,10,10,10);

		label = new JLabel("What the different buttons will do:");
		font = new Font("Times", Font.BOLD, 18);
		label.setFont(font);
		label.setLocation(210, 10);
		label.setSize(label.getPreferredSize());
		mainPanel.add(label);
		
		// addButton places rows 1 to 4 and row 6. Row 5 is the combo box, which is placed by hand
		// below.
		addButton("Next",
				"Press if you want to do the next iteration in the branch-and-bound algorithm.", 
				1);
		
		addButton("Start Over", "Press if you want to solve the same problem once again.", 2);
		
		addButton("Solve All", "Press if you want to solve the rest of the problem at once.", 3);
		
		addButton("Back", "Press if you want to go back one step in the branch-and-bound algorithm.", 4);
		
		String[] searchAlternatives = { "Width first", "Depth first", "Best first"};
		JComboBox searchComboBox = new JComboBox(searchAlternatives);
		// Index 1 preselects "Depth first".
		searchComboBox.setSelectedIndex(1);
		label = new JLabel("Here you could chose the search method to use in the nest step in the algorithm.");
		// These coordinates follow addButton's formula for row 5: 30*5 + 10 = 160 for the control
		// and 30*5 + 15 = 165 for its text.
		searchComboBox.setLocation(0, 160);
		searchComboBox.setSize(searchComboBox.getPreferredSize());
		mainPanel.add(searchComboBox);
		label.setLocation(170, 165);
		label.setSize(label.getPreferredSize());
		mainPanel.add(label);
		
		addButton("Search Method Help", "Press if you want information about different search methods.", 6);
		
		okButton = new JButton("OK");
		// Only OK gets a listener. The sample buttons from addButton have none, so clicking them
		// does nothing.
		okButton.addActionListener(this);
		okButton.setActionCommand("ok");
		okButton.setLocation(340, 230);
		okButton.setSize(okButton.getPreferredSize());
		mainPanel.add(okButton);
		
		add(mainPanel);
		
		setSize(new Dimension(700,300));
		
		setVisible(true);
	}

	

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("ok")) {
			// dispose releases only this window. No close operation is set, so the title-bar close
			// button falls back to Swing's default of hiding the window.
			dispose();
		}
	}
	
	/**
	 * Puts one sample button at x 0 and its explanation at x 170. The button's y is 30*gridPlace +
	 * 10 and the label sits 5 pixels lower, so row 3 gives 100 and 105. The button and label
	 * fields end up holding only the last row's components.
	 */
	private void addButton(String buttonText, String buttonExplanation, int gridPlace) {
		button = new JButton(buttonText);
		label = new JLabel(buttonExplanation);
		button.setLocation(0,30*(gridPlace) + 10);
		button.setSize(button.getPreferredSize());
		mainPanel.add(button);
		label.setLocation(170, 30*(gridPlace) + 15);
		label.setSize(label.getPreferredSize());
		mainPanel.add(label);
	}

	
	/**
	 * Opens the help window on its own, without the controller.
	 */
	public static void main(String[] args) {
		new HowToUseTheProgramFrame();
	}
	
}
