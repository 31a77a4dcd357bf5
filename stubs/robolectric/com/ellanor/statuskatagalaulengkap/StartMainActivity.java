package com.ellanor.statuskatagalaulengkap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the Android launcher: Robolectric, the app's host on these machines, starts
 * MainActivity and prints the rows that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivity {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.menu_item_name);
            System.out.println(name != null ? "[ " + name.getText() + " ]" : "[ ad ]");
        }
    }
}
