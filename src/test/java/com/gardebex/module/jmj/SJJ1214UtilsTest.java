/*
 * Exercises SJJ1214Utils against an HsmStandIn server on a free local port, with the port set
 * before any command is sent. The tests cover key generation under a TMK, import under the ZMK,
 * PIN block translation, track encryption, MACs, the local triple-DES helpers and refused
 * commands. Results are checked by decrypting locally with the known clear keys and by comparing
 * check values.
 */
package com.gardebex.module.jmj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gardebex.stubs.hsm.HsmStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.jpos.security.EncryptedPIN;
import org.jpos.security.SMException;
import org.jpos.security.SecureDESKey;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SJJ1214UtilsTest {

	/**
	 * 32 hex digits: a 16-byte double-length key the tests use in clear.
	 */
	private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";
	/**
	 * One 8-byte block of zeros in hex, the input for check values.
	 */
	private static final String ZEROS = "0000000000000000";
	private static HsmStandIn standIn;
	private static SJJ1214Utils hsm;

	@BeforeClass
	public static void startStandIn() throws Exception {
		hsm = SJJ1214Utils.getInstance();
		// the settings file points at this machine
		assertEquals("127.0.0.1", SJJ1214Utils.host);
		standIn = new HsmStandIn(0).start();
		SJJ1214Utils.port = standIn.getPort();
	}

	@AfterClass
	public static void stopStandIn() throws Exception {
		standIn.close();
	}

	private static SecureDESKey key(String hex, String type) throws Exception {
		// The length in bits is four per hex digit, e.g. 32 digits give 128.
		return new SecureDESKey((short) (hex.length() * 4), type, ISOUtil.hex2byte(hex), null);
	}

	/**
	 * The key's check value: the first 8 digits of the key encrypting zeros.
	 */
	private static void assertCheckValue(SecureDESKey key) throws Exception {
		assertEquals(hsm.desedeEncrypt(ZEROS, ISOUtil.hexString(key.getKeyBytes())).substring(0, 8), ISOUtil.hexString(key.getKeyCheckValue()));
	}

	@Test
	public void mainSendsACommand() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			SJJ1214Utils.main(new String[] { "A00002X" });
		} finally {
			System.setOut(out);
		}
		// main prints the reply, and the last line must be A100X followed by 48 hex digits.
		assertTrue(printed.toString(), printed.toString().matches("(?s).*\\nA100X[0-9A-F]{48}\\s*"));
	}

	@Test
	public void keysFromModeZeroAndUnderATmk() throws Exception {
		SecureDESKey tmk = key(KEY, "TMK");
		// 64, 128 and 192 bits give 16, 32 and 48 hex digits, checked next.
		for (short length : new short[] { 64, 128, 192 }) {
			SecureDESKey generated = hsm.generateKeyImpl(length, "TAK");
			assertEquals(length / 4, ISOUtil.hexString(generated.getKeyBytes()).length());
			assertCheckValue(generated);

			Map<?, ?>[] pairs = { hsm.generateTAKImpl(length, tmk), hsm.generateDEKImpl(length, tmk), hsm.generateTPKImpl(length, tmk),
					hsm.generateTMKImpl(length, tmk) };
			// The TMK pair is read under the same map keys as the DEK pair.
			String[][] names = { { "takByLmk", "tak" }, { "dekByLmk", "dek" }, { "tpkByLmk", "tpk" }, { "dekByLmk", "dek" } };
			for (int i = 0; i < pairs.length; i++) {
				SecureDESKey byLmk = (SecureDESKey) pairs[i].get(names[i][0]);
				SecureDESKey underTmk = (SecureDESKey) pairs[i].get(names[i][1]);
				assertEquals(length / 8, byLmk.getKeyBytes().length);
				assertCheckValue(byLmk);
				// Decrypting the TMK-wrapped copy with the clear TMK must give the bytes of the
				// LMK copy.
				assertEquals(ISOUtil.hexString(byLmk.getKeyBytes()), hsm.desedeDecode(ISOUtil.hexString(underTmk.getKeyBytes()), KEY));
			}
		}
		String card = hsm.getTerminalCard();
		// 4 leading characters, then a 32-digit key under the ZMK's first 32 digits, then its
		// 8-digit check value.
		assertEquals(44, card.length());
		String clear = hsm.desedeDecode(card.substring(4, 36), SJJ1214Utils.zmk.substring(0, 32));
		assertEquals(hsm.desedeEncrypt(ZEROS, clear).substring(0, 8), card.substring(36));
	}

	@Test
	public void importsAKeyUnderTheZmk() throws Exception {
		String zmk = SJJ1214Utils.zmk.substring(0, 32);
		// With null as first argument the key is still unwrapped with the static ZMK, giving back
		// the clear KEY.
		SecureDESKey imported = hsm.importKey(null, hsm.desedeEncrypt(KEY, zmk), "ZAK", (short) 128);
		assertEquals(KEY, ISOUtil.hexString(imported.getKeyBytes()));
		assertCheckValue(imported);
		// Here the ZMK is passed in, and a single-length 64-bit key comes back clear.
		SecureDESKey single = hsm.importKey(zmk, hsm.desedeEncrypt("1122334455667788", zmk), "ZPK", (short) 64);
		assertEquals("1122334455667788", ISOUtil.hexString(single.getKeyBytes()));
	}

	@Test
	public void translatesAPinBlockToAnotherFormat() throws Exception {
		String pan = "6222021234567890";
		// ISO format 0 (code 01): 0, PIN length, PIN, F padding, xored with 0000 and 12 account digits
		String clear = ISOUtil.hexString(ISOUtil.xor(ISOUtil.hex2byte("06123456FFFFFFFF"), ISOUtil.hex2byte("0000" + pan.substring(3, 15))));
		String destination = "00112233445566778899AABBCCDDEEFF";
		byte[] block = ISOUtil.hex2byte(hsm.desedeEncrypt(clear, KEY));
		// Format code 1 and the 12 account digits, here "202123456789".
		EncryptedPIN pin = new EncryptedPIN(block, (byte) 1, pan.substring(3, 15));
		// format 03: the PIN and F padding
		hsm.translatePINImpl(pin, key(KEY, "TPK"), key(destination, "ZPK"), (byte) 3);
		// Decrypting with the destination key must give the format 03 block.
		assertEquals("123456FFFFFFFFFF", hsm.desedeDecode(ISOUtil.hexString(pin.getPINBlock()), destination));
		try {
			// An unknown format code is refused with SMException.
			hsm.translatePINImpl(new EncryptedPIN(block, (byte) 9, pan.substring(3, 15)), key(KEY, "TPK"), key(destination, "ZPK"), (byte) 3);
			fail();
		} catch (SMException expected) {
		}
	}

	@Test
	public void tracksEncryptAndDecrypt() throws Exception {
		String track2 = "6222021234567890D49121011234567890123";
		StringBuilder track3 = new StringBuilder("996222021234567890D1561560000000000000003000000");
		// Each appended digit is the current length mod 10, filling track 3 to 104 characters.
		while (track3.length() < 104) {
			track3.append(track3.length() % 10);
		}
		ISOMsg msg = new ISOMsg();
		msg.set(35, track2);
		msg.set(36, track3.toString());
		msg.set(53, "2600000000000000");
		SecureDESKey key = key(KEY, "ZEK");
		hsm.encryptDataTrack(msg, key);
		assertNotEquals(track2, msg.getString(35));
		assertEquals(track2.length(), msg.getString(35).length());
		// Encryption sets field 53 to "2610000000000000" and keeps field 35's length; decryption
		// restores both.
		assertEquals("2610000000000000", msg.getString(53));
		hsm.dectyptDataTrack(msg, key);
		assertEquals(track2, msg.getString(35));
		assertEquals(track3.toString(), msg.getString(36));
		assertEquals("2600000000000000", msg.getString(53));
	}

	@Test
	public void macsAgreeWithTheLocalMac() throws Exception {
		byte[] data = "0200 body of a message".getBytes("ISO-8859-1");
		String local = hsm.getMac(ISOUtil.hexString(data), KEY);
		// Both MAC routes must equal the local getMac result in lower-case hex.
		assertEquals(local, ISOUtil.hexString(hsm.genUnionMac(data, key(KEY, "TAK"))).toLowerCase());
		assertEquals(local, ISOUtil.hexString(hsm.genUnionMacSelf(data, key(KEY, "TAK"))).toLowerCase());
		// genUnionMac returns text bytes equal to the first 8 hex digits of genMac919.
		assertEquals(new String(hsm.genUnionMac(data, key(KEY, "ZAK"))), ISOUtil.hexString(hsm.genMac919(data, key(KEY, "ZAK"))).substring(0, 8));
		// a key of another type is not sent
		assertArrayEquals(new byte[8], hsm.genUnionMac(data, key(KEY, "ZPK")));
	}

	@Test
	public void localCipherAndHeader() throws Exception {
		String data = "00112233445566778899AABBCCDDEEFF";
		assertEquals(data, hsm.desedeDecode(hsm.desedeEncrypt(data, KEY), KEY));
		// unpadHead strips the leading zeros.
		assertEquals("A100", hsm.unpadHead("00000000A100"));

		ISOMsg msg = new ISOMsg();
		msg.set(35, "006222021234567890D49121011");
		msg.set(53, "2600000000000000");
		hsm.enctyptTraceDataPadingZero(msg, key(KEY, "ZEK"));
		// the length, the track without leading zeros, zeros to a multiple of 16
		assertEquals("256222021234567890D4912101100000", hsm.desedeDecode(msg.getString(35), KEY));
		// Field 53 changes as in tracksEncryptAndDecrypt.
		assertEquals("2610000000000000", msg.getString(53));
	}

	@Test
	public void refusedCommands() throws Exception {
		// A zero key is not imported: null for a 64-bit TAK and for a 192-bit ZAK.
		assertNull(hsm.importKey(null, ZEROS, "TAK", (short) 64));
		assertNull(hsm.importKey(null, ZEROS + ZEROS, "ZAK", (short) 192));
		// A 100-bit length gives an empty map instead of keys.
		assertTrue(hsm.generateTMKImpl((short) 100, key(KEY, "TMK")).isEmpty());
		assertTrue(hsm.sendCmd("ZZ").startsWith("Z[15"));
	}
}
