/*
 * Hex-encodes the MD5 digest of a UTF-8 string or of raw bytes as 32 lowercase characters.
 */
package com.alsalor.misio.util;

import java.security.MessageDigest;

public class Md5Utils {
	
	public static String md5(String key) throws Exception {		
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] results = md5.digest(key.getBytes("UTF-8"));
			StringBuilder buffer = new StringBuilder(2 * results.length);
			for (byte s: results) {
				// Integer.toHexString drops the leading zero, so a digest byte 0x0A would become
				// "a"; padding restores "0a" and keeps each byte at 2 characters.
				if((s & 0xff) < 0x10) {
					buffer.append("0");
				}
				buffer.append(Integer.toHexString(s & 0xff));
			}
			return buffer.toString();
	}
	
	public static String md5Bytes(byte[] buffer) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
	    byte[] results = md5.digest(buffer);
		StringBuilder r_buffer = new StringBuilder(2 * results.length);
		for (byte s: results) {
			if((s & 0xff) < 0x10) {
				r_buffer.append("0");
			}
			r_buffer.append(Integer.toHexString(s & 0xff));
		}
		return r_buffer.toString();
	}
	

}
