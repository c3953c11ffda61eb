/*
 * Stores cache entries on disk with their data encrypted through a Conceal Crypto instance, over a
 * DiskCache kept under the app's files directory. The DiskCache is opened in the constructor when
 * its directory already exists, otherwise by ensureOpen on the first get, put, remove or flush.
 * put encrypts an entry's data before storing it and get decrypts the stored bytes; these four
 * methods are synchronized on the instance.
 */
package e.d.h.cache;

import android.content.Context;

import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import e.d.h.b.Cache;
import e.d.h.b.DiskCache;

import java.io.File;
import java.io.IOException;

public class EncryptedCache implements Cache {
    public Crypto crypto;
    public File cacheFile;
    /**
     * Once true, ensureOpen never builds a second DiskCache.
     */
    public boolean initialized;
    public DiskCache cache;

    public static class EncryptedEntry extends Cache.CacheEntry {
    }

    public EncryptedCache(Context context, String str) {
        this.crypto = new Crypto(new e.f.a.a.a.a(context), new SystemNativeCryptoLibrary());
        this.cacheFile = new File(context.getFilesDir().getAbsolutePath(), str);
        // An existing directory is opened at once; flush then finds initialized already true and
        // only flushes.
        if (this.cacheFile.exists()) {
            this.initialized = true;
            this.cache = new DiskCache(this.cacheFile, 2097152);
            flush();
        }
    }

    public synchronized Cache.CacheEntry get(String str) {
        Cache.CacheEntry entry;
        ensureOpen();
        if (str == null) {
            return null;
        }
        // Without the native crypto library, reads miss rather than return ciphertext.
        if (!this.crypto.isAvailable()) {
            return null;
        }
        entry = this.cache.get(str);
        // Null data or data of one byte or fewer counts as a miss. On success the returned entry's
        // data field is overwritten with the plaintext, and any decryption failure is printed and
        // reported as null.
        if (!(entry == null || entry.data == null || entry.data.length <= 1)) {
            try {
                entry.data = this.crypto.decrypt(entry.data, new Entity(""));
                return entry;
            } catch (KeyChainException e) {
                e.printStackTrace();
            } catch (CryptoInitializationException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } catch (UnsatisfiedLinkError e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        return null;
    }

    // Opens the disk cache lazily the first time it is needed.
    public final void ensureOpen() {
        if (!this.initialized) {
            this.initialized = true;
            this.cacheFile.mkdirs();
            this.cache = new DiskCache(this.cacheFile, 2097152);
            flush();
        }
    }

    public synchronized void remove(String str) {
        ensureOpen();
        this.cache.delete(str);
    }

    public synchronized void put(String str, Cache.CacheEntry cacheEntry) {
        ensureOpen();
        if (str != null && cacheEntry != null) {
            if (this.crypto.isAvailable()) {
                try {
                    // The caller's entry is changed in place to hold ciphertext. If crypto is
                    // unavailable or encryption fails, nothing is stored and the error is only
                    // printed.
                    cacheEntry.data = this.crypto.encrypt(cacheEntry.data, new Entity(""));
                    this.cache.put(str, cacheEntry);
                } catch (KeyChainException e) {
                    e.printStackTrace();
                } catch (CryptoInitializationException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } catch (UnsatisfiedLinkError e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    public synchronized void flush() {
        ensureOpen();
        this.cache.flush();
    }
}
