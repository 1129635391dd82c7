/*
 * Wraps one private SharedPreferences file with typed getters and setters, and can also store
 * serializable objects as hex text. Each instance opens the file through App.getAppContext() and
 * keeps a single Editor. Every write commits synchronously and returns whether it succeeded.
 * putObject serializes with Java object streams and encodes with bytesToHex; getObject decodes the
 * string with hexToBytes and deserializes it.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class VdiskPreferences {
    private final static String PREFS_NAME = "vdiskdata_v2";
    private final static int DEFAULT_MODE = Context.MODE_PRIVATE;

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;


    public VdiskPreferences() {
        // The application context must be ready before construction.
        prefs = App.getAppContext().getSharedPreferences(PREFS_NAME, DEFAULT_MODE);
        editor = prefs.edit();
    }

    public String getString(String key) {
        // A missing key reads as "" here, and as 0 in getInt(String) and getLong.
        return prefs.getString(key, "");
    }

    public boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public int getInt(String key) {
        // The "intensity_training" key is kept per user by prefixing the current uid. All three
        // int methods apply the same prefix, so reads and writes match.
        if ("intensity_training".equals(key)) {
            key = AccountStore.getUid() + key;
        }
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int value) {
        if ("intensity_training".equals(key)) {
            key = AccountStore.getUid() + key;
        }
        return prefs.getInt(key, value);
    }

    public boolean putInt(String key, int value) {
        if ("intensity_training".equals(key)) {
            key = AccountStore.getUid() + key;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public boolean putLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }

    public boolean clear() {
        editor.clear();
        return editor.commit();
    }

    /**
     * Serialization and commit failures are printed and nothing is stored. A non-Serializable
     * object makes writeObject throw an IOException, which is caught here.
     */
    public void putObject(Context mContext, String key, Object object) {

        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // 将字节流编码成十六进制字符串
            String objectVal = bytesToHex(baos.toByteArray());

            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else if (bytes.length == 0) {
            return "";
        } else {
            StringBuffer retStr = new StringBuffer(bytes.length);

            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 255 turns a signed byte into 0 to 255, and a single hex digit gets
                // a leading 0. Every byte therefore becomes exactly two uppercase characters: -1
                // gives "FF" and 10 gives "0A".
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() < 2) {
                    retStr.append(0);
                }

                retStr.append(hex.toUpperCase());
            }

            return retStr.toString();
        }
    }

    // 从十六进制字符串反序列化对象
    public Object getObject(Context mContext, String key) {

        Object obj = null;
        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        try {
            // A missing key, an empty value, malformed hex or a failed deserialization all lead to
            // null.
            if (!prefs.contains(key)) {
                return null;
            }
            String objectVal = prefs.getString(key, "");
            if (TextUtils.isEmpty(objectVal)) {
                return null;
            }
            byte[] buffer = hexToBytes(objectVal);
            bais = new ByteArrayInputStream(buffer);
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    public static byte[] hexToBytes(String hexString) {
        int max = 255;
        // Input is trimmed and upper-cased before the checks. An odd length, or any character
        // outside 0-9 and A-F, returns null.
        String hexString1 = hexString.toUpperCase().trim();
        if (hexString1.length() % 2 != 0) {
            return null;
        } else {
            byte[] retData = new byte[hexString1.length() / 2];
            int i = 0;

            while (true) {
                while (i < hexString1.length()) {
                    int int_ch = hexString1.charAt(i);
                    // 48 to 57 are '0' to '9', and 65 to 70 are 'A' to 'F'; subtracting 55 maps
                    // 'A' to 10. The first char of each pair is the high nibble, so "1F" gives 1 *
                    // 16 + 15 = 31.
                    if (int_ch >= 48 && int_ch <= 57) {

                        int_ch -= 48;
                        int_ch *= 16;

                    } else {
                        if (int_ch < 65 || int_ch > 70) {
                            return null;
                        }

                        int_ch -= 55;
                        int_ch *= 16;
                    }

                    ++i;
                    int int_ch3 = hexString1.charAt(i);
                    if (int_ch3 >= 48 && int_ch3 <= 57) {
                        int_ch3 -= 48;
                    } else {
                        if (int_ch3 < 65 || int_ch3 > 70) {
                            return null;
                        }
                        int_ch3 -= 55;
                    }

                    int_ch += int_ch3;
                    // i now points at the second char of the pair, which is odd, so i / 2 is the
                    // byte position.
                    retData[i / 2] = (byte) (int_ch & max);
                    ++i;
                }

                return retData;
            }
        }
    }
}
