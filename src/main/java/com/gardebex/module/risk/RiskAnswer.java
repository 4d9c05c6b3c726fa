/*
 * Parses an answer string of key=value pairs joined by & into public fields, URL-decoding reason
 * and error_message as UTF-8 but keeping error_no as sent. A field keeps its default (-1 for
 * result, empty strings otherwise) when its key is absent or its value fails to parse. Problems
 * are printed to standard output rather than thrown.
 */
package com.gardebex.module.risk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RiskAnswer {
	public Integer result = -1;
	public String reason = "";
	public String errorNo = "";
	public String errorMessage = "";

	public RiskAnswer(String answerString) {
		String[] pars = answerString.split("\\&");

		for (int i = 0; i < pars.length; i++) {
			String[] kv = pars[i].split("=");
			// A pair with no value ("key=") splits to one part, and a value containing "=" splits
			// to three, so both are skipped.
			if (kv.length == 2) {
				String key = kv[0];
				String val = kv[1];
				if ("result".equals(key)) {
					try {
						this.result = Integer.parseInt(val);
					} catch (Exception e) {
						System.out.println("bad format in RiskAnswer(), result=" + val);
					}
				}
				if ("reason".equals(key)) {
					try {
						val = URLDecoder.decode(val, "UTF-8");
						this.reason = val;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.out.println("bad format in RiskAnswer(), reason=" + val);
					}
				}
				if ("error_no".equals(key)) {
					this.errorNo = val;
				}
				if ("error_message".equals(key)) {
					try {
						val = URLDecoder.decode(val, "UTF-8");
						this.errorMessage = val;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.out.println("bad format in RiskAnswer(), error_message=" + val);
					}
				}
			} else {
				System.out.println("bad format in RiskAnswer(), answerString=" + answerString);
			}
		}
	}
}
