/*
 * Displays a bitmap that the user can pinch to zoom and drag to pan, drawing it through a single
 * Matrix. onMeasure fits and centres the bitmap, using the pixel size recorded by setImageBitmap,
 * and resets the zoom to 1. The touch listener feeds every event to a ScaleGestureDetector first,
 * whose ScaleListener scales the matrix and updates currentScale. The listener then pans by finger
 * movement, keeping the matrix translation within 0 and -maxTransX or -maxTransY. The touch code
 * and the scale listener share mode, currentScale and the maxTrans limits, and both write into the
 * same matrix.
 */
package com.pelsavo.transfferr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * This class extends ImageView to implement pinch zoom.
 */
public class TouchImageView extends ImageView {
    /**
     * Gesture states with the values 0, 1, 2 and 3; mode holds the current one, and ACTION_MOVE
     * pans only in the drag or zoom state.
     */
    static final int MODE_NONE = 0, MODE_DRAG = MODE_NONE + 1, MODE_ZOOM = MODE_DRAG + 1, MODE_CLICK = MODE_ZOOM + 1;
    /**
     * View size and margins come from onMeasure, the bitmap's pixel size from setImageBitmap,
     * contentWidth/contentHeight are the fitted image size without margins, and
     * maxTransX/maxTransY are how far the translation may go below zero.
     */
    float viewWidth, viewHeight, maxTransX, maxTransY, marginX, marginY, contentWidth, contentHeight, imageWidth, imageHeight;
    Matrix imageMatrix;
    int mode = MODE_NONE;
    PointF lastTouch, startTouch;
    ScaleGestureDetector scaleDetector;
    Context context;
    /**
     * currentScale is relative to the fitted size, where 1 means fitted, and onScale keeps it
     * between minScale and maxScale.
     */
    float minScale, maxScale, currentScale;
    /**
     * Reused buffer for Matrix.getValues, so each touch event needs no new array.
     */
    float matrixValues[];

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        imageMatrix = new Matrix();

        lastTouch = new PointF();
        startTouch = new PointF();
        minScale = 1f;
        maxScale = 4f;
        currentScale = 1f;

