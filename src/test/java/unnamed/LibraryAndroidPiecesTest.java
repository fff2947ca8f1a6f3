/*
 * Tests of the library pieces that need Android classes: the date skeleton formatter and the
 * unprojected ripple.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidPiecesTest {
    @Test
    public void dateSkeletonFormatterFormatsUtcDatesAndCachesPerSkeleton() {
        DateSkeletonFormatter formatter = new DateSkeletonFormatter();
        // 2024-03-05T23:30Z: the date is read in UTC, whatever the default zone.
        long time = 1709681400000L;
        assertEquals("Mar 5, 2024", formatter.formatDate(time, Locale.US, false));
        assertEquals("Tuesday, March 5, 2024", formatter.formatDate(time, Locale.US, true));
        assertEquals("Mar 5, 2024", formatter.formatDate(time, Locale.US, false));
        assertEquals(2, formatter.formatCache.size());
        assertNull(formatter.formatDate(null, Locale.US, false));
    }

    @Test
    public void unboundedRippleIsNotProjectedAroundDirtyBounds() {
        // A plain unbounded ripple projects; this one reports it only inside getDirtyBounds.
        assertTrue(new RippleDrawable(ColorStateList.valueOf(-16777216), null, null).isProjected());
        ProjectedRippleDrawable ripple = new ProjectedRippleDrawable(false);
        ripple.setBounds(0, 0, 10, 10);
        assertFalse(ripple.isProjected());
        ripple.getDirtyBounds();
        assertFalse(ripple.isProjected());
        ProjectedRippleDrawable bounded = new ProjectedRippleDrawable(true);
        bounded.setBounds(0, 0, 10, 10);
        assertEquals(bounded.getBounds(), bounded.getDirtyBounds());
        assertFalse(bounded.isProjected());
    }
}
