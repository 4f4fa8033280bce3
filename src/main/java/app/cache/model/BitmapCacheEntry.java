/*
 * Keeps one shared record per image key and a process-wide in-memory bitmap cache limited by
 * bytes. init must run before anything else, because it creates both the key-to-entry map and the
 * LruBitmapStore that every static lookup, load, put and memory check reads. Callers get an entry
 * from getInstance, getWithProcessor or getWithFolder, which hand back the same object for the
 * same key. The entry's url is its memory-cache key, and the digest of that url names its file on
 * disk. ImageResizeParams turns a resize request into a path piece such as "jpeg/l640q80".
 */
package app.cache.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.util2.Digests;
import app.util2.ImageConfig;

public class BitmapCacheEntry {

    /**
     * Passed to every PatchProxy.proxy call in this class; when such a call reports isSupported,
     * the method returns at once, with the proxy's result where it has one, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Key of this entry in both the instances map and the memory cache; for entries made by
     * getWithFolder it is the built path, not the raw url argument.
     */
    private String url;
    private String category;
    private String fileSuffix;
    private boolean loaded = false;
    private BitmapProcessor processor;
    /**
     * Hex digest of the url bytes, used as the file name by resolveHashedFile and hasHashedFile;
     * stays null when the constructor gets an empty url.
     */
    private String hashName;

    private String folder;//文件夹名字
    private String subfolder;//子文件夹名字
    private ImageResizeParams sizeParams;

    /**
     * Shared by all entries and created once by init; every read goes through
     * LruBitmapStore.cacheOf.
     */
    private static LruBitmapStore memoryCache;
    /**
     * Maps each key to its single entry, so equal keys yield the same object; created by init.
     */
    private static ConcurrentHashMap<String, BitmapCacheEntry> instances;

    /**
     * Private, so entries come only from the static factories, which return before construction
     * for an empty url; if an empty url did reach here, url and hashName would stay null.
     */
    private BitmapCacheEntry(String url) {
        if (TextUtils.isEmpty(url)) return;
        this.url = url;
        this.hashName = Digests.digestHex(url.getBytes());

    }

    /**
     * Frees at least half of the bytes held in the memory cache by removing the largest bitmaps
     * first. It iterates a snapshot, so removing keys in the second pass does not disturb the
     * iteration. Example: cached bitmaps of 600, 300 and 100 bytes give a total of 1000 and a goal
     * of 500; the 600-byte one goes first, removed becomes 600, and the loop stops with the other
     * two kept.
     */
    public static void trimMemory() {
        int removed = 0;
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LruCache cache = LruBitmapStore.cacheOf(memoryCache);
        Set entrySet = cache.snapshot().entrySet();
        List list = new ArrayList(entrySet.size());
        int total = 0;
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Bytes are counted as height times rowBytes, the same measure the cache's sizeOf
            // uses, so the goal is in the cache's own units.
            total += (((Bitmap) entry.getValue()).getHeight() * ((Bitmap) entry.getValue()).getRowBytes());
            list.add(entry);
        }
        // Shifting right by one halves the total and rounds down, so a total of 1001 gives a goal
        // of 500.
        int sum = total >> 1;
        // largest bitmaps first, so that evicting them frees half of the cached bytes quickly
        Collections.sort(list, new Comparator<Map.Entry<String, Bitmap>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returns a positive value when the second bitmap is larger, which orders the list
            // from largest to smallest.
            public int compareByPixelBytes(Map.Entry<String, Bitmap> first, Map.Entry<String, Bitmap> second) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 557, new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return second.getValue().getHeight() * second.getValue().getRowBytes() - first.getValue().getHeight() * first.getValue().getRowBytes();
            }

