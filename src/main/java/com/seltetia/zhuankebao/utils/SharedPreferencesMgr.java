/*
 * Static wrapper around a single SharedPreferences file chosen by init. init must run before the
 * int and boolean methods, because they use the field without a null check; the string and clear
 * methods instead return the default or do nothing until init has run. Each setter commits
 * synchronously. Calling init again switches every later call to the newly named file.
 */
package com.seltetia.zhuankebao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 
 * SharedPreferences封装工具
 * 
 */
public class SharedPreferencesMgr {

	private static Context context;
	private static SharedPreferences preferences;

    public  static String fileName;

	/**
	 * 初始化
	 */
	private SharedPreferencesMgr(Context context, String name) {
		this.context = context;
		// MODE_PRIVATE makes the file readable only by this app.
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * 初始化
	 */
	public static void init(Context context, String name){
		new SharedPreferencesMgr(context, name);
	}
	
	/**
	 * 读取一个int数据
	 */
	public static int getInt(String key, int defValue){
		return preferences.getInt(key, defValue);
	}
	
	/**
	 * 设置一个int数据
	 */
	public static void setInt(String key,int value){
		// commit writes to disk on the calling thread before returning.
		preferences.edit().putInt(key, value).commit();
	}

    /**
     * 读取一个boolean数据
     */
    public static boolean getBoolean(String key,boolean defValue){
        return preferences.getBoolean(key,defValue);
    }

    /**
     * 设置一个boolean数据
     */
    public static void setBoolean(String key,boolean value){
        preferences.edit().putBoolean(key,value).commit();
    }

    /**
     * 读取一个string数据
     */
    public static String getString(String key,String defValue){
        return preferences != null ? preferences.getString(key,defValue) : defValue;
    }
    /**
     * 设置一个string数据
     */
    public static void setString(String key,String value){
        if (preferences != null){
            preferences.edit().putString(key,value).commit();
        }
    }

	
	/**
	 * 清空数据
	 */
	public static void clearAll(){
		if (preferences != null){
			preferences.edit().clear().commit();
		}
	}	
	
}
