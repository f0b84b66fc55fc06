/*
 * Drives MainActivity's notification list against the test server and checks what it shows. The
 * list's rows and dates, a pull-to-refresh that picks up a change made on the server, the
 * not-found container for user 12 and for a dropped request, and a tap that marks a row read,
 * lowers the counter and opens DetailsActivity are each covered. Every test polls with waitFor,
 * because the list fills from network answers that arrive after startMain returns.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.DetailsActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsFragmentTest extends AppTestSupport {

    @Test
    public void listsTheUsersNotifications() throws Exception {
        MainActivity main = startMain("11");
        RecyclerView list = main.findViewById(R.id.rvNotifications);
        // findViewHolderForAdapterPosition gives null until a row is laid out, so the wait needs
        // both the count of 3 and the third holder before any row is read.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Sports day", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_homeTitle));
        // The date shows as day, short month, year and 24-hour time, the same pattern DateUtilTest
        // formats.
        assertEquals("10 Dec 2026 08:00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_homeDate));
        assertEquals(View.GONE, main.findViewById(R.id.notification_not_found_container).getVisibility());
    }

    @Test
    public void refreshShowsARowThatIsUnreadAgainAsUnreadAndClearsItsEmptyMessage() throws Exception {
        MainActivity main = startMain("11");
        RecyclerView list = main.findViewById(R.id.rvNotifications);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // find returns the server's live row, not a copy, so these two edits change what the next
        // get_notifications answer holds for record 32.
        server.find("notifications", "record_id", "32").addProperty("status", "unread");
        server.find("notifications", "record_id", "32").addProperty("message", "");
        swipeDown(main.findViewById(R.id.swipeRefresh));
        // The old text stays until the refreshed answer rebinds the row, so the empty message is
        // what proves the refresh landed before the colour is checked.
        waitFor(() -> "".equals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_homeMessage)));
        assertEquals(ContextCompat.getColor(context, R.color.colorUnread),
                ((CardView) list.findViewHolderForAdapterPosition(1).itemView).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void userWithNoneSeesNotFound() throws Exception {
        MainActivity main = startMain("12");
        waitFor(() -> main.findViewById(R.id.notification_not_found_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedRequestShowsNotFoundAndFailure() throws Exception {
        // Set before startMain so that even the first request is dropped without an answer.
        server.setReachable(false);
        MainActivity main = startMain("11");
        waitFor(() -> "Something went wrong. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.notification_not_found_container).getVisibility());
    }

    @Test
    public void tappingUnreadMarksItReadTakesOneOffBadgeAndOpensDetails() throws Exception {
        MainActivity main = startMain("11");
        RecyclerView list = main.findViewById(R.id.rvNotifications);
        // The counter must read 2 before the tap so that the drop to 1 afterwards can be checked.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && "2".equals(text(main, R.id.counter)));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row is marked read over the network after the click, so the test polls the server
        // row instead of asserting at once.
        waitFor(() -> server.find("notifications", "record_id", "31", "status", "read") != null);
        assertEquals("1", text(main, R.id.counter));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Notifications", details.getStringExtra("intentType"));
        // The row reaches DetailsActivity as JSON text, so a substring check on its record id ties
        // it to the tapped row.
        assertTrue(details.getStringExtra("intentData").contains("\"record_id\":\"31\""));
    }
}
