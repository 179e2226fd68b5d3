/*
 * Streams file bytes to and from sockets or print streams in 30 KB chunks, optionally driving a
 * Swing progress bar. The socket download parses a header message for the byte count and file
 * name, then reads exactly that many bytes into a file; the stream upload does the same with a
 * given count. Every method is static synchronized, so transfers through this class run one at a
 * time.
 */
package eric.swing.util;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.swing.JProgressBar;

public class UpDownFile {
	public static void main(String[] args) {
		new UpDownFile();
	}

	public static synchronized void uploadFile(PrintStream sockOut,
			String filename, JProgressBar progressBar) throws Exception {
		// Start sending files
		progressBar.setVisible(true);
		progressBar.setValue(0);
		FileInputStream inFile = new FileInputStream(new File(filename));
		// available() is used as the file size for the percentage.
		long _iTotCnt = inFile.available();
		long t1 = 0;
		int amountRead;
		int BUFF_SIZE = 1024 * 30;
		byte[] buffer = new byte[BUFF_SIZE];
		do {
			synchronized (buffer) {
				if ((amountRead = inFile.read(buffer)) == -1) {
					break;
				}
				t1 = t1 + amountRead;
				sockOut.write(buffer, 0, amountRead); // Send to the socket
				// Example: 61440 of 122880 bytes sent sets the bar to 50.
				if (progressBar.getValue() <= 100) {
					int _iVal = (int) ((100 * t1) / _iTotCnt);
					progressBar.setValue(_iVal);
				} else {
					progressBar.setValue(0);
				}
			}
		} while (true);
		inFile.close();
	}

	public static synchronized void downloadFile(FileInputStream inFile,
			PrintStream out) throws Exception {
		int amountRead;
		int BUFF_SIZE = 1024 * 30;
		byte[] buffer = new byte[BUFF_SIZE];
		do {
			synchronized (buffer) {
				// Copies until the input ends; neither stream is closed here, so the caller owns
				// both.
				if ((amountRead = inFile.read(buffer)) == -1) {
					break;
				}
				out.write(buffer, 0, amountRead); // Send to the socket
			}
		} while (true);

	}

	public static synchronized void downloadFile(Socket sock, String msg,
			String sPath, JProgressBar progressBar) throws Exception {
		progressBar.setVisible(true);
		progressBar.setValue(0);
		// StringTokenizer treats each '^' as a delimiter; the first token is skipped, the second
		// is the byte count and the third is the file name.
		StringTokenizer token = new StringTokenizer(msg, "^^");
		token.nextToken();
		int _iTotCnt = Integer.parseInt(token.nextToken());
		String _sFile = token.nextToken();
		// Only the part after the last slash or backslash is kept, so the file lands directly
		// inside sPath.
		if (_sFile.indexOf("/") != -1 || _sFile.indexOf("\\") != -1) {
			_sFile = _sFile.substring(Math.max(_sFile.lastIndexOf("/"), _sFile.lastIndexOf("\\")) + 1);
		}

		String _sTmpFile = sPath + "/" + _sFile;
		int BUFF_SIZE = 1024 * 30;
		InputStream in = sock.getInputStream();
		OutputStream outt = new FileOutputStream(_sTmpFile);
		byte[] buf = new byte[BUFF_SIZE];
		int t1 = 0;// 当前已接收字节数
		while (t1 < _iTotCnt) {
			int c1;
			// Reads never ask for more bytes than remain, so data after the file stays in the
			// socket for later messages.
			if (_iTotCnt - t1 < BUFF_SIZE) {
				c1 = in.read(buf, 0, _iTotCnt - t1);
			} else {
				c1 = in.read(buf, 0, BUFF_SIZE);
			}
			// The EOFException reports how many bytes arrived before the stream ended.
			if (c1 == -1)
				throw new EOFException(t1 + " of " + _iTotCnt + " bytes");
			t1 += c1;
			outt.write(buf, 0, c1);
			if (progressBar.getValue() <= 100) {
				// 100L keeps the product in long, so the percentage does not overflow for files
				// above about 21 MB.
				int _iVal = (int) ((t1 * 100L) / _iTotCnt);
				progressBar.setValue(_iVal);
			} else {
				progressBar.setValue(0);
			}
		}
		outt.flush();
		outt.close();
	}

	public static synchronized void uploadFile(InputStream in, int iTotCnt,
			String sTmpFile) throws Exception {
		int BUFF_SIZE = 1024 * 30;
		OutputStream outt = new FileOutputStream(sTmpFile);
		byte[] buf = new byte[BUFF_SIZE];
		long t1 = 0;// 当前已接收字节数
		// Same bounded read loop as the socket download, writing exactly iTotCnt bytes; in is not
		// closed, so the caller owns it.
		while (t1 < iTotCnt) {
			int c1;
			if (iTotCnt - t1 < BUFF_SIZE) {
				c1 = in.read(buf, 0, (int) (iTotCnt - t1));
			} else {
				c1 = in.read(buf, 0, BUFF_SIZE);
			}
			if (c1 == -1)
				throw new EOFException(t1 + " of " + iTotCnt + " bytes");
			t1 += c1;
			outt.write(buf, 0, c1);
		}
		outt.flush();
		outt.close();
	}
}
