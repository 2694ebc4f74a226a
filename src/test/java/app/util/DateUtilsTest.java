/*
 * Checks DateUtils' duration and clock text, its parsing of server and birth dates, its formatting
 * in the device zone, its UTC conversion, and parsing from several threads at once. Every test
 * runs with the default zone set to GMT+2 and puts the saved zone back afterwards. Because the
 * default zone is off UTC, the tests can tell UTC parsing apart from device-zone formatting.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    private TimeZone savedZone;

    @Before
    public void useZoneAheadOfUtc() {
        savedZone = TimeZone.getDefault();
        // A zone two hours ahead of UTC makes a time late in a UTC day fall on the next day
        // locally.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static Date date(TimeZone zone, int year, int month, int day, int hour, int minute, int second, int millis) {
        Calendar calendar = new GregorianCalendar(zone);
        // clear() resets every field, so the only values in play are the ones set below, taken in
        // the given zone, and the result is an exact instant.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTime();
    }

    @Test
    public void durationsLeaveOutZeroParts() {
        // 3903 s is 3600 + 5·60 + 3, which gives "1h 5m 3s". 3603 s shows that a zero part in the
        // middle is left out as well, giving "1h 3s".
        assertEquals("1h 5m 3s", DateUtils.formatDuration(3903));
        assertEquals("1h 1m", DateUtils.formatDuration(3660));
        assertEquals("2m", DateUtils.formatDuration(120));
        assertEquals("59s", DateUtils.formatDuration(59));
        assertEquals("1h 3s", DateUtils.formatDuration(3603));
    }

    @Test
    public void zeroDurationIsZeroSeconds() {
        assertEquals("0s", DateUtils.formatDuration(0));
    }

    @Test
    public void hoursAreNotCappedAtADay() {
        // 90000 s is 25·3600, so the hours run past 24 and no days part is made.
        assertEquals("25h", DateUtils.formatDuration(90000));
    }

    @Test
    public void playerClockPadsSecondsAndDoesNotCapMinutes() {
        assertEquals("0:00", DateUtils.formatClock(0));
        assertEquals("2:05", DateUtils.formatClock(125));
        // 3725 s is 62·60 + 5, so the minutes go past 59 and the seconds are padded to two digits.
        assertEquals("62:05", DateUtils.formatClock(3725));
    }

    @Test
    public void serverTimestampsAreReadAsUtc() {
        Date expected = date(TimeZone.getTimeZone("UTC"), 2021, Calendar.MARCH, 5, 14, 7, 9, 123);
        assertEquals(expected, DateUtils.parseDateWithDefault("2021-03-05T14:07:09.123Z"));
        // The default-argument entry point, called with null and 1, must give the same instant as
        // parseDateWithDefault.
        assertEquals(expected, DateUtils.parseDate$default("2021-03-05T14:07:09.123Z", null, 1));
    }

    @Test
    public void birthDatesAreReadAsUtcMidnight() {
        Date expected = date(TimeZone.getTimeZone("UTC"), 1990, Calendar.APRIL, 12, 0, 0, 0, 0);
        // A plain date is read as midnight UTC, not midnight in the GMT+2 default zone.
        assertEquals(expected, DateUtils.parseDateByFormat("1990-04-12", "yyyy-MM-dd"));
    }

    @Test
    public void unreadableTextGivesNull() {
        // Text in another shape, and empty text, give null rather than an exception.
        assertNull(DateUtils.parseDateWithDefault("05/03/2021"));
        assertNull(DateUtils.parseDateByFormat("", "yyyy-MM-dd"));
    }

    @Test
    public void humanDatesUseTheDeviceZone() {
        // 23:30 UTC plus 2 h is 01:30 on March 6, so both the date and the time move.
        Date date = date(TimeZone.getTimeZone("UTC"), 2021, Calendar.MARCH, 5, 23, 30, 0, 0);
        // 23:30 UTC is already the next day at GMT+2.
        assertEquals("Mar 6, 2021", DateUtils.toHumanDate(date, "MMM d, yyyy"));
        assertEquals("Mar 6, 2021 1:30 AM", DateUtils.toHumanDate(date, "MMM d, yyyy h:mm aa"));
        assertEquals("1:30 AM", DateUtils.toHumanDateByFormat(date, "h:mm aa"));
    }

    @Test
    public void defaultFormatterWritesDeviceWallClock() {
        Date date = date(TimeZone.getTimeZone("UTC"), 2021, Calendar.MARCH, 5, 12, 0, 0, 0);
        // 12:00 UTC is written as 14:00, the GMT+2 wall clock, with the literal Z suffix still in
        // place.
        assertEquals("2021-03-05T14:00:00.000Z", DateUtils.toHumanDate(date, DateUtils.defaultFormatter));
    }

    @Test
    public void toUtcTakesTheUtcWallClockAsLocalTime() {
        // toUtc keeps the wall-clock fields of 12:00 UTC and reads them in the default zone, so
        // the result is 10:00 UTC. The 500 ms do not survive, since the expected value has 0 ms.
        Date noonUtc = date(TimeZone.getTimeZone("UTC"), 2021, Calendar.MARCH, 5, 12, 0, 0, 500);
        Date noonLocal = date(TimeZone.getDefault(), 2021, Calendar.MARCH, 5, 12, 0, 0, 0);
        assertEquals(noonLocal, DateUtils.toUtc(noonUtc));
    }

    /** The clients list is mapped on several threads at once, each parsing with the shared formatter. */
    @Test
    public void theSharedFormatterParsesRightFromSeveralThreadsAtOnce() throws Exception {
        Date may20 = date(TimeZone.getTimeZone("UTC"), 2021, Calendar.MAY, 20, 18, 5, 0, 0);
        Date may18 = date(TimeZone.getTimeZone("UTC"), 2021, Calendar.MAY, 18, 19, 0, 0, 0);
        // Four threads each run 2000 rounds of two parses and count wrong results. Future.get adds
        // up the counts and also rethrows any failure from a thread, so a single bad parse
        // anywhere fails the test.
        java.util.concurrent.ExecutorService threads = java.util.concurrent.Executors.newFixedThreadPool(4);
        java.util.List<java.util.concurrent.Future<Integer>> wrong = new java.util.ArrayList<>();
        for (int t = 0; t < 4; t++) {
            wrong.add(threads.submit(() -> {
                int count = 0;
                for (int i = 0; i < 2000; i++) {
                    if (!may20.equals(DateUtils.parseDate$default("2021-05-20T18:05:00.000Z", null, 1))) count++;
                    if (!may18.equals(DateUtils.parseDateWithDefault("2021-05-18T19:00:00.000Z"))) count++;
                }
                return count;
            }));
        }
        int total = 0;
        for (java.util.concurrent.Future<Integer> each : wrong) total += each.get();
        threads.shutdown();
        assertEquals(0, total);
    }
}
