/*
 * Sets up and serves the app's remote-driven look and content: on first launch it seeds
 * preferences from the manifest, copies bundled assets and fonts into internal storage and
 * flattens the bundled config.json into preferences. Later, refreshFeed first calls newConfig,
 * which downloads the config from the stored URL and, only when its version number is higher,
 * replaces config.json, rewrites the preferences, purges cached HTML and images and fetches a new
 * asset archive. It then downloads the RSS feed, falls back to the saved feed.xml and parses it
 * into the shared feed field. The many getters read fonts, colors and images from that flattened
 * state, so setPreferences must have run at least once for them to return real values.
 */
package si.peldelor.adriamedia.elle;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.github.droidfu.imageloader.ImageLoader;
import com.github.droidfu.widgets.WebImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import si.peldelor.adriamedia.elle.handler.ApiHandler;
import si.peldelor.adriamedia.elle.handler.InternalStorageHandler;
import si.peldelor.adriamedia.elle.helpers.MCalendar;
import si.peldelor.adriamedia.elle.rss.RSSFeed;
import si.peldelor.adriamedia.elle.rss.RSSImage;
import si.peldelor.adriamedia.elle.rss.RSSVideo;
import si.peldelor.adriamedia.elle.rss.XMLHandler;

public class AppElleSi extends Application {

	static private final String TAG = "AppElleSi";

	/**
	 * Keys under which values are stored in the "config" SharedPreferences file; several double as
	 * the key names read from the config JSON, so changing one changes both sides.
	 */
	private static final String SETTING_ALLCATEGORIES = "all";
	private static final String SETTING_CONFIGURL = "configurl";
	private static final String SETTING_FEEDURL = "feed";
	private static final String SETTING_VERSION = "version";
	private static final String SETTING_ASSET_URL = "asseturl";
	private static final String SETTING_AD_URL = "adurl";
	private static final String AD_SPLASH_TIME = "adSplashTime";
	private static final String SETTING_SHAREDPREFS = "config";

	private static final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	private static final String fbAppID = "YOUR_FACEBOOK_APP_ID";
	private static final int TWITT_LEN = 128;
	private static final String APP_DIR = "asset";

	private static final String FILE_FEED = "feed.xml";

	private static final String FILE_TEMPLATE = "default.html";
	private static final String FILE_TEMPLATE_ABOUT = "about.html";
	private static final String FILE_CONFIG = "config.json";
	private static final String FILE_SPLASH = "splash_screen.png";
	private static final String FILE_LOGO = "logo.png";
	private static final String FILE_LOGO_ARTICLE = "logo_article.png";
	private static final String FILE_ICON_VIDEO = "ic_video.png";
	private static final String FILE_ICON_GALLERY = "ic_gallery.png";
	private static final String FILE_HEADER_BG = "header_bg.png";
	private static final String FILE_HEADER_ARTICLE_BG = "header_article_bg.png";
	private static final String FILE_BUTTON_ABOUT_DEFAULT = "ic_about_default.png";
	private static final String FILE_BUTTON_ABOUT_PRESSED = "ic_about_pressed.png";
	private static final String FILE_BUTTON_REFRESH_DEFAULT = "ic_refresh_default.png";
	private static final String FILE_BUTTON_REFRESH_PRESSED = "ic_refresh_pressed.png";
	private static final String FILE_BUTTON_BACK_DEFAULT = "ic_back_default.png";
	private static final String FILE_BUTTON_BACK_PRESSED = "ic_back_pressed.png";
	private static final String FILE_BUTTON_SHARE_DEFAULT = "ic_share_default.png";
	private static final String FILE_BUTTON_SHARE_PRESSED = "ic_share_pressed.png";
	private static final String FILE_BUTTON_VIDEO_PLAY = "ic_video_icon.png";
	
