/*
 * Turns a list of beans or maps into GBK-encoded CSV, either streamed to a file or returned as
 * bytes. Columns registered with addCol give each header its text and the property or map key read
 * from every row through a BeanMap. That BeanMap is built from the first row seen and reused for
 * all later rows and calls, so every row must share that row's shape. The file path uses
 * writeTitle, writeBody and close and writes every cell quoted with a leading tab. The byte path
 * escapes cells with cell, applies optional formatters, and splits lists of 100 or more rows
 * across threads.
 */
package com.gardebex.module.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.cglib.beans.BeanMap;

public class CSVBuilder {

	private String title;
	/**
	 * List order is column order; header and row writers all need at least one column, since each
	 * trims a trailing comma with setLength(length - 1).
	 */
	private List<Entity> cols = new ArrayList<Entity>();
	private File file;
	private OutputStream write;
	private BeanMap beanMap;
	
	
	/**
	 * Exceptions from flush and close are swallowed, so a failed final write is not reported.
	 */
	public void close() {
		try {
			write.flush();
		} catch (Exception e) {
		}
		try {
			write.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Leaves the output stream null, so only the byte-returning methods work on such an instance.
	 */
	public CSVBuilder(){
	}

	public CSVBuilder(String title, String path) throws IOException {
		this.title = title;
		this.file = new File(path);
		write = new FileOutputStream(file);
	}

	public void writeTitle() throws IOException {
		StringBuilder builder = new StringBuilder();
		for (Entity entity : cols) {
			builder.append("\"\t").append(entity.name).append("\",");
		}
		builder.setLength(builder.length() - 1);
		builder.append("\n");
		// The title is written as its own one-cell line before the header line.
		write.write(("\"\t" + title + "\"" + "\n").getBytes("GBK"));
		write.write(builder.toString().getBytes("GBK"));
	}

	public void writeBody(List<?> datas) throws IOException {
		// A Map row gets a MapBeanMap, which reads from whichever map is passed in; any other row
		// gets a cglib BeanMap for the first row's class.
		if (beanMap == null && datas != null && datas.size() > 0) {
			if (datas.get(0) instanceof Map) {
				beanMap = new MapBeanMap((Map) datas.get(0));
			} else {
				beanMap = BeanMap.create(datas.get(0));
			}
		}

		int i = 0;
		if (datas != null) {
			StringBuilder builder = new StringBuilder();
			for (Object object : datas) {

				for (Entity item : cols) {
					// Every cell is quoted with inner quotes doubled, and a null value is written
					// as the text null.
					builder.append("\"\t").append(String.valueOf(beanMap.get(object, item.value)).replace("\"", "\"\"")).append("\",");
				}
				builder.setLength(builder.length() - 1);
				builder.append("\n");
				if ((i + 1) % 20 == 0) {
					write.write(builder.toString().getBytes("GBK"));
					builder.setLength(0);
				}
			}
			write.write(builder.toString().getBytes("GBK"));
		}
	}

	public byte[] getCSVContentPagingByte(List<?> datas) throws java.io.UnsupportedEncodingException {
		if (datas.size() < 100) {
			return getCSVContentPaging(datas).getBytes("GBK");
		} else {
			return concurrence(datas).getBytes("GBK");
		}
	}

	/**
	 * Header names are written without quoting or escaping, unlike the row cells.
	 */
	public byte[] getCSVContentByte(List<?> datas) throws java.io.UnsupportedEncodingException {

		StringBuilder builder = new StringBuilder();
		for (Entity entity : cols) {
			builder.append(entity.name).append(",");
		}
		builder.setLength(builder.length() - 1);
		builder.append("\n");

		if (datas.size() < 100) {
			builder.append(getCSVContentPaging(datas));
		} else {
			builder.append(concurrence(datas));
		}

		return builder.toString().getBytes("GBK");
	}

	/**
	 * Being an inner class, each task calls the enclosing builder's getCSVContentPaging and shares
	 * its columns and BeanMap.
	 */
	class CsvCallable implements Callable<String> {

		private List<?> list;

		@Override
		public String call() throws Exception {

			return getCSVContentPaging(list);
		}

		public CsvCallable(List<?> list) {
			this.list = list;
		}
	}

	private String concurrence(List<?> datas) {
		StringBuffer sb = new StringBuffer();
		// With 253 rows, perCount is 25 and 253 % 10 is 3, so 11 slices run: ten of 25 rows, then
		// a last one covering rows 250 to 252. With 250 rows, exactly ten slices of 25 run.
		int perCount = datas.size() / 10;
		int threadCount = datas.size() % 10 == 0 ? 10 : 11;
		// A new pool is made for each call. shutdown only stops new submissions, so the slices
		// already submitted still finish and are awaited below.
		ExecutorService exec = Executors.newCachedThreadPool();
		List<Future<String>> futures = new ArrayList<Future<String>>();
		for (int i = 0; i < threadCount; i++) {
			List<?> subList = datas.subList(i * perCount,
					(i + 1) * perCount > datas.size() ? datas.size() : (i + 1) * perCount);
			futures.add(exec.submit(new CsvCallable(subList)));
		}
		exec.shutdown();
		// The slices are joined in list order, whatever order they finish in; a failed slice fails
		// the whole export.
		for (int i = 0; i < threadCount; i++) {
			try {
				Future<String> f = futures.get(i);
				sb.append(f.get());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sb.toString();
	}

	/**
	 * Writes rows only, with no header. A RowFormater receives the pair {Entity, row} instead of
	 * the cell value; an Integer cell reaches any other formatter as its string form; any other
	 * value is passed as it is. Without a formatter, a null cell becomes empty.
	 */
	public String getCSVContentPaging(List<?> datas) throws java.io.UnsupportedEncodingException {

		StringBuilder builder = new StringBuilder();

		if (beanMap == null && datas != null && datas.size() > 0) {
			if (datas.get(0) instanceof Map) {
				beanMap = new MapBeanMap((Map) datas.get(0));
			} else {
				beanMap = BeanMap.create(datas.get(0));
			}
		}

		if (datas != null) {
			for (Object object : datas) {

				for (Entity item : cols) {
					Object obj = beanMap.get(object, item.value);
					if (item.formater != null) {
						if (item.formater instanceof RowFormater) {
							builder.append(cell(item.formater.getFormatValue(item.value, new Object[] { item, object })))
									.append(",");

						} else if (obj instanceof Integer) {
							builder.append(cell(item.formater.getFormatValue(item.value, String.valueOf(obj)))).append(",");
						} else {
							builder.append(cell(item.formater.getFormatValue(item.value, obj))).append(",");
						}

					} else {
						builder.append(cell(obj == null ? "" : obj)).append(",");
					}
				}
				builder.setLength(builder.length() - 1);
				builder.append("\n");
			}
		}

		return builder.toString();

	}

	/**
	 * A cell holding a comma, quote or line break is quoted with its quotes doubled, so it stays one
	 * cell; other cells are written as they are.
	 */
	private static String cell(Object value) {
		String text = String.valueOf(value);
		if (text.indexOf(',') < 0 && text.indexOf('"') < 0 && text.indexOf('\r') < 0 && text.indexOf('\n') < 0) {
			return text;
		}
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Lets Map rows stand in for beans: get and put act on the map passed as the bean, not on the
	 * stored one, so one instance serves every row.
	 */
	public static class MapBeanMap extends BeanMap {

		private Map<?, ?> dataMap;

		public MapBeanMap(Map<?, ?> data) {
			this.dataMap = data;
		}

		@SuppressWarnings("rawtypes")
		public Set keySet() {
			return dataMap.keySet();
		}

		public BeanMap newInstance(Object bean) {
			return null;
		}

		@Override
		public Class<?> getPropertyType(String name) {
			return null;
		}

		@Override
		public Object get(Object bean, Object key) {
			Map map = (Map) bean;
			return map.get(key);
		}

		@Override
		public Object put(Object bean, Object key, Object value) {
			Map<Object, Object> map = (Map) bean;
			return map.put(key, value);
		}

	}

	public void addCol(String name, String value) {
		cols.add(new Entity(name, value));
	}

	public void addCol(String name, String value, Formater formater) {
		cols.add(new Entity(name, value, formater));
	}

	/**
	 * name is the header text, and value is the property or map key read from each row.
	 */
	public class Entity {

		public String name;
		public String value;
		@SuppressWarnings("rawtypes")
		private Formater formater;

		public Entity(String name, String value) {
			this.name = name;
			this.value = value;
		}

		@SuppressWarnings("rawtypes")
		public Entity(String name, String value, Formater format) {
			this.name = name;
			this.value = value;
			this.formater = format;
		}
	}

	public interface Formater<T> {

		String getFormatValue(String key, T value);

	}

	/**
	 * A formatter whose value is the Object[] {Entity, row}, so it can build a cell from several
	 * fields of the row.
	 */
	public static abstract class RowFormater<T> implements Formater<Object[]> {

	}

}
