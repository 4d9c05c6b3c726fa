/*
 * Stand-in for the SJJ1214 hardware security module, a device that is not rebuilt here: a small
 * TCP server that answers the commands com.gardebex.module.jmj.SJJ1214Utils sends, doing the DES
 * work for real with javax.crypto. Its LMK is the identity, so a key "under the LMK" is the clear
 * key. Requests and answers are a 2-byte big-endian length, then ISO-8859-1 text.
 *
 * By hand: java stubs/hsm/com/gardebex/stubs/hsm/HsmStandIn.java <port>
 * In tests: new HsmStandIn(0).start(), then point SJJ1214Utils.host/port at it.
 */
package com.gardebex.stubs.hsm;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HsmStandIn implements Closeable {

	private static final String CHARSET = "ISO-8859-1";
	/** Error code of a command the stand-in could not read. */
	private static final String INPUT_ERROR = "15";
	private static final SecureRandom RANDOM = new SecureRandom();

	private final ServerSocket server;

	public HsmStandIn(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public static void main(String[] args) throws IOException {
		HsmStandIn standIn = new HsmStandIn(Integer.parseInt(args[0]));
		System.out.println("HSM stand-in on 127.0.0.1:" + standIn.getPort());
		standIn.serve();
	}

	/**
	 * Serves on a daemon thread.
	 */
	public HsmStandIn start() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				serve();
			}
		}, "hsm-stand-in");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				OutputStream out = socket.getOutputStream();
				while (true) {
					byte[] request;
					try {
						request = new byte[in.readUnsignedShort()];
					} catch (EOFException e) {
						break;
					}
					in.readFully(request);
					byte[] answer = answer(new String(request, CHARSET)).getBytes(CHARSET);
					// the 2-byte length, then the answer
					byte[] message = new byte[answer.length + 2];
					message[0] = (byte) (answer.length >> 8);
					message[1] = (byte) answer.length;
					System.arraycopy(answer, 0, message, 2, answer.length);
					out.write(message);
					out.flush();
				}
			} catch (IOException e) {
				// closed, or the client went away
			}
		}
	}

	/**
	 * The answer code is the command code with its second letter raised by one (A0 to A1), then
	 * the error code, then the data.
	 */
	static String answer(String cmd) {
		String code = cmd.substring(0, 1) + (char) (cmd.charAt(1) + 1);
		try {
			Cursor cursor = new Cursor(cmd, 2);
			String command = cmd.substring(0, 2);
			if ("A0".equals(command)) {
				return code + "00" + generateKey(cursor);
			} else if ("A6".equals(command)) {
				cursor.take(3);
				byte[] zmk = cursor.key();
				byte[] key = crypt(Cipher.DECRYPT_MODE, zmk, cursor.key());
				return code + "00" + withScheme(key) + checkValue(key);
			} else if ("CC".equals(command)) {
				return code + "00" + translatePin(cursor);
			} else if ("E0".equals(command)) {
				boolean decrypt = cursor.take(4).charAt(1) == '1';
				byte[] key = cursor.key();
				cursor.take(8);
				int count = Integer.parseInt(cursor.take(3), 16);
				byte[] data = crypt(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, key, hex(cursor.take(count * 2)));
				return code + "00" + "1" + String.format("%03X", data.length) + hex(data);
			} else if ("MU".equals(command) || "MS".equals(command)) {
				return code + "00" + mac(cmd);
			}
		} catch (Exception e) {
			// falls through to the error answer
		}
		return code + INPUT_ERROR;
	}

	/**
	 * Mode 0: a random key in the scheme given by the last letter. Mode 1: a scheme letter, the TMK,
	 * the new key's scheme letter, then nothing or the ';' of optional fields; the new key is
	 * answered under the LMK and under the TMK.
	 */
	private static String generateKey(Cursor cursor) throws GeneralSecurityException {
		char mode = cursor.take(1).charAt(0);
		cursor.take(3);
		if (mode == '0') {
			byte[] key = randomKey(cursor.take(1).charAt(0));
			return withScheme(key) + checkValue(key);
		}
		cursor.take(1);
		byte[] tmk = hex(cursor.hexRun());
		byte[] key = randomKey(cursor.take(1).charAt(0));
		if (cursor.pos < cursor.text.length() && cursor.text.charAt(cursor.pos) != ';') {
			throw new IllegalArgumentException("unexpected data after the key scheme");
		}
		return withScheme(key) + withScheme(crypt(Cipher.ENCRYPT_MODE, tmk, key)) + checkValue(key);
	}

	/**
	 * Source and destination block formats: 01 (ISO format 0: 0, the PIN length, the PIN and F
	 * padding, xored with 0000 and the 12 account digits) and 03 (the PIN and F padding).
	 */
	private static String translatePin(Cursor cursor) throws GeneralSecurityException {
		byte[] source = cursor.key();
		byte[] destination = cursor.key();
		cursor.take(2);
		String clear = hex(crypt(Cipher.DECRYPT_MODE, source, hex(cursor.take(16))));
		String sourceFormat = cursor.take(2);
		String format = cursor.take(2);
		String account = "0000" + cursor.take(12);
		String pin;
		if ("01".equals(sourceFormat)) {
			String field = xor(clear, account);
			pin = field.substring(2, 2 + Character.digit(field.charAt(1), 16));
		} else if ("03".equals(sourceFormat)) {
			pin = clear.substring(0, clear.indexOf('F') < 0 ? 16 : clear.indexOf('F'));
		} else {
			throw new IllegalArgumentException("unknown PIN block format " + sourceFormat);
		}
		String block;
		if ("01".equals(format)) {
			block = xor(padF(String.format("0%X", pin.length()) + pin), account);
		} else if ("03".equals(format)) {
			block = padF(pin);
		} else {
			throw new IllegalArgumentException("unknown PIN block format " + format);
		}
		return String.format("%02d", pin.length()) + hex(crypt(Cipher.ENCRYPT_MODE, destination, hex(block))) + format;
	}

	private static String padF(String text) {
		return (text + "FFFFFFFFFFFFFFFF").substring(0, 16);
	}

	private static String xor(String a, String b) {
		byte[] data = hex(a);
		byte[] other = hex(b);
		for (int i = 0; i < data.length; i++) {
			data[i] ^= other[i];
		}
		return hex(data);
	}

	/**
	 * The key stands between the four flag digits and the block's length; the block is its
	 * upper-case hex, whose first 8 characters are encrypted, xored with the last 8 and encrypted
	 * again.
	 */
	private static String mac(String cmd) throws GeneralSecurityException, IOException {
		String key = cmd.substring(6, cmd.length() - 20);
		byte[] block = cmd.substring(cmd.length() - 16).getBytes(CHARSET);
		byte[] keyBytes = hex(key.startsWith("X") ? key.substring(1) : key);
		byte[] temp = crypt(Cipher.ENCRYPT_MODE, keyBytes, Arrays.copyOf(block, 8));
		for (int i = 0; i < temp.length; i++) {
			temp[i] = (byte) (temp[i] ^ block[i + 8]);
		}
		return hex(crypt(Cipher.ENCRYPT_MODE, keyBytes, temp));
	}

	/**
	 * Z, X and Y mark 64, 128 and 192 bits.
	 */
	private static byte[] randomKey(char scheme) {
		int index = "ZXY".indexOf(scheme);
		if (index < 0) {
			throw new IllegalArgumentException("unknown key scheme " + scheme);
		}
		byte[] key = new byte[8 * (index + 1)];
		RANDOM.nextBytes(key);
		return key;
	}

	private static String withScheme(byte[] key) {
		return (key.length == 16 ? "X" : key.length == 24 ? "Y" : "") + hex(key);
	}

	/**
	 * The key encrypting 8 zero bytes, as 16 hex digits.
	 */
	private static String checkValue(byte[] key) throws GeneralSecurityException {
		return hex(crypt(Cipher.ENCRYPT_MODE, key, new byte[8]));
	}

	/**
	 * DESede in ECB mode; a single key K1 is used as K1K1K1, a double key K1K2 as K1K2K1.
	 */
	private static byte[] crypt(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
		byte[] fullKey = new byte[24];
		for (int i = 0; i < fullKey.length; i++) {
			fullKey[i] = key[i % key.length];
		}
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(fullKey, "DESede"));
		return cipher.doFinal(data);
	}

	private static String hex(byte[] data) {
		StringBuilder builder = new StringBuilder();
		for (byte item : data) {
			builder.append(String.format("%02X", item));
		}
		return builder.toString();
	}

	private static byte[] hex(String text) {
		byte[] data = new byte[text.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	/**
	 * Reads a command from left to right.
	 */
	private static class Cursor {
		private final String text;
		private int pos;

		Cursor(String text, int pos) {
			this.text = text;
			this.pos = pos;
		}

		String take(int n) {
			String part = text.substring(pos, pos + n);
			pos += n;
			return part;
		}

		/**
		 * A key in hex: after X 32 digits, after Y 48, else 16.
		 */
		byte[] key() {
			char scheme = text.charAt(pos);
			if (scheme == 'X' || scheme == 'Y') {
				pos++;
			}
			return hex(take(scheme == 'X' ? 32 : scheme == 'Y' ? 48 : 16));
		}

		/**
		 * The hex digits up to the next other character.
		 */
		String hexRun() {
			int start = pos;
			while (pos < text.length() && Character.digit(text.charAt(pos), 16) >= 0) {
				pos++;
			}
			return text.substring(start, pos);
		}
	}
}
