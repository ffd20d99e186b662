/*
 * Holds one parsed RSS channel: XMLHandler fills its fields and appends items in document order.
 * getCategoriesAll counts articles per category, and getCategoriesAllString lists each distinct
 * category once, in first-seen order.
 */
package si.peldelor.adriamedia.elle.rss;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class RSSFeed {

	String title;
	String link;
	String description;
	RSSImage image;
	ArrayList<RSSItem> items = new ArrayList<RSSItem>();
	private String allLabel;

	RSSFeed(String allLabel) {
		this.allLabel = allLabel;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public RSSImage getImage() {
		return image;
	}

	public int getItemCount() {
		return items.size();
	}

	public RSSItem getItem(int i) {
		return items.get(i);
	}

	// kategorija -> stevilo clankov, pod oznako "vse" stevilo vseh clankov
	public HashMap<String, String> getCategoriesAll() {
		HashMap<String, String> categories = new HashMap<String, String>();
		for (RSSItem item : items) {
			for (String c : item.categories) {
				String count = categories.get(c);
				// Counts are kept as decimal strings, so each hit parses and rewrites one; an item
				// counts once per category because its categories are a set.
				categories.put(c, Integer.toString(count == null ? 1 : Integer.parseInt(count) + 1));
			}
		}
		// The total goes in last, so a real category with the same name as the label is
		// overwritten; three items give "3".
		categories.put(allLabel, Integer.toString(items.size()));
		return categories;
	}

	public String getCategoriesAllString() {
		LinkedHashSet<String> categories = new LinkedHashSet<String>();
		for (RSSItem item : items)
			categories.addAll(item.categories);
		return TextUtils.join(", ", categories);
	}
}
