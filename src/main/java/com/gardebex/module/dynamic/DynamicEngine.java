/*
 * Builds classes at runtime and caches instances of them. One path reads Java source text, picks
 * out the package, imports, class header and body with plain string searches, and assembles the
 * class with Javassist. The other path reads a compiled class file's bytes into a JavaClassObject
 * and defines them directly under a fixed package. createClass runs a fixed chain (name, imports,
 * superclass, interfaces, then fields and methods), each step handing the same CtClass to the
 * next. Bean instances live in one static synchronized map keyed by the path that was passed in.
 */
package com.gardebex.module.dynamic;

import com.gardebex.module.exception.BizException;
import com.gardebex.module.utils.FileUtil;
import com.gardebex.module.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtMethod;
import javassist.NotFoundException;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;

/**
 * 动态代码编译引擎，提供动态代码编译后反射对象方法的执行
 * <code>DynamicEngine.java
 * note:使用自定义ClassLoader加载ClassBytes.</code>
 * 
 */
public class DynamicEngine {

	// 缓存已加载的类，提升性能
	private final static Map<String, Object> CACHE_MAP = Collections
			.synchronizedMap(new HashMap<String, Object>());

	/**
	 * The class file's base name is appended to this prefix, so the bytes must declare exactly
	 * that name or defineClass throws NoClassDefFoundError.
	 */
	private final static String PACKAGE_NAME = "com.gardebex.payment.productroute.adapter.";

	/**
	 * 编译代码并生成实例对象
	 * 
	 * @param filePath
	 * @param needReload
	 *            为true时清除缓存并抛出异常，否则优先从缓存读取
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public <T> T getBeanByPath(String filePath, boolean needReload)
			throws Exception {
		if (needReload) {
			CACHE_MAP.remove(filePath);
			throw new BizException(new StringBuilder("can not init bean with path["
					).append(filePath).append("]").toString());
		}

		// On a miss the source is read, compiled and instantiated through a no-arg constructor.
		// The instance is cached under the raw filePath string, so two different spellings of one
		// path give two instances.
		Object object = CACHE_MAP.get(filePath);
		if (object == null) {
			Class<?> classType = createClassTypeByFilePath(filePath);
			object = classType.newInstance();
			CACHE_MAP.put(filePath, object);
		}
		return (T) object;
	}

	/**
	 * 加载class文件并生成实例对象
	 * 
	 * @param classFilePath
	 * @param needReload
	 *            是否需要从文件读取，还是直接从缓存读取
	 * @return
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings("unchecked")
	public <T> T getBeanByClassFile(String classFilePath, boolean needReload)
			throws InstantiationException, IllegalAccessException {
		
		// Reads the class file bytes eagerly, even when the instance is later served from cache, so a
		// file that can't be read fails the call either way.
		JavaClassObject javaClassObject = new JavaClassObject(classFilePath,
				JavaFileObject.Kind.CLASS);
		
		if (needReload) {
			CACHE_MAP.remove(classFilePath);
		}

		Object object = CACHE_MAP.get(classFilePath);
		// Each miss uses a new loader because one loader can define a given class name only once;
		// defining the same name again in the same loader throws LinkageError.
		if (object == null) {
			DynamicClassLoader dynamicClassLoader = new DynamicClassLoader(
					DynamicClassLoader.class.getClassLoader());
			// The name runs from after the last "/" to the end minus 6 characters, which drops
			// ".class". For example, "/x/Foo.class" becomes prefix + "Foo". With no "/",
			// lastIndexOf gives -1 and the start is 0.
			Class<?> classType = dynamicClassLoader.loadClass(new StringBuilder(PACKAGE_NAME)
					.append(classFilePath.substring(
							classFilePath.lastIndexOf("/") + 1,
							classFilePath.length() - 6)).toString(),
					javaClassObject);
			object = classType.newInstance();
			CACHE_MAP.put(classFilePath, object);
		}
		return (T) object;
	}

	/**
	 * 编译代码并生成类
	 * 
	 * @param datas
	 *            java源码
	 * @return
	 * @throws CannotCompileException
	 * @throws NotFoundException
	 */
	public Class<?> createClassType(String datas)
			throws CannotCompileException, NotFoundException {

		// ClassPool.getDefault is one shared pool, so packages imported for one source stay
		// imported for every later compile.
		ClassPool classPool = ClassPool.getDefault();
		return createClass(classPool, datas);
	}

