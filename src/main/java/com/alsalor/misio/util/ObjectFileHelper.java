/*
 * Stores and restores one Java-serialized object per named file in the app's private storage;
 * errors are printed and never thrown to the caller.
 */
package com.alsalor.misio.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileHelper {

	/**
	 * 将对象存入到文件之中
	 * @param context
	 * @param name
	 * @param o
	 */
	public static void saveObject(Context context,String name,Object o){
		FileOutputStream out=null;
		ObjectOutputStream ot=null;
		try {
			// MODE_PRIVATE replaces any existing file of that name.
			out= context.openFileOutput(name, Context.MODE_PRIVATE);
			ot=new ObjectOutputStream(out);
			ot.writeObject(o);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(ot!=null){
				try {
					ot.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 将Object文件取出来
	 * @param context
	 * @param name
	 * @return
	 */
	public static Object loadObject(Context context,String name){
		// Returns null when the file is missing, unreadable or holds an unknown class, and callers
		// cannot tell this apart from a stored null; the result must be cast.
		Object ob=null;
		FileInputStream in=null;
		ObjectInputStream bis=null;
		try {
			in= context.openFileInput(name);
			bis=new ObjectInputStream(in);
			ob=bis.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bis!=null){
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ob;
		
	}
	

}
