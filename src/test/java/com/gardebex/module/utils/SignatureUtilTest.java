/*
 * Checks that SignatureUtil builds a sorted signing string without empty values, the signature and
 * "_@" keys, and that only the two-argument form removes "_@" keys from the map. It also checks
 * SHA1Util's hex digest against CodingUtil.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignatureUtilTest {

	@Test
	public void signatureStringIsSortedWithoutEmptyValuesAndSignature() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("b", "2");
		map.put("a", "1");
		map.put("c", "");
		map.put("signature", "xx");
		map.put("_@inner", "3");
		// The keys are sorted, the empty c, the signature and _@inner are left out, and the
		// one-argument form leaves the map unchanged.
		assertEquals("a=1&b=2", SignatureUtil.getSignatureStr(map));
		assertTrue(map.containsKey("_@inner"));
		assertEquals("a=1&b=2", SignatureUtil.getSignatureStr(map, true));
		// With true, _@inner is removed from the map while signature stays.
		assertTrue(!map.containsKey("_@inner") && map.containsKey("signature"));
	}

	@Test
	public void sha1Digest() throws Exception {
		// This is the standard SHA-1 digest of "abc", in lower-case hex, and the string, byte and
		// raw-digest forms must all agree.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHA1Util.getSha1Str("abc"));
		assertEquals(SHA1Util.getSha1Str("abc"), SHA1Util.getSha1Str("abc".getBytes()));
		assertEquals(SHA1Util.getSha1Str("abc"), CodingUtil.bytesToHexString(SHA1Util.getSha1("abc".getBytes())));
	}
}
