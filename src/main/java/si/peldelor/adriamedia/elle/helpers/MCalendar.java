/*
 * Gives yesterday's local date as yyyy-MM-dd text; Calendar.add steps back across month and year
 * ends.
 */
package si.peldelor.adriamedia.elle.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MCalendar {

	private static final String FORMAT = "yyyy-MM-dd";

	// vceraj, da se sponzorski splash pokaze ob naslednjem zagonu
	public String getDateYesterday() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		return new SimpleDateFormat(FORMAT).format(c.getTime());
	}
}
