/*
 * Values are kept only as text here, which decodeLong and decodeBool parse, while MMKV stores each
 * value in a typed binary encoding.
 */
package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for MMKV: the library is served, but its native code cannot load here. Each store is
 * a plain properties file named by its id under the root directory (or the directory given),
 * written on every change; only the members this app calls.
 */
public class MMKV {

    public static String rootDir;
    private static final Map<String, MMKV> open = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
    }

    /**
     * The log level is ignored here, while MMKV sets its logging level from it.
     */
    public static String initialize(String root, MMKVLogLevel logLevel) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, rootDir);
    }

    public static MMKV mmkvWithID(String mmapID, String rootPath) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootPath, mmapID);
        synchronized (open) {
            MMKV kv = open.get(file.getPath());
            if (kv == null) {
                kv = new MMKV(file);
                open.put(file.getPath(), kv);
            }
            return kv;
        }
    }

    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    public synchronized boolean encode(String key, long value) {
        return encode(key, String.valueOf(value));
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }

    public synchronized long decodeLong(String key) {
        String value = values.getProperty(key);
        return value == null ? 0L : Long.parseLong(value);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, String.valueOf(value));
        return this;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public synchronized void removeValueForKey(String key) {
        values.remove(key);
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** Files are rewritten whole on each change, so there is no slack to trim. */
    public void trim() {
    }

    /**
     * Here close only drops the cache entry: this object still works and a later mmkvWithID loads
     * a new one, while a closed MMKV instance must not be used.
     */
    public void close() {
        synchronized (open) {
            open.remove(file.getPath());
        }
    }

    /** Copies every entry of the preferences in; returns how many. */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() != null) {
                values.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        save();
        return all.size();
    }

    private boolean save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
