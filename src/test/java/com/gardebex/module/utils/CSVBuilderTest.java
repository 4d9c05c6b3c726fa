/*
 * Checks CSVBuilder: writing a titled GBK file, building content in memory with per-cell and
 * per-row formatters, reading map rows, quoting values, and keeping row order on large inputs that
 * a delay or a failing formatter disturbs.
 */
package com.gardebex.module.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVBuilderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Account account(String name, int age) {
		Account account = new Account();
		account.setName(name);
		account.setAge(age);
		return account;
	}

	@Test
	public void writesTitleHeaderAndBodyAsGbk() throws Exception {
		File file = new File(folder.getRoot(), "accounts.csv");
		// This constructor, given a title and a path, writes to the file; close() must run before
		// the file is read.
		CSVBuilder builder = new CSVBuilder("账户", file.getPath());
		builder.addCol("姓名", "name");
		builder.addCol("年龄", "age");
		builder.writeTitle();
		builder.writeBody(Arrays.asList(account("张三", 30), account("b\"b", 4)));
		builder.close();
		// Each file cell is quoted with a leading tab, and the embedded quote in b"b is doubled to
		// b""b.
		assertEquals("\"\t账户\"\n\"\t姓名\",\"\t年龄\"\n\"\t张三\",\"\t30\"\n\"\tb\"\"b\",\"\t4\"\n",
				new String(Files.readAllBytes(file.toPath()), "GBK"));
	}

	@Test
	public void contentWithFormatersAndMapRows() throws Exception {
		CSVBuilder builder = new CSVBuilder();
		builder.addCol("姓名", "name");
		// A Formater receives the column key and the cell value as a string, so age 30 is written
		// as "age:30".
		builder.addCol("年龄", "age", new CSVBuilder.Formater<String>() {
			public String getFormatValue(String key, String value) {
				return key + ":" + value;
			}
		});
		// A RowFormater receives an array whose first element is the column Entity (its name here
		// is "行") and whose second is the row bean, so the cell reads 行张三.
		builder.addCol("行", "age", new CSVBuilder.RowFormater<Object>() {
			public String getFormatValue(String key, Object[] value) {
				return ((CSVBuilder.Entity) value[0]).name + ((Account) value[1]).getName();
			}
		});
		builder.addCol("金额", "amount");
		// The in-memory content starts with a header row, applies no tab prefix, and writes a null
		// amount as an empty cell.
		assertEquals("姓名,年龄,行,金额\n张三,age:30,行张三,\n", new String(builder.getCSVContentByte(Arrays.asList(account("张三", 30))), "GBK"));

		CSVBuilder mapBuilder = new CSVBuilder();
		mapBuilder.addCol("编号", "id");
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", 7);
		Map<String, Object> quoted = new HashMap<String, Object>();
		quoted.put("id", "a,\"b\"\nc");
		// The paging variant writes no header. Map rows are read by column key, and a value
		// containing a comma, a quote or a newline is quoted, with its quotes doubled.
		assertEquals("7\n\"a,\"\"b\"\"\nc\"\n", new String(mapBuilder.getCSVContentPagingByte(Arrays.asList(row, quoted)), "GBK"));
	}

	@Test
	public void manyRowsAreAllPresentInOrder() throws Exception {
		// Both sizes cover row counts above 100, one of them not a round multiple.
		for (int size : new int[] { 150, 105 }) {
			CSVBuilder builder = new CSVBuilder();
			// the first slice finishes last
			builder.addCol("年龄", "age", new CSVBuilder.Formater<String>() {
				public String getFormatValue(String key, String value) {
					// Only the row with age 0 sleeps 50 ms, so its output is ready last, yet the
					// rows must still come out in order.
					if ("0".equals(value)) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
						}
					}
					return value;
				}
			});
			List<Account> rows = new ArrayList<Account>();
			StringBuilder expected = new StringBuilder();
			for (int i = 0; i < size; i++) {
				rows.add(account("n", i));
				expected.append(i).append('\n');
			}
			assertEquals("年龄\n" + expected, new String(builder.getCSVContentByte(rows), "GBK"));
			// Paging output is the same body without the header row.
			assertEquals(expected.toString(), new String(builder.getCSVContentPagingByte(rows), "GBK"));
		}
	}

	/**
	 * When the formatter throws on row 120 of 150, the whole export must fail with a
	 * RuntimeException instead of returning partial content.
	 */
	@Test(expected = RuntimeException.class)
	public void failingSliceFailsTheExport() throws Exception {
		CSVBuilder builder = new CSVBuilder();
		builder.addCol("年龄", "age", new CSVBuilder.Formater<String>() {
			public String getFormatValue(String key, String value) {
				if ("120".equals(value)) {
					throw new IllegalStateException("bad row");
				}
				return value;
			}
		});
		List<Account> rows = new ArrayList<Account>();
		for (int i = 0; i < 150; i++) {
			rows.add(account("n", i));
		}
		builder.getCSVContentByte(rows);
	}
}
