/*
 * Two-level bitmap cache for an image loader: a memory LRU weighed in bytes, backed by a disk LRU
 * in an image folder under the app's cache directory. The BitmapCache built in initialize looks in
 * memory first, then on disk, copies disk hits into memory, and stores new bitmaps at both levels.
 * The loader is built on NetworkManager's request queue and the directory comes from
 * BabySongApplication, so both must be set up before getInstance is first called.
 */
package com.lorvevia.qqeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.taltetra.network.toolbox.BitmapCache;
import com.taltetra.network.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCache {

	private static ImageCache instance;
	
	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	// Max available VM memory in bytes.
	static final int maxMemory = (int) (Runtime.getRuntime().maxMemory());

	// Use 1/4th of the available memory for this memory cache.
	static final int cacheSize = maxMemory / 4;
	
    /**
     * Entries are weighed by getByteCount against a quarter of the heap limit; with a 256 MiB
     * heap, for example, it holds 64 MiB of pixels.
     */
    static LruCache<String, Bitmap> memoryCache;
    /**
     * Stays null if opening in initialize fails; getSnapshot and getEditor then return null
     * through their catch-all.
     */
    private static DiskLruCache diskCache;
    
    private ImageLoader imageLoader;
    private BitmapCache bitmapCache;
	
	private ImageCache() {
		initialize();
	}
	
    /**
     * Writes only when no entry exists yet for the hashed key: the bitmap is encoded as PNG into
     * value 0 and committed, or the edit is aborted on an I/O error. Whichever snapshot is found
     * at the start or after writing is then closed.
     */
    final void writeBitmapToDisk(String requestUrl, Bitmap bitmap) {
        String diskCacheKey = diskCacheKey(requestUrl);
        DiskLruCache.Snapshot snapshot = getSnapshot(diskCacheKey);
        if (snapshot == null) {
        	// edit returns null while another edit of the same key is open, and then nothing is
        	// written.
        	DiskLruCache.Editor editor = getEditor(diskCacheKey);
            if (editor != null) {
                try {
                    OutputStream stream = editor.newOutputStream(0);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();
                    editor.commit();
                } catch (IOException e) {
					e.printStackTrace();
                    try {
						editor.abort();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
                }
            }
            snapshot = getSnapshot(diskCacheKey);
        }
        if (snapshot != null)
            snapshot.close();
    }
    
    private String diskCacheKey(String requestUrl) {
        // Hashing keeps the disk key short; for example, a hash of -42 gives disklrucache-42.
        return "disklrucache" + String.valueOf(requestUrl.hashCode());
    }
    
    public DiskLruCache.Snapshot getSnapshot(String key) {
    	try {
            return diskCache.get(key);
        } catch (Exception e) {
			return null;
        }
    }
    
    public DiskLruCache.Editor getEditor(String key) {
    	try {
            return diskCache.edit(key);
        } catch (Exception e) {
			return null;
        }
    }
    
	public void initialize() {
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in bytes rather than number
				// of items.
				return bitmapSize(key, bitmap);
			}

			protected int bitmapSize(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		try {
			File externalCacheDir = BabySongApplication.getInstance().getExternalCacheDir();
			if (externalCacheDir == null)
				externalCacheDir = BabySongApplication.getInstance().getCacheDir();
			if (!externalCacheDir.exists()) {
				externalCacheDir.mkdirs();
			}
	        File cacheDir = new File(externalCacheDir.getAbsolutePath() + File.separator + "image");
	        if (!cacheDir.exists())
				cacheDir.mkdirs();
	        
	        // Arguments are the app version, one value per entry and a size limit of 1024*1024*100
	        // bytes, i.e. 100 MiB.
	        diskCache = DiskLruCache.open(cacheDir, 10005, 1, 1024 * 1024 * 100);
		} catch (Exception e) {

		}
		bitmapCache = new BitmapCache() {
			
			@Override
			public Bitmap load(String key) {
				// A hit from either level is put back into memory, which also refreshes its place
				// in the LRU order.
				Bitmap bitmap = memoryCache.get(key);
				if (bitmap == null) {
					bitmap = readBitmapFromDisk(key);
				}
				if (bitmap != null)
					memoryCache.put(key, bitmap);
				return bitmap;
			}
			
			@Override
			public void store(String key, Bitmap bitmap) {
				memoryCache.put(key, bitmap);
				writeBitmapToDisk(key, bitmap);
			}
		};
		imageLoader = new ImageLoader(NetworkManager.getRequestQueue(), bitmapCache);
	}
	
	public Bitmap readBitmapFromDisk(String key) {
		FileInputStream fileInputStream = null;
		try {
            String diskCacheKey = diskCacheKey(key);
			DiskLruCache.Snapshot snapshot = diskCache.get(diskCacheKey);
			// A missing entry ends in the catch below, so the method returns null rather than
			// throwing.
			fileInputStream = (FileInputStream) snapshot.getInputStream(0);
			return BitmapFactory.decodeStream(fileInputStream);
		} catch (Exception e) {
			System.out.println("" + e.toString());
		} finally {
			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return null;
	}
	
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public void flushDiskCache() {
		try {
			diskCache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		flushDiskCache();
	}
}
