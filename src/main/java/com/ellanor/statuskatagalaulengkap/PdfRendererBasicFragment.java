/*
 * Shows a PDF bundled as an app asset one page at a time, with previous, next and zoom controls.
 * On start the asset is copied into the cache directory if it is not already there, then opened
 * through a read-only file descriptor and a PdfRenderer. The current page is rendered into a
 * bitmap as wide as the screen times the zoom level. On stop the page, renderer and descriptor are
 * closed and the page index is kept so the next start resumes there. The start page comes from the
 * "halaman" argument, and saved state overrides it; each click changes the page or zoom and
 * re-renders through showPage, which then refreshes the buttons and title via updateUi.
 */
package com.ellanor.statuskatagalaulengkap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfRendererBasicFragment extends Fragment implements View.OnClickListener {

    /**
     * Name of the asset, also used as the name of its copy in the cache directory.
     */
    private static final String FILENAME = "bahasa_indonesia_8.pdf";
    private static final String STATE_CURRENT_PAGE_INDEX = "current_page_index";

    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mCurrentPage;
    private ImageView mImageView;
    private ImageView mButtonZoomin;
    private ImageView mButtonZoomout;
    private Button mButtonPrevious;
    private Button mButtonNext;
    /**
     * Page to show when the renderer is reopened; closeRenderer updates it from the open page.
     */
    private int mPageIndex;
    /**
     * Multiplier on screen width, kept between 1 and 3 by onClick and reset to 1 whenever the page
     * changes.
     */
    private float currentZoomLevel = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_renderer_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView = view.findViewById(R.id.image);
        mButtonPrevious = view.findViewById(R.id.previous);
        mButtonNext = view.findViewById(R.id.next);
        mButtonZoomin = view.findViewById(R.id.zoomin);
        mButtonZoomout = view.findViewById(R.id.zoomout);

        mButtonPrevious.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
        mButtonZoomin.setOnClickListener(this);
        mButtonZoomout.setOnClickListener(this);

        // Arguments must be set or this throws; a missing "halaman" key reads as 0, the first
        // page.
        mPageIndex = getArguments().getInt("halaman");
        Log.d("aaa prbf", Integer.toString(getArguments().getInt("halaman")));

        // A saved index takes priority over the argument, so a recreated fragment stays on the
        // page it had.
        if (savedInstanceState != null) {
            mPageIndex = savedInstanceState.getInt(STATE_CURRENT_PAGE_INDEX, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The renderer must be open before showPage, which reads mPdfRenderer.
            openRenderer(getActivity());
            showPage(mPageIndex);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        try {
            // closeRenderer stores the open page index in mPageIndex first, so a state save after
            // stop still has it.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mCurrentPage) {
            outState.putInt(STATE_CURRENT_PAGE_INDEX, mCurrentPage.getIndex());
        } else {
            // The page is already closed once the renderer has been stopped.
            outState.putInt(STATE_CURRENT_PAGE_INDEX, mPageIndex);
        }
    }

    private void openRenderer(Context context) throws IOException {
        File file = new File(context.getCacheDir(), FILENAME);
        // The copy happens only once; later starts open the cached file directly.
        if (!file.exists()) {
            try (InputStream asset = context.getAssets().open(FILENAME);
                 FileOutputStream output = new FileOutputStream(file)) {
                final byte[] buffer = new byte[1024];
                int size;
                while ((size = asset.read(buffer)) != -1) {
                    output.write(buffer, 0, size);
                }
            } catch (IOException e) {
                // A partly written copy is removed so the next start retries instead of opening a
                // truncated file.
                file.delete();
                throw e;
            }
        }
        mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (mFileDescriptor != null) {
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
        }
    }

    private void closeRenderer() throws IOException {
        if (null != mCurrentPage) {
            mPageIndex = mCurrentPage.getIndex();
            mCurrentPage.close();
            mCurrentPage = null;
        }
        if (null != mPdfRenderer) {
            mPdfRenderer.close();
            mPdfRenderer = null;
        }
        // The descriptor is closed last, after the renderer that reads from it.
        if (null != mFileDescriptor) mFileDescriptor.close();
    }

    private void showPage(int index) {
        // An index at or past the page count is ignored, leaving the current page shown.
        if (mPdfRenderer.getPageCount() <= index) {
            return;
        }
        // Close the current page before opening another one.
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }
        // Use `openPage` to open a specific page in PDF.
        mCurrentPage = mPdfRenderer.openPage(index);
        // Important: the destination bitmap must be ARGB (not RGB).
        int viewWidth = getResources().getDisplayMetrics().widthPixels;
        // int times float truncates: a 1080 px wide screen at zoom 1.4 gives 1512.
        viewWidth *= currentZoomLevel; //Drives the zoom value
        // Height keeps the page aspect ratio: a 595 by 842 page at width 1080 gives 1528.
        int viewHeight = (int) (viewWidth * ((float) mCurrentPage.getHeight() / mCurrentPage.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        // Pass null as the clip rect means to render the entire page.
        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // Display the page
        mImageView.setImageBitmap(bitmap);
        // Runs after mCurrentPage is replaced, since updateUi reads its index.
        updateUi();
    }

    private void updateUi() {
        int index = mCurrentPage.getIndex();
        int pageCount = mPdfRenderer.getPageCount();
        // If there is only one page
        if (pageCount == 1) {
            mButtonPrevious.setVisibility(View.GONE);
            mButtonNext.setVisibility(View.GONE);
        } else {
            // Previous is disabled on the first page, next on the last.
            mButtonPrevious.setEnabled(0 != index);
            mButtonNext.setEnabled(index + 1 < pageCount);
        }
        // Zoom buttons are disabled at the zoom limits
        if (currentZoomLevel == 1) mButtonZoomout.setEnabled(false);
        else mButtonZoomout.setEnabled(true);
        // Exact comparisons work because onClick clamps zoom to exactly 1 and 3.
        if (currentZoomLevel == 3) mButtonZoomin.setEnabled(false);
        else mButtonZoomin.setEnabled(true);

        // The title shows a one-based page number and the total, e.g. page index 0 of 12 shows 1
        // and 12.
        getActivity().setTitle(getString(R.string.app_name_with_index, (index + 1), pageCount));
    }

    /**
     * Only valid between onStart and onStop, while the renderer is open.
     */
    public int getPageCount() {
        return mPdfRenderer.getPageCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous:
                // Changing page drops back to unzoomed width.
                currentZoomLevel = 1;
                showPage(mCurrentPage.getIndex() - 1);
                break;
            case R.id.next:
                currentZoomLevel = 1;
                showPage(mCurrentPage.getIndex() + 1);
                break;
            case R.id.zoomin:
                // Zoom steps through 1, 1.4, 1.8, 2.2, 2.6, then is clamped to 3.
                currentZoomLevel = (float) (currentZoomLevel + 0.4);
                if (currentZoomLevel > 3) {
                    currentZoomLevel = 3;
                }
                showPage(mCurrentPage.getIndex());
                break;
            case R.id.zoomout:
                // Values at or below 1 are clamped so the zoom-out button disables exactly at 1.
                currentZoomLevel = (float) (currentZoomLevel - 0.4);
                if (currentZoomLevel <= 1) {
                    currentZoomLevel = 1;
                }
                showPage(mCurrentPage.getIndex());
                break;
        }
    }
}
