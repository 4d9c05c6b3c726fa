/*
 * Fills fields from a classpath properties file named by a class's @ResourcePath. Both regin
 * overloads resolve the path through Spring's ResourceUtils with a classpath: prefix and pass the
 * File to initFieldResource, which loads it into Properties and, for each declared field carrying
 * @ResourceColumn, converts the property of that name with Cover.cover to the field's type and
 * sets it. The Class overload passes a null target, so it can fill only static fields; the Object
 * overload fills the given instance.
 */
package com.gardebex.module.utils.resource;

import com.gardebex.module.utils.Cover;
import com.gardebex.module.utils.StringUtil;
import com.gardebex.module.utils.resource.annotation.ResourceColumn;
import com.gardebex.module.utils.resource.annotation.ResourcePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ResourceUtils;

/**
 * 
 * 描述:	资源文件注册及管理,支持加载类路径下的资源文件<br/>
 *
 */
public class ResourceManager {
	private static final Logger log=LoggerFactory.getLogger(ResourceManager.class);
	
	/**
	 * 描述: 扫描静态资源
	 * @param scanClass
	 */
	public static void regin(Class<?> scanClass) {
		ResourcePath resourcePath=scanClass.getAnnotation(ResourcePath.class);
		if(resourcePath!=null){
			try {
				File file=ResourceUtils.getFile("classpath:"+resourcePath.path());
				initFieldResource(scanClass,null,file);
			} catch (Throwable e) {
				// Any failure, including a file that cannot be resolved or does not exist,
				// surfaces as an IllegalStateException naming the class.
				throw new IllegalStateException("init ["+scanClass.getName()+"] resource fail !",e);
			}
		}else{
			// Without the annotation nothing is loaded and no exception is thrown; the call only
			// logs.
			log.error("init [{}] resource fail ! the @ResourceManager is require!",scanClass.getName());
		}
	}
	/**
	 * 描述:扫描静态资源
	 * @param loadObj 待加载的数据对象
	 */
	public static void regin(Object loadObj) {
		ResourcePath resourcePath=loadObj.getClass().getAnnotation(ResourcePath.class);
		if(resourcePath!=null){
			try {
				File file=ResourceUtils.getFile("classpath:"+resourcePath.path());
				initFieldResource(loadObj.getClass(),loadObj,file);
			} catch (Throwable e) {
				throw new IllegalStateException("init ["+loadObj.getClass().getName()+"] resource fail !",e);
			}
		}else{
			log.error("init [{}] resource fail ! the @ResourceManager is require!",loadObj.getClass().getName());
		}
	}
	private static void initFieldResource(Class<?> scanClass,Object obj,File file) throws IOException{
		if(!file.exists()){
			throw new FileNotFoundException("resource file "+file.getName()+" not exists");
		}
		Properties pro=new Properties();
		FileInputStream fis = new FileInputStream(file);
		try {
			pro.load(fis);
			// Only fields declared on this exact class are scanned, not inherited ones.
			Field fields[] = scanClass.getDeclaredFields() ;
			 for(Field field:fields){
			    ResourceColumn annotation = field.getAnnotation(ResourceColumn.class) ;
			    if(annotation != null ){
			      String temp = pro.getProperty(annotation.value()) ;
			      if(StringUtil.notEmpty(temp)){
			          // Conversion or set failures, such as an instance field given a null target,
			          // are swallowed, leaving that field unchanged.
			          try{
			              field.setAccessible(true) ;
			              Object tmp = Cover.cover(temp, field.getType());
			              field.set(obj, tmp);
			          }catch(Exception e){}  
			        }
			    }
			}
		} finally {
			try {
				fis.close();
			} catch (Throwable e) {
			}
			try {
				pro.clear();
			} catch (Throwable e) {
			}
		}
	}
	public static void main(String[] args) {
		ResourceManager.regin(ResourceManager.class);
	}
}
