/*
 * Converts objects to Kryo bytes and back, creating a new Kryo for each call so that no state is
 * shared between calls. Both methods log and print any exception and return null instead of
 * throwing.
 */
package com.gardebex.module.utils;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kryo序列化工具
 */
public class RedisUtils {


    private static final Logger logger = LoggerFactory.getLogger(RedisUtils.class);



    /**
     * type must be the same class the bytes were written with, because writeObject stores no class
     * name and readObject relies on the class it is given.
     */
    public static <T> T ByteToObject(byte[] bytes, Class<T> type) {
        ByteArrayInputStream in = null;
        Input input = null;
        try {
            Kryo kryo = new Kryo();
            in = new ByteArrayInputStream(bytes);
            input = new Input(in);
            // The method returns from here, but finally still runs and closes both the stream and
            // the Input.
            return kryo.readObject(input, type);
        }catch (Exception e) {
            logger.error("translation" + e.getMessage());
            e.printStackTrace();
        }finally{
            if(in!=null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(input!=null){
                input.close();
            }
        }
        // Reached only when the read threw an exception.
        return null;
    }


    /**
     * bytes is assigned only after a successful flush, so any earlier failure returns null.
     */
    public static byte[] ObjectToByte(Object obj) {
        ByteArrayOutputStream o = null;
        Output out = null;
        byte[] bytes = null;
        try {
            Kryo kryo = new Kryo();
            o = new ByteArrayOutputStream();
            out = new Output(o);
            kryo.writeObject(out,obj);
            // A full buffer has already gone to the stream, so the rest is flushed and the stream
            // holds all the bytes before it is closed in finally.
            out.flush();
            bytes = o.toByteArray();
            return bytes;
        }catch (Exception e) {
            logger.error("translation" + e.getMessage());
            e.printStackTrace();
        }finally{
            if(o!=null) {
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(out!=null){
                out.close();
            }
        }
        return bytes;
    }
    /**
     * The body is empty.
     */
    public static void main(String[] args) {

    }





}
