package com.novell.test.rconsoleagent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote-console agent of a managed server, which cannot be had. It speaks the
 * frame protocol the RConsoleJ client speaks (8-byte header: u16 length, u16 code, s32 screen
 * ID): nonce, server name and code page, version, password digest check (MD5 of the nonce and the
 * password, as RConsoleJClient.EncryptPassword makes it), screen list, full and XOR-delta screens
 * run-length coded, and key input, which it writes on the screen at the cursor.
 *
 * Usage: RConsoleAgent [-port n] [-password p] [-name server] screenfile...
 * (port 2037 on the loopback address and an empty password by default). A screen file's first
 * line is the screen's name, the rest its text (at most 25 lines of 80 characters).
 */
public class RConsoleAgent implements Runnable {

	static final int COLS = 80, ROWS = 25, SIZE = COLS * ROWS;
	static final Charset CODE_PAGE = Charset.forName("Cp437");

	final ServerSocket server;
	final String password;
	final String name;
	final List<Screen> screens = new ArrayList<>();

	/** One server screen: characters, then attributes, and the cursor. */
	static class Screen {
		final int id;
		final String name;
		final byte[] cells = new byte[2 * SIZE];
		int x, y;

		Screen(int id, List<String> text) {
			this.id = id;
			name = text.get(0);
			Arrays.fill(cells, 0, SIZE, (byte) ' ');
			Arrays.fill(cells, SIZE, 2 * SIZE, (byte) 7);
			for (y = 0; y < ROWS && y + 1 < text.size(); y++) {
				byte[] line = text.get(y + 1).getBytes(CODE_PAGE);
				System.arraycopy(line, 0, cells, y * COLS, Math.min(line.length, COLS));
				x = Math.min(line.length, COLS - 1);
			}
			if (y > 0)
				y--;
		}

		/** Key as the client sends it: a character in the high byte, an extended key in the low. */
		void key(int key) {
			int c = (key >> 8) & 0xFF;
			if (c == 13) {
				x = 0;
				if (++y == ROWS) {
					y = ROWS - 1;
					System.arraycopy(cells, COLS, cells, 0, SIZE - COLS);
					Arrays.fill(cells, SIZE - COLS, SIZE, (byte) ' ');
				}
			} else if (c == 8) {
				if (x > 0)
					cells[y * COLS + --x] = ' ';
			} else if (c >= 32 && x < COLS) {
				cells[y * COLS + x++] = (byte) c;
			}
		}
	}

