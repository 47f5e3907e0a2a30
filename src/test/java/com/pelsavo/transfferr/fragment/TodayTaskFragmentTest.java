/*
 * Checks that MainActivity opens on TodayTaskFragment, that its grid has four cells, and that
 * clicking the third cell starts TaskAssignActivity with the "task" extra "3". No backend is
 * started here.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.MainActivity;
import com.pelsavo.transfferr.activity.TaskAssignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodayTaskFragmentTest {

    /** MainActivity opens on the day's tasks; a tapped cell opens TaskAssignActivity for that task. */
    @Test
    public void defaultSectionGridOpensTappedTask() {
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Fragment section = TestSupport.shownSection(main);
        assertTrue(section instanceof TodayTaskFragment);
        GridView grid = (GridView) section.getView().findViewById(R.id.gvTask);
        assertEquals(4, grid.getAdapter().getCount());

        // performItemClick is given position 2 and id 2, the third cell; the expected extra is the
        // string "3", one past the zero-based position.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent assign = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskAssignActivity.class.getName(), assign.getComponent().getClassName());
        assertEquals("3", assign.getStringExtra("task"));
    }
}
