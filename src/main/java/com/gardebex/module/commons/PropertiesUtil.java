/*
 * Loads a classpath properties file named in dotted form, turning each dot into a slash and
 * appending the .properties suffix.
 */
package com.gardebex.module.commons;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

	public static Properties getProperties(String propertiesPath) {
		// For example, "conf.db" resolves to conf/db.properties.
		InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(
				propertiesPath.replace(".", "/") + ".properties");
		Properties p = new Properties();
		try {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return p;
	}
}
