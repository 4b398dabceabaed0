package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the contrarywind WheelView (android-pickerview's wheel; the library is not served
 * here). A View that draws the adapter's items as a vertical wheel: the item on the middle row,
 * between two divider lines, is the selected one. It can be dragged, flung (it always comes to
 * rest on an item) and tapped (a tap on another row scrolls that row to the middle). When it
 * comes to rest after the user moved it, the listener is told the selected index.
 */
public class WheelView extends View {

    /** Rows drawn, the selected one in the middle. */
    private static final int VISIBLE_ITEMS = 7;
    /** Row height as a multiple of the text size. */
    private static final float ROW_SPACING = 2.2f;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private float textSizePx;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Wheel position in items: item i is in the middle when position == i. */
    private float position;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** Set when the user moved the wheel; the next rest reports the selection. */
    private boolean userMoved;

    private final Runnable animationTick = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY() / (float) rowHeight();
                invalidate();
                if (scroller.isFinished()) {
                    onRest();
                } else {
                    postOnAnimation(this);
                }
            } else {
                onRest();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSizePx = 18 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        dividerPaint.setColor(0xFFD5D5D5);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    /** Sets the items and redraws; the selected index is kept, within the new item count. */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        position = clampIndex(Math.round(position));
        requestLayout();
        invalidate();
    }

    /** Selects the item at {@code index} at once, without telling the listener. */
    public void setCurrentItem(int index) {
        stopAnimation();
        position = itemCount() > 0 ? clampIndex(index) : Math.max(0, index);
        invalidate();
    }

    /** The index of the item in the middle row (0 when the wheel is empty). */
    public int getCurrentItem() {
        return clampIndex(Math.round(position));
    }

    /** The app never lets a wheel wrap; the stand-in's wheels do not. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Text size of the items, in dp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSizePx = size * getResources().getDisplayMetrics().density;
            requestLayout();
            invalidate();
        }
    }

    /** Colour of the items above and below the middle row. */
    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    /** Colour of the item in the middle row. */
    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    // ---- measuring and drawing ----

    private int rowHeight() {
        return Math.max(1, Math.round(textSizePx * ROW_SPACING));
    }

    private int itemCount() {
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = rowHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        textPaint.setTextSize(textSizePx);
        float widest = 0;
        int count = Math.min(itemCount(), 200);
        for (int i = 0; i < count; i++) {
            widest = Math.max(widest, textPaint.measureText(itemText(i)));
        }
        int wantedWidth = (int) Math.ceil(widest + textSizePx * 2) + getPaddingLeft() + getPaddingRight();
        wantedWidth = Math.max(wantedWidth, getSuggestedMinimumWidth());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float centerY() {
        int top = getPaddingTop();
        int inner = getHeight() - top - getPaddingBottom();
        return top + inner / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = rowHeight();
        float centerY = centerY();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        canvas.drawLine(getPaddingLeft(), centerY - rowHeight / 2f, getWidth() - getPaddingRight(),
                centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + rowHeight / 2f, getWidth() - getPaddingRight(),
                centerY + rowHeight / 2f, dividerPaint);

        int count = itemCount();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        int first = (int) Math.floor(position) - half - 1;
        int last = (int) Math.ceil(position) + half + 1;
        float reach = rowHeight * (half + 0.5f);
        for (int i = first; i <= last; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float dy = (i - position) * rowHeight;
            if (Math.abs(dy) > reach + rowHeight / 2f) {
                continue;
            }
            float fraction = Math.min(1f, Math.abs(dy) / reach);
            boolean center = Math.abs(dy) < rowHeight / 2f;
            textPaint.setColor(center ? textColorCenter : textColorOut);
            textPaint.setAlpha((int) (255 * (1f - 0.65f * fraction)));
            float size = textSizePx * (1f - 0.2f * fraction);
            textPaint.setTextSize(size);
            String text = itemText(i);
            float width = textPaint.measureText(text);
            if (width > availableWidth && width > 0) {
                textPaint.setTextSize(size * availableWidth / width);
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = centerY + dy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, centerX, baseline, textPaint);
        }
    }

    // ---- touch, fling and settling ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position -= (event.getY() - lastY) / rowHeight();
                    position = Math.max(-0.5f, Math.min(itemCount() - 0.5f, position));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                userMoved = true;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(-velocity);
                    } else {
                        scrollToIndex(Math.round(position));
                    }
                } else {
                    int rows = Math.round((event.getY() - centerY()) / rowHeight());
                    scrollToIndex(Math.round(position) + rows);
                    performClick();
                }
                releaseTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    userMoved = true;
                }
                scrollToIndex(Math.round(position));
                releaseTracker();
                return true;
            default:
                return true;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void fling(float velocity) {
        int rowHeight = rowHeight();
        int start = Math.round(position * rowHeight);
        scroller.fling(0, start, 0, Math.round(velocity), 0, 0, 0, (itemCount() - 1) * rowHeight);
        int target = clampIndex(Math.round(scroller.getFinalY() / (float) rowHeight));
        scroller.setFinalY(target * rowHeight);
        removeCallbacks(animationTick);
        postOnAnimation(animationTick);
    }

    /** Scrolls smoothly so that the item at raw index {@code target} sits in the middle. */
    private void scrollToIndex(int target) {
        target = clampIndex(target);
        int rowHeight = rowHeight();
        int start = Math.round(position * rowHeight);
        int end = target * rowHeight;
        removeCallbacks(animationTick);
        if (start == end) {
            position = target;
            onRest();
            return;
        }
        int distance = Math.abs(end - start);
        int duration = Math.min(450, 120 + distance * 60 / rowHeight);
        scroller.startScroll(0, start, 0, end - start, duration);
        postOnAnimation(animationTick);
    }

    private void stopAnimation() {
        removeCallbacks(animationTick);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    /** The wheel came to rest: line it up on an item and report it if the user moved it. */
    private void onRest() {
        position = getCurrentItem();
        invalidate();
        if (userMoved) {
            userMoved = false;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getCurrentItem());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!scroller.isFinished()) {
            stopAnimation();
            onRest();
        }
        super.onDetachedFromWindow();
    }

    private int clampIndex(int index) {
        int count = itemCount();
        if (count <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }
}
