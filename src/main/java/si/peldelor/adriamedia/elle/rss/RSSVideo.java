/*
 * Video enclosure of a feed item; XMLHandler sets only url.
 */
package si.peldelor.adriamedia.elle.rss;

public class RSSVideo {

	String url;

	public String getURL() {
		return url;
	}
}
