/*
 * Runs PdfActivity under Robolectric and checks page turning, the title counter, which buttons are
 * enabled at both ends, the zoom limits, survival across recreation, and an empty cached PDF. The
 * title counts from 1 of 13 while halaman counts from 0, so halaman 3 shows (4/13). Every helper
 * reads the activity through the shared controller, which each open() replaces.
 */
package com.ellanor.statuskatagalaulengkap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    /**
     * Holds the activity opened most recently. Every helper below reads from it, so a test must
     * call open() before using them.
     */
    private ActivityController<PdfActivity> controller;

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(PdfActivity.class, intent).setup();
    }

    private void open(int halaman) {
        open(new Intent().putExtra("halaman", halaman));
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
    }

    private boolean enabled(int id) {
        return controller.get().findViewById(id).isEnabled();
    }

    private String title() {
        return controller.get().getTitle().toString();
    }

    private Bitmap page() {
        return ((BitmapDrawable) ((ImageView) controller.get().findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheTappedPageAndTurnsPages() {
        // The intent comes from a real menu tap, so it is exactly what the menu builds: row 2
        // gives halaman 3.
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) menu.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        open(shadowOf(menu).getNextStartedActivity());
        Bitmap third = page();
        // Not blank: the page's text is drawn.
        assertFalse(third.sameAs(Bitmap.createBitmap(third.getWidth(), third.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("Status Kata Galau Lengkap (4/13)", title());

        click(R.id.next);
        assertEquals("Status Kata Galau Lengkap (5/13)", title());
        assertFalse(third.sameAs(page()));
        click(R.id.previous);
        assertEquals("Status Kata Galau Lengkap (4/13)", title());
        // Turning back redraws page 4/13 with the same pixels as before.
        assertTrue(third.sameAs(page()));
    }

    @Test
    public void previousIsDisabledOnTheCoverAndNextOnTheLastPage() {
        // halaman 0 is the cover, the first of 13 pages, so only previous is disabled.
        open(0);
        assertFalse(enabled(R.id.previous));
        assertTrue(enabled(R.id.next));

        open(11);
        click(R.id.next);
        assertEquals("Status Kata Galau Lengkap (13/13)", title());
        assertFalse(enabled(R.id.next));
        assertTrue(enabled(R.id.previous));
    }

    @Test
    public void zoomStaysBetweenOneAndThreeAndAPageChangeResetsIt() {
        open(3);
        int width = controller.get().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, page().getWidth());
        assertFalse(enabled(R.id.zoomout));

        click(R.id.zoomin);
        // Each zoom-in multiplies the factor by 1.4, giving 1.4, 1.96 and 2.744. The next step
        // would be 3.84, which stops at 3, so six presses end at three screen widths and disable
        // zoom-in.
        assertEquals((int) (width * 1.4f), page().getWidth());
        assertTrue(enabled(R.id.zoomout));
        for (int press = 0; press < 5; press++) {
            click(R.id.zoomin);
        }
        assertEquals(width * 3, page().getWidth());
        assertFalse(enabled(R.id.zoomin));

        // Five zoom-outs bring the factor back down to 1 and no lower.
        for (int press = 0; press < 5; press++) {
            click(R.id.zoomout);
        }
        assertEquals(width, page().getWidth());
        assertFalse(enabled(R.id.zoomout));

        click(R.id.zoomin);
        click(R.id.next);
        assertEquals(width, page().getWidth());
        assertTrue(enabled(R.id.zoomin));
    }

    @Test
    public void aRecreatedActivityKeepsThePageShown() {
        open(3);
        click(R.id.next);
        // recreate() goes through saved state, so page 5/13 must come back from what was saved,
        // not from the intent's halaman 3.
        controller.recreate();
        assertEquals("Status Kata Galau Lengkap (5/13)", title());
    }

    @Test
    public void anEmptyCachedPdfStopsWithoutACrash() throws Exception {
        // Puts an empty file with this name in the cache directory before opening. The test passes
        // if opening and the full teardown throw nothing.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "bahasa_indonesia_8.pdf").createNewFile();
        open(3);
        controller.pause().stop().destroy();
    }
}
