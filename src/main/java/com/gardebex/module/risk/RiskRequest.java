/*
 * Builds a request string of the form protocol=..&version=..&data=... The data part joins the
 * items added through addDataItem as key=value pairs and is then URL-encoded as a whole.
 */
package com.gardebex.module.risk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RiskRequest {
	public String protocol = "";
	public String version = "1.0";
	public Map<String, String> dataMap = new HashMap<String, String>(); // 请根据协议指定的字段名放请求数据

	@Override
	public String toString() {
		StringBuffer sbOut = new StringBuffer();
		sbOut.append("protocol=" + this.protocol);
		sbOut.append("&version=" + this.version);
		StringBuffer sbData = new StringBuffer();
		Iterator<Map.Entry<String, String>> entries = dataMap.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();

			if (sbData.length() > 0)
				sbData.append("&");
			sbData.append(entry.getKey()).append("=").append(entry.getValue());
		}
		String strData = "";
		try {
			// Item values were already encoded in addDataItem, so they end up encoded twice: "a b"
			// is stored as "a+b", and the pair "k=a+b" goes out as "k%3Da%2Bb". Pair order follows
			// the HashMap and is not fixed.
			strData = URLEncoder.encode(sbData.toString(), "UTF-8"); // 需要对data参数进行urlencode
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sbOut.append("&data=" + strData);
		return sbOut.toString();
	}

	public void addDataItem(String key, String val) {
		String encodedVal = val;
		// A null value drops the item entirely rather than storing an empty one; keys are never
		// encoded.
		if (encodedVal != null) {
			try {
				encodedVal = URLEncoder.encode(val, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			dataMap.put(key, encodedVal);
		}
	}

}
