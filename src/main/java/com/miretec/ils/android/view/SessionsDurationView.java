/*
 * Draws a horizontal track with rounded bars for session ranges and a labelled circular thumb
 * centred on each bar. setSessionItems copies the items, sorts them, merges overlapping ranges and
 * invalidates the view. onDraw then maps each from/to value onto the track's pixel width, scaled
 * by the span max - min. onMeasure asks for one thumb diameter plus padding in each direction and
 * lets the parent's MeasureSpec narrow that.
 */
package com.miretec.ils.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.session2.SessionDurationComparator;

import com.miretec.ils.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SessionsDurationView extends View {

    /**
     * min and max set the value span, and max - min divides every horizontal position in onDraw.
     * Keep max above min; with equal values the float division gives infinite or NaN offsets.
     */
    public int min;

    public int max = 100;
    /**
     * This list belongs to the view. getSessionItems hands out the live list, and setSessionItems
     * refills it in place.
     */
    public final LinkedList<SessionItem> sessionItems;
    public final int strokeWidth;
    public final int thumbRadius;

    public final Paint backgroundPaint;
    public final Paint indicatorPaint;
    public final Paint textPaint;

    public SessionsDurationView(Context context, AttributeSet attrs) {
        super(context, attrs,0,0);
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.session_duration_stroke_width);
        thumbRadius = context.getResources().getDimensionPixelSize(R.dimen.session_duration_thumb_radius);
        sessionItems = new LinkedList<>();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.grey_dark));

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = getResources().getDimension(R.dimen.text_size_12);
        float scale = getResources().getConfiguration().fontScale;
        // Dividing by fontScale cancels the user's font scaling, which getDimension applies to sp
        // dimensions, so labels keep a fixed size inside the thumbs.
        textPaint.setTextSize(textSize / scale);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    private final int getIndicatorDiameter() {
        return this.thumbRadius * 2;
    }

    private final int getBackgroundWidth() {
        // Leaves one thumbRadius of margin at each end, so thumbs at the extremes stay inside the
        // view. For example, a width of 300 with no padding and a radius of 10 gives 280.
        return this.getWidth() - this.getPaddingLeft() - this.getPaddingEnd() - this.getIndicatorDiameter();
    }

    public final int getMin() {
        return this.min;
    }

    public final void setMin(int min) {
        this.min = min;
    }

    public final int getMax() {
        return this.max;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final List<SessionItem> getSessionItems() {
        return this.sessionItems;
    }

    /**
     * Only the list is copied. Merging changes the caller's SessionItem objects and appends to
     * their orders lists.
     */
    public final void setSessionItems(List<SessionItem> value) {
        this.sessionItems.clear();
        this.sessionItems.addAll(value);
        if (this.sessionItems.size() > 1) {
            // The overlap loop below compares each item with the last one it kept, so it relies on
            // this sort placing overlapping items next to each other.
            CollectionsKt.sortWith(this.sessionItems, new SessionDurationComparator<>());
        }

        // Merge each item into the previous one when their ranges overlap
        SessionItem prevItem = null;
        Iterator<SessionItem> iterator = this.sessionItems.iterator();
        while(iterator.hasNext()) {
            SessionItem item = iterator.next();
            if (prevItem != null) {
                // True when either range's start falls inside the other, and ranges that only
                // touch count too. For example, 10-20 followed by 20-30 merges into 10-30.
                boolean isOverlaped =
                        (item.from <= prevItem.from && item.to >= prevItem.from)
                                || (prevItem.from <= item.from && prevItem.to >= item.from);
                if (isOverlaped) {
                    prevItem.from = Math.min(prevItem.from, item.from);
                    prevItem.to = Math.max(prevItem.to, item.to);
                    prevItem.orders.addAll(item.orders);
                    // The absorbed item is removed and prevItem is left unchanged, so a chain of
                    // overlapping items collapses into one entry.
                    iterator.remove();
                    continue;
                }
            }

            prevItem = item;
        }

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // The value passed as verticalCenter becomes the top edge in drawRoundedRect, so
            // (height - strokeWidth) / 2 centres the bar vertically.
            this.drawRoundedRect(canvas, (float)this.thumbRadius, ((float)canvas.getHeight() - (float)this.strokeWidth) / (float)2, this.getBackgroundWidth(), this.strokeWidth, this.backgroundPaint);
        }

        Iterator sessionIterator = this.getSessionItems().iterator();

        while(sessionIterator.hasNext()) {
            SessionItem session = (SessionItem)sessionIterator.next();
            if (canvas != null) {
                int width = session.to - session.from;
                // Pixel length equals the value length times the track's pixels per unit. With a
                // track of 280 and a span of 100, a range of 20-50 becomes 84 px, starting at 56 +
                // thumbRadius.
                float widthRatio = (float)this.getBackgroundWidth() * (float)width / (float)(this.max - this.min);
                float startOffset = (float)this.getBackgroundWidth() * (float)session.from / (float)(this.max - this.min) + (float)this.thumbRadius;
                this.drawRoundedRect(canvas, startOffset, ((float)canvas.getHeight() - (float)this.strokeWidth) / (float)2, (int)widthRatio, this.strokeWidth, this.indicatorPaint);
                String text = null;
                // A merged item is labelled "lowest-highest". An item with an empty orders list
                // also takes this branch and shows "null-null", because minOrNull and the max
                // search both yield null.
                if (session.orders.size() == 1) {
                    Number item = (Number)CollectionsKt.first(session.orders);
                    text = String.valueOf(item.intValue());
                } else {
                    // Label a merged item as "lowest-highest" order
                    StringBuilder builder = new StringBuilder().append((Integer)CollectionsKt.minOrNull(session.orders)).append('-');
                    Iterator<Integer> orderIterator = session.orders.iterator();
                    Integer maxOrder;
                    if (!orderIterator.hasNext()) {
                        maxOrder = null;
                    } else {
                        maxOrder = orderIterator.next();
                        while (orderIterator.hasNext()) {
                            Integer nextOrder = orderIterator.next();
                            if (maxOrder.compareTo(nextOrder) < 0) {
                                maxOrder = nextOrder;
                            }
                        }
                    }

                    text = builder.append(maxOrder).toString();
                }

                // The thumb sits at the midpoint of the range. For 20-50 on the 280 px track, that
                // is 35 * 280 / 100 = 98 px plus thumbRadius.
                float textStartOffset = (float)this.getBackgroundWidth() * ((float)(session.to + session.from) / (float)2) / (float)(this.max - this.min) + (float)this.thumbRadius;
                float circleStartOffset = (float)canvas.getHeight() / (float)2;
                canvas.drawCircle(textStartOffset, circleStartOffset, (float)this.thumbRadius, this.indicatorPaint);
                Paint paint = this.textPaint;
                Rect bounds = new Rect();
                String measuredText = text;
                paint.getTextBounds(text, 0, measuredText.length(), bounds);
                bounds.width();
                int height = bounds.height();
                float h = (float)height;
                // The text is centre-aligned horizontally, and lowering the baseline by half the
                // measured text height roughly centres the label vertically in the circle.
                canvas.drawText(text, textStartOffset, circleStartOffset + h / (float)2, this.textPaint);
            }
        }

    }

    /**
     * The corner radius is always strokeWidth, whatever height is passed.
     */
    public final void drawRoundedRect(Canvas canvas, float startOffset, float verticalCenter, int width, int height, Paint paint) {
        RectF rectF = new RectF();
        rectF.left = startOffset;
        rectF.top = verticalCenter;
        rectF.right = startOffset + (float)width;
        rectF.bottom = verticalCenter + (float)height;
        canvas.drawRoundRect(rectF, (float)this.strokeWidth, (float)this.strokeWidth, paint);
    }

    /**
     * Both suggested minimums equal one thumb diameter, so a view with no padding can still fit a
     * whole thumb.
     */
    @Override
    public int getSuggestedMinimumWidth() {
        return this.getIndicatorDiameter();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return this.getIndicatorDiameter();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = this.getSuggestedMinimumWidth() + this.getPaddingLeft() + this.getPaddingRight();
        int desiredHeight = this.getSuggestedMinimumHeight() + this.getPaddingTop() + this.getPaddingBottom();
        int width = this.measureDimension(desiredWidth, widthMeasureSpec);
        int heigth = this.measureDimension(desiredHeight, heightMeasureSpec);
        this.setMeasuredDimension(width, heigth);
    }

    /**
     * In AT_MOST mode (Integer.MIN_VALUE) the desired size is capped by the spec. In UNSPECIFIED
     * mode (0) the desired size is kept. In EXACTLY mode (1073741824) the spec size wins.
     */
    public final int measureDimension(int desiredSize, int measureSpec) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch(specMode) {
            case Integer.MIN_VALUE:
                result = Math.min(desiredSize, specSize);
                break;
            case 0:
                result = desiredSize;
                break;
            case 1073741824:
                result = specSize;
        }

        return result;
    }

    /**
     * from and to are mutable so that merging can widen an item. equals and hashCode read orders,
     * from and to, so their results change after a merge alters an item.
     */
    public static final class SessionItem {
        public final List<Integer> orders;
        public int from;
        public int to;

        public SessionItem(List<Integer> orders, int from, int to) {
            super();

            this.orders = orders;
            this.from = from;
            this.to = to;
        }

        @Override
        public String toString() {
            return "SessionItem(orders=" + this.orders + ", from=" + this.from + ", to=" + this.to + ")";
        }

        @Override
        public int hashCode() {
            List<Integer> orders = this.orders;
            int result = orders != null ? orders.hashCode() : 0;
            result = result * 31 + Integer.hashCode(this.from);
            result = result * 31 + Integer.hashCode(this.to);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SessionsDurationView.SessionItem) {
                    SessionsDurationView.SessionItem other = (SessionsDurationView.SessionItem)o;
                    if (Intrinsics.areEqual(this.orders, other.orders) && this.from == other.from && this.to == other.to) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
