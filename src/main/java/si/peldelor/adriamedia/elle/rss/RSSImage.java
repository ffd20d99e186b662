/*
 * Image data filled by XMLHandler: a channel logo, or an enclosure that sets only url.
 */
package si.peldelor.adriamedia.elle.rss;

public class RSSImage {

	String url;
	String title;
	String link;

	public String getURL() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