	/**
	 * 读取源码文件，编译代码并生成类
	 * 
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public Class<?> createClassTypeByFilePath(String filePath) throws Exception {

		ClassPool classPool = ClassPool.getDefault();
		return createClass(classPool, FileUtil.readFile(filePath));
	}


	/**
	 * 组装变量并编译代码成类
	 * 
	 * @param classPool
	 * @param datas
	 * 
	 * @return
	 * @throws CannotCompileException
	 * @throws NotFoundException
	 */
	private Class<?> createClass(ClassPool classPool, String datas)
			throws CannotCompileException, NotFoundException {

		// The package is taken from the first "package" up to the first ";" in the text. The title
		// is everything from the first "class" up to the first "{".
		String packageName = getPackage(datas);
		String classTitle = getClassTitle(datas);
		String className = getClassName(packageName, classTitle);

		CtClass ctClass = classPool.makeClass(className);

		return createImports(ctClass, classPool, classTitle, datas);
	}

	private Class<?> createImports(CtClass ctClass, ClassPool classPool,
			String classTitle, String datas) throws CannotCompileException,
			NotFoundException {

		List<String> imports = getImport(datas);

		for (String string : imports) {
			// Each entry is the text between "import" and its ";", for example "java.util.List",
			// and it is registered on the shared pool so Javassist can resolve short names in
			// field and method code.
			classPool.importPackage(string);
		}

		return createSuper(ctClass, classPool, classTitle, datas);
	}

	private Class<?> createSuper(CtClass ctClass, ClassPool classPool,
			String classTitle, String datas) throws CannotCompileException,
			NotFoundException {

		String parent = getParent(classTitle);

		if (StringUtil.notEmpty(parent)) {

			// classPool.get throws NotFoundException when the parent name cannot be found in the
			// pool.
			ctClass.setSuperclass(classPool.get(parent));
		}

		return createImplements(ctClass, classPool, classTitle, datas);
	}

	private Class<?> createImplements(CtClass ctClass, ClassPool classPool,
			String classTitle, String datas) throws NotFoundException,
			CannotCompileException {

		List<String> interfaces = getInterfaces(classTitle);

		for (String item : interfaces) {
			ctClass.addInterface(classPool.getCtClass(item));
		}

		return createClassBody(ctClass, classPool, datas);
	}

	private Class<?> createClassBody(CtClass ctClass, ClassPool classPool,
			String datas) throws CannotCompileException {

		// The body starts at the first "{" in the whole source, which must be the class's own
		// opening brace.
		String classBody = datas.substring(datas.indexOf("{"));

		ClassInfo classInfo = getClassInfo(classBody);

		for (String item : classInfo.getFields()) {
			// Fields are added before methods because CtMethod.make compiles method bodies at
			// once, and a body that uses a field only compiles if that field already exists on the
			// class.
			ctClass.addField(CtField.make(item, ctClass));
		}

		for (String item : classInfo.getMethods()) {
			ctClass.addMethod(CtMethod.make(item, ctClass));
		}

		// A new loader per compile lets the same class name be defined again after it has been
		// rebuilt.
		Class<?> aClass = ctClass.toClass(new DynamicClassLoader(getClass()
				.getClassLoader()));

		// 解冻CtClass，使其可再次修改
		ctClass.defrost();

		return aClass;
	}

	/*************************** begin JavaObject 内部类***********************************/
	/**
	 * Java文件对象，用来将Java源代码以字符串的形式传入内存，以完成类的动态编译
	 * 
	 */
	public class CharSequenceJavaFileObject extends SimpleJavaFileObject {
		/**
		 * CharSequence是一个描述字符串的接口。在这里表示Java源代码；
		 */
		private CharSequence content;

		public CharSequenceJavaFileObject(String className,
				CharSequence content) {
			super(URI.create(new StringBuilder("string:///"
					).append(className).append(Kind.SOURCE.extension)
					.toString()), Kind.SOURCE);
			this.content = content;
		}

		@Override
		public CharSequence getCharContent(boolean ignoreEncodingErrors) {
			return content;
		}
	}

	/**
	 * Java文件管理器，编译后的字节码会输出到JavaClassObject
	 * 
	 */
	public class ClassFileManager extends ForwardingJavaFileManager {
		/**
		 * 本地的Java字节码对象 将这里写入的字节码输出当 "字节"形式
		 */
		private JavaClassObject jclassObject;

