/*
 * Centres a frame, panel or dialog on the primary screen, then shifts it by the given offsets; the
 * three overloads repeat the same arithmetic. A component larger than the screen is treated as
 * screen-sized, so the base position before the offsets is never negative.
 */
package eric.swing.util;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Location {
	public Location() {
	}

	public static void setLocation(JFrame frame, int moveWidth, int moveHeight) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Clamping only changes the numbers used below; the window itself is not resized.
		Dimension frameSize = frame.getSize();

		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		// Example: a 1920 by 1080 screen, an 800 by 600 frame and offsets 0 and -20 give (560,
		// 220).
		frame.setLocation(moveWidth + (screenSize.width - frameSize.width) / 2,
				moveHeight + (screenSize.height - frameSize.height) / 2);
	}

	public static void setLocation(JPanel panel, int moveWidth, int moveHeight) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension panelSize = panel.getSize();

		if (panelSize.height > screenSize.height) {
			panelSize.height = screenSize.height;
		}
		if (panelSize.width > screenSize.width) {
			panelSize.width = screenSize.width;
		}

		// A panel's location is taken in its parent's coordinates, while these numbers come from
		// the screen size.
		panel.setLocation(moveWidth + (screenSize.width - panelSize.width) / 2,
				moveHeight + (screenSize.height - panelSize.height) / 2);
	}

	public static void setLocation(JDialog dialog, int moveWidth,
			int moveHeight) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension panelSize = dialog.getSize();

		if (panelSize.height > screenSize.height) {
			panelSize.height = screenSize.height;
		}
		if (panelSize.width > screenSize.width) {
			panelSize.width = screenSize.width;
		}

		dialog.setLocation(moveWidth + (screenSize.width - panelSize.width) / 2,
				moveHeight + (screenSize.height - panelSize.height) / 2);
	}

}
