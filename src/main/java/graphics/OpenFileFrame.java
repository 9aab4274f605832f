/*
 * Asks for a .ilp file in a Swing open dialog as soon as the frame is constructed, then reads a
 * serialized LPFormulation from it. The constructor limits the chooser to files with that
 * extension, startOpenDialog keeps the choice only when approved and accepted by the filter, and
 * getFormulation deserializes it afterwards.
 */
package graphics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

public class OpenFileFrame extends JFrame {
	private File file;
	private JFileChooser chooser;
	private FileNameExtensionFilter filter;
	
	public OpenFileFrame(){
		chooser = new JFileChooser();
	    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    filter = new FileNameExtensionFilter(".ilp ILP formulation Files","ilp");
	    chooser.setFileFilter(filter);
	    startOpenDialog();
	}
	
	private void startOpenDialog(){
		// Blocks until the user approves or cancels; on cancel, file stays null.
		int choice = chooser.showOpenDialog(this);
		if(choice == JFileChooser.APPROVE_OPTION) {
			if(filter.accept(chooser.getSelectedFile())){
				file = chooser.getSelectedFile();
				if(!filter.accept(file)){
					startOpenDialog();
				}
			} 
		}
	}

	/**
	 * Reads the LPFormulation from the chosen file, as SaveFileFrame writes it.
	 * @return the formulation stored in the file
	 */
	public LPFormulation getFormulation(){
		LPFormulation formulation = null;
		try{
			 FileInputStream fileIn = new FileInputStream(file);
			 ObjectInputStream in = new ObjectInputStream(fileIn);
			 formulation = (LPFormulation) in.readObject();
			 in.close();
			 fileIn.close();
		}catch(IOException | ClassNotFoundException e){
			e.printStackTrace();
		}
		return formulation;
	}
}