		public JavaClassObject getJavaClassObject() {
			return jclassObject;
		}

		public ClassFileManager(StandardJavaFileManager standardManager) {
			super(standardManager);
		}

		@Override
		public JavaFileObject getJavaFileForOutput(JavaFileManager.Location location,
		          String className, JavaFileObject.Kind kind, FileObject sibling) throws IOException {

			// Each output request replaces the stored object, so only the last class written can
			// be read back.
			jclassObject = new JavaClassObject(className, kind);
			return jclassObject;
		}
	}

	/**
	 * Java字节码对象，提供字节码存取控制
	 * 
	 */
	public static class JavaClassObject extends SimpleJavaFileObject {

		/**
		 * 保存实际Java字节码的地方
		 */
		protected final ByteArrayOutputStream bos = new ByteArrayOutputStream();

		public JavaClassObject(String name, Kind kind) {
			super(URI.create(new StringBuilder("file://"
					).append(name.replace('.', '/'))
					.append(kind.extension).toString()), kind);

			try {
				// The name is also tried as a file path. For a class file path this loads the
				// bytecode that getBytes later returns.
				bos.write(FileUtil.readFileByte(name));
			} catch (IOException e) {
				// A class file path must be read; an output object named by its class name has no
				// file yet and gets its bytes through openOutputStream.
				if (name.endsWith(kind.extension)) {
					throw new UncheckedIOException(e);
				}
				// For names that are not file paths the error is only printed, and the buffer
				// stays empty until a compiler writes to it.
				e.printStackTrace();
			}
		}

		/**
		 * 获取字节码
		 */
		public byte[] getBytes() {
			return bos.toByteArray();
		}

		/**
		 * 返回写入字节码的输出流
		 */
		@Override
		public OutputStream openOutputStream() throws IOException {
			// This is the same buffer every time, so written bytes are appended after any bytes
			// loaded in the constructor.
			return this.bos;
		}
	}

	/**
	 * 自定义的类加载器，加载编译输出的Java字节代码
	 * 
	 */
	public static class DynamicClassLoader extends URLClassLoader {

		public DynamicClassLoader(ClassLoader parent) {
			// With no URLs this loader has nothing of its own to search; classes that are not
			// defined through loadClass(String, JavaClassObject) come from the parent.
			super(new URL[] {}, parent);
		}

		/**
		 * 按类名查找类
		 * 
		 * @param className
		 * @return
		 */
		public Class<?> findClassByClassName(String className) throws ClassNotFoundException {
			return this.findClass(className);
		}

		/**
		 * 加载类的二进制数据
		 * 
		 * @param fullName
		 * @param jco
		 * @return
		 */
		public Class<?> loadClass(String fullName, JavaClassObject jco) {

			byte[] classData = jco.getBytes();

			// Defines the class straight from the buffered bytes. The whole array is used, so it
			// must hold exactly one class file.
			return this.defineClass(fullName, classData, 0, classData.length);
		}
	}/*************************** end JavaObject 内部类***********************************/
	
	/**
	 * Holds the source text of each field declaration and each method found in a class body.
	 */
	private static class ClassInfo {
		private List<String> fields;

		private List<String> methods;

		private ClassInfo() {
			fields = new ArrayList<String>();
			methods = new ArrayList<String>();
		}

		public List<String> getFields() {
			return fields;
		}

		public void setFields(List<String> fields) {
			this.fields = fields;
		}

		public List<String> getMethods() {
			return methods;
		}

		public void setMethods(List<String> methods) {
			this.methods = methods;
		}

	}

