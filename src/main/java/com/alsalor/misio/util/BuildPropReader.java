/*
 * Reads the system partition's build.prop into a Properties table when an instance is constructed,
 * and answers lookups from that table. getInstance constructs a new reader, and so re-reads the
 * file, on every call. Each query method delegates to the loaded Properties.
 */
package com.alsalor.misio.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

class BuildPropReader
{
    private final Properties properties;
    
    private BuildPropReader() throws IOException
    {
        properties = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
                "build.prop"));
        try
        {
            properties.load(in);
        }
        finally
        {
            // Closing in finally releases the file handle even when load throws, so a malformed
            // file does not leak the stream.
            in.close();
        }
    }

    public boolean hasKey(Object key)
    {
        return properties.containsKey(key);
    }
    
    public boolean hasValue(Object value){
        return properties.containsValue(value);
    }

    /**
     * entrySet, keys, keySet and values are views backed by the Properties table, so changing them
     * changes what later lookups return.
     */
    public Set<Map.Entry<Object,Object>> entrySet(){
        return properties.entrySet();
    }
    
    /**
     * Returns null for a key absent from build.prop.
     */
    public String getProperty(String key){
        return properties.getProperty(key);
    }
    
    public String getPropertyOrDefault(String key,String defaultValue){
        return properties.getProperty(key,defaultValue);
    }
    
    public boolean isEmpty()
    {
        return properties.isEmpty();
    }
    
    public Enumeration<Object> keys(){
        return properties.keys();
    }
    
    public Set<Object> keySet(){
        return properties.keySet();
    }

    public int size(){
        return properties.size();
    }

    public Collection<Object> values()
    {
        return properties.values();
    }

    /**
     * Nothing is cached: each call opens and parses the file again, and throws IOException if it
     * cannot be read.
     */
    public static BuildPropReader getInstance() throws IOException
    {
        return new BuildPropReader();
    }    

}
