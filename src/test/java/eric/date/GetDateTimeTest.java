/*
 * Checks GetDateTime against the system clock and against fixed dates. It covers today's date with
 * the year minus 1911 and with the Western year, zero-padded times, date arithmetic across month
 * and leap-year ends, intervals, and deadline checks. Deadline parts are passed through hide
 * first. The web variants read a date from a page that a local HTTP server serves, either directly
 * or through that server acting as a proxy.
 */
package eric.date;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import eric.string.Base64;
import eric.string.Cipher;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/** GetDateTime's dates and times, and its deadline checks. */
public class GetDateTimeTest {
	@Test
	public void todaysDatesInTheirForms() {
		LocalDate today = LocalDate.now();
		assertEquals(String.format("%d/%02d/%02d", today.getYear() - 1911, today.getMonthValue(), today.getDayOfMonth()),
				GetDateTime.getTodayDate("/"));
		assertEquals(today.toString(), GetDateTime.getTodayDateW("-"));
		assertEquals(today.getDayOfMonth() + "", GetDateTime.getTodayDay());
		assertEquals(today.getMonthValue() + "", GetDateTime.getTodayMonth());
		assertEquals(today.getYear() - 1911 + "", GetDateTime.getTodayYear());
		assertEquals(today.getYear() - 1911 + "", GetDateTime.getTodayYear2());
		assertEquals(today.getYear() + "", GetDateTime.getTodayYearW());
		// getDayOfWeek counts Monday as 1 through Sunday as 7, so % 7 maps Sunday to 0, the same
		// form getWeek returns for 20240107.
		assertEquals(today.getDayOfWeek().getValue() % 7 + "", GetDateTime.getTodayWeek());
	}

	@Test
	public void timesInTheirForms() {
		assertTrue(GetDateTime.getTime(":").matches("\\d\\d:\\d\\d:\\d\\d"));
		assertTrue(GetDateTime.getTimeMilli(".").matches("\\d\\d\\.\\d\\d\\.\\d\\d\\.\\d\\d"));
		assertTrue(String.join(":", GetDateTime.getTimeA2()).matches("\\d\\d:\\d\\d:\\d\\d"));
		String[] time = GetDateTime.getTimeA();
		assertEquals(Integer.parseInt(GetDateTime.getTimeA2()[0]) + "", time[0]);
		// 3725 seconds is 1 hour (3600), 2 minutes (120) and 5 seconds.
		assertEquals(Arrays.asList("1", "2", "5"), Arrays.asList(GetDateTime.tranSecond(3725)));
		assertEquals(Arrays.asList("0", "0", "59"), Arrays.asList(GetDateTime.tranSecond(59)));
	}

	@Test
	public void dateArithmeticAndWeekDays() {
		assertEquals("2024/01/01", GetDateTime.getNewDate("20231231", "/", 0, 0, 1));
		// January 31 plus one month gives March 2, as if February 2024 had a 31st day carried past
		// its 29 days.
		assertEquals("2024-03-02", GetDateTime.getNewDate("20240131", "-", 0, 1, 0));
		assertEquals("20250301", GetDateTime.getNewDate("20240229", "", 1, 0, 0));
		assertEquals(Arrays.asList("2024", "02", "29"), Arrays.asList(GetDateTime.getNewDateA("20240301", 0, 0, -1)));
		assertEquals("5", GetDateTime.getWeek("20240105"));
		assertEquals("0", GetDateTime.getWeek("20240107"));
		// The year is padded to four digits and the month and day to two, then joined: 102, 1, 5
		// become 0102, 01, 05.
		assertEquals("01020105", GetDateTime.getNewDate("102年1月5日"));
		assertEquals("01021231", GetDateTime.getNewDate("102年12月31日"));
	}

	@Test
	public void intervals() throws Exception {
		assertEquals("1 年 1 個月", GetDateTime.getInterval(LocalDate.now().minusDays(400).toString().replace('-', '/')));
		TimeZone zone = TimeZone.getDefault();
		// The zone is changed only for these two checks and restored in finally, so other tests
		// keep the default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals("0 年 0 個月", GetDateTime.getInterval(GetDateTime.getTodayDateW("/")));
			assertEquals("0 年 1 個月", GetDateTime.getInterval(LocalDate.now().minusMonths(1).toString().replace('-', '/')));
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals(86400000L, GetDateTime.getIntervalMillisByDate("2024/02/28", "2024/02/29"));
		String hourAgo = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000));
		// The 2000 ms and 2 s tolerances absorb the time between formatting hourAgo and the call
		// reading the clock.
		assertEquals(3600000, GetDateTime.getIntervalMillisByDateTime(hourAgo), 2000);
		assertEquals(3600, GetDateTime.getIntervalSecondByDateTime(hourAgo), 2);
	}

	/**
	 * Wraps a plain value the way the deadline methods take their year, month and day: Base64
	 * first, then Cipher.
	 */
	private static String hide(String value) {
		return Cipher.encode(Base64.encodeString(value));
	}

	@Test
	public void aPastDeadlineIsOver() {
		assertTrue(GetDateTime.overDeadline(hide("2020"), hide("1"), hide("1"), 0));
		// Both deadlines must already count as passed, the second even with 24 as its last
		// argument.
		assertTrue(GetDateTime.overDeadline(hide("2024"), hide("12"), hide("31"), 24));
	}

	@Test
	public void webDeadlineReadsTheDateFromAPage() throws Exception {
		List<String> asked = new ArrayList<String>();
		// Port 0 lets the system pick a free loopback port, and the handler records each request's
		// URI with its Proxy-Authorization header.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Proxy-Authorization"));
			byte[] page = (exchange.getRequestURI().getPath().equals("/date")
					? "<html>\n<p>Today <span class=\"date\">2021/03/04</span></p>\n</html>" : "<html>no date</html>").getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		String port = server.getAddress().getPort() + "";
		String direct = "http://127.0.0.1:" + port;
		try {
			assertEquals("2021/03/04", GetDateTime.getWebDateTime(direct + "/date", false, null, null, null, null));
			assertEquals("9999/99/99", GetDateTime.getWebDateTime(direct + "/none", false, null, null, null, null));
			assertTrue(GetDateTime.overDeadlineWeb(direct + "/date", false, null, null, null, null, hide("2021"), hide("1"), hide("1"), 0));
			// With the proxy flag set, the request for the .test host reaches the local server
			// acting as the proxy. That server receives the full URL and Basic credentials built
			// from id:pw.
			assertTrue(GetDateTime.overDeadlineWeb("http://deadline.test/date", true, "127.0.0.1", port, "id", "pw",
					hide("2021"), hide("1"), hide("1"), 0));
			assertEquals("http://deadline.test/date Basic " + Base64.encodeString("id:pw"), asked.get(asked.size() - 1));
		} finally {
			server.stop(0);
			// The proxy settings live in system properties, so they are cleared here and later
			// tests connect directly.
			System.clearProperty("proxySet");
			System.clearProperty("proxyHost");
			System.clearProperty("proxyPort");
		}
	}
}
