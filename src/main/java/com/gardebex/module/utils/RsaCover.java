/*
 * Turns a base64 PKCS12 keystore into an in-memory zip that holds the original PFX bytes, the
 * public key as PEM and the private key as PEM. coverPfxToPemZip decodes and loads the keystore,
 * takes the key and certificate under its first alias, and turns each key into PEM text with
 * getPemKey, which uses BouncyCastle's JcaPEMWriter. zip then packs the named entries. The one
 * password is used both to open the store and to recover the key.
 */
package com.gardebex.module.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

public class RsaCover {

	public static byte[] coverPfxToPemZip(String pfxBase64Content, String pfxPassword,String keyName)
			throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException, IOException, UnrecoverableKeyException {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// The same chars unlock the store and the key entry, so the key password must equal the
		// store password.
		char[] nPassword = pfxPassword.toCharArray();
		List<ZipItem> zipItems = new ArrayList<ZipItem>();

		byte[] pfxKeyByte = CodingUtil.base64Decode(pfxBase64Content);
		// Entries are added in this order, so keyName "1" yields "1.pfx", "1_pub.pem" and
		// "1_prv.pem" in that order.
		zipItems.add(new ZipItem(keyName+".pfx", pfxKeyByte));
		ks.load(new ByteArrayInputStream(pfxKeyByte), nPassword);
		Enumeration<String> aliases = ks.aliases();
		String keyAlias = null;
		// Only the first alias is read, and any other entries in the store are ignored.
		if (aliases.hasMoreElements())// we are readin just one certificate.
		{
			keyAlias = aliases.nextElement();
		}
		PrivateKey prikey = (PrivateKey) ks.getKey(keyAlias,
				nPassword);
		Certificate cert = ks.getCertificate(keyAlias);
		PublicKey pubkey = cert.getPublicKey();
		byte[] pemPublicKey = getPemKey(pubkey);
		zipItems.add(new ZipItem(keyName+"_pub.pem", pemPublicKey));
		byte[] pemPrivateKey = getPemKey(prikey);
		zipItems.add(new ZipItem(keyName+"_prv.pem", pemPrivateKey));
		return zip(zipItems);
	}

	/**
	 * Each putNextEntry closes the previous entry, and closeEntry closes the last one. On any
	 * exception the stack trace is printed and null is returned.
	 */
	public static byte[] zip(List<ZipItem> zipItems) {
		byte[] b = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bos);
			for (ZipItem item : zipItems) {
				ZipEntry entry = new ZipEntry(item.zipName);
				entry.setSize(item.zipBody.length);
				zip.putNextEntry(entry);
				zip.write(item.zipBody);
			}
			zip.closeEntry();
			zip.close();
			b = bos.toByteArray();
			bos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return b;

	}

	public static byte[] getPemKey(Key key) throws IOException {
		ByteArrayOutputStream byteArrayOutputStreamKey = new ByteArrayOutputStream();
		OutputStreamWriter outputStreamWriterKey = new OutputStreamWriter(
				byteArrayOutputStreamKey);
		JcaPEMWriter jcaPEMWriter = new JcaPEMWriter(outputStreamWriterKey);
		jcaPEMWriter.writeObject(key);
		// Closing flushes the PEM text through the writer into the byte stream; without it, the
		// array read on the next line could be empty or cut short.
		jcaPEMWriter.close();
		return byteArrayOutputStreamKey.toByteArray();
	}


	/**
	 * Reads base64 text from a local file, converts it with a fixed password and key name, and
	 * writes the zip bytes to another local file.
	 */
	public static void main(String[] args) throws Exception {
		String text = FileUtil.readFile("D:/1.txt");
		byte[] datas = RsaCover.coverPfxToPemZip(
				text, "123456","1");
		FileOutputStream fileOutputStream = new FileOutputStream(new File("D:/test.zip"));
		fileOutputStream.write(datas);
		fileOutputStream.flush();
		fileOutputStream.close();
		
	}

	/**
	 * Holds the name and bytes of one zip entry.
	 */
	private static class ZipItem {
		private String zipName;
		private byte[] zipBody;

		ZipItem(String zipName, byte[] zipBody) {
			this.zipBody = zipBody;
			this.zipName = zipName;
		}
	}
}
