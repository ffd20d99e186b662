/*
 * SAX callback that turns RSS text into an RSSFeed: parse resets state and runs the parser with
 * this handler. startElement opens an item or channel image and records enclosures, characters
 * gathers text, and endElement stores the trimmed text in whichever of item, image or channel is
 * open. The item and image fields mark the current context and the text buffer is shared, so one
 * instance must not parse two documents at once.
 */
package si.peldelor.adriamedia.elle.rss;

import android.content.Context;
import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import si.peldelor.adriamedia.elle.R;

public class XMLHandler extends DefaultHandler {

	static private final String TAG = "XMLHandler";

	Context context;
	RSSFeed feed;
	RSSItem item;
	RSSImage image;
	StringBuilder text = new StringBuilder();

	public XMLHandler(Context context) {
		this.context = context;
	}

	// null, ce besedilo ni pravilen XML
	public RSSFeed parse(String xml) {
		// State is reset on every call, so an item left open by an earlier failed parse does not
		// leak into this one.
		feed = new RSSFeed(context.getString(R.string.all));
		item = null;
		image = null;
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), this);
			return feed;
		} catch (Exception e) {
			Log.d(TAG, "parse: " + e);
			// The partly filled feed is dropped on any error; a truncated "<rss><channel><item>"
			// gives null.
			return null;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if (qName.equals("item")) {
			item = new RSSItem();
		} else if (qName.equals("image") && item == null) {
			// Only an image outside any item starts the channel logo.
			image = new RSSImage();
		} else if (qName.equals("enclosure") && item != null) {
			// valueOf turns a missing type into "null", which matches neither prefix, so that
			// enclosure is skipped.
			String type = String.valueOf(attributes.getValue("type"));
			if (type.startsWith("image/")) {
				RSSImage enclosure = new RSSImage();
				enclosure.url = attributes.getValue("url");
				item.images.add(enclosure);
			} else if (type.startsWith("video/")) {
				RSSVideo enclosure = new RSSVideo();
				enclosure.url = attributes.getValue("url");
				item.videos.add(enclosure);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		// Item context is checked first, so an item's title or link never reaches the channel
		// fields.
		if (item != null) {
			if (qName.equals("title"))
				item.title = value;
			else if (qName.equals("description"))
				item.description = value;
			else if (qName.equals("pubDate"))
				item.pubDate = value;
			else if (qName.equals("link"))
				item.link = value;
			else if (qName.equals("category"))
				item.categories.add(value);
			else if (qName.equals("item")) {
				feed.items.add(item);
				item = null;
			}
		} else if (image != null) {
			if (qName.equals("url"))
				image.url = value;
			else if (qName.equals("title"))
				image.title = value;
			else if (qName.equals("link"))
				image.link = value;
			else if (qName.equals("image")) {
				feed.image = image;
				image = null;
			}
		} else if (qName.equals("title")) {
			feed.title = value;
		} else if (qName.equals("link")) {
			feed.link = value;
		} else if (qName.equals("description")) {
			feed.description = value;
		}
		text.setLength(0);
	}
}
