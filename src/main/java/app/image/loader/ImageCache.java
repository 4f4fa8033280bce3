/*
 * Caches bitmaps under a URL-safe Base64 form of their URL, first in a heap-sized LruCache and
 * then as PNG files in a directory under the app's files directory. init must run before the other
 * calls, because it creates the memory cache, the lastAccess map and the cache directory. Reads
 * check memory first, then the lastAccess map, which stands for what is on disk. Disk reads and
 * writes stamp the map and append a line to the journal file, and loading the journal compacts it
 * and may trim the directory.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import app.network.http.Logger;
import ui.image.loader.ImageLoadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImageCache {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ImageCache instance = null;

    private boolean memoryEnabled = true;
    private File cacheDir = null;
    private File journal = null;
    private LruCache<String, Bitmap> memoryCache;
    // Encoded key -> last access time in milliseconds, mirrored in the journal file
    private Map<String, String> lastAccess;
    private ImageLoadListener listener = null;

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        if (null == instance) {
            synchronized (ImageCache.class) {
                if (null == instance) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    /**
     * When the directory is newly made, loadJournal is skipped, so no journal file exists yet and
     * recordJournal updates only the map until a later init creates the file.
     */
    private void initDiskCache(Context context) {
        String path = getCachePath(context);
        if (TextUtils.isEmpty(path)) {
            Logger.errorTagged(LOG_TAG, "Cache file path null!!!");
            return;
        }
        cacheDir = new File(path, CACHE_DIR_NAME);
        Logger.debugTagged(LOG_TAG, "Cache dir path:" + cacheDir.getPath());
        boolean isDirCreated = cacheDir.exists();
        if (lastAccess == null) {
            lastAccess = new HashMap<String, String>();
        }

        if (!isDirCreated) {
            isDirCreated = cacheDir.mkdirs();
        } else {
            loadJournal();
        }

        // With cacheDir null, getFromDisk returns null for every key.
        if (!isDirCreated) {
            cacheDir = null;
            Logger.errorTagged(LOG_TAG, "Cache file creation failed !!!");
        }
    }

    private void putMemory(String key, Bitmap bitmap) {
        if (memoryCache == null || bitmap == null) {
            return;
        }
        memoryCache.put(key, bitmap);
    }

    private String getCachePath(Context context) {
        File cacheFile = context.getFilesDir();
        return cacheFile != null ? cacheFile.getPath() : null;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; the journal is stamped only
     * after the flush succeeds, so a failed write leaves the key unknown to isOnDisk.
     */
    private void saveToDisk(String key, Bitmap bitmap) {
        FileOutputStream out = null;
        File file = new File(cacheDir, key);
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            recordJournal(key);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initMemoryCache() {
        // maxMemory is in bytes, so this is kilobytes; with a 262144 KB heap the cache holds 26214
        // KB.
        int memoryCacheMaxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
        Logger.debug(LOG_TAG);
        // Sizes are measured in kilobytes; the cache uses a tenth of the heap
        memoryCache = new LruCache<String, Bitmap>((memoryCacheMaxSize / 10)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 100x100 ARGB_8888 bitmap has 400 row bytes, so it weighs 40000/1024 = 39 KB; a
                // bitmap under 1024 bytes weighs 0.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    private boolean isInMemory(String key) {
        // LruCache.get also marks the entry as most recently used, so this check refreshes it.
        return memoryEnabled && memoryCache != null && memoryCache.get(key) != null;
    }

    private Bitmap getFromMemory(String key) {
        if (memoryCache == null) {
            return null;
        }
        Logger.debugTagged(LOG_TAG, "Load from memory");
        return memoryCache.get(key);
    }

    // Reads "key & timestamp" lines for files still on disk, rewrites the journal
    // and trims the cache when it grows too large
    private void loadJournal() {
        journal = new File(cacheDir, "journal");
        // A freshly created journal has nothing to read, so the method returns before the size
        // check; if creation throws, reading is skipped but the size check still runs.
        if (!journal.exists()) {
            try {
                journal.createNewFile();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        List<String> currentFiles = new ArrayList<String>();
        // The listing includes the journal file itself, which is never a key in the map.
        String[] names = cacheDir.list();
        for (String name : names) {
            currentFiles.add(name);
        }

        if (journal.exists()) {
            BufferedReader reader = null;
            FileOutputStream fos = null;
            try {
                reader = new BufferedReader(new FileReader(journal));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Base64 URL_SAFE output uses only letters, digits, '-', '_' and '=', so a key
                    // never contains the " & " separator.
                    String kv[] = line.split(" & ");
                    // Lines for the same key overwrite each other in order, so the last one
                    // appended, the latest access, wins.
                    if (currentFiles.contains(kv[0])) {
                        lastAccess.put(kv[0], kv[1]);
                    }
                }
                currentFiles.clear();
                // Opening without append truncates the file, so it is rewritten with one line per
                // live key.
                fos = new FileOutputStream(journal);
                StringBuffer sb = new StringBuffer();
                for (Map.Entry<String, String> entry : lastAccess.entrySet()) {
                    sb.append(entry.getKey() + " & " + entry.getValue() + "\n");
                }
                fos.write(sb.toString().getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long size = 0;
        File[] cachedFiles = cacheDir.listFiles();
        for (File cachedFile : cachedFiles) {
            size += cachedFile.length();
        }
        Logger.debugTagged(LOG_TAG, "DiskCache size :" + size);
        // The limit is 1 << 20 = 1,048,576 bytes, and the total counts the journal too.
        if (size > MAX_DISK_CACHE_SIZE) {
            trimDiskCache();
        }
    }

    // Deletes files missing from the journal, then the least recently used half
    private void trimDiskCache() {
        // The TreeMap orders keys by ascending timestamp, oldest first; two entries with the same
        // millisecond collapse to one, and the other key is neither counted nor removed.
        Map<Long, String> lastAccessTime = new TreeMap<Long, String>();
        String[] files = cacheDir.list();
        for (String file : files) {
            if ("journal".equals(file)) {
                continue;
            }
            if (!lastAccess.containsKey(file)) {
                new File(cacheDir, file).delete();
            }
        }

        for (Map.Entry<String, String> entry : lastAccess.entrySet()) {
            lastAccessTime.put(Long.parseLong(entry.getValue()), entry.getKey());
        }
        List<String> toRemove = new LinkedList<String>();
        int size = lastAccessTime.size();
        // With 5 timestamps this gives 2, so the two oldest files are deleted.
        size /= 2;
        for (Long time : lastAccessTime.keySet()) {
            if (size <= 0) {
                break;
            }
            toRemove.add(lastAccessTime.get(time));
            size--;
        }
        lastAccessTime.clear();

        for (String file : toRemove) {
            File f = new File(cacheDir, file);
            Logger.debugTagged(LOG_TAG, "Delete cache:" + file);
            f.delete();
            // The journal file keeps their lines, but the next loadJournal drops them because the
            // files are gone.
            lastAccess.remove(file);
        }
        toRemove.clear();
    }

    private boolean isOnDisk(String key) {
        return lastAccess != null && lastAccess.containsKey(key);
    }

    private String encodeKey(String key) {
        // Base64 with these flags wraps output with newlines every 76 characters, and they are
        // removed so the result can be used as a single file name.
        return new String(Base64.encode(key.getBytes(), Base64.URL_SAFE)).replace("\n", "");
    }

    /**
     * The map is updated even when the journal file does not exist and nothing is appended.
     */
    private void recordJournal(String key) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        lastAccess.put(key, timeStamp);
        FileOutputStream fos = null;
        try {
            if (null == journal) {
                journal = new File(cacheDir, "journal");
            }
            if (!journal.exists()) {
                return;
            }
            fos = new FileOutputStream(journal, true);
            String content = key + " & " + timeStamp + "\n";
            fos.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static final int UNCACHED = -1;
    public static final int CACHED = 1;

    private static final String LOG_TAG = "MiGameImgLoader";
    private static final String CACHE_DIR_NAME = "/Image_Cache";
    private static final long MAX_DISK_CACHE_SIZE = 1 << 20;

    /**
     * A disk hit is judged from the map alone, without checking that the file still exists.
     */
    public int getCacheState(String url) {
        if (TextUtils.isEmpty(url)) {
            return UNCACHED;
        }
        String key = encodeKey(url);
        return isInMemory(key) || isOnDisk(key) ? CACHED : UNCACHED;
    }

    /**
     * Sends 0 on the handler after building both caches and -1 otherwise; when reached through
     * getInstance the instance is already set, so the success path is taken.
     */
    public void init(Context context, Handler handler) {
        Logger.debugTagged(LOG_TAG, "Cache start init");
        if (instance != null) {
            initMemoryCache();
            initDiskCache(context);
            handler.sendEmptyMessage(0);
            Logger.debugTagged(LOG_TAG, "Cache init success");
            return;
        }
        Logger.errorTagged(LOG_TAG, "Cache init failed");
        handler.sendEmptyMessage(-1);
    }

    /**
     * The disk write and PNG compression run on the calling thread.
     */
    public void put(String url, Bitmap bitmap, boolean inDisk) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        String key = encodeKey(url);

        if (memoryEnabled) {
            putMemory(key, bitmap);
        }
        if (inDisk) {
            saveToDisk(key, bitmap);
        }
    }

    public void setMemoryEnabled(boolean memoryEnabled) {
        this.memoryEnabled = memoryEnabled;
    }

    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = encodeKey(url);
        // getFromMemory still returns null if the entry was evicted since isInMemory looked it up.
        if (isInMemory(key) && memoryEnabled) {
            return getFromMemory(key);
        }

        if (isOnDisk(key)) {
            return getFromDisk(key);
        }
        return null;
    }

    public void clearMemory() {
        if (memoryCache == null) {
            return;
        }
        memoryCache.evictAll();
    }

    /**
     * Takes an already encoded key, not a URL; decodeFile returns null for a missing or unreadable
     * file, yet the access is still recorded.
     */
    public Bitmap getFromDisk(String key) {
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, key);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        Logger.debugTagged(LOG_TAG, "Load from disk");
        recordJournal(key);
        return bitmap;
    }

    /**
     * The journal file is deleted too, so recordJournal appends nothing until a later init
     * recreates it, while the memory cache is left as it is.
     */
    public void clearDisk() {
        if (cacheDir != null && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        if (lastAccess != null) {
            lastAccess.clear();
        }
    }
}
