// Stand-in for droid-fu's ImageLoader (not served by any registry): only the member that AppElleSi calls.
package com.github.droidfu.imageloader;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

	static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static void clearCache() {
		cache.clear();
	}
}
