/*
 * Starts MainActivity under Robolectric and lays out the whole list. It checks that the list holds
 * twelve page rows in order with one ad row among them, and that a tap on a page row starts
 * PdfActivity with that page's number and title.
 */
package com.ellanor.statuskatagalaulengkap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTwelveCardsWithAnAdRowAndATapOpensThePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tall enough for every row to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);

        // Thirteen children means twelve page rows plus one banner row.
        assertEquals(13, list.getChildCount());
        for (int row = 0; row < 13; row++) {
            View view = list.getChildAt(row);
            if (row == 10) {
                // The stub Banner's loadAd sets a solid background colour, which shows up as a
                // ColorDrawable.
                assertTrue(((Banner) view).getBackground() instanceof ColorDrawable);
            } else {
                // The banner takes row 10, so earlier rows show halaman row + 1 and later rows
                // show halaman row: row 9 is page 10 and row 11 is page 11.
                int halaman = row < 10 ? row + 1 : row;
                assertEquals("Status Kata Galau " + halaman,
                        ((TextView) view.findViewById(R.id.menu_item_name)).getText().toString());
            }
        }

        // Row 2 is page 3, so the started intent must carry halaman 3 and judul "Status Kata Galau
        // 3".
        list.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("halaman", -1));
        assertEquals("Status Kata Galau 3", started.getStringExtra("judul"));
    }
}
