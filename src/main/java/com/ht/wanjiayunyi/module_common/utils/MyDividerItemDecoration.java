/*
 * Spaces list items apart and paints a filled line into each gap. getItemOffsets reserves
 * dividerSize pixels below or to the right of every item but the last, and onDraw paints the same
 * band inside that reserved space for each attached child. Both use isLast, so a gap and its
 * painted line always agree. The orientation is fixed at construction and checked there.
 */
package com.ht.wanjiayunyi.module_common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.R;

/**
 * A one-pixel line (color_E5E5E5) between the items of a list, like DividerItemDecoration but
 * with no line after the last item.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Fixed for the decoration's life and never read from the layout manager, so it must match the
     * list's scroll direction.
     */
    private final int orientation;
    /**
     * Raw pixels, not dp: the gap and the line are 1 px thick on every screen density.
     */
    private final int dividerSize = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation {@link #VERTICAL} (1) for a list that scrolls up and down, lines below
     *                    items; {@link #HORIZONTAL} (0) for lines right of items
     */
    public MyDividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, R.color.color_E5E5E5));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // The last item gets no gap, so no line trails the list.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to follow.
        if (parent.getLayoutManager() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // The margin and translation are added so the line follows the item's drawn edge, for
            // example while the item animates.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            float translationX = child.getTranslationX();
            float translationY = child.getTranslationY();
            if (orientation == VERTICAL) {
                // The line spans the parent's width inside its padding and starts just past the
                // bottom margin: a child bottom of 200 with a margin of 8 gives a line from y 208
                // to 209.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top + translationY,
                        parent.getWidth() - parent.getPaddingRight(), top + dividerSize + translationY, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left + translationX, parent.getPaddingTop(),
                        left + dividerSize + translationX, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION never counts as last, so such a view keeps its gap and its line.
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