	/**
	 * JSON keys of the fonts and colors sections; setPreferences and the getters concatenate them
	 * into preference keys, e.g. FONTS + LIST_ITEM_TITLE + SIZE gives "fontslistItemTitlesize".
	 */
	private static final String FONTS = "fonts";
	private static final String COLORS = "colors";
	private static final String NAME = "name";
	private static final String STYLE = "style";
	private static final String SIZE = "size";
	private static final String TRANSF = "transf";
	private static final String LIST_ITEM_TITLE = "listItemTitle";
	private static final String LIST_ITEM_SUBTITLE = "listItemSubtitle";
	private static final String SECTION_LABEL = "sectionLabel";
	private static final String LIST_ITEM_DATE = "listItemDate";

	private static final String LIST_ITEM_BACKGROUND = "listItemBackground";
	private static final String SECTION_BACKGROUND = "sectionBackground";
	private static final String SECTION_TEXT = "sectionText";
	private static final String SECTION_TEXT_SELECTED = "sectionTextSelected";
	private static final String BUTTON_ABOUT_BG = "buttonAboutBackground";
	private static final String BUTTON_REFRESH_BG = "buttonRefreshBackground";
	private static final String BUTTON_BACK_BG = "buttonBackBackground";
	private static final String BUTTON_SHARE_BG = "buttonShareBackground";

	private static final String SHOW_SECTION = "showSection";
	private static final String SHOW_DESCRIPTION = "showDescription";

	/**
	 * Holds the flattened config; every getter below reads from here rather than from the config
	 * object.
	 */
	SharedPreferences sharedPrefs;

	/**
	 * Assigned only by refreshFeed, so it stays null until a feed has been parsed at least once.
	 */
	RSSFeed feed = null;
	/**
	 * Parsed only on first launch or when newConfig accepts a newer remote version; on ordinary
	 * later launches it stays null, so getConfig can return null.
	 */
	JSONObject config = null;
	Context context;
	File appDir = null;

