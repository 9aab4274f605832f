package graphics;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Paints a component into an image, for the mini map of the tree.
 */
public class ScreenImage {

	/**
	 * The component need not be on screen: one with no size yet gets its preferred size.
	 */
	public BufferedImage createImage(JComponent component) {
		Dimension size = component.getSize();
		if (size.width == 0 || size.height == 0) {
			size = component.getPreferredSize();
			component.setSize(size);
		}
		BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.paint(g);
		g.dispose();
		return image;
	}
}
