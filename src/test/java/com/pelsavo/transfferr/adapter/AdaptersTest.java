/*
 * Tests three adapters directly, with no server: WalletHistoryAdapter's status text, colour and
 * date per withdrawal; HelpListRecyclerViewAdapter's choice between reply and user message by
 * status; and CustomDrawerAdapter's single highlighted row. A bare Activity supplies the context
 * and colours, and a FrameLayout is the parent passed to getView and onCreateViewHolder. Views are
 * reused across calls within a test, so the assertions also check that rebinding a row resets
 * whatever the previous item set.
 */
package com.pelsavo.transfferr.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelsavo.transfferr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Row rules of the wallet history, the help chat and the drawer lists. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * Only status and date vary between rows. Amount and mobile number are fixed because no
     * assertion reads them.
     */
    private static JSONObject withdrawal(String status, String date) throws Exception {
        return new JSONObject().put("amount", "50").put("mobile_no", "9876543210")
                .put("date", date).put("status", status);
    }

    @Test
    public void walletRowShowsStatusColourAndDate() throws Exception {
        // clear() drops the current time's seconds and milliseconds, so the millisecond value
        // depends only on the set() call that follows.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2023, Calendar.NOVEMBER, 15, 12, 0);
        // The millis are wrapped in /Date(...)/, and the adapter is expected to turn that into a
        // day-month-year string.
        String date = "/Date(" + day.getTimeInMillis() + ")/";
        WalletHistoryAdapter adapter = new WalletHistoryAdapter(activity, new ArrayList<>(Arrays.asList(
                withdrawal("Success", date), withdrawal("Pending", date), withdrawal("Fail", date))));
        // "Fail" must be shown as "Failed", while the other two statuses appear unchanged. Each
        // has its own colour, compared as resolved colour ints.
        String[] texts = {"Success", "Pending", "Failed"};
        int[] colours = {R.color.Success, R.color.yallow, R.color.grayWhite};
        View row = null;
        for (int i = 0; i < 3; i++) {
            // Passing the previous row back as convertView checks that each status overwrites the
            // text and colour left by the row before.
            row = adapter.getView(i, row, parent);
            TextView status = row.findViewById(R.id.tvStatus);
            assertEquals(texts[i], status.getText().toString());
            assertEquals(activity.getColor(colours[i]), status.getCurrentTextColor());
            assertEquals("15-Nov-2023", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        }
    }

    @Test
    public void helpStatusOneIsReplyOtherIsUserMessage() throws Exception {
        HelpListRecyclerViewAdapter adapter = new HelpListRecyclerViewAdapter(activity, new ArrayList<>(Arrays.asList(
                new JSONObject().put("status", "1").put("msg", "We fixed it"),
                new JSONObject().put("status", "0").put("msg", "My balance is wrong"))));
        // A single holder is bound twice. Status "1" shows tvReplay and hides tvUserMsg, status
        // "0" does the reverse, and the second bind must undo the visibility set by the first.
        HelpListRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.tvReplay.getVisibility());
        assertEquals("We fixed it", holder.tvReplay.getText().toString());
        assertEquals(View.GONE, holder.tvUserMsg.getVisibility());

        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.tvUserMsg.getVisibility());
        assertEquals("My balance is wrong", holder.tvUserMsg.getText().toString());
        assertEquals(View.GONE, holder.tvReplay.getVisibility());
    }

    private int background(View row) {
        return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void drawerHighlightMovesOnSelection() {
        CustomDrawerAdapter adapter = new CustomDrawerAdapter(activity, R.layout.row_drawer, Arrays.asList(
                new DrawerItem("Balance", R.drawable.share), new DrawerItem("Share", R.drawable.share)));
        // Row 0 is expected to be highlighted before setSelection has ever been called.
        int selected = activity.getColor(R.color.drawerRowSelected);
        int unselected = activity.getColor(R.color.drawerRowUnselected);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals(selected, background(first));
        assertEquals(unselected, background(second));

        // After setSelection(1, second), the first row's view, which is not passed to this call,
        // must lose its highlight as well.
        adapter.setSelection(1, second);
        assertEquals(unselected, background(first));
        assertEquals(selected, background(second));
        // Rebinding (scrolling) keeps the highlight on the chosen row.
        assertEquals(unselected, background(adapter.getView(0, first, parent)));
        assertEquals(selected, background(adapter.getView(1, second, parent)));
    }
}
