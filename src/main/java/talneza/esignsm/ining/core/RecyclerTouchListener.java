/*
 * Turns taps on RecyclerView rows into onItemClick calls. The list hands each touch event to
 * onInterceptTouchEvent before its rows get it. That method finds the row under the touch and
 * feeds the event to a GestureDetector, which reports true only when a single tap completes. Other
 * gestures produce no call.
 */
package talneza.esignsm.ining.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onItemClick with the row and its adapter position for a tap on a row.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The row is looked up from the event's coordinates. A touch on empty space has no child
        // and is ignored.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            // The adapter position can be RecyclerView.NO_POSITION, which is -1, while the
            // adapter's data is changing.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves the events with the list and its rows, so scrolling and the rows'
        // own touch handling carry on.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
