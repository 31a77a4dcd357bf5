package com.ellanor.statuskatagalaulengkap;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows the page of the bundled PDF that the intent's "halaman" extra names.
 */
public class PdfActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back, with the page that the fragment saved.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing extra gives 0, the cover; "halaman" 3 shows as page 4 of 13.
            arguments.putInt("halaman", getIntent().getIntExtra("halaman", 0));
            PdfRendererBasicFragment fragment = new PdfRendererBasicFragment();
            fragment.setArguments(arguments);
            // Added to android.R.id.content, so the fragment fills the window.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