            // Called by Collections.sort; forwards to compareByPixelBytes.
            public int compare(Map.Entry<String, Bitmap> first, Map.Entry<String, Bitmap> second) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 558, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return this.compareByPixelBytes(first, second);
            }
        });
        iterator = list.iterator();
        // Stops once the removed bytes reach the goal, or when the list runs out; for an empty
        // cache the goal is 0, so nothing is removed.
        while (iterator.hasNext() && removed < sum) {
            Map.Entry entry = (Map.Entry) iterator.next();
            removed += (((Bitmap) entry.getValue()).getHeight() * ((Bitmap) entry.getValue()).getRowBytes());
            cache.remove((String) entry.getKey());
        }
    }

    /**
     * Drops every bitmap from the memory cache; the entries in the instances map are left as they
     * are.
     */
    public static void clearMemory() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 555, new Class[0], Void.TYPE).isSupported) return;
        LruBitmapStore.cacheOf(memoryCache).evictAll();
    }

    /**
     * Returns the single entry for this exact url, creating and registering it on first use; null
     * for a null or empty url. No path is built here, so a url that getWithFolder prefixes with
     * folder parts maps to a different entry there.
     */
    public static BitmapCacheEntry getInstance(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 544, new Class[]{String.class}, BitmapCacheEntry.class);
        if (result.isSupported)
            return (BitmapCacheEntry) result.result;
        if (TextUtils.isEmpty(url)) return null;
        BitmapCacheEntry entry = instances.get(url);
        if (entry == null) {
            entry = new BitmapCacheEntry(url);
            instances.put(url, entry);
        }
        return entry;
    }

    /**
     * Sets the processor on the shared entry, so a later call replaces it for every holder of that
     * entry, even with null.
     */
    public static BitmapCacheEntry getWithProcessor(String url, BitmapProcessor processor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, processor}, (Object) null, changeQuickRedirect, true, 546, new Class[]{String.class, BitmapProcessor.class}, BitmapCacheEntry.class);
        if (result.isSupported) {
            return (BitmapCacheEntry) result.result;
        }
        if (TextUtils.isEmpty(url)) return null;
        BitmapCacheEntry entry = getInstance(url);
        entry.setProcessor(processor);
        return entry;
    }

    /**
     * Builds the key from the parts, then reuses or registers the entry under it. Urls starting
     * with "http" are kept as they are; other urls get the optional folder, the
     * ImageConfig.imageFormat segment and the optional subfolder in front, each followed by a
     * slash. Example: folder "a", subFolder "b" and url "x.png" give "a/" + imageFormat +
     * "/b/x.png", while an empty folder and subFolder give imageFormat + "/x.png".
     */
    public static BitmapCacheEntry getWithFolder(String category, String folder, String subFolder, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{category, folder, subFolder, url}, (Object) null, changeQuickRedirect, true, 545, new Class[]{String.class, String.class, String.class, String.class}, BitmapCacheEntry.class);
        if (result.isSupported)
            return (BitmapCacheEntry) result.result;
        if (TextUtils.isEmpty(url)) return null;
        StringBuffer buffer = new StringBuffer();
        if (!url.startsWith("http")) {
            if (!TextUtils.isEmpty(folder)) {
                buffer.append(folder).append("/");
            }
            buffer.append(ImageConfig.imageFormat).append("/");
            if (!TextUtils.isEmpty(subFolder)) {
                buffer.append(subFolder).append("/");
            }
        }
        buffer.append(url);
        String key = buffer.toString();
        BitmapCacheEntry entry = instances.get(key);
        if (entry == null) {
            entry = new BitmapCacheEntry(key);
            entry.category = category;
            entry.folder = folder;
            entry.subfolder = subFolder;
            instances.put(key, entry);
        } else {
            if (TextUtils.isEmpty(entry.category)) entry.category = category;
            if (TextUtils.isEmpty(entry.folder)) entry.folder = folder;
            if (TextUtils.isEmpty(entry.subfolder)) entry.subfolder = subFolder;
        }
        return entry;
    }

    /**
     * A later call keeps the existing store and map, so the store built with the first Context
     * stays in use.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 543, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        if (memoryCache == null) {
            memoryCache = new BitmapCacheEntry.LruBitmapStore(context);
        }
        if (instances == null) {
            instances = new ConcurrentHashMap();
        }
    }

    public static void onCacheHitLog(String url) {
    }

    public static void onCacheMissLog(String url) {
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Two entries are equal when their url strings are equal; an entry with a null url equals no
     * entry, and hashCode gives it 0.
     */
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 553, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (obj == null) return false;
        if (obj instanceof BitmapCacheEntry) {
            if (url == null) return false;
            return url.equals(((BitmapCacheEntry) obj).url);
        }
        return false;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Gives the digest-named file inside directory whether or not it exists; null when no digest
     * was made.
     */
    public final File resolveHashedFile(File directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, this, changeQuickRedirect, false, 551, new Class[]{File.class}, File.class);
        if (result.isSupported)
            return (File) result.result;
        if (!TextUtils.isEmpty(hashName)) return new File(directory, hashName);
        return null;
    }

    /**
     * Gives fileSuffix plus ".png" inside directory; null until setFileSuffix has stored a
     * non-empty value.
     */
    public final File resolvePngFile(File directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, this, changeQuickRedirect, false, 552, new Class[]{File.class}, File.class);
        if (result.isSupported)
            return (File) result.result;
        if (!TextUtils.isEmpty(fileSuffix)) return new File(directory, fileSuffix + ".png");
        return null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        if (url == null) return 0;
        return url.hashCode();
    }

    public String getHashName() {
        return hashName;
    }

    /**
     * Reads only the memory cache, keyed by url; returns null on a miss, and as an LruCache get it
     * marks a hit as most recently used.
     */
    public final Bitmap loadBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Bitmap.class);
        if (result.isSupported)
            return (Bitmap) result.result;
        return (Bitmap) LruBitmapStore.cacheOf(memoryCache).get(url);
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getSubfolder() {
        return subfolder;
    }

    public BitmapProcessor getProcessor() {
        return processor;
    }

    public String getFolder() {
        return folder;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Tests whether the digest-named file exists in directory; false when no digest was made.
     */
    public final boolean hasHashedFile(File directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, this, changeQuickRedirect, false, 550, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (TextUtils.isEmpty(hashName)) return false;
        return new File(directory, hashName).exists();
    }

    /**
     * Uses the same cache get as loadBitmap, so checking also marks a cached bitmap as recently
     * used.
     */
    public final boolean isInMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return LruBitmapStore.cacheOf(memoryCache).get(url) != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setProcessor(BitmapProcessor processor) {
        this.processor = processor;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Stores the bitmap under url and replaces any earlier one; a null bitmap is ignored. The
     * cache may evict older bitmaps to stay under its byte limit.
     */
    public final void putBitmap(Bitmap bitmap, long timestamp) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Long(timestamp)}, this, changeQuickRedirect, false, 548, new Class[]{Bitmap.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (bitmap != null) LruBitmapStore.cacheOf(memoryCache).put(this.url, bitmap);
    }

    public void setSizeParams(ImageResizeParams sizeParams) {
        this.sizeParams = sizeParams;
    }

    /**
     * Transform stored on an entry through setProcessor and read back through getProcessor.
     */
    public interface BitmapProcessor {
        Bitmap transform(Bitmap bitmap);
    }


    /**
     * Describes a resize request as a mode, the dimensions that mode uses, an output format and a
     * quality, and encodes it as a path piece. Each factory sets only the fields its mode uses;
     * quality starts at DEFAULT_QUALITY.
     */
    public static class ImageResizeParams {
        public static final int MODE_LONG_EDGE = 0;
        public static final int MODE_WIDTH = 1;
        public static final int MODE_HEIGHT = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int MODE_WIDTH_HEIGHT = 3;
        public static final int FORMAT_JPEG = 0;
        public static final int FORMAT_PNG = 1;
        public static final int DEFAULT_QUALITY = 80;
        private int width = 0;
        private int height = 0;
        private int longEdge = 0;
        private int format;
        private int quality = 80;

        /**
         * Defaults to 0, which is MODE_LONG_EDGE.
         */
        private int mode;

        public static ImageResizeParams ofLongEdge(int longEdge, int format) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(longEdge), new Integer(format)}, (Object) null, changeQuickRedirect, true, 564, new Class[]{Integer.TYPE, Integer.TYPE}, ImageResizeParams.class);
            if (result.isSupported)
                return (ImageResizeParams) result.result;
            ImageResizeParams params = new ImageResizeParams();
            params.longEdge = longEdge;
            params.mode = MODE_LONG_EDGE;
            params.format = format;
            return params;
        }

        public static ImageResizeParams ofWidth(int width, int format) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(format)}, (Object) null, changeQuickRedirect, true, 565, new Class[]{Integer.TYPE, Integer.TYPE}, ImageResizeParams.class);
            if (result.isSupported)
                return (ImageResizeParams) result.result;
            ImageResizeParams params = new ImageResizeParams();
            params.width = width;
            params.mode = MODE_WIDTH;
            params.format = format;
            return params;
        }

        public static ImageResizeParams ofHeight(int height, int format) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(height), new Integer(format)}, (Object) null, changeQuickRedirect, true, 566, new Class[]{Integer.TYPE, Integer.TYPE}, ImageResizeParams.class);
            if (result.isSupported)
                return (ImageResizeParams) result.result;
            ImageResizeParams params = new ImageResizeParams();
            params.height = height;
            params.mode = MODE_HEIGHT;
            params.format = format;
            return params;
        }

        public static ImageResizeParams ofWidthHeight(int width, int height, int format) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(format)}, (Object) null, changeQuickRedirect, true, 563, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ImageResizeParams.class);
            if (result.isSupported)
                return (ImageResizeParams) result.result;
            ImageResizeParams params = new ImageResizeParams();
            params.width = width;
            params.height = height;
            params.mode = MODE_WIDTH_HEIGHT;
            params.format = format;
            return params;
        }

        /**
         * Values from 0 to 100 are stored; anything outside that range resets quality to 80 rather
         * than clamping it, so 150 gives 80, not 100.
         */
        public void setQuality(int quality) {
            if (quality > 100 || quality < 0) {
                this.quality = 80;
                return;
            }

            this.quality = quality;
        }

        /**
         * Valid only when the format is FORMAT_JPEG or FORMAT_PNG and every dimension the mode
         * uses is positive; for example, ofWidthHeight(200, 0, FORMAT_PNG) is invalid.
         */
        public boolean isValid() {
            if (format != FORMAT_JPEG && format != FORMAT_PNG) {
                return false;
            } else if (mode == MODE_LONG_EDGE && this.longEdge > 0) {
                return true;
            } else if (mode == MODE_WIDTH && this.width > 0) {
                return true;
            } else if (mode == MODE_HEIGHT && this.height > 0) {
                return true;
            } else {
                return mode == MODE_WIDTH_HEIGHT && this.width > 0 && this.height > 0;
            }
        }

        /**
         * Returns null for an invalid request; otherwise the format name, a slash, the mode's
         * letter and dimension pairs, then the quality. Example: ofWidthHeight(200, 100,
         * FORMAT_PNG) gives "png/w200h100q80", and ofLongEdge(640, FORMAT_JPEG) gives
         * "jpeg/l640q80".
         */
        public String toPathSuffix() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 567, new Class[0], String.class);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
            if (!this.isValid()) return null;
            StringBuilder builder = new StringBuilder();
            if (this.format == FORMAT_JPEG) {
                builder.append("jpeg");
            } else if (this.format == FORMAT_PNG) {
                builder.append("png");
            }

            builder.append("/");
            if (mode == MODE_LONG_EDGE) {
                builder.append("l" + this.longEdge);
            } else if (mode == MODE_WIDTH) {
                builder.append("w" + this.width);
            } else if (mode == MODE_HEIGHT) {
                builder.append("h" + this.height);
            } else if (mode == MODE_WIDTH_HEIGHT) {
                builder.append("w" + this.width);
                builder.append("h" + this.height);
            }

            builder.append("q" + this.quality);
            String result = builder.toString();
            return result;
        }
    }


    /**
     * Wraps the byte-limited LruCache that all entries share; cacheOf is the way other code
     * reaches it.
     */
    public static class LruBitmapStore {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LruCache<String, Bitmap> cache;

        public static LruCache cacheOf(LruBitmapStore store) {
            return store.cache;
        }

        private LruBitmapStore(Context context) {
            // The limit is 30 percent of the maximum heap in bytes, which matches sizeOf measuring
            // each bitmap in bytes. Example: a 268435456-byte heap gives 80530640 bytes, about 77
            // MiB.
            int limit = Math.round((float) Runtime.getRuntime().maxMemory() * 0.3F);
            cache = new LruCache(limit) {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Height times rowBytes, the bitmap's pixel byte count.
                public int sizeInBytes(String key, Bitmap bitmap) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{key, bitmap}, this, changeQuickRedirect, false, 559, new Class[]{String.class, Bitmap.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        return bitmap.getHeight() * bitmap.getRowBytes();
                    }
                }

                // Passes the removal on to the base LruCache method; entryRemoved routes each
                // eviction, replacement or removal here.
                public void onEntryEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    if (PatchProxy.proxy(new Object[]{new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this, changeQuickRedirect, false, 560, new Class[]{Boolean.TYPE, String.class, Bitmap.class, Bitmap.class}, Void.TYPE).isSupported)
                        return;
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }

                public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                    if (PatchProxy.proxy(new Object[]{new Byte(evicted ? (byte) 1 : (byte) 0), key, oldValue, newValue}, this, changeQuickRedirect, false, 562, new Class[]{Boolean.TYPE, Object.class, Object.class, Object.class}, Void.TYPE).isSupported)
                        return;
                    this.onEntryEvicted(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
                }

                // Overrides LruCache.sizeOf so that the limit counts bytes rather than entries;
                // the base version counts each bitmap as 1.
                public int sizeOf(Object key, Object value) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 561, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        return this.sizeInBytes((String) key, (Bitmap) value);
                    }
                }
            };
        }
    }
}
