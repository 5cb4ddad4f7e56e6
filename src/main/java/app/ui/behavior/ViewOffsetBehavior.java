package app.ui.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

import compat.ViewRegistry;

/**
 * Base for coordinator behaviors that let the parent lay the child out and then hold it at exactly
 * that position, with no leftover offset.
 */
public abstract class ViewOffsetBehavior extends coordinator.LayoutBehavior {
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Layout has to run first so getTop and getLeft below read the new position.
        this.layoutChild(parent, child, layoutDirection);
        // Created once, on the first layout, and bound to that child; later calls keep using the
        // same view.
        if (this.offsetHelper == null) {
            ViewOffsetHelper helper = new ViewOffsetHelper();
            helper.view = child;
            this.offsetHelper = helper;
        }

        // remember where the child was laid out
        ViewOffsetHelper helper = this.offsetHelper;
        helper.layoutTop = ((View) helper.view).getTop();
        helper.layoutLeft = ((View) helper.view).getLeft();

        // move the child back so it has no offset from that position
        helper = this.offsetHelper;
        View view = (View) helper.view;
        int expectedTop = 0;
        // The expected offset is zero, so the move is minus the current offset. Right after
        // recording, top 120 against layoutTop 120 gives a move of 0.
        int topDiff = expectedTop - (view.getTop() - helper.layoutTop);
        // reading the registry makes sure its class is initialised before the view is moved
        WeakHashMap<?, ?> registry = ViewRegistry.views;
        view.offsetTopAndBottom(topDiff);

        helper = this.offsetHelper;
        view = (View) helper.view;
        int expectedLeft = 0;
        int leftDiff = expectedLeft - (view.getLeft() - helper.layoutLeft);
        view.offsetLeftAndRight(leftDiff);

        // Returning true tells CoordinatorLayout that this behavior has already laid out the
        // child.
        return true;
    }

    /**
     * Subclasses override this to place the child differently. The default asks the parent to do
     * its normal layout.
     */
    public void layoutChild(
            final CoordinatorLayout parent,
            final View child,
            final int layoutDirection
    ) {
        parent.onLayoutChild(child, layoutDirection);
    }
}
