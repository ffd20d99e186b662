/*
 * Robolectric tests of the application class against a local HTTP server that serves files from
 * stubs/server. Before each test, setUp points the stored configurl preference at that server, so
 * onCreate and refreshFeed fetch from it. The tests cover first-launch setup, refresh with and
 * without the server, feed parsing, the bundled templates and images, fonts and colours, and
 * ApiHandler's empty answer on failure.
 */
package si.peldelor.adriamedia.elle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import si.peldelor.adriamedia.elle.handler.ApiHandler;
import si.peldelor.adriamedia.elle.rss.RSSFeed;

@RunWith(RobolectricTestRunner.class)
public class AppElleSiTest {

	AppElleSi app;
	SharedPreferences prefs;
	HttpServer server;
	String base;

	// serves stubs/server, with its localhost:8123 URLs pointed at this server's port
	@Before
	public void setUp() throws Exception {
		app = (AppElleSi) RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("config", 0);
		// Port 0 lets the system pick a free port; base is built after binding, so it holds the
		// real port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			File file = new File("stubs/server" + exchange.getRequestURI().getPath());
			// ISO-8859-1 maps every byte to one char and back, so binary files such as zips and
			// PNGs pass through byte for byte, apart from the replaced URLs.
			byte[] body = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1)
					.replace("http://localhost:8123", base).getBytes(StandardCharsets.ISO_8859_1) : new byte[0];
			// A missing file gets 404; -1 tells HttpServer there is no body, because 0 would mean
			// a chunked body.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// commit rather than apply, so the value is written before the test body runs.
		prefs.edit().putString("configurl", base + "/config.json").commit();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private List<String> files() {
		return Arrays.asList(app.fileList());
	}

	@Test
	public void firstLaunchCopiesAssetsAndStoresConfig() {
		// Clearing files and preferences gives a first launch; the expected URLs still name
		// localhost:8123, so they come from the bundled config, not from the server.
		for (String name : app.fileList())
			app.deleteFile(name);
		prefs.edit().clear().commit();
		app.onCreate();
		assertEquals("http://localhost:8123/config.json", prefs.getString("configurl", ""));
		// LocalDate.toString gives the same yyyy-MM-dd form the app stores for yesterday.
		assertEquals(LocalDate.now().minusDays(1).toString(), prefs.getString(app.getAdSplashTimePrefName(), ""));
		assertTrue(files().containsAll(Arrays.asList("config.json", "default.html", "about.html", "splash_screen.png",
				"ic_share_pressed.png", "ic_video_icon.png", "DejaVuSans.ttf")));
		assertEquals("1", app.getConfigVersion());
		assertEquals("http://localhost:8123/feed.xml", prefs.getString("feed", ""));
		assertEquals("http://localhost:8123/assets.zip", prefs.getString("asseturl", ""));
		assertEquals("http://localhost:8123/ad.png", app.getAddURL());
		assertEquals("http://localhost:8123/sponsor.png", app.getAddSplashURL());
		assertEquals("Vse", app.getAllCategoriesLabelName());
	}

	@Test
	public void laterLaunchKeepsSettings() {
		// A repeated onCreate must not reset a stored setting.
		app.setAllCategoriesLabelName("Vsi");
		app.onCreate();
		assertEquals("Vsi", app.getAllCategoriesLabelName());
	}

	@Test
	public void isInternetFollowsActiveNetwork() {
		// Robolectric starts with an active network; clearing it must make isInternet false.
		assertTrue(app.isInternet());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(app.isInternet());
	}

