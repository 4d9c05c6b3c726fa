/*
 * Checks the text DtoHelper builds from @Table and @Colume: a resultMap, SELECT, INSERT and UPDATE
 * mapper fragments, and a class skeleton printed from a SQL dump. Expected strings are compared
 * exactly or by prefix, fragment and suffix, so a change of whitespace, order or naming in the
 * generator shows here.
 */
package com.gardebex.module.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardebex.module.annotation.Colume;
import com.gardebex.module.annotation.Colume.JdbcType;
import com.gardebex.module.annotation.Identity;
import com.gardebex.module.annotation.Table;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DtoHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Table("t_user_info")
	static class UserInfo {
		/**
		 * Title plus snake case: "u_" and "user_name" give u_user_name.
		 */
		@Colume(title = "u_")
		private String userName;
		/**
		 * An explicit name wins: the column is "amt" with no conversion.
		 */
		@Colume("amt")
		private BigDecimal amount;
		/**
		 * Conversion off keeps "loginCount" as the column, and BIGINT replaces the INTEGER an
		 * Integer field gets, as LoginLog's logId shows.
		 */
		@Colume(changeCamelToHungary = false, jdbcType = JdbcType.BIGINT)
		private Integer loginCount;
		private String notMapped;
	}

	static class LoginLog {
		@Identity
		@Colume
		private Integer logId;
	}

	@Test
	public void resultMapMapsColumnToProperty() {
		assertEquals("<resultMap type=\"" + UserInfo.class.getName() + "\" id=\"UserInfo\">"
				+ "<result column=\"u_user_name\" property=\"userName\"/>"
				+ "<result column=\"amt\" property=\"amount\"/>"
				+ "<result column=\"loginCount\" property=\"loginCount\"/></resultMap>", DtoHelper.createMapper(UserInfo.class));
	}

	@Test
	public void selectInsertAndUpdateStatements() {
		String select = DtoHelper.createSelectSql(UserInfo.class);
		// The alias is the simple class name in lower case, "userinfo", and fields keep
		// declaration order.
		assertTrue(select, select.startsWith("SELECT \nuserinfo.u_user_name as userName,\nuserinfo.amt as amount,\n"
				+ "userinfo.loginCount as loginCount\nFROM t_user_info userinfo\n<where>"));
		// A String field also gets an empty-string test, while the BigDecimal one gets only a null
		// test.
		assertTrue(select, select.contains("<if test=\"userName != null and userName != ''\">\n\nAND userinfo.u_user_name=#{userName,jdbcType=VARCHAR}\n</if>"));
		assertTrue(select, select.contains("<if test=\"amount != null \">\n\nAND userinfo.amt=#{amount,jdbcType=DECIMAL}\n</if>"));
		assertTrue(select, select.endsWith("</where>"));
		String selectMapper = DtoHelper.createSelectMapper("find", UserInfo.class);
		assertTrue(selectMapper, selectMapper.startsWith("<select id=\"find\" resultType=\"" + UserInfo.class.getName() + "\" >SELECT"));

		// The jdbcType follows the field type, VARCHAR for String and DECIMAL for BigDecimal,
		// unless set on the annotation.
		assertEquals("<insert id=\"add\" parameterType=\"" + UserInfo.class.getName() + "\" >"
				+ "INSERT INTO t_user_info(u_user_name,amt,loginCount) VALUES(\n#{userName,jdbcType=VARCHAR},"
				+ "\n#{amount,jdbcType=DECIMAL},\n#{loginCount,jdbcType=BIGINT})</insert>", DtoHelper.createInsertMapper("add", UserInfo.class));
		// without @Table the table is named from the class
		assertTrue(DtoHelper.createInsertMapper("add", LoginLog.class).contains("INSERT INTO login_log(log_id) VALUES(\n#{logId,jdbcType=INTEGER})"));

		String update = DtoHelper.createUpdateSql("edit", UserInfo.class);
		assertTrue(update, update.startsWith("<update id=\"edit\" parameterType=\"" + UserInfo.class.getName() + "\">UPDATE t_user_info <set>"));
		assertTrue(update, update.contains("\nu_user_name=#{userName,jdbcType=VARCHAR},\n</if>"));
		assertTrue(update, update.endsWith("</set></update>"));
		// only the @Identity column's row is updated
		assertTrue(DtoHelper.createUpdateSql("edit", LoginLog.class).endsWith("</set> WHERE log_id=#{logId,jdbcType=INTEGER}</update>"));
	}

	@Test
	public void classSkeletonFromDump() throws Exception {
		File dump = folder.newFile("dump.sql");
		String sql = "-- Table structure for `t_fund_out`\r\nDROP TABLE IF EXISTS `t_fund_out`;\r\n"
				+ "CREATE TABLE `t_fund_out` (\r\n  `f_fund_out_id` int(11) NOT NULL,\r\n  `f_amount` float DEFAULT NULL,\r\n"
				+ "  `f_create_time` datetime DEFAULT NULL,\r\n  PRIMARY KEY (`f_fund_out_id`)\r\n) ENGINE=InnoDB;\r\n";
		Files.write(dump.toPath(), sql.getBytes("UTF-8"));
		// The skeleton is printed rather than returned, so System.out is swapped for a buffer and
		// restored in finally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			DtoHelper.test("src/main/java", dump.getPath(), "t_fund_out", 2);
		} finally {
			System.setOut(out);
		}
		// Table t_fund_out gives class tFundOut, each column loses its "f_" prefix for the field
		// (f_fund_out_id gives fundOutId), and int, float and datetime map to Integer, Float and
		// Date.
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").startsWith("@Table(\"t_fund_out\")\npublic class tFundOut{"
				+ "\n@Colume(\"f_fund_out_id\")\nprivate Integer fundOutId;\n@Colume(\"f_amount\")\nprivate Float amount;"
				+ "\n@Colume(\"f_create_time\")\nprivate Date createTime;\n}"));
	}
}
