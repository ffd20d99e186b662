/*
 * Fetches server content: open insists on HTTP 200 and returns the body stream, httpRequest reads
 * that stream whole as UTF-8 text, and httpRequestZip unpacks a zip body into internal storage;
 * both log and swallow every failure.
 */
package si.peldelor.adriamedia.elle.handler;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApiHandler {

	static private final String TAG = "ApiHandler";

	// vsebina odgovora, ali "" ob kakrsnikoli napaki
	public String httpRequest(String url) {
		try {
			// ReadFile needs no Context, so the no-argument handler is enough, and ReadFile closes
			// the connection stream itself.
			return new InternalStorageHandler().ReadFile(open(url));
		} catch (Exception e) {
			Log.d(TAG, "httpRequest " + url + ": " + e);
			return "";
		}
	}

	// prenese zip in razpakira vse datoteke v interni pomnilnik
	public void httpRequestZip(String url, Context context) {
		try {
			ZipInputStream zip = new ZipInputStream(open(url));
			InternalStorageHandler file = new InternalStorageHandler(context);
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				// Entries are stored flat under their base name, so "a/x.png" and "b/x.png" both
				// become x.png and the later one wins; save leaves zip open for the next
				// getNextEntry.
				if (!entry.isDirectory())
					file.save(new File(entry.getName()).getName(), zip);
			}
			zip.close();
		} catch (Exception e) {
			Log.d(TAG, "httpRequestZip " + url + ": " + e);
		}
	}

	private InputStream open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode());
		return connection.getInputStream();
	}
}