	/**
	 * Splits the body into whitespace tokens and groups them into field and method snippets by
	 * tracking ";" and brace depth.
	 */
	private static ClassInfo getClassInfo(String classBody) {
		ClassInfo classInfo = new ClassInfo();

		// CRLF line breaks become a space, so a closing brace at the start of a line stays a token
		// of its own; the whitespace split below handles LF and other spacing.
		classBody = classBody.replaceAll("\r\n", " ");

		String[] dataSA = classBody.split("\\s+");

		StringBuilder builder = new StringBuilder();

		List<String> field = new ArrayList<String>();

		List<String> methods = new ArrayList<String>();

		boolean isMethod = false;

		int depth = 0;

		// The first and last tokens are skipped as the class's own braces, so those braces must
		// stand apart from other text. With "{int a;", the whole first token would be dropped.
		for (int i = 1; i < dataSA.length - 1; i++) {
			String temp = dataSA[i];
			// A token containing "@" is dropped, which removes annotation tokens such as
			// "@Override".
			if (temp.indexOf("@") >= 0) {
				continue;
			}
			builder.append(temp).append(" ");
			// Braces are counted, so a method closes where its own "}" brings the depth back to 0
			// and nested blocks stay inside it.
			for (char c : temp.toCharArray()) {
				// For example, "{", then "if(x){", then "}", then "}" gives depths 1, 2, 1, 0.
				depth += c == '{' ? 1 : c == '}' ? -1 : 0;
			}
			// The first token with "{" outside a method starts one, so the tokens already
			// gathered, such as the return type, name and parameters, become its header.
			if (!isMethod && temp.indexOf("{") >= 0) {
				isMethod = true;
			}
			// For "int f() { return 1; }", the "1;" token does not end a field because isMethod is
			// still true, and the final "}" brings depth to 0 and emits the whole method.
			if (isMethod && depth == 0) {
				methods.add(builder.toString());
				builder.setLength(0);
				isMethod = false;
			}
			// Outside a method, a token with ";" ends a field, so "private int a = 1;" becomes one
			// field snippet.
			if (!isMethod && temp.indexOf(";") >= 0) {
				field.add(builder.toString());
				builder.setLength(0);
			}
		}
		classInfo.setFields(field);
		classInfo.setMethods(methods);
		return classInfo;
	}

	private static String getClassTitle(String datas) {
		// For "public class Foo extends Bar implements A, B {", this gives "class Foo extends Bar
		// implements A, B ".
		return datas.substring(datas.indexOf("class"), datas.indexOf("{"));
	}

	private static String getParent(String datas) {

		String data = "";

		if (datas.indexOf("extends") > 0) {
			// The offset 7 skips "extends" itself, and the text is cut before "implements", so the
			// example yields "Bar".
			data = datas.substring(datas.indexOf("extends") + 7);

			if (data.indexOf("implements") > 0) {
				data = data.substring(0, data.indexOf("implements"));
			}
		}
		return data.trim();
	}

	private static List<String> getInterfaces(String datas) {

		List<String> temp = new ArrayList<String>();

		String tempS = null;

		int tempI = 0;

		if ((tempI = datas.indexOf("implements")) >= 0) {

			// The offset 10 skips "implements". The rest, "A, B ", splits on commas into "A" and
			// "B".
			tempS = datas.substring(tempI + 10);
		}
		if (StringUtil.notEmpty(tempS)) {
			String tempSA[] = tempS.split(",");
			for (String string : tempSA) {
				temp.add(string.trim());
			}
			return temp;
		}
		return temp;
	}

	private static List<String> getImport(String datas) {

		List<String> imports = new ArrayList<String>();

		int selectIndex = 0;

		int temp = 0;

		// Each import spans from after the keyword to the next ";"; one at index 0 counts too.
		while ((selectIndex = datas.indexOf("import", temp)) >= 0) {
			// The offset 6 skips "import", and the search resumes from this import's ";", so the
			// imports are collected in source order.
			imports.add(datas.substring(selectIndex + 6,
					temp = datas.indexOf(";", selectIndex)).trim());
		}
		return imports;
	}

	private static String getClassName(String packageName, String datas) {

		// The offset 5 skips "class". Cutting at "extends" or "implements" leaves "Foo", which
		// becomes "pkg.Foo" when a package is present.
		String className = datas.substring(datas.indexOf("class") + 5);

		className = className.trim();

		if (className.indexOf("extends") > 0) {
			className = className.substring(0, className.indexOf("extends"));
		}
		if (className.indexOf("implements") > 0) {
			className = className
					.substring(0, className.indexOf("implements"));
		}

		className = className.trim();
		return StringUtil.isEmpty(packageName) ? className : new StringBuilder(
				packageName).append('.').append(className).toString();
	}

	private static String getPackage(String datas) {

		int packageIndex = datas.indexOf("package");

		if (packageIndex >= 0) {

			// The name ends at the first ";" in the text, which is the package statement's own
			// when it comes first.
			return datas.substring(datas.indexOf("package") + 7,
					datas.indexOf(";")).trim();
		}
		return "";
	}
}
