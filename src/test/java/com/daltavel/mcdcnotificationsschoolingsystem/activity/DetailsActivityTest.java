/*
 * Robolectric tests of DetailsActivity. Each test launches the activity with an Intent carrying a
 * type, "Home" or "Notifications", and a server row as JSON text, then reads the views the
 * activity fills. The tests cover title, formatted date, type and message for a notice, loading or
 * hiding a notification's picture, and the up arrow finishing the screen.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DetailsActivityTest extends AppTestSupport {

    /** Opens the details of a server row, with the extras that the adapters put. */
    private DetailsActivity open(String type, String table, String recordId) {
        // The row goes in as the JSON text of the object the server holds, in the same shape as
        // one of the items in the server's lists.
        Intent intent = new Intent(context, DetailsActivity.class)
                .putExtra("intentType", type)
                .putExtra("intentData", server.find(table, "record_id", recordId).toString());
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void homeItemShowsTitleDateTypeAndMessage() {
        DetailsActivity details = open("Home", "notices", "1");
        assertEquals("Winter break", text(details, R.id.tv_Title));
        // The expected text pins the displayed form: two-digit day, short month name, year and
        // 24-hour time.
        assertEquals("01 Dec 2026 09:30", text(details, R.id.tv_Date));
        assertEquals("Holiday", text(details, R.id.tv_Type));
        assertEquals("School stays closed from 24 December to 2 January.", text(details, R.id.tv_Message));
    }

    @Test
    public void notificationWithImageLoadsItsPicture() throws Exception {
        DetailsActivity details = open("Notifications", "notifications", "31");
        assertEquals("Sports day", text(details, R.id.tv_Title));
        assertEquals("10 Dec 2026 08:00", text(details, R.id.tv_Date));
        assertEquals("Sports day is on Friday, in sports kit.", text(details, R.id.tv_Message));
        // A visible view alone does not prove loading, so the check below waits for a bitmap whose
        // shape matches the real picture.
        ImageView image = details.findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // sports.png is 3:4; both placeholders are square.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && isThreeByFour(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    private static boolean isThreeByFour(Bitmap bitmap) {
        // Cross-multiplies to test a 3:4 width-to-height ratio without division: 300x400 gives
        // 1200 == 1200, while a square 100x100 gives 400 against 300 and fails.
        return bitmap.getWidth() * 4 == bitmap.getHeight() * 3;
    }

    @Test
    public void notificationWithoutImageHidesIt() {
        DetailsActivity details = open("Notifications", "notifications", "32");
        assertEquals("Fees", text(details, R.id.tv_Title));
        assertEquals(View.GONE, details.findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void upArrowGoesBack() {
        DetailsActivity details = open("Home", "notices", "1");
        // clickNavigation finds the button by its content description and draws frames, so the up
        // arrow goes through a real click.
        clickNavigation(details.findViewById(R.id.toolbar_details));
        assertTrue(details.isFinishing());
    }
}
