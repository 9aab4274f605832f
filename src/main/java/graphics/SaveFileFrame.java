package graphics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SaveFileFrame extends JFrame{

	private File file;
	private JFileChooser chooser = new JFileChooser();
	private FileNameExtensionFilter filter;
	
	/**
	 * The save dialog opens as soon as the frame is constructed.
	 */
	public SaveFileFrame(LPFormulation formulation){
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		filter = new FileNameExtensionFilter(".ilp ILP formulation Files", "ilp");
		chooser.setFileFilter(filter);
		startSaveDialog(formulation);
	}
	
	/**
	 * Displays the save dialog and saves the LPFormulation as an .ilp file
	 * @param formulation the ILP formulation that is going to be saved in a file
	 */
	private void startSaveDialog(LPFormulation formulation){
		int choice = chooser.showSaveDialog(SaveFileFrame.this);
		if(choice == JFileChooser.APPROVE_OPTION){
			file = chooser.getSelectedFile();
			// The extension is added only when the chosen name lacks it.
			String path = file.getPath().toLowerCase().endsWith(".ilp") ? file.getPath() : file.getPath() + ".ilp";
			try(FileOutputStream fileOut = new FileOutputStream(path);
					ObjectOutputStream out = new ObjectOutputStream(fileOut)){
				 out.writeObject(formulation);
			}catch(IOException e){
				e.printStackTrace();
				String message = "The problem could not be saved: " + e.getMessage();
				JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
