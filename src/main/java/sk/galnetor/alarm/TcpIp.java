/*
 * Keeps one shared connection to an alarm panel over TCP and caches its replies for the UI. A
 * worker thread started by createSocket loops: it polls a 53-byte status frame, reads one of ten
 * event-memory blocks into eventMemory, and then waits briefly for a queued command. Public
 * command methods only store a command code and its parameters under the object lock, and the
 * worker runs it on its next pass. Getters decode the cached status frame into areas, outputs,
 * zones, tampers and events, and return fixed defaults while not connected. Address, account and
 * alias settings are loaded from local files once in instance() and saved as colon-separated
 * strings.
 */
package sk.galnetor.alarm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

public class TcpIp {

	// singleton principle
	private static TcpIp instance = null;
	private static String myIpAddress = Define.IPADDRESS;
	private static int port = Define.PORT;
	private static Socket sock;
	private DataOutputStream dos;
	private DataInputStream dis;
	private InputStream is;
	/**
	 * Replaced only when a polled reply passes the header and length check, so a failed poll keeps
	 * the last good frame.
	 */
	private byte[] allData; // 53bytes
	private byte[] readData;
	private byte[] readArray = new byte[328];
	/**
	 * Holds ten 256-byte blocks, one per event-memory block request, each built from eight 32-byte
	 * records.
	 */
	private byte[] eventMemory = new byte[2560];
	/**
	 * Starts at -1 so that the first increment in the worker selects block index 0, which is
	 * requested as block 1.
	 */
	private int eventBlock = -1;
	/**
	 * Set by dispose, by a failed poll and by the worker's catch, and checked by the worker at the
	 * end of each pass.
	 */
	private static volatile boolean exitSocket = false;
	private boolean connected; // socket connected to TCP IP

	/**
	 * A value of 0 or less means nothing is queued; the worker's wait loop reads it without the
	 * lock, so it is volatile.
	 */
	private volatile int command; // socket commands
	private int commandPar[] = new int[2];
	private static String[] split;
	protected static String name = "";
	protected static String password = "";
	protected static String outputs[] = { "output 1", "output 2", "output 3",
			"output 4", "output 5", "output 6", "output 7", "output 8" };
	protected static String zones[] = { "zone 1", "zone 2", "zone 3",
			"zone 4", "zone 5", "zone 6", "zone 7", "zone 8", "zone 9",
			"zone 10", "zone 11", "zone 12", "zone 13", "zone 14", "zone 15",
			"zone 16" };

	/**
	 * Each of the four files is read in its own try block, so a missing or malformed file only
	 * leaves that setting at its default. For example, a stored "name:pass" sets name and
	 * password. A stored ":" is handled separately because ":".split(":") returns an empty array,
	 * and indexing it would throw.
	 */
	public static synchronized TcpIp instance() {
		if (instance == null) {
			instance = new TcpIp();
			try {
				String sw = readIP("actIP");
				split = sw.split(":");
				myIpAddress = split[0];
				port = Integer.parseInt(split[1]);
			} catch (Exception e) {
				Gdx.app.log("TCPiP", e.getMessage());
			}
			try {
				String sw = readIP("actAcc");
				if (sw.equals(":")) {
					name = "";
					password = "";
				} else {
					split = sw.split(":");
					name = split[0];
					password = split[1];
				}
			} catch (Exception e) {
				Gdx.app.log("TCPiP", e.getMessage());
			}
			try {
				String sw = readIP("aliasOut");
				// A limit of -1 keeps trailing empty fields, so "a:b::::::" (seven colons) still
				// gives eight aliases, six of them empty.
				outputs = sw.split(":", -1);
			} catch (Exception e) {
				Gdx.app.log("TCPiP", e.getMessage());
			}
			try {
				String sw = readIP("aliasZone");
				zones = sw.split(":", -1);
			} catch (Exception e) {
				Gdx.app.log("TCPiP", e.getMessage());
			}
		}
		return instance;
	}

	public static synchronized void dispose() {
		instance = null;
		// The worker sees the flag at the end of its current pass, closes the socket and stops.
		exitSocket = true;
	}

