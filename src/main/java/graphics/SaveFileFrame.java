package graphics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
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
		int choise = chooser.showSaveDialog(SaveFileFrame.this);
		if(choise == JFileChooser.APPROVE_OPTION){
			file = chooser.getSelectedFile();
			try{
				 FileOutputStream fileOut =
				         new FileOutputStream(chooser.getSelectedFile().getPath() + ".ilp");
				 ObjectOutputStream out = new ObjectOutputStream(fileOut);
				 out.writeObject(formulation);
				 out.close();
				 fileOut.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
}
