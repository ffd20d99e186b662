/*
 * Runs one scripted session and prints what it sees instead of asserting: settings after first
 * launch, then a refresh with its feed logged, then settings, categories, templates, image sizes
 * and section-label styling after the refresh.
 */
package si.peldelor.adriamedia.elle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The example start: Robolectric, the app's host here, creates AppElleSi and runs its first launch;
// this does what the app's screens would. The stand-in content server (stubs/server.sh) must be running.
@RunWith(RobolectricTestRunner.class)
public class ElleStart {

	@Test
	public void start() {
		AppElleSi app = (AppElleSi) RuntimeEnvironment.getApplication();
		// Colours print as hex, so the served title colour 0xffb71c1c appears as ffb71c1c.
		System.out.println("first launch: config version " + app.getConfigVersion() + ", all label " + app.getAllCategoriesLabelName()
				+ ", title font " + app.getConfigFontListItemTitleName() + " " + app.getConfigFontListItemTitleSize()
				+ ", title colour " + Integer.toHexString(app.getConfigColorsListItemTitle()));
		System.out.println("internet: " + app.isInternet());
		// Sending ShadowLog to stdout only around refresh and printFeed puts their Log output
		// inline; setting it back to null stops the echo.
		ShadowLog.stream = System.out;
		app.refreshFeed();
		app.printFeed();
		ShadowLog.stream = null;
		System.out.println("after refresh: config version " + app.getConfigVersion()
				+ ", title font " + app.getConfigFontListItemTitleName() + " " + app.getConfigFontListItemTitleSize()
				+ ", title colour " + Integer.toHexString(app.getConfigColorsListItemTitle()));
		System.out.println("categories: " + app.getCategoriesAll());
		System.out.println("template: " + app.getTemplate().replace('\n', ' '));
		System.out.println("about template: " + app.getTemplateAbout().replace('\n', ' '));
		// getLogo returns null once its file is gone, so this line throws if no logo was stored.
		System.out.println("splash " + app.getSplash().getWidth() + "x" + app.getSplash().getHeight()
				+ ", logo " + app.getLogo().getWidth() + "x" + app.getLogo().getHeight()
				+ ", share button " + app.getButtonShareDefault().getWidth() + "x" + app.getButtonShareDefault().getHeight()
				+ ", video play icon " + app.getVideoPlay());
		System.out.println("section label: " + app.getConfigFontSectionLabelName() + " " + app.getConfigFontSectionLabelStyle()
				+ " " + app.getConfigFontSectionLabelSize() + " " + app.getConfigFontSectionLabelTransf()
				+ ", section colour " + Integer.toHexString(app.getConfigColorsSectionBackground()));
	}
}
