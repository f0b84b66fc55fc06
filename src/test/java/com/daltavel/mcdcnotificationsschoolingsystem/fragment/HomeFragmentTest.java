/*
 * Tests of the Home notice list at drawer position 0. It shows the notices for the user's school
 * and branch and opens DetailsActivity with type "Home" on a tap. A swipe refresh picks up a field
 * that is now empty, and a false status shows the server's message.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.daltavel.mcdcnotificationsschoolingsystem.R;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.DetailsActivity;
import com.daltavel.mcdcnotificationsschoolingsystem.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void listsNoticesOfTheUsersSchoolAndBranchAndOpensOne() throws Exception {
        MainActivity main = startMain("11");
        clickDrawer(main, 0);
        assertEquals("Home", ((Toolbar) main.findViewById(R.id.toolbar_main)).getTitle());
        RecyclerView list = main.findViewById(R.id.rvHome);
        // User 11 has two notices; the condition also waits until row 1 is laid out, because
        // findViewHolderForAdapterPosition returns null for rows that are not bound.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Parents' meeting", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_homeTitle));
        assertEquals("Meeting", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_homeType));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Home", details.getStringExtra("intentType"));
    }

    @Test
    public void refreshClearsAFieldThatIsNowEmpty() throws Exception {
        MainActivity main = startMain("11");
        clickDrawer(main, 0);
        RecyclerView list = main.findViewById(R.id.rvHome);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Edits the server row in place after the first load, so only a real refresh can change
        // what is shown.
        server.find("notices", "record_id", "2").addProperty("notice_type", "");
        swipeDown(main.findViewById(R.id.swipeRefresh));
        // An empty notice_type must show as empty text rather than leave the earlier "Meeting" in
        // the reused row view.
        waitFor(() -> "".equals(text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_homeType)));
    }

    @Test
    public void falseStatusShowsServerMessage() throws Exception {
        MainActivity main = startMain("11");
        // Waiting for the first screen's answer keeps its requests from racing the branch change
        // made next.
        waitForNotifications(main);
        // The user has moved to another branch since the stored login.
        server.find("users", "user_id", "11").addProperty("branch_id", "299");
        clickDrawer(main, 0);
        // The expected text comes from the server's answer, not from the app's own strings.
        waitFor(() -> "No such user".equals(ShadowToast.getTextOfLatestToast()));
    }
}
