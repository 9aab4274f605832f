package graphics;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileInputFrame extends JFrame {
	private File file;
	private JFileChooser chooser;
	private FileNameExtensionFilter filter;
	
	/**
	 * The dialog opens from the constructor. file stays null on cancel or when the filter rejects
	 * the selection.
	 */
	public FileInputFrame(){
		chooser = new JFileChooser();
	    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    // Only files with the "ilp" extension are offered.
	    filter = new FileNameExtensionFilter(".ilp ILP formulation Files","ilp");
	    chooser.setFileFilter(filter);
	    startOpenDialog();
	}
	
	private void startOpenDialog(){
		int choise = chooser.showOpenDialog(this);
		if(choise == JFileChooser.APPROVE_OPTION) {
			if(filter.accept(chooser.getSelectedFile())){
				file = chooser.getSelectedFile();
				if(!filter.accept(file)){
					startOpenDialog();
				}
			} 
		}
	}
}
