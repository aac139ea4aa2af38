/*
 * Robolectric tests of SpHelper's typed storage and its day arithmetic, each run on the instance
 * fetched for the test application.
 */
package ad.intf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    @Test
    public void typedValuesRoundTripAndKeysKeepTheirOwnStrings() {
        SpHelper sp = SpHelper.getInstance(RuntimeEnvironment.getApplication());
        sp.setBooleanInfo("b", true);
        // 1L << 40 exceeds int range, so a round trip that passed through an int would fail here.
        sp.setLongInfo("l", 1L << 40);
        sp.setDoubleInfo("d", 1.5);
        sp.setStringInfo("first", "one");
        sp.setStringInfo("second", "two");
        assertTrue(sp.getBooleanInfo("b"));
        assertEquals(1L << 40, sp.getLongInfo("l"));
        assertEquals(1.5, sp.getDoubleInfo("d"), 0);
        assertEquals("one", sp.getStringInfo("first"));
        assertEquals("two", sp.getStringInfo("second"));
        // An unset string key reads as empty, not null.
        assertEquals("", sp.getStringInfo("unset"));
        // A store that has never recorded an open reports a first open.
        assertTrue(sp.isFirstOpen());
    }

    @Test
    public void dayRules() {
        SpHelper sp = SpHelper.getInstance(RuntimeEnvironment.getApplication());
        TimeZone utc8 = TimeZone.getTimeZone("GMT+8");
        long day = 86400000L;
        // 16 hours after the epoch is 00:00 of the next day at UTC+8, the start of a day there.
        long midnight = 16 * 3600000L; // 00:00 at UTC+8
        // The day covers midnight through midnight + day - 1. One millisecond earlier or a full
        // day later falls on another day.
        assertTrue(sp.isSameDay(midnight, midnight + day - 1, utc8));
        assertFalse(sp.isSameDay(midnight - 1, midnight, utc8));
        assertFalse(sp.isSameDay(midnight, midnight + day, utc8));

        // With the other arguments 1 and 3, exactly three days passes and three days plus 1 ms
        // fails. A value of 0 fails, as does a third argument of 0.
        assertTrue(sp.isLessNDays(day * 3 - 1 + 1, 1, 3));
        assertFalse(sp.isLessNDays(day * 3 + 1, 1, 3));
        assertFalse(sp.isLessNDays(0, 1, 3));
        assertFalse(sp.isLessNDays(5, 1, 0));
    }

    @Test
    public void standardTimeIsZeroWithoutNetwork() {
        // Without network access the standard time falls back to 0.
        assertEquals(0, SpHelper.getInstance(RuntimeEnvironment.getApplication()).getStandardTime());
    }
}
