/*
 * Tests of the About screen at drawer position 3. Its card stays hidden until the server's answer
 * fills the text and picture, and a failed request shows the generic error and keeps the card
 * hidden. A rotation while the request is pending still leaves a new screen that loads.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class AboutFragmentTest extends AppTestSupport {

    @Test
    public void showsAboutTextAndPictureInVisibleCard() throws Exception {
        MainActivity main = startMain("11");
        // Holding the server keeps the About answer pending, so the card's state before any data
        // can be checked.
        server.hold();
        assertEquals(View.GONE, clickAbout(main).getVisibility());
        server.release();
        waitFor(() -> main.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        // The text must match the about row for school 101, the school of user 11.
        assertEquals(server.find("about", "school_id", "101").get("about").getAsString(), text(main, R.id.tv_about));
        ImageView picture = main.findViewById(R.id.iv_schoolPic);
        // school.png is 4:3, scaled to the view; both placeholders are square.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() * 3
                == ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() * 4);
    }

    @Test
    public void failedRequestShowsFailureAndKeepsCardHidden() throws Exception {
        MainActivity main = startMain("11");
        // Waiting for the notifications first makes the outage hit only the About request and not
        // MainActivity's startup requests.
        waitForNotifications(main);
        server.setReachable(false);
        clickAbout(main);
        waitFor(() -> "Something went wrong. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.cardView).getVisibility());
    }

    @Test
    public void rotatingWhileAboutLoadsLeavesTheAnswerToTheNewScreen() throws Exception {
        MainActivity main = startMain("11");
        server.hold();
        clickAbout(main);
        // recreate destroys the activity that made the pending request, so its answer arrives
        // after release, when that screen is gone.
        MainActivity rotated = mainController.recreate().get();
        server.release();
        waitForNotifications(rotated);
        View card = clickAbout(rotated);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
    }

    private static View clickAbout(MainActivity main) {
        clickDrawer(main, 3);
        return main.findViewById(R.id.cardView);
    }
}
