/*
 * Checks that PropertiesUtil reads a properties file named in dotted form and that
 * ResourceManager.regin fills @ResourceColumn fields of a class marked @ResourcePath: static
 * fields when given the class, instance fields when given an object.
 */
package com.gardebex.module.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardebex.module.utils.resource.ResourceManager;
import com.gardebex.module.utils.resource.annotation.ResourceColumn;
import com.gardebex.module.utils.resource.annotation.ResourcePath;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class PropertiesUtilTest {

	@ResourcePath(path = "conf/app.properties")
	static class AppSettings {
		@ResourceColumn("app.name")
		static String name;
		@ResourceColumn("app.count")
		static Integer count;
		@ResourceColumn("app.amount")
		BigDecimal amount;
		@ResourceColumn("app.day")
		Date day;
		@ResourceColumn("app.missing")
		String missing = "kept";
	}

	@Test
	public void readsDottedPathAndFillsAnnotatedFields() throws Exception {
		// "conf.app" reads the same conf/app.properties file the annotation names.
		assertEquals("gardebex", PropertiesUtil.getProperties("conf.app").getProperty("app.name"));

		ResourceManager.regin(AppSettings.class);
		assertEquals("gardebex", AppSettings.name);
		assertEquals(Integer.valueOf(12), AppSettings.count);

		AppSettings settings = new AppSettings();
		ResourceManager.regin(settings);
		// BigDecimal.equals compares scale too, so the value must come through as 1.50, not 1.5.
		assertEquals(new BigDecimal("1.50"), settings.amount);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02"), settings.day);
		// A key missing from the file leaves the field's initial value.
		assertEquals("kept", settings.missing);
	}

	@Test
	public void classWithoutResourcePathIsLeftAlone() {
		ResourceManager.regin(new Object());
		assertNull(AppSettingsWithoutPath.name);
		// Without @ResourcePath, neither an object nor a class gets any field filled.
		ResourceManager.regin(AppSettingsWithoutPath.class);
		assertNull(AppSettingsWithoutPath.name);
	}

	static class AppSettingsWithoutPath {
		@ResourceColumn("app.name")
		static String name;
	}
}
