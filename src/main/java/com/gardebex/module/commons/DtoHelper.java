/*
 * Generates MyBatis XML fragments from entity classes by reflection: a resultMap, a select with
 * optional equality filters, an insert and an update. Only a class's own declared fields that
 * carry @Colume take part. getDBColumName gives each field's column name, getTableName gives the
 * table, and objectValue writes the #{...} placeholder with a jdbcType. getColumnsArray and
 * getDBColumsArray walk the same fields with the same filter, and the builders pair entry i of
 * each. The test method reads a table definition from a SQL dump and prints a Java class skeleton
 * for it.
 */
package com.gardebex.module.commons;

import com.gardebex.module.annotation.Colume;
import com.gardebex.module.annotation.Colume.JdbcType;
import com.gardebex.module.annotation.Identity;
import com.gardebex.module.annotation.Table;
import com.gardebex.module.utils.StringUtil;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DtoHelper {

	private static Map<Class<?>, JdbcType> mapper = new HashMap<Class<?>, Colume.JdbcType>();
	/**
	 * Maps an upper-cased SQL type keyword to a Java type name for test; an unlisted type such as
	 * TEXT gives a null lookup, which StringBuilder appends as the text "null".
	 */
	private static Map<String,String> mapperJavaType = new HashMap<String, String>();
	
	static {
		mapper.put(int.class, JdbcType.INTEGER);
		mapper.put(Integer.class, JdbcType.INTEGER);
		mapper.put(Long.class, JdbcType.BIGINT);
		mapper.put(List.class, JdbcType.ARRAY);
		mapper.put(String.class, JdbcType.VARCHAR);
		mapper.put(Character.class, JdbcType.VARCHAR);
		mapper.put(Double.class, JdbcType.DOUBLE);
		mapper.put(double.class, JdbcType.DOUBLE);
		mapper.put(float.class, JdbcType.FLOAT);
		mapper.put(Float.class, JdbcType.FLOAT);
		mapper.put(boolean.class, JdbcType.BOOLEAN);
		mapper.put(Boolean.class, JdbcType.BOOLEAN);
		mapper.put(BigDecimal.class, JdbcType.DECIMAL);
		mapper.put(Timestamp.class, JdbcType.TIMESTAMP);
		mapper.put(Date.class, JdbcType.DATE);
		
		mapperJavaType.put("VARCHAR","String");
		mapperJavaType.put("INT","Integer");
		mapperJavaType.put("DATETIME","Date");
		mapperJavaType.put("CHAR","String");
		mapperJavaType.put("FLOAT","Float");
		mapperJavaType.put("INTEGER","Integer");
		mapperJavaType.put("BIGINT","Long");
		mapperJavaType.put("DECIMAL","BigDecimal");
	}
	
	public static String createMapper(Class<?> classType) {

		Field[] fields = classType.getDeclaredFields();
		
		StringBuilder builder = new StringBuilder("<resultMap type=\"");
		builder.append(classType.getName());
		builder.append("\" id=\"").append(classType.getSimpleName()).append("\">");
		Colume colume;
		for (Field field : fields) {
			colume = field.getAnnotation(Colume.class);
			if (colume == null){
				continue;
			}
			// column is the database name and property the Java field name.
			builder.append("<result column=\"").append(getDBColumName(colume, field)).append("\" property=\"");
			builder.append(field.getName()).append("\"/>");
		}
		builder.append("</resultMap>");
		return  builder.toString();
	}
	private static String getDBColumName(Colume colume , Field field){
		String value = null;
		if(StringUtil.notEmpty(colume.value()))
		{
			value =  colume.value();
		}else {
			value = colume.changeCamelToHungary()?
					new StringBuilder(colume.title()).append(StringUtil.changeCamelToHungary(field.getName()).toLowerCase()).toString()
					:new StringBuilder(colume.title()).append(field.getName()).toString();
		}
		return value;
	}

	public static String createSelectSql(Class<?> classType) {

		// The alias is the lower-cased simple name, so class FundOut is aliased fundout and every
		// column is qualified with it.
		String otherName = classType.getSimpleName().toLowerCase();
		String tableName = getTableName(classType);
		StringBuilder builder = new StringBuilder("SELECT \n");
		builder.append(getColumns(classType, otherName));
		builder.append("\nFROM ").append(tableName).append(' ').append(otherName);
		
		String[] beanColumns = getColumnsArray(classType);
		ColumInfos[] dbColumns = getDBColumsArray(classType);
		
		builder.append("\n<where>");
		for (int i=0 ; i < dbColumns.length ;i++) {
			// One <if> per field: null values are skipped, and String fields are also skipped when
			// empty.
			builder.append("\n<if test=\"").append(beanColumns[i]).append(" != null ");
			if(dbColumns[i].field.getType() == String.class){
				builder.append("and ").append(beanColumns[i]).append(" != ''");
			}
			builder.append("\">");
			builder.append("\n");
			// MyBatis's <where> drops the leading AND of the first included condition and omits
			// WHERE when no condition applies.
			builder.append("\nAND ");
			builder.append(otherName).append('.').append(getDBColumName(dbColumns[i].colume, dbColumns[i].field));
			builder.append('=');
			objectValue(builder, beanColumns[i], dbColumns[i]);
			builder.append("\n</if>");
		}
		builder.append("</where>");
		
		return builder.toString();
	}

	private static String getTableName(Class<?> classType) {
		Table table = classType.getAnnotation(Table.class);
		String tableName = null;
		if(table!=null){
			tableName = table.value();
		}
		// A missing @Table, or one with an empty value, falls back to the class's simple name
		// passed through changeCamelToHungary.
		if(StringUtil.isEmpty(tableName)){
			tableName = StringUtil.changeCamelToHungary(classType.getSimpleName());
		}
		return tableName;
	}

	private static String getColumns(Class<?> classType, String otherName) {

		Field[] fields = classType.getDeclaredFields();

		StringBuilder builder = new StringBuilder();
		Colume colume;
		for (Field field : fields) {
			colume = field.getAnnotation(Colume.class);
			if (colume == null)
				continue;
			builder.append(otherName).append('.');
			builder.append(getDBColumName(colume, field));
			builder.append(" as ");
			builder.append(field.getName()).append(",\n");
		}
		// Removes the trailing ",\n", which is two characters; a class with no @Colume fields
		// gives an empty column list.
		if (builder.length() > 0) {
			builder.setLength(builder.length() - 2);
		}
		return builder.toString();
	}
	private static String[] getColumnsArray(Class<?> classType) {

		Field[] fields = classType.getDeclaredFields();

		List<String> datas = new ArrayList<String>();
		Colume colume;
		for (Field field : fields) {
			colume = field.getAnnotation(Colume.class);
			if (colume == null)
				continue;
			datas.add(field.getName());
		}
		return datas.toArray(new String[0]);
	}
	/**
	 * Keeps each field with its annotation so that callers can read both the column settings and
	 * the Java type.
	 */
	private static class ColumInfos{
		Colume colume;
		Field field;
	}
	private static ColumInfos[] getDBColumsArray(Class<?> classType){
		Field[] fields = classType.getDeclaredFields();
		List<ColumInfos> datas = new ArrayList<ColumInfos>();
		Colume colume;
		for (Field field : fields) {
			colume = field.getAnnotation(Colume.class);
			if (colume == null)
				continue;
			ColumInfos columInfos = new ColumInfos();
			columInfos.colume = colume;
			columInfos.field = field;
			datas.add(columInfos);
		}
		return datas.toArray(new ColumInfos[0]);
	}

	public static String createSelectMapper(String methodName, Class<?> classType) {
		StringBuilder builder = new StringBuilder("<select id=\"");
		builder.append(methodName).append("\" resultType=\"").append(classType.getName());
		builder.append("\" >");
		builder.append(createSelectSql(classType));
		builder.append("</select>");
		// The generated XML is also printed to standard output.
		System.out.println(builder.toString());
		return builder.toString();
	}

	public static String createInsertMapper(String methodName,Class<?> classType) {
		StringBuilder builder = new StringBuilder("<insert id=\"");
		builder.append(methodName).append("\" parameterType=\"").append(classType.getName());
		builder.append("\" >");
		builder.append("INSERT INTO ").append(getTableName(classType)).append('(');
		
		String[] beanColumns = getColumnsArray(classType);
		ColumInfos[] dbColumns = getDBColumsArray(classType);
		
		boolean hasCol = false;
		for (int i=0 ; i < beanColumns.length ;i++) {
			builder.append(getDBColumName(dbColumns[i].colume, dbColumns[i].field)).append(',');
			hasCol = true;
		}
		// Without this guard, a class with no columns would lose its '(' instead of a comma; with
		// the guard it yields "INSERT INTO t() VALUES()".
		if(hasCol){
			builder.setLength(builder.length()-1);
		}

		builder.append(") VALUES(");
		hasCol = false;
		// Values follow the same field order as the column list, so position i in both lists
		// matches.
		for (int i=0 ; i < beanColumns.length ;i++) {
			builder.append('\n');
			objectValue(builder, beanColumns[i], dbColumns[i]);
			builder.append(',');
			hasCol = true;
		}
		if(hasCol){
			builder.setLength(builder.length()-1);
		}
		builder.append(")");
		builder.append("</insert>");
		
		return builder.toString();
	}
	/**
	 * Writes "#{property}" plus ",jdbcType=X", taking X from the annotation unless it is EMPTY and
	 * otherwise from mapper; an Integer field amount with no explicit type gives
	 * "#{amount,jdbcType=INTEGER}".
	 */
	private static void objectValue(StringBuilder builder,String beanColumns,ColumInfos dbColumns){
		String jdbcType = null;
		builder.append("#{");
		builder.append(beanColumns);
		JdbcType jdbcTypeE = null;
		if(dbColumns.colume.jdbcType()!=JdbcType.EMPTY){
			jdbcType = dbColumns.colume.jdbcType().toString();
		}else if((jdbcTypeE = mapper.get(dbColumns.field.getType()))!=null){
			jdbcType =jdbcTypeE.toString();
		}
		if(StringUtil.notEmpty(jdbcType)){
			builder.append(",jdbcType=").append(jdbcType);
		}
		builder.append("}");
	}

	/**
	 * Every non-null column is set with a trailing comma inside <set>, which MyBatis trims; the
	 * WHERE clause matches the columns of the @Identity fields.
	 */
	public static String createUpdateSql(String methodName ,Class<?> classType) {
		String tableName = getTableName(classType);
		String[] beanColumns = getColumnsArray(classType);
		ColumInfos[] dbColumns = getDBColumsArray(classType);
		StringBuilder builder = new StringBuilder();;
		StringBuilder where = new StringBuilder();
		builder.append("<update id=\"").append(methodName).append("\" parameterType=\"").append(classType.getName()).append("\">");
		builder.append("UPDATE ").append(tableName).append(" <set>");
		for (int i = 0; i < dbColumns.length; i++) {
			builder.append("\n<if test=\"").append(beanColumns[i]).append(" != null ");
			if (dbColumns[i].field.getType() == String.class) {
				builder.append("and ").append(beanColumns[i]).append(" != ''");
			}
			builder.append("\">");
			builder.append("\n");
			builder.append(getDBColumName(dbColumns[i].colume, dbColumns[i].field));
			builder.append('=');
			objectValue(builder, beanColumns[i], dbColumns[i]);
			builder.append(',');
			builder.append("\n</if>");
			// Identity fields are also written into <set>. Each one adds " WHERE " or " AND "
			// followed by column=placeholder, and with no @Identity field the statement has no
			// WHERE clause.
			if (dbColumns[i].field.getAnnotation(Identity.class) != null) {
				where.append(where.length() == 0 ? " WHERE " : " AND ").append(getDBColumName(dbColumns[i].colume, dbColumns[i].field)).append('=');
				objectValue(where, beanColumns[i], dbColumns[i]);
			}
		}
		builder.append("</set>");
		builder.append(where);
		builder.append("</update>");

		return builder.toString();
	}

	public static void test(String srcPath,String sqlPath, String tableName,int titleLength) throws Exception{
		FileInputStream input = new FileInputStream(sqlPath);
		// Reads the file in one read sized by available() and decodes it with the platform default
		// charset.
		byte[] datas = new byte[input.available()];
		input.read(datas);
		input.close();
		String tableContext = new String(datas);
		int contentIndex = tableContext.indexOf(tableName);
		// Parsing starts at the third occurrence of tableName and ends just before "ENGINE".
		contentIndex = tableContext.indexOf(tableName,contentIndex+1);
		contentIndex = tableContext.indexOf(tableName,contentIndex+1);
		tableContext = tableContext.substring(contentIndex);
		tableContext = tableContext.substring(0, tableContext.indexOf("ENGINE"));
		// Lines are split on CRLF only, so a dump with LF line endings stays one line.
		String[] tableDatas = tableContext.split("\r\n");
		String className  = tableDatas[0].replaceAll("\\s", "");
		// Starting at the table name, a line "t_fund_out` (" loses its whitespace to become
		// "t_fund_out`(" and then its last two characters, leaving "t_fund_out".
		className = className.substring(0, className.length()-2);
		StringBuilder builder = new StringBuilder();
		builder.append("@Table(\"").append(className).append("\")\n");
		builder.append("public class ").append(StringUtil.changeHungaryToCamel(className)).append('{');
		String tempFd ;
		String[] tempFds ;
		for (int i=1;i<tableDatas.length;i++) {
			// Only column lines start with a backtick, so key and closing lines are skipped; a
			// blank line throws because charAt(0) has nothing to read.
			if(tableDatas[i].trim().charAt(0)!='`'){
				continue;
			}
			tempFd = tableDatas[i];
			tempFd = tempFd.replaceAll("`", "");
			tempFds = tempFd.trim().split("\\s+");
			builder.append("\n@Colume(\"").append(tempFds[0]).append("\")");
			builder.append("\nprivate ");
			// A type with a length such as "varchar(32)" is cut at "(" to "VARCHAR" and then
			// mapped to "String".
			if(tempFds[1].indexOf("(")>=0){
				builder.append(mapperJavaType.get(tempFds[1].replaceFirst("\\(.*", "").toUpperCase()));
			}else{
				builder.append(mapperJavaType.get(tempFds[1].toUpperCase()));
			}
			// The first titleLength characters of the column name are dropped before camel
			// conversion.
			builder.append(' ').append(StringUtil.changeHungaryToCamel(tempFds[0].substring(titleLength)));
			builder.append(';');
		}
		builder.append("\n}");
		System.out.println(builder);
		System.out.println(Arrays.toString(tableDatas));
	}
	
	public static void main(String[] args) throws Exception {
		test("src/main/java","e:/paycenter.sql", "t_fund_out", 1);
	}
}