	public void onCreate() {
		super.onCreate();

		appDir = this.getDir(APP_DIR, MODE_PRIVATE);
		context = this;
		sharedPrefs = getSharedPreferences(SETTING_SHAREDPREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();

		// Preferences are empty only before the first successful setup, so everything in this
		// block is the one-time install path.
		if (sharedPrefs.getAll().size() == 0) { //pri prvem zagonu pocisti cache za ze shranjene fotke
			
			clearCacheAd();
			
			try {
				ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				// The initial config URL comes from the application's manifest meta-data, and the
				// whole refresh chain in newConfig depends on it.
				editor.putString(SETTING_CONFIGURL, ai.metaData.getString(SETTING_CONFIGURL));
				editor.commit();
			} catch (PackageManager.NameNotFoundException e) {
				// Nothing has been committed yet, so preferences stay empty and the next launch
				// retries the whole first-run path.
				return;
			} 

			editor.remove(SHOW_SECTION);
			editor.remove(SHOW_DESCRIPTION);

			// Stores the value returned by getDateYesterday under the ad-splash key; other code
			// can locate it through getSharedPrefFileName and getAdSplashTimePrefName.
			editor.putString(AD_SPLASH_TIME, new MCalendar().getDateYesterday());
			editor.commit();

			InternalStorageHandler file = new InternalStorageHandler(this);
			file.copy(FILE_BUTTON_VIDEO_PLAY, FILE_BUTTON_VIDEO_PLAY);

			sharedPrefs = getSharedPreferences(SETTING_SHAREDPREFS, MODE_PRIVATE);
			// At this point only configurl and adSplashTime have been written, so a count of two
			// means both commits above succeeded.
			if (sharedPrefs.getAll().size() == 2) { // kopiranje datotek samo pri prvem zagonu

				try {
					try {
						// Copies every file under the bundled "asset" folder into internal storage
						// under its bare name, so later lookups use the plain file name without
						// the folder prefix.
						String[] list = this.getAssets().list(APP_DIR);
						for (int i = 0; i < list.length; i++) {

							InternalStorageHandler assetFile = new InternalStorageHandler(this);
							assetFile.copy(APP_DIR + "/" + list[i], list[i]);

						}
						
						// Fonts sit in the asset root and are picked out by their otf or ttf
						// suffix; listing errors are swallowed, leaving whatever was already
						// copied.
						list = this.getAssets().list("");
						for (int i = 0; i < list.length; i++) {

							if(list[i].endsWith("otf") || list[i].endsWith("ttf")){
								InternalStorageHandler fontFile = new InternalStorageHandler(this);
								fontFile.copy(list[i], list[i]);
							}
		
						}					
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}

					// Stays empty when config.json cannot be opened or read; the parse below then
					// runs on that empty text.
					String str = "";
					try {

						InputStream is = context.getAssets().open(FILE_CONFIG);
						// Reads the bundled config for parsing now and also copies it to internal
						// storage so a stored copy exists alongside the one newConfig may later
						// overwrite.
						str = new InternalStorageHandler().ReadFile(is);
						InternalStorageHandler configFile = new InternalStorageHandler(this);
						configFile.copy(FILE_CONFIG, FILE_CONFIG);

					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}

					// setPreferences must follow the parse, because it flattens this object into
					// the preferences that the getters and newConfig's version check read.
					config = (JSONObject) new JSONParser().parse(str);
					setPreferences();
				} catch (ParseException e) {
				}
			}
		}
	}
		
	/**
	 * Returns true for an active network that is connected or still connecting; with no active
	 * network it returns false without querying any type.
	 */
	public boolean isInternet() {
		ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connManager.getActiveNetworkInfo() != null) {
			int type = connManager.getActiveNetworkInfo().getType();
			NetworkInfo info = connManager.getNetworkInfo(type);
			if (info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resets a WebImageView built for the ad key and clears ImageLoader's shared cache so images
	 * are fetched again after a config change.
	 */
	private void clearCacheAd(){

		WebImageView adImage = new WebImageView(this, SETTING_AD_URL, false);
		adImage.reset();	
		
		ImageLoader.clearCache();
		
	}

	/**
	 * Fetches the remote config and applies it only if its version is strictly higher than the
	 * stored one. Example: stored "3" with remote 4 triggers an update; stored "4" with remote 4
	 * does nothing; with no stored version the default "0" makes any positive remote version win.
	 */
	private void newConfig() {
		
		Log.i(TAG, "sharedPrefs.getString(SETTING_CONFIGURL = "+ sharedPrefs.getString(SETTING_CONFIGURL, ""));
		
		String result = new ApiHandler().httpRequest(sharedPrefs.getString(SETTING_CONFIGURL, ""));
		if (!result.equals("")) {
			try {
				JSONObject jo = (JSONObject) new JSONParser().parse(result);
				// A missing or non-numeric version in either place throws, lands in the catch
				// below and leaves the current config untouched.
				if (Integer.parseInt(sharedPrefs.getString(SETTING_VERSION, "0")) < Integer.parseInt(jo.get(SETTING_VERSION).toString())) {

					clearCacheAd();

					// The new JSON is saved to config.json before setPreferences rewrites
					// preferences, so both the file and preferences hold the new version.
					config = jo;
					InternalStorageHandler file = new InternalStorageHandler(this);
					file.write(FILE_CONFIG, result);
					setPreferences();

					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString(AD_SPLASH_TIME, new MCalendar().getDateYesterday());
					editor.commit();

					// The ad cache is cleared a second time after the preferences now hold the new
					// ad URL.
					clearCacheAd();					
					
					String fileName;
					// Walks fileList() from the end while deleting, re-reading the list on each
					// pass; every cached .html file is removed except the two template files.
					for (int i = fileList().length - 1; i >= 0; i--) {
						fileName = fileList()[i];
						if (fileName.endsWith("html") && !fileName.equals(FILE_TEMPLATE) && !fileName.equals(FILE_TEMPLATE_ABOUT)) {
							this.deleteFile(fileName);
						}
					}

					// The splash and play-icon files are removed so they are not reused from the
					// old config.
					this.deleteFile(FILE_SPLASH);
					this.deleteFile(FILE_BUTTON_VIDEO_PLAY);

					// Must run after setPreferences, because the asset URL it reads is the one
					// from the newly applied config.
					new ApiHandler().httpRequestZip(sharedPrefs.getString(SETTING_ASSET_URL, ""), this);

				}
			} 
			catch (Exception e) {
				// Any failure from this point aborts the remaining steps, so an update can stop
				// part way with some files already deleted.
				Log.d(TAG,"Big fat exception ", e);
			}
		} else
			Log.d(TAG, "have no result");
		
	}

	/**
	 * Calls newConfig first so the feed URL used below comes from the latest accepted config.
	 */
	public RSSFeed refreshFeed() {

		newConfig();
		
		String rss = new ApiHandler().httpRequest(sharedPrefs.getString(SETTING_FEEDURL, ""));
		InternalStorageHandler file = new InternalStorageHandler(this);
		// A fresh download replaces feed.xml; an empty response falls back to the last saved copy,
		// and null is returned only when both are empty.
		if (!rss.equals("")) {
			file.write(FILE_FEED, rss);
		} else {
			rss = file.getContent(FILE_FEED);
			if (rss.equals(""))
				return null;
		}

		XMLHandler parser = new XMLHandler(context);
		// The parsed feed is kept in the field, so getFeed, getCategoriesAll and printFeed see the
		// result of the last refresh.
		feed = parser.parse(rss);

		return feed;
	}

	/**
	 * Flattens the config JSON into preferences in three committed batches: top-level settings,
	 * then fonts, then colors. A missing fonts or colors entry, or a size that is not an integer,
	 * throws and leaves only the earlier batches committed.
	 */
	private void setPreferences() {

		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(SETTING_FEEDURL, (String) config.get(SETTING_FEEDURL));
		editor.putString(SETTING_VERSION, (String) config.get(SETTING_VERSION));
		// Writes through its own editor and commit rather than the editor above.
		setAllCategoriesLabelName((String) config.get(SETTING_ALLCATEGORIES));
		editor.putString(SETTING_ASSET_URL, (String) config.get(SETTING_ASSET_URL));
		editor.putString(SETTING_AD_URL, (String) config.get(SETTING_AD_URL));
		editor.putString("sponsoradimg", (String) config.get("sponsoradimg"));
		editor.commit();

		JSONObject fonts = (JSONObject) config.get(FONTS);
		editor.putString(FONTS + LIST_ITEM_TITLE + NAME, ((JSONObject) fonts.get(LIST_ITEM_TITLE)).get(NAME).toString().trim());
		editor.putString(FONTS + LIST_ITEM_TITLE + STYLE, ((JSONObject) fonts.get(LIST_ITEM_TITLE)).get(STYLE).toString().trim());
		// Sizes are stored as ints after trimming, so " 14 " is stored as 14; the matching getters
		// return -1 when the key is absent.
		editor.putInt(FONTS + LIST_ITEM_TITLE + SIZE, Integer.parseInt(((JSONObject) fonts.get(LIST_ITEM_TITLE)).get(SIZE).toString().trim()));

		editor.putString(FONTS + LIST_ITEM_SUBTITLE + NAME, ((JSONObject) fonts.get(LIST_ITEM_SUBTITLE)).get(NAME).toString().trim());
		editor.putString(FONTS + LIST_ITEM_SUBTITLE + STYLE, ((JSONObject) fonts.get(LIST_ITEM_SUBTITLE)).get(STYLE).toString().trim());
		editor.putInt(FONTS + LIST_ITEM_SUBTITLE + SIZE, Integer.parseInt(((JSONObject) fonts.get(LIST_ITEM_SUBTITLE)).get(SIZE).toString().trim()));

		editor.putString(FONTS + SECTION_LABEL + NAME, ((JSONObject) fonts.get(SECTION_LABEL)).get(NAME).toString().trim());
		editor.putString(FONTS + SECTION_LABEL + STYLE, ((JSONObject) fonts.get(SECTION_LABEL)).get(STYLE).toString().trim());
		editor.putInt(FONTS + SECTION_LABEL + SIZE, Integer.parseInt(((JSONObject) fonts.get(SECTION_LABEL)).get(SIZE).toString().trim()));
		editor.putString(FONTS + SECTION_LABEL + TRANSF, ((JSONObject) fonts.get(SECTION_LABEL)).get(TRANSF).toString().trim());

		editor.putString(FONTS + LIST_ITEM_DATE + NAME, ((JSONObject) fonts.get(LIST_ITEM_DATE)).get(NAME).toString().trim());
		editor.putString(FONTS + LIST_ITEM_DATE + STYLE, ((JSONObject) fonts.get(LIST_ITEM_DATE)).get(STYLE).toString().trim());
		editor.putInt(FONTS + LIST_ITEM_DATE + SIZE, Integer.parseInt(((JSONObject) fonts.get(LIST_ITEM_DATE)).get(SIZE).toString().trim()));
		editor.commit();

		JSONObject colors = (JSONObject) config.get(COLORS);
		// Colors are stored as trimmed raw strings and turned into color ints only when read,
		// through parseColor.
		editor.putString(COLORS + LIST_ITEM_TITLE, colors.get(LIST_ITEM_TITLE).toString().trim());
		editor.putString(COLORS + LIST_ITEM_SUBTITLE, colors.get(LIST_ITEM_SUBTITLE).toString().trim());
		editor.putString(COLORS + LIST_ITEM_DATE, colors.get(LIST_ITEM_DATE).toString().trim());
		editor.putString(COLORS + LIST_ITEM_BACKGROUND, colors.get(LIST_ITEM_BACKGROUND).toString().trim());
		editor.putString(COLORS + SECTION_BACKGROUND, colors.get(SECTION_BACKGROUND).toString().trim());
		editor.putString(COLORS + SECTION_TEXT, colors.get(SECTION_TEXT).toString().trim());
		editor.putString(COLORS + SECTION_TEXT_SELECTED, colors.get(SECTION_TEXT_SELECTED).toString().trim());
		editor.putString(COLORS + BUTTON_ABOUT_BG, colors.get(BUTTON_ABOUT_BG).toString().trim());
		editor.putString(COLORS + BUTTON_SHARE_BG, colors.get(BUTTON_SHARE_BG).toString().trim());
		editor.putString(COLORS + BUTTON_BACK_BG, colors.get(BUTTON_BACK_BG).toString().trim());
		editor.putString(COLORS + BUTTON_REFRESH_BG, colors.get(BUTTON_REFRESH_BG).toString().trim());
		editor.commit();
		printPreferencesSettings();

	}

	/**
	 * Debug log of the top-level settings as they sit in preferences after setPreferences.
	 */
	private void printPreferencesSettings() {

		Log.d(TAG, "customPref, " +

		SETTING_CONFIGURL + ": " + sharedPrefs.getString(SETTING_CONFIGURL, "") + ", " +

		SETTING_VERSION + ": " + sharedPrefs.getString(SETTING_VERSION, "") + ", " +

		SETTING_FEEDURL + ": " + sharedPrefs.getString(SETTING_FEEDURL, "") + ", " +

		SETTING_ALLCATEGORIES + ": " + sharedPrefs.getString(SETTING_ALLCATEGORIES, "") + ", " +

		SETTING_ASSET_URL + ": " + sharedPrefs.getString(SETTING_ASSET_URL, "") + ", " +

		SETTING_AD_URL + ": " + sharedPrefs.getString(SETTING_AD_URL, "") + ", " +

		"sponsoradimg: " + sharedPrefs.getString("sponsoradimg", ""));
	}

	/**
	 * Prefers default.html in the app's files directory, passing its absolute path; otherwise it
	 * passes the bare name to getContent and leaves the lookup to InternalStorageHandler.
	 */
	public String getTemplate() {

		File f = new File(context.getFilesDir().getAbsolutePath() + "/" + FILE_TEMPLATE);
		if (f.exists()) {
			InternalStorageHandler file = new InternalStorageHandler(this);
			return file.getContent(f.getAbsolutePath());
		}
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getContent(FILE_TEMPLATE);
	}

	public String getTemplateAbout() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getContent(FILE_TEMPLATE_ABOUT);
	}

	/**
	 * newConfig deletes this file on a version change, so the result here depends on the file
	 * having been provided again since then.
	 */
	public Bitmap getSplash() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_SPLASH);
	}
	
