/*
 * Wraps java.net.Socket, connecting in the constructor and printing any IOException instead of
 * throwing it; each stream getter wraps the socket stream in a new Data stream or returns null on
 * failure.
 */
package CLib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class mSocket {
	Socket s;

	public mSocket(String addr, int port) {
		try {
			// If the connection fails the exception is only printed and s stays null.
			s = new Socket(addr, port);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void close() {
		try {
			s.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void setKeepAlive(boolean isKeep) {
		try {
			s.setKeepAlive(isKeep);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public DataOutputStream getOutputStream() {
		try {
			DataOutputStream d = new DataOutputStream(s.getOutputStream());
			return d;
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public DataInputStream getInputStream() {
		try {
			DataInputStream d = new DataInputStream(s.getInputStream());
			return d;
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return null;
	}
}
