package com.pelsavo.transfferr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.ShowImageActivity;
import com.pelsavo.transfferr.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pinch zoom stays between fit and the maximum; a drag never shows past the image's edge. */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    private TouchImageView view;
    /** What the touches go to: the view itself, or the pager it is shown in. */
    private View target;
    private long time = 1000;

    @Before
    public void setUp() {
        view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        // 500x250 in a 1000x1000 view: fitted at scale 2, 1000x500, 250 px margin above and below.
        view.setImageBitmap(Bitmap.createBitmap(500, 250, Bitmap.Config.ARGB_8888));
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 1000, 1000);
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        target = view;
    }

    /** Sends one event with a pointer at each (x, y) pair. */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        MotionEvent event = MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers on the centre line, put down at the first half-span and moved through the others. */
    private void pinch(float... halfSpans) {
        time += 1000;
        float h = halfSpans[0];
        touch(MotionEvent.ACTION_DOWN, 500 - h, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 500 - h, 500, 500 + h, 500);
        for (float d : halfSpans) {
            h = d;
            touch(MotionEvent.ACTION_MOVE, 500 - h, 500, 500 + h, 500);
        }
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 500 - h, 500, 500 + h, 500);
        touch(MotionEvent.ACTION_UP, 500 - h, 500);
    }

    /** Two pinches of about 3 times each. */
    private void zoomIn() {
        pinch(100, 150, 250, 400, 490);
        pinch(100, 150, 250, 400, 490);
    }

    private void drag(float dx, float dy) {
        time += 1000;
        touch(MotionEvent.ACTION_DOWN, 500, 500);
        touch(MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy);
        touch(MotionEvent.ACTION_UP, 500 + dx, 500 + dy);
    }

    /** Scale, left and top of the image on screen. */
    private float[] shown() {
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return new float[] {v[Matrix.MSCALE_X], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    private void assertShown(float scale, float left, float top) {
        float[] s = shown();
        assertEquals(scale, s[0], 0.01f);
        assertEquals(left, s[1], 0.5f);
        assertEquals(top, s[2], 0.5f);
    }

    @Test
    public void pinchStaysBetweenFitAndMaximum() {
        assertShown(2, 0, 250);
        zoomIn();
        // At most 4 times the fit (2 * 4); finger 0's moves pan, but the 4000x2000 image still fills the view.
        float[] s = shown();
        assertEquals(8, s[0], 0.01f);
        assertTrue(s[1] <= 0 && s[1] >= -3000 && s[2] <= 0 && s[2] >= -1000);
        pinch(490, 450, 300, 200, 160);
        pinch(490, 450, 300, 200, 160);
        assertShown(2, 0, 250);
    }

    @Test
    public void dragStopsAtTheImageEdges() {
        drag(300, 300);
        assertShown(2, 0, 250);
        zoomIn();
        // The 4000x2000 image may move 3000 px left and 1000 px up, no further either way.
        drag(5000, 5000);
        assertShown(8, 0, 0);
        drag(-9000, -9000);
        assertShown(8, -3000, -1000);
    }

    @Test
    @Config(qualifiers = "w1000dp-h1000dp")
    public void imagesPagerLeavesZoomToThePictureAndSwipesAtFit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putExtra("position", 1);
        ViewPager pager = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get().findViewById(R.id.vpImage);
        view = ((MyFragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.yy);
        target = pager;
        float fit = shown()[0];
        zoomIn();
        assertTrue(shown()[0] > 3 * fit);
        drag(-400, 0);
        assertEquals(1, pager.getCurrentItem());
        pinch(490, 450, 300, 200, 160);
        pinch(490, 450, 300, 200, 160);
        assertEquals(fit, shown()[0], 0.01f);
        drag(-700, 0);
        assertEquals(2, pager.getCurrentItem());
    }
}
