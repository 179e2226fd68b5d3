/*
 * Checks that Location centres a 200 by 100 frame, panel or dialog on the screen plus an offset.
 * It also checks that UpDownFile copies bytes between files, streams and a loopback socket and
 * leaves the progress bar at 100. Test files hold seeded random bytes in a temporary folder that
 * the JUnit rule removes after each test.
 */
package eric.swing.util;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Location (needs a display) and UpDownFile. */
public class SwingUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Expected position is half the free screen space plus the offset. For example, on a 1920 by
	 * 1080 screen with offset (10, 20) the result is (860 + 10, 490 + 20) = (870, 510).
	 */
	private static Point centred(int moveWidth, int moveHeight) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		return new Point(moveWidth + (screen.width - 200) / 2, moveHeight + (screen.height - 100) / 2);
	}

	@Test
	public void locationCentresFramesPanelsAndDialogs() {
		JFrame frame = new JFrame();
		JPanel panel = new JPanel();
		JDialog dialog = new JDialog(frame);
		frame.setSize(200, 100);
		panel.setSize(200, 100);
		dialog.setSize(200, 100);
		Location.setLocation(frame, 10, 20);
		Location.setLocation(panel, 0, 0);
		Location.setLocation(dialog, -10, 5);
		assertEquals(centred(10, 20), frame.getLocation());
		assertEquals(centred(0, 0), panel.getLocation());
		assertEquals(centred(-10, 5), dialog.getLocation());
		// A frame larger than the screen is placed at the origin rather than at a negative
		// position.
		frame.setSize(100000, 100000);
		Location.setLocation(frame, 0, 0);
		assertEquals(new Point(0, 0), frame.getLocation());
		dialog.dispose();
		frame.dispose();
	}

	private File file(int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding with the size makes each file's content the same on every run.
		new Random(size).nextBytes(bytes);
		File f = tmp.newFile();
		Files.write(f.toPath(), bytes);
		return f;
	}

	@Test
	public void uploadSendsTheFileWithProgress() throws Exception {
		File f = file(100000);
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		JProgressBar bar = new JProgressBar();
		UpDownFile.uploadFile(new PrintStream(sent), f.getPath(), bar);
		assertArrayEquals(Files.readAllBytes(f.toPath()), sent.toByteArray());
		assertEquals(100, bar.getValue());
	}

	@Test
	public void downloadReceivesAFileFromASocket() throws Exception {
		File f = file(70000);
		byte[] bytes = Files.readAllBytes(f.toPath());
		// A backlog of 1 on loopback is enough for the single connection the sender thread
		// accepts.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread sender = new Thread(() -> {
				try (Socket s = server.accept()) {
					s.getOutputStream().write(bytes);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			sender.start();
			File dir = tmp.newFolder();
			JProgressBar bar = new JProgressBar();
			try (Socket sock = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
				// The second ^^-separated field gives the byte count. The file is saved inside dir
				// as got.bin, the part after the last backslash.
				UpDownFile.downloadFile(sock, "x^^" + bytes.length + "^^some/path\\got.bin", dir.getPath(), bar);
			}
			// join waits until the sender has written every byte and closed its socket before the
			// file is compared.
			sender.join();
			assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "got.bin").toPath()));
			assertEquals(100, bar.getValue());
		}
	}

	@Test
	public void streamsAreCopied() throws Exception {
		File f = file(40000);
		byte[] bytes = Files.readAllBytes(f.toPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (FileInputStream in = new FileInputStream(f)) {
			UpDownFile.downloadFile(in, new PrintStream(out));
		}
		assertArrayEquals(bytes, out.toByteArray());
		File copy = new File(tmp.getRoot(), "copy.bin");
		// The length argument tells uploadFile how many bytes to read from the stream into copy.
		UpDownFile.uploadFile(new ByteArrayInputStream(bytes), bytes.length, copy.getPath());
		assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
	}
}