	public RConsoleAgent(int port, String password, String name, List<List<String>> screenTexts)
			throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		this.password = password;
		this.name = name;
		for (List<String> text : screenTexts)
			screens.add(new Screen(screens.size() + 1, text));
	}

	public static void main(String[] args) throws IOException {
		int port = 2037;
		String password = "", name = "SERVER";
		List<List<String>> texts = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-port"))
				port = Integer.parseInt(args[++i]);
			else if (args[i].equals("-password"))
				password = args[++i];
			else if (args[i].equals("-name"))
				name = args[++i];
			else
				texts.add(Files.readAllLines(Paths.get(args[i]), CODE_PAGE));
		}
		if (texts.isEmpty()) {
			System.err.println("Usage: RConsoleAgent [-port n] [-password p] [-name server] screenfile...");
			return;
		}
		new RConsoleAgent(port, password, name, texts).run();
	}

	/** Accepts clients until the socket is closed, one thread each. */
	public void run() {
		try {
			while (true) {
				Socket s = server.accept();
				new Thread(() -> serve(s), "RConsoleAgent client").start();
			}
		} catch (IOException e) {
		}
	}

	public void close() throws IOException {
		server.close();
	}

	void serve(Socket socket) {
		// What this client last got of each open screen, so that changes go out as XOR deltas.
		Map<Screen, byte[]> open = new HashMap<>();
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] nonce = new byte[16];
			new SecureRandom().nextBytes(nonce);
			send(out, 1, 0, nonce);
			send(out, 11, 0, (name + '\0' + "437" + '\0').getBytes(CODE_PAGE));
			boolean authorized = false;
			while (true) {
				int length = in.readUnsignedShort(), code = in.readUnsignedShort(), id = in.readInt();
				byte[] data = new byte[length];
				in.readFully(data);
				if (code == 11 && !authorized) {
					send(out, 12, 0, "5.00\0".getBytes(CODE_PAGE));
				} else if (code == 1 && !authorized) {
					MessageDigest md = MessageDigest.getInstance("MD5");
					md.update(nonce);
					authorized = MessageDigest.isEqual(md.digest(password.getBytes()), data);
					if (!authorized) {
						send(out, 2, 0, new byte[0]);
						continue;
					}
					send(out, 3, 0, new byte[0]);
					ByteArrayOutputStream list = new ByteArrayOutputStream();
					DataOutputStream d = new DataOutputStream(list);
					for (Screen screen : screens) {
						d.writeInt(screen.id);
						d.write((screen.name + '\0').getBytes(CODE_PAGE));
					}
					send(out, 4, 0, list.toByteArray());
				} else if (authorized && id > 0 && id <= screens.size()) {
					Screen screen = screens.get(id - 1);
					synchronized (screen) {
						if (code == 2 || code == 6) {
							open.put(screen, null);
						} else if (code == 3) {
							open.remove(screen);
						} else if (code == 5 || code == 10) {
							for (int i = 0; i + 1 < length; i += 2)
								screen.key(((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF));
						}
					}
				}
				for (Map.Entry<Screen, byte[]> e : open.entrySet())
					sendScreen(out, e.getKey(), e);
			}
		} catch (Exception e) {
		}
	}

	/** Sends the screen in full (code 8) the first time, after that its changes (code 9), if any. */
	void sendScreen(OutputStream out, Screen screen, Map.Entry<Screen, byte[]> sent) throws IOException {
		// The cells, then the cursor column and row.
		byte[] cells = new byte[2 * SIZE + 2], last = sent.getValue();
		synchronized (screen) {
			System.arraycopy(screen.cells, 0, cells, 0, 2 * SIZE);
			cells[2 * SIZE] = (byte) screen.x;
			cells[2 * SIZE + 1] = (byte) screen.y;
		}
		sent.setValue(cells);
		if (last != null) {
			if (Arrays.equals(cells, last))
				return;
			for (int i = 0; i < 2 * SIZE; i++)
				last[i] ^= cells[i];
		}
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(frame);
		d.writeInt((int) System.currentTimeMillis());
		d.write(cells, 2 * SIZE, 2);
		d.write(encode(Arrays.copyOf(last == null ? cells : last, 2 * SIZE)));
		send(out, last == null ? 8 : 9, screen.id, frame.toByteArray());
	}

	/**
	 * Escapes the bytes 27, 28 and 29 as 29 1, 29 2 and 29 29, then codes runs of four or more
	 * equal bytes as 27 b n (n up to 255) or 28 b n16 (low byte first).
	 */
	static byte[] encode(byte[] data) {
		ByteArrayOutputStream escaped = new ByteArrayOutputStream();
		for (byte b : data) {
			if (b >= 27 && b <= 29) {
				escaped.write(29);
				escaped.write(b == 29 ? 29 : b - 26);
			} else
				escaped.write(b);
		}
		byte[] e = escaped.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0, n; i < e.length; i += n) {
			for (n = 1; i + n < e.length && e[i + n] == e[i] && n < 0xFFFF; n++)
				;
			if (n < 4)
				out.write(e, i, n);
			else if (n <= 255)
				out.write(new byte[] {27, e[i], (byte) n}, 0, 3);
			else
				out.write(new byte[] {28, e[i], (byte) n, (byte) (n >> 8)}, 0, 4);
		}
		return out.toByteArray();
	}

	static synchronized void send(OutputStream out, int code, int id, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeShort(data.length);
		d.writeShort(code);
		d.writeInt(id);
		d.write(data);
		d.flush();
	}
}
