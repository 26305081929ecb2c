/*
 * Reserves a gap of size pixels after each item of a RecyclerView and paints a line into it.
 * getItemOffsets adds the gap below each item in a vertical list or to its right otherwise, and
 * onDraw fills that same strip for each visible child using the same orientation test. Any
 * orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.dalberix.android.propertyservice.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalberix.android.propertyservice.R;

/**
 * Draws a thin line after each row: below it in a vertical list, to its right in a horizontal one.
 */
public class RecyleViewDiver extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    public RecyleViewDiver(Context context, int orientation) {
        this.orientation = orientation;
        // One dp rounded to whole pixels, never below 1. Density 3.0 gives 3, and density 0.5
        // gives round(0.5)=1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(context.getResources().getColor(R.color.text_more_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip spans the parent's width inside its padding and starts at the child's
                // bottom edge, which is the gap that getItemOffsets left.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
