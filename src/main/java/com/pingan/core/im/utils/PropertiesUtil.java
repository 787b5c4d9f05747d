/*
 * Reads the asset paimsdk.properties and turns two of its keys into defaults: build.config into a
 * ConfigEnum and build.address into an int. It falls back to STG2 and 1 when the file or the key
 * is absent.
 */
package com.pingan.core.im.utils;

import android.content.Context;

import com.pingan.core.im.ConfigEnum;
import com.pingan.core.im.log.PALog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties工具类
 */
public class PropertiesUtil {

	private static final String PROPERTIER_NAME = "paimsdk.properties";
	
	public static ConfigEnum getDefalutConfig(Context context){
		Properties properties = getDefaultProperties(context);
		if(properties!=null&&properties.getProperty("build.config")!=null){
			// The value is upper-cased before valueOf, so "stg2" matches STG2. A name with no
			// matching constant throws IllegalArgumentException.
			return ConfigEnum.valueOf(properties.getProperty("build.config").toUpperCase());
		}
		return ConfigEnum.STG2;
	}

	public static int getDefalutIPConfig(Context context){
		Properties properties = getDefaultProperties(context);
		if (properties == null){
			 PALog.e("getDefalutIPConfig","(properties == null!!!!!!");
		}
		if(properties!=null&&properties.getProperty("build.address")!=null){
			String value = properties.getProperty("build.address");
			PALog.i("getDefalutIPConfig","value:"+value);
			// A non-numeric value throws NumberFormatException here instead of falling back to 1.
			return Integer.valueOf(value);
		}
		return 1;
	}
	
	public static Properties getDefaultProperties(Context context){
	    // The asset is reopened and parsed on every call. Any failure, including a missing asset,
	    // yields null.
	    Properties properties = new Properties();
	    InputStream in = null;
	       try {
	    	  in = context.getAssets().open(PROPERTIER_NAME);
	    	  properties.load(in);
	    	  return properties;
	       } catch (Exception e) {
	             e.printStackTrace();
	             return null;
	        } finally {
	             if (in != null) {
	                 try {
	                     in.close();
	                 } catch (IOException e) {
	                     e.printStackTrace();
	                 }
	             }
	        }
	}
}
