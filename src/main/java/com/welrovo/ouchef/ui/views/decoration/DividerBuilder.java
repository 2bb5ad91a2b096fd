/*
 * An item decoration set up through chained setters. getItemOffsets reserves the set height below
 * each row, and onDraw fills that strip under every visible child with the paint colour.
 */
package com.welrovo.ouchef.ui.views.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the set height (pixels) and ARGB colour below every row of a vertical list.
 */
public class DividerBuilder extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Zero until setHeight is called, which reserves no space and draws an empty rectangle.
     */
    private int height;

    public DividerBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public DividerBuilder setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs across the list's width inside its horizontal padding, from the
            // child's bottom down by height pixels. For example, with height 2, a child ending at
            // y 100 gets a strip from y 100 to 102.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
