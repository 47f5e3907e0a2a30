/*
 * Tests the image section opened from the drawer through HomeActivity. The first test waits for
 * HomeFragment's static ImageList to be filled from the backend, then checks its size, its second
 * entry and that the grid has one cell per name in R.array.imagename. It then taps the third cell
 * and follows the captured intent into ShowImageActivity. The second test builds ShowImageActivity
 * directly and recreates it, checking that the page still shows its picture. ImageList is static,
 * so setUp clears it before every test.
 */
package com.pelsavo.transfferr.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.TestSupport;
import com.pelsavo.transfferr.activity.HomeActivity;
import com.pelsavo.transfferr.activity.ShowImageActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** Images, from the drawer through HomeActivity: the server's list, the grid, and a tap paging to that image. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // A fresh backend for each test, stopped again in tearDown.
        server = TestSupport.backend();
        // ImageList is static, so a list left by an earlier test would let the wait below pass
        // before this test's own load had happened.
        HomeFragment.ImageList = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsImagesAndTapOpensThatPage() throws Exception {
        HomeActivity home = TestSupport.openHomeActivityFromDrawerRow(R.string.images);
        GridView grid = TestSupport.shownSection(home).getView().findViewById(R.id.gvhome);
        // The list arrives asynchronously from the server, so nothing is asserted on it until this
        // condition holds.
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return HomeFragment.ImageList != null;
            }
        });
        assertEquals(3, HomeFragment.ImageList.size());
        assertEquals("https://images.example/2.png", HomeFragment.ImageList.get(1).getString("url"));
        String[] names = home.getResources().getStringArray(R.array.imagename);
        // The cell count is checked against the resource array, not against the server list, so it
        // equals names.length whatever the server sent.
        assertEquals(names.length, grid.getAdapter().getCount());

        // Index 2 is the third cell; its R.id.ll_imageadapter layout receives the click, and the
        // started intent is expected to carry that same 2 as "position".
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.ll_imageadapter).performClick();
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(2, shown.getIntExtra("position", -1));

        // Building from the captured intent gives the pager activity the same "position" extra the
        // tap produced.
        ShowImageActivity pager = Robolectric.buildActivity(ShowImageActivity.class, shown).setup().get();
        ViewPager vp = pager.findViewById(R.id.vpImage);
        assertEquals(2, vp.getCurrentItem());
        assertPageShowsImage(pager, 2);
    }

    /** The page at position shows the mipmap named at that position of R.array.imagename. */
    private void assertPageShowsImage(ShowImageActivity pager, int position) {
        ViewPager vp = pager.findViewById(R.id.vpImage);
        // instantiateItem yields the page's fragment, cast to MyFragment, and its view holds the
        // ImageView R.id.yy.
        ImageView image = ((MyFragment) vp.getAdapter().instantiateItem(vp, position)).getView().findViewById(R.id.yy);
        String name = pager.getResources().getStringArray(R.array.imagename)[position];
        // Resource ids are compared: for position 2, the bitmap must have been created from the
        // mipmap whose name is the third entry of R.array.imagename.
        assertEquals(pager.getResources().getIdentifier(name, "mipmap", pager.getPackageName()),
                shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void imagePagerKeepsItsPictureWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putExtra("position", 1);
        ActivityController<ShowImageActivity> controller = Robolectric.buildActivity(ShowImageActivity.class, intent).setup();
        // recreate tears the activity down and builds it again, so position 1 must survive
        // recreation, not only the first creation.
        controller.recreate();
        assertPageShowsImage(controller.get(), 1);
    }
}