        // onMeasure later replaces this translation, because setScale resets the whole matrix.
        imageMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];

        setImageMatrix(imageMatrix);
        // MATRIX makes ImageView draw with imageMatrix; other scale types would ignore the pan and
        // zoom.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector runs first so that onScaleBegin can switch mode to zoom and onScale
                // can update currentScale before the pan logic reads them.
                scaleDetector.onTouchEvent(event);

                // The current translation is read before the switch because each bound check
                // compares the translation plus the delta against the limits.
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                PointF point = new PointF(event.getX(), event.getY());

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        mode = MODE_DRAG;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Single-finger drags pan only when zoomed in. During a pinch the image
                        // follows pointer 0, since event.getX() and getY() report that pointer.
                        if ((mode == MODE_DRAG && currentScale > minScale) || mode == MODE_ZOOM) {
                            float deltaX = point.x - lastTouch.x;
                            float deltaY = point.y - lastTouch.y;

                            // The scaled size is rounded so that a fitted dimension equal to the
                            // view width or height is not counted as narrower because of float
                            // error.
                            float scaleWidth = Math.round(contentWidth * currentScale);
                            float scaleHeight = Math.round(contentHeight * currentScale);
                            if (scaleWidth < viewWidth) {// Content narrower than the view, only vertical drag
                                deltaX = 0;
                                if (y + deltaY > 0) {// Checking for upper bounds
                                    deltaY = -y;
                                } else if (y + deltaY < -maxTransY) {// Checking for lower bounds
                                    deltaY = -(y + maxTransY);
                                }
                            } else if (scaleHeight < viewHeight) {
                                deltaY = 0;
                                if (x + deltaX > 0) {// Checking for Left bounds
                                    deltaX = -x;
                                } else if (x + deltaX < -maxTransX) {// Checking for Right bounds
                                    deltaX = -(x + maxTransX);
                                }
                            } else {
                                // Example: with viewWidth 1000, marginX 0 and currentScale 2,
                                // maxTransX is 1000; from x = -900 a deltaX of -200 would reach
                                // -1100, so deltaX becomes -(-900 + 1000) = -100 and the image
                                // stops at -1000.
                                if (x + deltaX > 0) {// Checking for Left bounds
                                    deltaX = -x;
                                } else if (x + deltaX < -maxTransX) {// Checking for Right bounds
                                    deltaX = -(x + maxTransX);
                                }
                                if (y + deltaY > 0) {// Checking for upper bounds
                                    deltaY = -y;
                                } else if (y + deltaY < -maxTransY) {// Checking for lower bounds
                                    deltaY = -(y + maxTransY);
                                }
                            }

                            // postTranslate adds the clamped delta on top of whatever scale and
                            // translation the matrix already holds.
                            imageMatrix.postTranslate(deltaX, deltaY);
                            // Storing this point makes the next ACTION_MOVE delta relative to this
                            // event rather than to the first touch.
                            lastTouch.set(point.x, point.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        mode = MODE_NONE;
                        // A tap counts as a click when the finger moves less than 3 px on each
                        // axis; for example, a touch from (100,100) to (102,101) gives diffs of 2
                        // and 1, so performClick runs.
                        int xDiff = (int) Math.abs(point.x - startTouch.x);
                        int yDiff = (int) Math.abs(point.y - startTouch.y);
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;

                    // With mode set to none, the remaining finger does not pan until a new down
                    // event arrives.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = MODE_NONE;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The pinch start is taken from pointer 0's position, not from the finger
                        // that was just added.
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        mode = MODE_ZOOM;
                        break;
                }
                // A second finger or a zoomed picture keeps the gesture from the parent (the images pager).
                getParent().requestDisallowInterceptTouchEvent(mode == MODE_ZOOM || currentScale > minScale);
                setImageMatrix(imageMatrix);
                invalidate();
                // Returning true consumes every event, so the view keeps receiving the rest of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * Fits the image into the view and centers it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Fit to screen.
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        imageMatrix.setScale(scale, scale);
        setImageMatrix(imageMatrix);
        // Every measure pass drops any zoom and pan and returns to the fitted view.
        currentScale = 1f;

        // Centering the image
        marginY = viewHeight - (scale * imageHeight);
        marginX = viewWidth - (scale * imageWidth);
        marginY /= 2;
        marginX /= 2;
        imageMatrix.postTranslate(marginX, marginY);

        // Content dimensions, margins are not included.
        contentWidth = viewWidth - (2 * marginX);
        contentHeight = viewHeight - (2 * marginY);

        // Max translation distance
        maxTransX = (viewWidth * currentScale) - viewWidth - (2 * marginX * currentScale);
        maxTransY = (viewHeight * currentScale) - viewHeight - (2 * marginY * currentScale);

        setImageMatrix(imageMatrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this setter records the size. A null bitmap throws at getWidth, and an image set
        // another way leaves the old sizes in place.
        imageWidth = bm.getWidth();
        imageHeight = bm.getHeight();
    }

    public void setMaxZoom(float x) {
        // The new limit takes effect at the next onScale; it does not re-clamp the zoom already
        // applied, and it is not checked against minScale.
        maxScale = x;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // currentScale is multiplied by the gesture's factor and clamped, and moveScale
            // becomes the factor that is actually applied to the matrix.
            float originalScale = currentScale;
            float moveScale = detector.getScaleFactor();

            currentScale *= moveScale;

            // Check for bounds
            if (currentScale > maxScale) {
                currentScale = maxScale;
                // Example: a currentScale of 3.5 with a factor of 1.5 would give 5.25, so it is
                // clamped to 4 and moveScale becomes 4/3.5 ≈ 1.143.
                moveScale = currentScale / originalScale;
            } else if (currentScale < minScale) {
                currentScale = minScale;
                moveScale = currentScale / originalScale;
            }

            // The pan limits are recomputed for the new scale before the clamping below uses them.
            maxTransX = (viewWidth * currentScale) - viewWidth - (2 * marginX * currentScale);
            maxTransY = (viewHeight * currentScale) - viewHeight - (2 * marginY * currentScale);

            // While the scaled content still fits the view in either direction, zoom is centred on
            // the view; once it exceeds both, it follows the fingers' focus point.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
                imageMatrix.postScale(moveScale, moveScale, viewWidth / 2, viewHeight / 2);

                if (moveScale < 1) {
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];

                    float scaleWidth = Math.round(contentWidth * currentScale);
                    // Only one axis is pulled back here: vertical when the content is narrower
                    // than the view, otherwise horizontal.
                    if (scaleWidth < viewWidth) {
                        // Checking for lower bounds
                        if (y < -maxTransY) {
                            imageMatrix.postTranslate(0, -(y + maxTransY));
                        }// Checking for upper bounds
                        else if (y > 0) {
                            imageMatrix.postTranslate(0, -y);
                        }

                    } else {
                        // Checking for Right bounds
                        if (x < -maxTransX) {
                            imageMatrix.postTranslate(-(x + maxTransX), 0);
                        }// Checking for Left bounds
                        else if (x > 0) {
                            imageMatrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                // Scaling about the focus can shift the image past its limits, so when shrinking,
                // both axes are pulled back inside them below.
                imageMatrix.postScale(moveScale, moveScale, detector.getFocusX(), detector.getFocusY());
                imageMatrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                // Check for squeezing case
                if (moveScale < 1) {
                    // Checking for Right bounds
                    if (x < -maxTransX) {
                        imageMatrix.postTranslate(-(x + maxTransX), 0);
                    }// Checking for Left bounds
                    else if (x > 0) {
                        imageMatrix.postTranslate(-x, 0);
                    }
                    // Checking for lower bounds
                    if (y < -maxTransY) {
                        imageMatrix.postTranslate(0, -(y + maxTransY));
                    }// Checking for upper bounds
                    else if (y > 0) {
                        imageMatrix.postTranslate(0, -y);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Switching to zoom makes the touch listener pan with the fingers and keep the parent
            // from taking the gesture; returning true accepts the pinch.
            mode = MODE_ZOOM;
            return true;
        }
    }
}
