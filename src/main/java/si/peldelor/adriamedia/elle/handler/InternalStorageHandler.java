/*
 * Reads and writes the app's private files: copy and write both end in save, which pipes a stream
 * into a MODE_PRIVATE file and replaces any file of that name, while ReadFile, getContent and
 * getImage read data back. Every method except ReadFile and pipe uses context, so those need the
 * Context constructor; an instance from the no-argument one is good only for ReadFile.
 */
package si.peldelor.adriamedia.elle.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InternalStorageHandler {

	static private final String TAG = "InternalStorageHandler";

	Context context;

	public InternalStorageHandler() {
	}

	public InternalStorageHandler(Context context) {
		this.context = context;
	}

	// kopira datoteko iz APK assets v interni pomnilnik
	public void copy(String assetPath, String fileName) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			save(fileName, in);
			in.close();
		} catch (IOException e) {
			Log.d(TAG, "copy " + assetPath, e);
		}
	}

	// zapise tok v datoteko internega pomnilnika, tok ostane odprt
	public void save(String fileName, InputStream in) throws IOException {
		OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		pipe(in, out);
		out.close();
	}

	public void write(String fileName, String text) {
		try {
			// Text is stored as UTF-8, the same charset ReadFile decodes with.
			save(fileName, new ByteArrayInputStream(text.getBytes("UTF-8")));
		} catch (IOException e) {
			Log.d(TAG, "write " + fileName, e);
		}
	}

	public String ReadFile(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pipe(is, out);
		is.close();
		return out.toString("UTF-8");
	}

	public String getContent(String fileName) {
		try {
			// A leading slash marks an absolute path that is read directly; any other name is a
			// file in internal storage, and a missing one gives "".
			return ReadFile(fileName.startsWith("/") ? new FileInputStream(fileName) : context.openFileInput(fileName));
		} catch (IOException e) {
			return "";
		}
	}

	public Bitmap getImage(String fileName) {
		File file = context.getFileStreamPath(fileName);
		// A missing file gives null without calling the decoder.
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	private static void pipe(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Copying stops at the first read that returns 0 or -1.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
	}
}
