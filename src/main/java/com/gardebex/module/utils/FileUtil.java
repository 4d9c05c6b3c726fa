package com.gardebex.module.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads whole files.
 */
public class FileUtil {

	/**
	 * Reads the file as UTF-8 text.
	 */
	public static String readFile(String path) throws IOException {
		return new String(readFileByte(path), "UTF-8");
	}

	public static byte[] readFileByte(String path) throws IOException {
		// The whole file is held in memory, and a missing path throws NoSuchFileException.
		return Files.readAllBytes(new File(path).toPath());
	}
}
