/*
 * Builds the menu on start: twelve MenuItem entries, titled by page number and sharing one stock
 * Android icon, go in order to a RecyclerViewAdapter in a vertical LinearLayoutManager list.
 */
package com.ellanor.statuskatagalaulengkap;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher activity: the menu of the bundled PDF's twelve pages, one card each.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<Object> listItems = new ArrayList<>();
        // Both bounds are inclusive, giving twelve entries; halaman 3 becomes "Status Kata Galau
        // 3" with 3 as its page number.
        for (int halaman = 1; halaman <= 12; halaman++) {
            listItems.add(new MenuItem("Status Kata Galau " + halaman, halaman, android.R.drawable.ic_menu_agenda));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewAdapter(this, listItems));
    }
}
