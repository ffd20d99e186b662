// Stand-in for droid-fu's WebImageView (not served by any registry): a view for a remote image,
// with only the members that AppElleSi calls. It loads nothing; AppElleSi builds it with autoLoad false.
package com.github.droidfu.widgets;

import android.content.Context;
import android.widget.ImageView;

public class WebImageView extends ImageView {

	/**
	 * Drops imageUrl; droid-fu keeps it for later loading.
	 */
	public WebImageView(Context context, String imageUrl, boolean autoLoad) {
		super(context);
	}

	public void reset() {
		setImageDrawable(null);
	}
}
