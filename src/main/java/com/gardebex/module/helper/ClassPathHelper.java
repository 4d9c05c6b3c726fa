/*
 * Command-line tool that walks every file below a directory three levels above the class-path
 * root. It rewrites each file named .classpath in place, dropping every line that contains
 * kind="var", jconsole.jar or tools.jar. main finds the start directory, watchFile recurses
 * through it, and watchClassPath filters one file.
 */
package com.gardebex.module.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ClassPathHelper {
	public static void main(String[] args) throws IOException {
		String filePath = ClassPathHelper.class.getClassLoader().getResource(".").getFile();
		 File file = new File(filePath+"../../../");
		 for(File item : file.listFiles()){
			 watchFile(item);
		 }
	}
	
	private static void watchFile(File item) throws IOException {
		if(item.isDirectory()){
			 for(File temp : item.listFiles()){
				 watchFile(temp);
			 }
			 return;
		}
		
		if(item.getName().equals(".classpath")){
			watchClassPath(item);
		}
		
	}

	private static void watchClassPath(File item) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new FileReader(item));
		String datas = null;
		StringBuilder builder = new StringBuilder();
		while((datas=bufferedReader.readLine())!=null){
			if(datas.indexOf("kind=\"var\"")<0 && datas.indexOf("jconsole.jar")<0 && datas.indexOf("tools.jar")<0){
				builder.append(datas).append("\n");
			}
		}
		// The whole file is read and closed before the FileWriter opens it, because opening the
		// writer truncates the file.
		bufferedReader.close();
		
		FileWriter writer = new FileWriter(item);
		writer.write(builder.toString());
		writer.close();
		
	}
}
