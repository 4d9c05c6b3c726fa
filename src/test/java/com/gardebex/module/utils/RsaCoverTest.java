/*
 * Checks that RsaCover.coverPfxToPemZip turns a Base64 PKCS12 file and its password into a zip
 * holding the original file and the public and private keys as PEM. It also checks that a wrong
 * password throws. The PKCS12 input is generated fresh for each test.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

public class RsaCoverTest {

	/**
	 * Builds a PKCS12 store holding a 1024-bit RSA key and a self-signed SHA256withRSA certificate
	 * valid for one day. The same password protects both the key entry and the store.
	 */
	private static byte[] pfx(char[] password) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		X500Name name = new X500Name("CN=test");
		Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
				new Date(), new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
		KeyStore store = KeyStore.getInstance("PKCS12");
		// Loading with null arguments initialises an empty key store, which must happen before an
		// entry can be set.
		store.load(null, null);
		store.setKeyEntry("key", pair.getPrivate(), password, new Certificate[] { cert });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		store.store(out, password);
		return out.toByteArray();
	}

	@Test
	public void zipHoldsPfxAndPemKeys() throws Exception {
		byte[] pfx = pfx("123456".toCharArray());
		// The last argument is the base name of the three zip entries.
		byte[] zip = RsaCover.coverPfxToPemZip(Base64.getEncoder().encodeToString(pfx), "123456", "merchant");
		Map<String, byte[]> entries = new HashMap<String, byte[]>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of each entry, which ends the copy.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			entries.put(entry.getName(), body.toByteArray());
		}
		// The zip has exactly three entries: the unchanged PFX bytes, a public key PEM, and a
		// private key PEM with either the RSA or the generic header. (?s) lets the dot match
		// across lines.
		assertEquals(3, entries.size());
		assertArrayEquals(pfx, entries.get("merchant.pfx"));
		assertTrue(new String(entries.get("merchant_pub.pem")).startsWith("-----BEGIN PUBLIC KEY-----"));
		assertTrue(new String(entries.get("merchant_prv.pem")).matches("(?s)-----BEGIN (RSA )?PRIVATE KEY-----.*"));
	}

	@Test
	public void wrongPasswordThrows() throws Exception {
		try {
			// Decoding with a password other than the store's must throw.
			RsaCover.coverPfxToPemZip(Base64.getEncoder().encodeToString(pfx("123456".toCharArray())), "654321", "merchant");
			fail();
		} catch (Exception expected) {
		}
	}
}
