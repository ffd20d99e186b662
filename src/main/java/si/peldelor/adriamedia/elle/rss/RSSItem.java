/*
 * One feed article filled by XMLHandler; categories keeps a repeated category once, in first-seen
 * order, and the media getters return the item's own lists, so changing them changes the item.
 */
package si.peldelor.adriamedia.elle.rss;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class RSSItem {

	String title;
	String description;
	String pubDate;
	String link;
	LinkedHashSet<String> categories = new LinkedHashSet<String>();
	ArrayList<RSSImage> images = new ArrayList<RSSImage>();
	ArrayList<RSSVideo> videos = new ArrayList<RSSVideo>();

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getLink() {
		return link;
	}

	public String getCategoryAllString() {
		return TextUtils.join(", ", categories);
	}

	public ArrayList<RSSImage> getImageURLAll() {
		return images;
	}

	public ArrayList<RSSVideo> getVideoURLAll() {
		return videos;
	}
}
