package com.gardebex.module.commons;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XssHttpDownload {
    protected Logger logger = LoggerFactory.getLogger(XssHttpDownload.class);

    //远程文件
    private URL remoteFile = null;
    //存储本地文件
    private File storeFile =  null;

    public XssHttpDownload(URL remoteFile,File storeFile) {
        this.remoteFile = remoteFile;
        this.storeFile = storeFile;
    }

    /**
     * rfPosit is the byte offset to resume from; the request asks for bytes from that offset to
     * the end, and the body is appended to the local file. Failures are logged and thrown.
     */
    public void start(long rfPosit) throws IOException {
        HttpURLConnection httpConn = null;
        InputStream httpIn = null;
        try {
            logger.info("打开HttpURLConnection.");
            httpConn = (HttpURLConnection) remoteFile.openConnection();
            httpConn.setRequestProperty("User-Agent", "NetFox");
            // Example: with rfPosit 1024 the header is "bytes=1024-". A server that ignores the
            // range answers 200 with the whole body, which then replaces the local file.
            httpConn.setRequestProperty("RANGE", "bytes=" + rfPosit + "-");
            logger.info("得到HttpInputStream.");
            httpIn = httpConn.getInputStream();
            logger.info("httpIn="+httpIn);
            if (rfPosit > 0 && httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                storeFile.delete();
            }
            writeFile(httpIn);
            httpIn.close();
        } catch (Exception ex) {
            logger.error("XssHttpDownload start（） run failed !", ex);
            throw ex;
        } finally {
            if (httpConn != null) {
                logger.info("关闭HttpURLConnection.");
                httpConn.disconnect();
            }
        }
    }


    /**
     * Copies the stream in 512-byte chunks until read returns -1; the input stream itself is not
     * closed here.
     */
    private void writeFile(InputStream in) throws IOException {
        RandomAccessFile fileOut = null;
        int buffer_len = 512;
        byte[] buffer = new byte[buffer_len];
        int readLen = 0;
        try {
            logger.info("写本地文件.");
            fileOut = new RandomAccessFile(storeFile, "rw");
            // 追加到本地文件末尾
            fileOut.seek(fileOut.length());
            while ((-1 != (readLen = in.read(buffer,0,buffer_len)))) {
                fileOut.write(buffer,0,readLen);
            }
        }catch (Exception ex){
            logger.error("XssHttpDownload writeFile（） run failed !", ex);
            throw ex;
        }finally{
            if (fileOut != null) {
                fileOut.close();
            }
        }
    }

}