	/**
	 * Returns only the file name, not the image, so callers load it themselves.
	 */
	public String getVideoPlay() {
		return FILE_BUTTON_VIDEO_PLAY;
	}	

	/**
	 * Each image getter opens the named file in internal storage with a fresh handler; nothing is
	 * cached here, so every call reads the file again.
	 */
	public Bitmap getLogo() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_LOGO);
	}

	public Bitmap getLogoArticle() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_LOGO_ARTICLE);
	}

	public Bitmap getIconVideo() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_ICON_VIDEO);
	}

	public Bitmap getIconGallery() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_ICON_GALLERY);
	}

	public Bitmap getHeaderBackground() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_HEADER_BG);
	}

	public Bitmap getHeaderArticleBackground() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_HEADER_ARTICLE_BG);
	}

	public Bitmap getButtonAboutDefault() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_ABOUT_DEFAULT);
	}

	public Bitmap getButtonAboutPressed() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_ABOUT_PRESSED);
	}

	public Bitmap getButtonRefreshDefault() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_REFRESH_DEFAULT);
	}

	public Bitmap getButtonRefreshPressed() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_REFRESH_PRESSED);
	}

	public Bitmap getButtonBackDefault() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_BACK_DEFAULT);
	}

	public Bitmap getButtonBackPressed() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_BACK_PRESSED);
	}

	public Bitmap getButtonShareDefault() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_SHARE_DEFAULT);
	}

	public Bitmap getButtonSharePressed() {
		InternalStorageHandler file = new InternalStorageHandler(this);
		return file.getImage(FILE_BUTTON_SHARE_PRESSED);
	}

	/**
	 * Written by setPreferences from the config's "all" entry, or directly through the setter
	 * below.
	 */
	public String getAllCategoriesLabelName() {
		return sharedPrefs.getString(SETTING_ALLCATEGORIES, "");
	}

	public void setAllCategoriesLabelName(String allCategories) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(SETTING_ALLCATEGORIES, allCategories);
		editor.commit();
	}

	/**
	 * The font getters return -1 for a missing size and an empty string for a missing name, style
	 * or transform, so callers must handle those as unset.
	 */
	public int getConfigFontListItemTitleSize() {
		return sharedPrefs.getInt(FONTS + LIST_ITEM_TITLE + SIZE, -1);
	}	
	public String getConfigFontListItemTitleName() {
		return sharedPrefs.getString(FONTS + LIST_ITEM_TITLE + NAME, "");
	}
	public String getConfigFontListItemTitleStyle() {
		return sharedPrefs.getString(FONTS + LIST_ITEM_TITLE + STYLE, "");
	}

	public int getConfigFontListItemSubtitleSize() {
		return sharedPrefs.getInt(FONTS + LIST_ITEM_SUBTITLE + SIZE, -1);
	}	
	public String getConfigFontListItemSubtitleName() {
		return sharedPrefs.getString(FONTS + LIST_ITEM_SUBTITLE + NAME, "");
	}		
	public String getConfigFontListItemSubtitleStyle() {
		return sharedPrefs.getString(FONTS + LIST_ITEM_SUBTITLE + STYLE, "");
	}

	public int getConfigFontListItemDateSize() {
		return sharedPrefs.getInt(FONTS + LIST_ITEM_DATE + SIZE, -1);
	}	
	public String getConfigFontListItemDateName() {
		return sharedPrefs.getString(FONTS + LIST_ITEM_DATE + NAME, "");
	}		
	public String getConfigFontListItemDateStyle() {
		return sharedPrefs.getString(FONTS + LIST_ITEM_DATE + STYLE, "");
	}

	public int getConfigFontSectionLabelSize() {
		return sharedPrefs.getInt(FONTS + SECTION_LABEL + SIZE, -1);
	}	
	public String getConfigFontSectionLabelName() {
		return sharedPrefs.getString(FONTS + SECTION_LABEL + NAME, "");
	}		
	public String getConfigFontSectionLabelStyle() {
		return sharedPrefs.getString(FONTS + SECTION_LABEL + STYLE, "");
	}
	public String getConfigFontSectionLabelTransf() {
		return sharedPrefs.getString(FONTS + SECTION_LABEL + TRANSF, "");
	}

	/**
	 * The color getters go through parseColor, so a missing or unparsable value comes back as 1
	 * rather than a real color.
	 */
	public int getConfigColorsListItemBackground() {
		return parseColor(sharedPrefs.getString(COLORS + LIST_ITEM_BACKGROUND, ""));
	}		
	public int getConfigColorsListItemTitle() {
		return parseColor(sharedPrefs.getString(COLORS + LIST_ITEM_TITLE, ""));
	}		
	public int getConfigColorsListItemSubtitle() {
		return parseColor(sharedPrefs.getString(COLORS + LIST_ITEM_SUBTITLE, ""));
	}		
	public int getConfigColorsListItemDate() {
		return parseColor(sharedPrefs.getString(COLORS + LIST_ITEM_DATE, ""));
	}		

	public int getConfigColorsSectionBackground() {
		return parseColor(sharedPrefs.getString(COLORS + SECTION_BACKGROUND, ""));
	}		
	public int getConfigColorsSectionText() {
		return parseColor(sharedPrefs.getString(COLORS + SECTION_TEXT, ""));
	}		
	public int getConfigColorsSectionTextSelected() {
		return parseColor(sharedPrefs.getString(COLORS + SECTION_TEXT_SELECTED, ""));
	}		

	public int getConfigColorButtonAboutBackground() {
		return parseColor(sharedPrefs.getString(COLORS + BUTTON_ABOUT_BG, ""));
	}
	public int getConfigColorButtonRefreshBackground() {
		return parseColor(sharedPrefs.getString(COLORS + BUTTON_REFRESH_BG, ""));
	}
	public int getConfigColorButtonBackBackground() {
		return parseColor(sharedPrefs.getString(COLORS + BUTTON_BACK_BG, ""));
	}
	public int getConfigColorButtonShareBackground() {
		return parseColor(sharedPrefs.getString(COLORS + BUTTON_SHARE_BG, ""));
	}

	public JSONObject getConfig() {
		return config;
	}

	public String getConfigVersion() {
		return sharedPrefs.getString(SETTING_VERSION, "");
	}

	public RSSFeed getFeed() {
		return feed;
	}

	/**
	 * Requires a feed from refreshFeed; while the field is still null this call throws.
	 */
	public HashMap<String, String> getCategoriesAll() {
		return feed.getCategoriesAll();
	}

	public String getFBAppID() {

		return fbAppID;
	}
	
	public String getAddURL() {

		return sharedPrefs.getString(SETTING_AD_URL, "");
	}	

	/**
	 * Exposes the preference file name and key so other code can read and update the ad-splash
	 * value in the same store.
	 */
	public String getAdSplashTimePrefName() {

		return AD_SPLASH_TIME;
	}
	
	public String getSharedPrefFileName() {

		return SETTING_SHAREDPREFS;
	}
	
	public String getAddSplashURL() {

		return sharedPrefs.getString("sponsoradimg", "");
	}	

	/**
	 * Debug dump of the cached feed, its image, every item with its image and video URLs, and the
	 * category map.
	 */
	public void printFeed() {
		Log.d(TAG, "printFeed");
		Log.d(TAG, "META");
		if (feed != null) {

			Log.d(TAG, "meta link = " + feed.getLink());
			Log.d(TAG, "title = " + feed.getTitle());
			Log.d(TAG, "description = " + feed.getDescription());
			Log.e(TAG, "categories = " + feed.getCategoriesAllString());

			if (feed.getImage() != null) {
				Log.d(TAG, "IMAGE");
				Log.d(TAG, "link = " + feed.getImage().getLink());
				Log.d(TAG, "title = " + feed.getImage().getTitle());
				Log.d(TAG, "url = " + feed.getImage().getURL());
			}

			Log.d(TAG, "ITEMS, count = " + feed.getItemCount());
			for (int i = 0; i < feed.getItemCount(); i++) {
				Log.d(TAG, "items (" + i + "), " + "title = " + feed.getItem(i).getTitle());
				Log.d(TAG, "description = " + feed.getItem(i).getDescription());
				Log.d(TAG, "date = " + feed.getItem(i).getPubDate());
				Log.d(TAG, "link = " + feed.getItem(i).getLink());
				Log.d(TAG, "categories = " + feed.getItem(i).getCategoryAllString());

				Iterator<RSSImage> iterImageURL;
				for (iterImageURL = feed.getItem(i).getImageURLAll().iterator(); iterImageURL.hasNext();) {
					Log.d(TAG, "i = " + i + ", imageURL = " + iterImageURL.next().getURL());
				}

				Iterator<RSSVideo> iterVideoURL;
				for (iterVideoURL = feed.getItem(i).getVideoURLAll().iterator(); iterVideoURL.hasNext();) {
					Log.d(TAG, "i = " + i + ", videoURL = " + iterVideoURL.next().getURL());
				}

			}

			Log.d(TAG, "CATEGORIES");

			Iterator<String> iterCategory;
			String c;
			Log.d(TAG, "distinct categories = " + feed.getCategoriesAll().size());
			// The "all" entry is looked up by the localized string from R.string.all, not by the
			// SETTING_ALLCATEGORIES constant.
			Log.d(TAG, "items = " + feed.getItemCount() + ", all = " + feed.getCategoriesAll().get(context.getString(R.string.all)));
			for (iterCategory = feed.getCategoriesAll().keySet().iterator(); iterCategory.hasNext();) {
				c = iterCategory.next();
				Log.d(TAG, "categories = " + c);
			}

		} else
			Log.d(TAG, "FEED IS NULL!!");
	}
	
	/**
	 * Adds a leading '#' when none is present, then lets Color.parseColor decide. Example:
	 * "FF0000" becomes "#FF0000" and yields 0xFFFF0000 (-65536); an empty or invalid string leaves
	 * the result at 1, i.e. 0x00000001.
	 */
	private int parseColor(String colorHex) {
		int pColor = 1;
		if (!colorHex.equals("")) {
			
			if (!colorHex.contains("#"))
				colorHex = "#" +colorHex;
			
			try {
				pColor = Color.parseColor(colorHex);
			} catch (IllegalArgumentException iae) {
			} 
		}
		return pColor;
	}	

	/**
	 * Static, so it can be read without the Application instance; it always returns 128.
	 */
	public static int getTwittLen() {

		return TWITT_LEN;
	}
	
	public static String getFlurryKey() {

		return FLURRY_KEY;
	}

}
