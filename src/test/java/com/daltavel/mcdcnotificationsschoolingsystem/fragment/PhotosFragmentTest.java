/*
 * Opens the drawer entry at index 4 and checks that the WebView loads the school's gallery image
 * URL. It also checks that an unreachable server brings up a load-again view which, tapped once
 * the server is back, loads the same URL and hides itself.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.view.View;
import android.webkit.WebView;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhotosFragmentTest extends AppTestSupport {

    private static final String GALLERY = "http://api.example/images/school.png";

    @Test
    public void loadsTheSchoolsGalleryUrl() throws Exception {
        MainActivity main = startMain("11");
        clickDrawer(main, 4);
        WebView webView = main.findViewById(R.id.webView);
        waitFor(() -> GALLERY.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void unreachableServerOffersLoadAgain() throws Exception {
        MainActivity main = startMain("11");
        // Made unreachable only after startMain, so only requests sent from here on, such as the
        // gallery's, are dropped.
        server.setReachable(false);
        clickDrawer(main, 4);
        View loadAgain = main.findViewById(R.id.tv_loadAgain);
        waitFor(() -> loadAgain.getVisibility() == View.VISIBLE);
        server.setReachable(true);
        loadAgain.performClick();
        WebView webView = main.findViewById(R.id.webView);
        waitFor(() -> GALLERY.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(View.GONE, loadAgain.getVisibility());
    }
}
