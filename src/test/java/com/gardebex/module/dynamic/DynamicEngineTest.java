/*
 * Checks that DynamicEngine compiles Java source text into a loadable class and serves beans from
 * a source file or a compiled class file. Beans are cached per path, so a second request without
 * reload returns the same object. Reload gives a new object for a class file but a BizException
 * for a source file.
 */
package com.gardebex.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.gardebex.module.exception.BizException;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DynamicEngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The source has CRLF line ends, an import, a package and an annotated field; each call()
	 * appends to a list, so repeated results show whether one instance answers.
	 */
	private static String source(String className) {
		return "package com.gardebex.payment.productroute.adapter;\r\n"
				+ "import java.util.ArrayList;\r\n"
				+ "public class " + className + " implements java.util.concurrent.Callable {\r\n"
				+ "\t@Deprecated\r\n"
				+ "\tprivate ArrayList names = new ArrayList();\r\n"
				+ "\tpublic Object call() { names.add(\"hello \" + names.size()); return names.toString(); }\r\n"
				+ "}\r\n";
	}

	@Test
	public void compiledClassAnswers() throws Exception {
		Class<?> type = new DynamicEngine().createClassType(source("Greeter"));
		// The full name joins the package and the class name taken from the source text.
		assertEquals("com.gardebex.payment.productroute.adapter.Greeter", type.getName());
		Callable<?> bean = (Callable<?>) type.newInstance();
		assertEquals("[hello 0]", bean.call());
		// The list keeps growing on one instance: the second call sees the first entry.
		assertEquals("[hello 0, hello 1]", bean.call());
	}

	@Test
	public void sourceWithoutPackageAndWithANestedBlock() throws Exception {
		// No package line, and an if block inside the method, so the braces are nested.
		Class<?> type = new DynamicEngine().createClassType("import java.util.concurrent.atomic.AtomicInteger;\n"
				+ "public class Counter implements java.util.concurrent.Callable {\n"
				+ "\tprivate AtomicInteger count = new AtomicInteger();\n"
				+ "\tpublic Object call() {\n\t\tif (count.get() < 2) {\n\t\t\tcount.incrementAndGet();\n\t\t}\n"
				+ "\t\treturn String.valueOf(count.get());\n\t}\n}\n");
		Callable<?> bean = (Callable<?>) type.newInstance();
		assertEquals("1", bean.call());
		bean.call();
		// The counter stops at 2, so the calls give 1, 2, 2.
		assertEquals("2", bean.call());
	}

	@Test
	public void beanFromSourceFileIsCachedAndReloadThrows() throws Exception {
		File file = folder.newFile("Greeter2.java");
		Files.write(file.toPath(), source("Greeter2").getBytes("UTF-8"));
		DynamicEngine engine = new DynamicEngine();
		Callable<?> bean = engine.getBeanByPath(file.getPath(), false);
		assertEquals("[hello 0]", bean.call());
		assertSame(bean, engine.getBeanByPath(file.getPath(), false));
		try {
			engine.getBeanByPath(file.getPath(), true);
			fail();
		} catch (BizException expected) {
		}
	}

	@Test
	public void beanFromClassFileIsCachedAndReloadGivesANewOne() throws Exception {
		// The folder tree matches the package, and javac writes the class file next to the source.
		File dir = new File(folder.getRoot(), "com/gardebex/payment/productroute/adapter");
		dir.mkdirs();
		File java = new File(dir, "EchoAdapter.java");
		Files.write(java.toPath(), ("package com.gardebex.payment.productroute.adapter;\n"
				+ "public class EchoAdapter implements java.util.concurrent.Callable<String> {\n"
				+ "\tpublic String call() { return \"echo\"; }\n}\n").getBytes("UTF-8"));
		// JavaCompiler.run returns 0 on success; getSystemJavaCompiler needs a JDK, not only a
		// runtime.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, java.getPath()));
		String path = new File(dir, "EchoAdapter.class").getPath();
		DynamicEngine engine = new DynamicEngine();
		Callable<?> bean = engine.getBeanByClassFile(path, false);
		assertEquals("echo", bean.call());
		assertSame(bean, engine.getBeanByClassFile(path, false));
		Callable<?> reloaded = engine.getBeanByClassFile(path, true);
		assertNotSame(bean, reloaded);
		// The new instance still answers, so the class file was read again without error.
		assertEquals("echo", reloaded.call());
	}
}