	public void createSocket() {
		// Any socket that is still open is closed first, with errors ignored; connecting and all
		// blocking I/O then happen on the new thread.
		if (sock != null && !sock.isClosed()) {
			try {
				sock.getOutputStream().close();
				sock.getInputStream().close();
				sock.close();
			} catch (Exception e) {
			}
		}
		Thread t1 = new Thread() {
			public void run() {
				try {
					InetAddress ia = InetAddress.getByName(myIpAddress);
					sock = new Socket(ia, port);
					// A 3000 ms read timeout makes readFully throw when the panel stays silent,
					// which ends the loop through the catch.
					sock.setSoTimeout(3000);
					dos = new DataOutputStream(sock.getOutputStream());
					dis = new DataInputStream(sock.getInputStream());
					exitSocket = false;
					while (true) {
						readData = monitoring();
						// monitoring always returns 53 bytes, all zeros on failure, so the check
						// on the first byte is what rejects a failed poll.
						if ((readData[0] == 0x1b) && (readData.length == 53)) {
							allData = readData;
							connected = true;
						}
						Thread.sleep(100);
						// read the next block of the event memory
						eventBlock++;
						if (eventBlock > 9)
							eventBlock = 0;
						// eventBlock cycles from 0 to 9, and the request uses the 1-based number 1
						// to 10.
						readArray = readEventMemory(eventBlock + 1);
						for (int i = 0; i < 8; i++) {
							// The reply holds eight records at a stride of 41 bytes starting at
							// offset 7, and only the first 32 bytes of each are kept. For example,
							// with eventBlock 1 and i 3, the bytes are copied from reply offset
							// 130 to eventMemory offset 352.
							System.arraycopy(readArray, 7 + i * 41,
									eventMemory, eventBlock * 256 + i * 32, 32);
						}
						int i = 0;
						// The worker idles for up to 20 × 100 ms = 2 s and stops early when a
						// command is pending or exit is requested.
						while (i < 20 && exitSocket == false && command <= 0) {
							Thread.sleep(100);
							i += 1;
						}
						// taken and reset under the setters' lock, so a command queued meanwhile is kept
						synchronized (TcpIp.this) {
							// Only one command slot exists, so if a second setter call comes
							// before pickup, it overwrites the first, and only the latest command
							// runs.
							switch (command) {
							case Define.ARMA: {
								armAreaExec(commandPar[0]);
								command = 0;
								break;
							}
							case Define.DARMA: {
								disArmAreaExec(commandPar[0]);
								command = 0;
								break;
							}
							case Define.STAYA: {
								stayAreaExec(commandPar[0]);
								command = 0;
								break;
							}
							case Define.SOUT: {
								setOutExec(commandPar[0], commandPar[1]);
								command = 0;
								break;
							}
							case Define.BYPSS: {
								bypassExec(commandPar[0], commandPar[1]);
								command = 0;
								break;
							}
							default:
								break;
							}
						}
						if (exitSocket == true) {
							if (sock != null && !sock.isClosed()) {
								sock.getOutputStream().close();
								sock.getInputStream().close();
								sock.close();
							}
							// The interrupt makes the next Thread.sleep throw, which ends the loop
							// through the catch below.
							Thread.currentThread().interrupt();
						}
					}
				} catch (Exception e) {
					// Any failure marks the connection as down, and the getters fall back to
					// defaults; only a new createSocket call starts another worker.
					connected = false;
					exitSocket = true;
				}
			}
		};
		t1.start();
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Returns true if bit 0x40 is set in any of the 16 zone bytes at offsets 26 to 41.
	 */
	public boolean isAllTampers() {
		boolean result = false;

		if (connected == true) {
			for (int i = 0; i < 16; i++) {
				if ((allData[(26 + i)] & 0x40) > 0) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns true if bit 0x04 is set in any of the 16 zone bytes at offsets 10 to 25.
	 */
	public boolean isAllAlarms() {
		boolean result = false;

		if (connected == true) {
			for (int i = 0; i < 16; i++) {
				if ((allData[(10 + i)] & 0x04) > 0) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public boolean isBypass(int bp) {
		boolean result = false;

		if (connected == true) {
			// For zone bp from 1 to 16, the bypass bytes are counted backwards from offset 48.
			// Zone 10 gives block 1 and bit 1, so it tests bit 1 of allData[47].
			int block = (bp - 1) / 8;
			int bit = (bp - 1) % 8;
			if ((allData[(48 - block)] & (1 << bit)) > 0) {
				result = true;
			}
		}
		return result;
	}

	public int getAreaA() {
		if (connected == false) {
			return 255;
		} else {
			return allData[8] & 0xff; // areas ID 0,255
		}
	}

	public int getAreaB() {
		if (connected == false) {
			return 255;
		} else {
			return allData[9] & 0xff; // areas ID 0,255
		}
	}

	public int getOutputs() {
		if (connected == false) {
			return 0;
		} else {
			// The byte is returned without masking, so when bit 7 is set, the result is negative;
			// bit tests with & still give the same result.
			return allData[7]; // 8 outputs
		}
	}

	public float getBateryVal() {
		if (connected == false) {
			return 0.f;
		} else {
			// 8 = 12,0V; 87 = 13,9V; 106 = 14,8V
			return allData[42] & 0xff;
		}
	}
	
	public int getStatus() {
		if (connected == false) {
			return 0;
		} else {
			// BIT 0 = state 1 = panel Armed, 0 = panel disArmed
			// BIT 1 = A ready; BIT 2 = B ready; BIT 3 = fire
			// BIT 4 = flood alaram; BIT 5 = Fault
			// BIT 6 = On line; BIT 7 = Imm arm
			return allData[44];
		}
	}

	public byte[] getEvent(int indx) {
		byte[] event = new byte[7];
		if (connected == true) {
			// Only the low 8 bits of indx are used, at 7 bytes per record from offset 577. indx 3
			// copies bytes 598 to 604. When not connected, the result is seven zero bytes.
			System.arraycopy(eventMemory, ((indx & 0xff) * 7) + 577, event, 0,
					7);
		}
		return event;
	}

	public int getEventIndex() {
		if (connected == false) {
			return -1;
		} else {
			// The index is byte 49 minus one, where 0 wraps to 255: a stored 1 gives 0, and a
			// stored 0 gives 255.
			int w = allData[49] & 0xff;
			if( w == 0)
				w = 256;
			return w-1;
		}
	}

	public int getPreviousEvent(int indx) {
		if (connected == false) {
			return -1;
		} else {
			int w;
			// Steps back by one index; 1 maps to 256, which becomes 0 after the & 0xff in the
			// lookup. The method returns -1 if that record's first byte is zero.
			if (indx == 1) {
				w = 256;
			} else {
				w = indx - 1;
			}
			if (eventMemory[577 + (w & 0xff) * 7] == 0)
				w = -1;
			return w;
		}
	}

	public int getTamper(int tmp) {
		if (connected == false) {
			return 0;
		}
		// tmp runs from 1 to 16 and reads byte 25 + tmp; the result is 1 if bit 0x40 is set there,
		// otherwise 0.
		if ((allData[(tmp - 1) + 26] & 0x40) > 0) {
			return 1;
		} else {
			return 0;
		}
	}

	public String getIP() {
		return myIpAddress;
	}

	public int getPort() {
		return port;
	}

	/**
	 * zone status back 1:-Alarm, 2:-Fire, 3:-Open, 4:-Tamper, 5:-Fault,
	 * 6:-Trouble, 7:-Not Used, 8:-Supervised, 9:-Monitor, 10:-O/C, 11:-Closed
	 */

	public int getZoneStatus(int zone) {
		if (connected == false) {
			return 0;
		} else {
			int status = 1;
			// The two bypass bytes form a 16-bit mask, with byte 47 high and byte 48 low. Zone 10
			// tests bit 9, the same bit that isBypass(10) reads.
			int bypass = allData[47] << 8 | allData[48] & 0xff;
			int state = allData[(zone - 1) + 10] & 0xff;
			// A bypassed zone maps only raw states 2 and 130 to 2, states 0 and 128 to 1, and
			// everything else to 11. For example, raw state 0 gives 1 when bypassed and 3 when
			// not.
			if (((1 << (zone - 1)) & bypass) > 0) {
				switch (state) {
				case 0: {
					break;
				}
				case 128: {
					break;
				}
				case 2: {
					status = 2;
					break;
				}
				case 130: {
					status = 2;
					break;
				}
				default: {
					status = 11;
					break;
				}
				}
			} else {
				switch (state) {
				case 0: {
					status = 3;
					break;
				}
				case 128: {
					break;
				}
				case 2: {
					status = 4;
					break;
				}
				case 130: {
					status = 2;
					break;
				}
				case 4: {
					status = 5;
					break;
				}
				case 20: {
					status = 5;
					break;
				}
				case 6: {
					status = 6;
					break;
				}
				case 22: {
					status = 6;
					break;
				}
				case 16: {
					status = 7;
					break;
				}
				case 18: {
					status = 8;
					break;
				}
				case 8: {
					status = 9;
					break;
				}
				case 10: {
					status = 10;
					break;
				}
				default: {
					status = 11;
					break;
				}
				}
			}
			return status;
		}
	}

	/**
	 * Any stale input is drained before sending, so the 53 bytes read belong to this request. On
	 * any I/O error, the exit flag is set and a zero-filled array is returned.
	 */
	public byte[] monitoring() {
		byte[] myByteArray;
		byte[] data = new byte[53];

		if (sock != null) {
			myByteArray = Pw.createMessageMonitoring();
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
				return data;
			} catch (Exception e) {
				exitSocket = true;
			}
		}
		return data;
	}

	/**
	 * change IP address; IP and port
	 * 
	 * @param s
	 */
	public void setIP(String s) {
		// Only updates the field; writeIP saves it, and the next createSocket call uses it.
		myIpAddress = s;
	}

	public void setPort(int prt) {
		port = prt;
	}

	public void writeIP() {
		writeIP("actIP", myIpAddress + ":" + Integer.toString(port));
	}

	/**
	 * arm area and disarm area; stay arm of area
	 * 
	 * @param area 0,255
	 */
	public synchronized void armArea(int area) {
		// This only queues the command; the worker thread sends it on its next command check.
		command = Define.ARMA;
		commandPar[0] = area;
		commandPar[1] = 0;
	}

	/**
	 * Runs on the worker while it holds the lock, which Java allows because locks are reentrant.
	 * The 9-byte reply is read and discarded, and errors are ignored, so a failed command is not
	 * reported.
	 */
	private synchronized void armAreaExec(int area) {
		byte[] myByteArray;
		byte[] data = new byte[9];
		Gdx.app.log("armAreaExec: ", Integer.toString(area) + " "
				+ Integer.toString(0));
		if (sock != null) {
			myByteArray = Pw.createMessageAreaArm(area);
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
			} catch (Exception e) {
			}
		}
	}

	public synchronized void disArmArea(int area) {
		command = Define.DARMA;
		commandPar[0] = area;
		commandPar[1] = 0;
	}

	private synchronized void disArmAreaExec(int area) {
		byte[] myByteArray;
		byte[] data = new byte[9];
		Gdx.app.log("disArmAreaExec: ", Integer.toString(area) + " "
				+ Integer.toString(0));
		if (sock != null) {
			myByteArray = Pw.createMessageAreaDisArm(area);
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
			} catch (Exception e) {
			}
		}
	}

	public synchronized void stayArea(int area) {
		command = Define.STAYA;
		commandPar[0] = area;
		commandPar[1] = 0;
	}

	private synchronized void stayAreaExec(int area) {
		byte[] myByteArray;
		byte[] data = new byte[9];
		Gdx.app.log("stayAreaExec: ", Integer.toString(area) + " "
				+ Integer.toString(0));
		if (sock != null) {
			myByteArray = Pw.createMessageAreaStay(area);
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * set and reset outputs
	 * 
	 * @param output 1,8
	 * @param value on = no zero, off = zero
	 */
	public synchronized void setOut(int output, int value) {
		command = Define.SOUT;
		commandPar[0] = output;
		commandPar[1] = value;
	}

	private synchronized void setOutExec(int output, int value) {
		byte[] myByteArray;
		byte[] data = new byte[9];
		Gdx.app.log("setOutExec: ", Integer.toString(output) + " "
				+ Integer.toString(value));
		if (sock != null) {
			// Any positive value switches the output on, and zero or a negative value switches it
			// off.
			if (value > 0) {
				myByteArray = Pw.createMessageSetOut(output);
			} else {
				myByteArray = Pw.createMessageResetOut(output);
			}
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * on and off bypass
	 * 
	 * @param zone 1.16
	 * @param value on = no zero, off = zero
	 */

	public synchronized void bypass(int zone, int value) {
		command = Define.BYPSS;
		commandPar[0] = zone;
		commandPar[1] = value;
	}

	private synchronized void bypassExec(int zone, int value) {
		byte[] myByteArray;
		byte[] data = new byte[9];
		Gdx.app.log("bypassExec: ", Integer.toString(zone) + " "
				+ Integer.toString(value));
		if (sock != null) {
			if (value > 0) {
				myByteArray = Pw.createMessageBypassOn(zone);
			} else {
				myByteArray = Pw.createMessageBypassOff(zone);
			}
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * read panel event memory
	 * 
	 * @param block 1-10
	 */
	public synchronized byte[] readEventMemory(int block) {
		// Because this method is synchronized, the command setters block while the worker waits
		// here for the reply, which can take up to the 3 s read timeout.
		byte[] myByteArray;
		byte[] data = new byte[328];

		if (sock != null) {
			myByteArray = Pw.createMessageReadEvent(block);
			try {
				while (dis.available() > 0)
					dis.readByte();
				dos.write(myByteArray, 0, myByteArray.length);
				dis.readFully(data);
				return data;
			} catch (Exception e) {
			}
		}
		return data;
	}

	// write IP address to file
	private void writeIP(String fileName, String ip) {
		// get or create the file in the Local Storage
		FileHandle file = Gdx.files.local(fileName);
		boolean append = false;
		// The file is overwritten each time, so it always holds only the latest value.
		file.writeString(ip, append);
	}

	// read IP address from file
	private static String readIP(String fileName) {
		FileHandle file = Gdx.files.local(fileName);
		return file.readString();
	}

	/**
	 * change name and password
	 * 
	 * @param s
	 */
	public void setName(String s) {
		name = s;
	}

	public void setPassword(String s) {
		password = s;
	}

	public void writeAcc() {
		writeAcc("actAcc", name + ":" + password);
	}

	public void setAliasOut(int indx, String s) {
		// indx is 0-based from 0 to 7. The whole list is saved as eight colon-joined fields, so an
		// alias containing ':' would split into extra fields when it is loaded again.
		outputs[indx] = s;
		writeAcc("aliasOut", outputs[0] + ":" + outputs[1] + ":" + outputs[2]
				+ ":" + outputs[3] + ":" + outputs[4] + ":" + outputs[5] + ":"
				+ outputs[6] + ":" + outputs[7]);
	}

	public void setAliasZone(int indx, String s) {
		// indx is 0-based from 0 to 15, and all sixteen aliases are rewritten to the file on each
		// change.
		zones[indx] = s;
		writeAcc("aliasZone", zones[0] + ":" + zones[1] + ":" + zones[2] + ":"
				+ zones[3] + ":" + zones[4] + ":" + zones[5] + ":" + zones[6]
				+ ":" + zones[7] + ":" + zones[8] + ":" + zones[9] + ":"
				+ zones[10] + ":" + zones[11] + ":" + zones[12] + ":"
				+ zones[13] + ":" + zones[14] + ":" + zones[15]);
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getAliasOut(int indx) {
		return outputs[indx];
	}

	public String getAliasZone(int indx) {
		return zones[indx];
	}

	// write account data to file
	private void writeAcc(String fileName, String acc) {
		// get or create the file in the Local Storage
		FileHandle file = Gdx.files.local(fileName);
		boolean append = false;
		file.writeString(acc, append);
	}

	// read account data from file
	private static String readAcc(String fileName) {
		FileHandle file = Gdx.files.local(fileName);
		return file.readString();
	}
}