	@Test
	public void refreshTakesNewerConfigAssetsAndFeed() throws Exception {
		// Ten cached pages are created so the test can check that a config update deletes them.
		for (int i = 0; i < 10; i++)
			app.openFileOutput("cached" + i + ".html", 0).close();
		RSSFeed feed = app.refreshFeed();

		// Server version 2 replaces bundled version 1, along with its fonts, colours, template,
		// splash and the contents of the assets zip.
		assertEquals("2", app.getConfigVersion());
		assertEquals(20, app.getConfigFontListItemTitleSize());
		assertEquals(0xffb71c1c, app.getConfigColorsListItemTitle());
		assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("config.json").toPath())).contains("\"version\": \"2\""));
		assertFalse(files().toString().contains("cached"));
		assertTrue(app.getTemplate().contains("class=\"v2\""));
		assertEquals(200, app.getSplash().getWidth());
		assertTrue(files().contains(app.getVideoPlay()));
		assertTrue(files().contains("about.html"));
		assertEquals(3, feed.getItemCount());
		assertTrue(app.getFileStreamPath("feed.xml").isFile());

		// A second refresh at the same version must keep new files and a font size changed
		// locally.
		app.openFileOutput("d.html", 0).close();
		prefs.edit().putInt("fontslistItemTitlesize", 5).commit();
		app.refreshFeed();
		assertTrue(files().contains("d.html"));
		assertEquals(5, app.getConfigFontListItemTitleSize());

		// With the stored version removed, the server config counts as newer again, so the font
		// size goes back to the served 20.
		prefs.edit().remove("version").commit();
		app.refreshFeed();
		assertEquals(20, app.getConfigFontListItemTitleSize());
	}

	@Test
	public void refreshWithServerDownUsesSavedFeed() throws Exception {
		// With the server stopped and no saved feed.xml, refresh returns null and config version 1
		// stays.
		prefs.edit().putString("feed", base + "/feed.xml").commit();
		server.stop(0);
		assertNull(app.refreshFeed());
		assertEquals("1", app.getConfigVersion());

		// Once feed.xml exists in internal storage, refresh falls back to parsing it.
		Files.copy(new File("stubs/server/feed.xml").toPath(), app.getFileStreamPath("feed.xml").toPath());
		assertEquals("Pomladna moda", app.refreshFeed().getItem(0).getTitle());

		// A truncated saved feed fails to parse, which XMLHandler.parse turns into null.
		Files.write(app.getFileStreamPath("feed.xml").toPath(), "<rss><channel><item>".getBytes());
		assertNull(app.refreshFeed());
	}

	@Test
	public void feedHoldsItemsCategoriesAndMedia() {
		// Expected values come from stubs/server/feed.xml with its URLs rewritten to base.
		app.refreshFeed();
		RSSFeed feed = app.getFeed();
		assertEquals("Elle", feed.getTitle());
		assertEquals("Novice", feed.getDescription());
		assertEquals("Elle logo", feed.getImage().getTitle());
		assertEquals(base + "/logo.png", feed.getImage().getURL());
		assertEquals("Lepota v zimi", feed.getItem(1).getTitle());
		assertEquals("Nega koze", feed.getItem(1).getDescription());
		assertEquals("Tue, 15 Dec 2026 09:30:00 +0100", feed.getItem(1).getPubDate());
		assertEquals(base + "/lepota.html", feed.getItem(1).getLink());
		assertEquals("Lepota, Moda", feed.getItem(1).getCategoryAllString());
		assertEquals(0, feed.getItem(1).getImageURLAll().size());
		assertEquals(base + "/lepota.mp4", feed.getItem(1).getVideoURLAll().get(0).getURL());
		assertEquals(2, feed.getItem(0).getImageURLAll().size());
		assertEquals(0, feed.getItem(0).getVideoURLAll().size());

		// Four keys: Moda, Ljudje and Lepota, plus the label total of 3.
		HashMap<String, String> categories = app.getCategoriesAll();
		assertEquals("2", categories.get("Moda"));
		assertEquals("1", categories.get("Ljudje"));
		assertEquals("3", categories.get(app.getString(R.string.all)));
		assertEquals(4, categories.size());

		// Clearing first leaves only printFeed's output under the AppElleSi tag.
		ShadowLog.clear();
		app.printFeed();
		String log = ShadowLog.getLogsForTag("AppElleSi").toString();
		assertTrue(log.contains("items = 3, all = 3"));
		assertTrue(log.contains("i = 0, imageURL = " + base + "/moda2.jpg"));
	}

	@Test
	public void templatesAndImages() {
		// Before any refresh, these come from the bundled assets, so the splash is 160 pixels wide
		// here against 200 after a refresh.
		assertTrue(app.getTemplate().startsWith("<html>"));
		assertTrue(app.getTemplateAbout().contains("<h1>Elle</h1>"));
		assertEquals(80, app.getButtonAboutDefault().getWidth());
		assertNotNull(app.getButtonAboutPressed());
		assertNotNull(app.getButtonRefreshDefault());
		assertNotNull(app.getButtonRefreshPressed());
		assertNotNull(app.getButtonBackDefault());
		assertNotNull(app.getButtonBackPressed());
		assertNotNull(app.getButtonShareDefault());
		assertNotNull(app.getButtonSharePressed());
		assertNotNull(app.getLogo());
		assertNotNull(app.getLogoArticle());
		assertNotNull(app.getIconVideo());
		assertNotNull(app.getIconGallery());
		assertNotNull(app.getHeaderBackground());
		assertNotNull(app.getHeaderArticleBackground());
		assertEquals(160, app.getSplash().getWidth());
		assertEquals("ic_video_icon.png", app.getVideoPlay());
		// getLogo gives null once the file is deleted, so it reads storage on each call.
		app.deleteFile("logo.png");
		assertNull(app.getLogo());
	}

	@Test
	public void fontsAndColours() {
		assertEquals("DejaVuSans.ttf", app.getConfigFontListItemSubtitleName());
		assertEquals("normal", app.getConfigFontListItemSubtitleStyle());
		assertEquals(11, app.getConfigFontListItemDateSize());
		assertEquals("uppercase", app.getConfigFontSectionLabelTransf());
		assertEquals(0xff616161, app.getConfigColorsListItemSubtitle());
		assertEquals(0xff000000, app.getConfigColorsSectionBackground());
		assertEquals(0xffe91e63, app.getConfigColorsSectionTextSelected());
		// An unparsable colour string gives 1.
		prefs.edit().putString("colorsbuttonShareBackground", "blue!").commit();
		assertEquals(1, app.getConfigColorButtonShareBackground());
	}

	@Test
	public void otherSettings() {
		assertEquals("config", app.getSharedPrefFileName());
		assertEquals(128, AppElleSi.getTwittLen());
		assertEquals("YOUR_FLURRY_KEY", AppElleSi.getFlurryKey());
		assertEquals("YOUR_FACEBOOK_APP_ID", app.getFBAppID());
	}

	@Test
	public void httpRequestGivesEmptyOnFailure() {
		// A 404 and a malformed URL both give "" rather than an exception.
		assertEquals("", new ApiHandler().httpRequest(base + "/missing.json"));
		assertEquals("", new ApiHandler().httpRequest(""));
	}
}
