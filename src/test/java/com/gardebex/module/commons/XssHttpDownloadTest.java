/*
 * Runs XssHttpDownload against an in-process HTTP server that honours a "bytes=N-" range header.
 * It checks a full download, a resume that appends from an offset, and a refused connection that
 * must leave the file as it was.
 */
package com.gardebex.module.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XssHttpDownloadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void downloadsWholeFileThenResumesFromAnOffset() throws Exception {
		final byte[] content = new byte[2000];
		for (int i = 0; i < content.length; i++) {
			// Byte i holds i mod 256, so a shifted or repeated chunk makes the file differ.
			content[i] = (byte) i;
		}
		// Port 0 lets the system pick a free port, read back later through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/file", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String range = exchange.getRequestHeaders().getFirst("RANGE");
				// "bytes=700-" gives 700; with no header the whole body is sent from 0.
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
				// 206 marks a partial answer, and the length is what remains, e.g. 1300 bytes from
				// offset 700.
				exchange.sendResponseHeaders(from == 0 ? 200 : 206, content.length - from);
				OutputStream out = exchange.getResponseBody();
				out.write(content, from, content.length - from);
				out.close();
			}
		});
		server.start();
		try {
			URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
			File whole = new File(folder.getRoot(), "whole.bin");
			new XssHttpDownload(url, whole).start(0);
			assertArrayEquals(content, Files.readAllBytes(whole.toPath()));

			File part = folder.newFile("part.bin");
			Files.write(part.toPath(), Arrays.copyOf(content, 700));
			// The file already holds the first 700 bytes, and the resume must add the other 1300
			// so it matches the source exactly.
			new XssHttpDownload(url, part).start(700);
			assertArrayEquals(content, Files.readAllBytes(part.toPath()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void unreachableUrlThrowsAndLeavesFileUnchanged() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		// Closing the socket frees the port, so nothing listens there and the connection is
		// refused.
		socket.close();
		File part = folder.newFile("part.bin");
		Files.write(part.toPath(), new byte[] { 1, 2, 3 });
		try {
			new XssHttpDownload(new URL("http://127.0.0.1:" + port + "/file"), part).start(3);
			fail();
		} catch (IOException expected) {
		}
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(part.toPath()));
	}
}
