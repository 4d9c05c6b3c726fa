/*
 * Checks that ClassPathHelper.main rewrites an Eclipse .classpath file, keeping the src entry and
 * dropping the kind="var" entry and the jconsole.jar and tools.jar lib entries.
 */
package com.gardebex.module.helper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassPathHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void dropsVarAndJdkJarEntries() throws Exception {
		File project = folder.newFolder("project");
		File classpath = new File(project, ".classpath");
		Files.write(classpath.toPath(), ("<classpath>\n\t<classpathentry kind=\"src\" path=\"src\"/>\n"
				+ "\t<classpathentry kind=\"var\" path=\"M2_REPO/x.jar\"/>\n\t<classpathentry kind=\"lib\" path=\"lib/jconsole.jar\"/>\n"
				+ "\t<classpathentry kind=\"lib\" path=\"lib/tools.jar\"/>\n</classpath>\n").getBytes("UTF-8"));
		// the class output root three levels below the temporary root
		File classes = folder.newFolder("a", "b", "classes");
		// A copy of the compiled class goes into a fresh output root, a/b/classes, so main runs
		// from a known spot in the temporary tree.
		File copy = new File(classes, "com/gardebex/module/helper/ClassPathHelper.class");
		copy.getParentFile().mkdirs();
		InputStream in = ClassPathHelper.class.getResourceAsStream("ClassPathHelper.class");
		Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();

		// The null parent keeps the class from being found on the test's own classpath, so the
		// copy under the temporary folder is the one loaded.
		URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, null);
		// The cast passes the empty array as the single argument, not as the varargs list.
		loader.loadClass(ClassPathHelper.class.getName()).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		loader.close();
		assertEquals("<classpath>\n\t<classpathentry kind=\"src\" path=\"src\"/>\n</classpath>\n", new String(Files.readAllBytes(classpath.toPath()), "UTF-8"));
	}
}
