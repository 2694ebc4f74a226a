/*
 * Draws a horizontal time range bar as a FrameLayout, with three draggable thumbs (start, progress
 * and end), their tooltips, clock-formatted labels and markers at paused positions. progressToX
 * maps integer values to pixels over the bar background's bounds. onLayout sizes that bar first,
 * then places the thumbs and stretches two track drawables between thumb centers, and dispatchDraw
 * paints bar, tracks and text before the thumb children. setStart, setEnd, setMin and setMax keep
 * three ProgressBounds in step, setPlaybackState toggles which thumbs are enabled and which track
 * shows, and the whole configuration round-trips through RangeBarSavedState.
 */
package com.miretec.ils.android.view.range.v3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.customview.view.AbsSavedState;

import app.player.state.EndedState;
import app.player.state.IdleState;
import app.player.state.InitialState;
import app.player.state.PausedState;
import app.player.state.PlaybackState;
import app.player.state.ResumedState;
import app.util.DateUtils;
import app.util.hex.CommonUtils;
import com.miretec.ils.R;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import ui.rangeindicator.NumberToIntFunction;
import ui.rangeindicator.RangeBarFlagSetter;
import ui.rangeindicator.RangeBarSecondFlagSetter;
import ui.rangeindicator.tooltip.TooltipView;
import ui.rangeindicator.touch.ColorStateRectDrawable;
import ui.rangeindicator.touch.IndicatorDragListener;
import unnamed.RangeBarDragCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Thumbs are child views moved with setX and setY; the bar, tracks, text and pause markers are
 * painted directly in dispatchDraw.
 */
public final class RangeBar extends FrameLayout {
    public OnProgressChangedListener onProgressChangedListener;
    public PlaybackState playbackState;
    /**
     * When true, dispatchDraw paints a thin marker for every entry of pausedProgresses; with drag
     * logic on, setPlaybackState turns it on for resumed, ended and idle states and off while
     * paused.
     */
    public boolean shouldShowPauses;
    /**
     * Set by setStart and setEnd so the next onLayout repositions thumbs and tracks even if the
     * view's size did not change; onLayout clears it.
     */
    public boolean needsLayout;
    public int start;
    public int end;
    public int minDifference;
    public int min;
    /**
     * Step used by the snapping rounder that setSliderIncrement installs; until that method runs,
     * rounder stays NumberToIntFunction.INSTANCE, and assigning this field directly leaves rounder
     * unchanged.
     */
    public int sliderIncrement = 60;
    public Function1<? super Integer, Integer> rounder = NumberToIntFunction.INSTANCE;
    /**
     * onLayout stretches this from the start thumb's center to the end thumb's center;
     * setPlaybackState enables it while paused.
     */
    public final ColorStateRectDrawable startEndTrack;
    /**
     * Spans from the start thumb's center to the progress thumb's center, with its right edge
     * following moveProgressThumb; enabled in the resumed, ended and idle states.
     */
    public final ColorStateRectDrawable startPauseTrack;
    public boolean shouldShowEndTime;
    public boolean shouldShowStartTime;
    public boolean enableDragLogic;
    /**
     * Per-thumb limits kept in step by the setters: startBounds spans min to end, pauseBounds
     * spans start to end, endBounds spans start to max. All three stay (0, 0) until those setters
     * run.
     */
    public ProgressBounds startBounds;
    public ProgressBounds pauseBounds;
    public ProgressBounds endBounds;
    public final Paint labelPaint;
    public final Paint pauseLabelPaint;
    public final Paint pausePaint;
    /**
     * Defaults to 100 until setMax; min stays 0 until setMin.
     */
    public int max;
    /**
     * progressToX puts value 0 at the bar's left edge and max - min at its right edge.
     */
    public int progress;
    /**
     * setPlaybackState appends the current progress here on each PausedState while drag logic is
     * on, so repeated pauses at one value add duplicate entries.
     */
    public List<Integer> pausedProgresses;
    public int barHeight;
    /**
     * Thumb views are thumbSize square, while padding and height reserve room for thumbSize times
     * thumbScale, e.g. 40 px times 1.43 is 57.2 px, truncated to 57 where cast.
     */
    public int thumbSize;
    public float thumbScale;
    /**
     * onLayout edits its bounds Rect in place, and every value-to-pixel conversion reads that
     * Rect's width.
     */
    public Drawable barBackground;
    public View endThumb;
    public View startThumb;
    public View progressThumb;
    public TooltipView startLabel;
    public TooltipView pauseLabel;
    public TooltipView endLabel;
    /**
     * Only the start and end listeners are kept in fields; the progress thumb's listener is
     * created inline with no flag setter.
     */
    public final IndicatorDragListener startTouchListener;
    public final IndicatorDragListener endTouchListener;

    /**
     * thumbSize and thumbScale must be set before generateDefaultLayoutParams and
     * getThumbLayoutParams read them, so the paints and sizes come before the thumbs and tooltips
     * are built.
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        ColorStateList colors = ContextCompat.getColorStateList(context, R.color.state_start_end);
        Objects.requireNonNull(colors);
        ColorStateRectDrawable startEndDrawable = new ColorStateRectDrawable(colors);
        // With this view as callback and verifyDrawable accepting every drawable, invalidateSelf
        // on a track redraws the bar.
        startEndDrawable.setCallback(this);
        this.startEndTrack = startEndDrawable;
        ColorStateList pauseColors = ContextCompat.getColorStateList(context, R.color.state_start_pause);
        Objects.requireNonNull(pauseColors);
        ColorStateRectDrawable startPauseDrawable = new ColorStateRectDrawable(pauseColors);
        startPauseDrawable.setCallback(this);
        this.startPauseTrack = startPauseDrawable;
        this.shouldShowEndTime = true;
        this.shouldShowStartTime = true;
        this.enableDragLogic = true;
        this.startBounds = new ProgressBounds(0, 0);
        this.pauseBounds = new ProgressBounds(0, 0);
        this.endBounds = new ProgressBounds(0, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; colors are ARGB ints.
        Paint paint = new Paint(1);
        paint.setColor(-3355444);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(this.getResources().getDimension(R.dimen.context_text_size));
        this.labelPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(-12303292);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setTextSize(this.getResources().getDimension(R.dimen.context_text_size));
        this.pauseLabelPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setColor(-16777216);
        paint3.setStyle(Paint.Style.FILL);
        this.pausePaint = paint3;
        this.max = 100;
        // start is still 0 here, so progress begins at 0.
        this.progress = this.start;
        this.pausedProgresses = new ArrayList<>();
        this.barHeight = this.getResources().getDimensionPixelSize(R.dimen.range_bar_height);
        this.thumbSize = this.getResources().getDimensionPixelSize(R.dimen.range_bar_thumb_size);
        this.thumbScale = 1.43f;
        Drawable drawable = context.getDrawable(R.drawable.bg_range_bar_v2);
        Objects.requireNonNull(drawable);
        this.barBackground = drawable;
        View view = new View(context);
        view.setBackground(context.getDrawable(R.drawable.bg_range_thumb));
        // Thumbs are added in the order end, start, progress, and later children draw on top, so
        // the progress thumb covers the others where they overlap.
        this.addView(view, this.generateDefaultLayoutParams());
        this.endThumb = view;
        View view2 = new View(context);
        view2.setBackground(context.getDrawable(R.drawable.bg_range_thumb));
        // Only the start thumb gets a generated id and explicit save flags; the framework saves a
        // view's state only when it has an id.
        view2.setSaveEnabled(true);
        view2.setSaveFromParentEnabled(true);
        view2.setId(View.generateViewId());
        this.addView(view2, this.generateDefaultLayoutParams());
        this.startThumb = view2;
        View view3 = new View(context);
        view3.setBackground(context.getDrawable(R.drawable.bg_range_thumb));
        this.addView(view3, this.generateDefaultLayoutParams());
        this.progressThumb = view3;
        // Tooltips are sized by getThumbLayoutParams; only the pause tooltip gets a fixed title,
        // while setStart and setEnd fill in the start and end texts.
        this.startLabel = CommonUtils.createTooltip(this, this.getThumbLayoutParams(), null);
        this.pauseLabel = CommonUtils.createTooltip(this, this.getThumbLayoutParams(), context.getString(R.string.title_pause));
        this.endLabel = CommonUtils.createTooltip(this, this.getThumbLayoutParams(), null);
        TooltipView startTooltip = this.startLabel;
        RangeBarSecondFlagSetter rangeBarSecondFlagSetter = new RangeBarSecondFlagSetter(this);
        // The drag callbacks are built with 2 for start, 1 for progress and 0 for end, each
        // holding this bar.
        RangeBarDragCallback startCallback = new RangeBarDragCallback(2, this);
        this.startTouchListener = new IndicatorDragListener(startTooltip, rangeBarSecondFlagSetter, startCallback);
        TooltipView pauseTouchTooltip = this.pauseLabel;
        RangeBarDragCallback pauseCallback = new RangeBarDragCallback(1, this);
        this.progressThumb.setOnTouchListener(new IndicatorDragListener(pauseTouchTooltip, null, pauseCallback));
        TooltipView endTooltip = this.endLabel;
        RangeBarFlagSetter rangeBarFlagSetter = new RangeBarFlagSetter(this);
        RangeBarDragCallback endCallback = new RangeBarDragCallback(0, this);
        this.endTouchListener = new IndicatorDragListener(endTooltip, rangeBarFlagSetter, endCallback);
        this.startThumb.setOnTouchListener(this.startTouchListener);
        this.endThumb.setOnTouchListener(this.endTouchListener);
    }

    /**
     * Converts an x measured from the bar's left edge into a value: the position is clamped to
     * 0..width, scaled by max - min and truncated, without adding min back. With width 400 and
     * range 0..100, x = 100 gives 25, x = -5 gives 0 and x = 500 gives 100.
     */
    public static final int positionToProgress(RangeBar bar, float position) {
        float width = bar.barBackground.getBounds().width();
        float fraction = position < 0 ? 0.0f : position > width ? 1.0f : position / width;
        return (int) ((bar.max - bar.min) * fraction);
    }

    /**
     * Space from the view's bottom to the bar's bottom is one clock-label text line plus half of
     * the amount by which the scaled thumb exceeds the bar height. With text height 20, thumbSize
     * 40 and barHeight 8, (57.2 - 8) / 2 = 24.6 truncates to 24, giving 44.
     */
    private final int getBarVerticalPadding() {
        return measureText(this.labelPaint, DateUtils.formatClock(this.min)).getSecond()
                + (int) ((this.thumbSize * this.thumbScale - this.barHeight) / 2.0f);
    }

    /**
     * Returns the tight glyph bounds as (width, height), so the height depends on the glyphs;
     * callers reuse formatClock(min) as the sample string for line height.
     */
    public final Pair<Integer, Integer> measureText(Paint p, String text) {
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        return new Pair<>(bounds.width(), bounds.height());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas != null) {
            this.barBackground.draw(canvas);
            this.startEndTrack.draw(canvas);
            this.startPauseTrack.draw(canvas);
        }
        if (canvas != null) {
            // With drag logic on, the corner labels show the fixed min and max; with it off, they
            // show elapsed progress and remaining max - progress.
            String startText = DateUtils.formatClock(this.enableDragLogic ? this.min : this.progress);
            String endText = DateUtils.formatClock(this.enableDragLogic ? this.max : this.max - this.progress);
            Pair<Integer, Integer> start = measureText(this.labelPaint, startText);
            Pair<Integer, Integer> end = measureText(this.labelPaint, endText);
            float barHorizontalPadding = (float) this.getBarHorizontalPadding();
            // The baseline sits a quarter of the taller label's height above the bottom edge:
            // heights 20 and 22 put it 5.5 px up.
            float canvasHeight = canvas.getHeight() - Math.max(start.getSecond(), end.getSecond()) / 4.0f;
            // Text is center-aligned, so an x of at least half the text width keeps it inside the
            // canvas, and an x of at least the bar padding keeps it under the bar's end.
            canvas.drawText(startText, Math.max(barHorizontalPadding, start.getFirst() / 2.0f), canvasHeight, this.labelPaint);
            canvas.drawText(endText, canvas.getWidth() - Math.max(barHorizontalPadding, end.getFirst() / 2.0f), canvasHeight, this.labelPaint);
            if (this.shouldShowEndTime) {
                String endTimeText = DateUtils.formatClock(this.pauseBounds.to);
                // These labels sit above the thumbs, two text lines plus the scaled thumb height
                // above the bottom, e.g. 2 * 20 + 57 = 97 px; once the setters have run,
                // pauseBounds.to equals end and pauseBounds.from equals start.
                int textHeight = measureText(this.pauseLabelPaint, DateUtils.formatClock(this.min)).getSecond() * 2 + (int) (this.thumbSize * this.thumbScale);
                canvas.drawText(endTimeText, this.progressToX(this.pauseBounds.to), ((float) canvas.getHeight()) - textHeight, this.pauseLabelPaint);
            }
            if (this.shouldShowStartTime) {
                String startTimeText = DateUtils.formatClock(this.pauseBounds.from);
                int textHeight = measureText(this.pauseLabelPaint, DateUtils.formatClock(this.min)).getSecond() * 2 + (int) (this.thumbSize * this.thumbScale);
                canvas.drawText(startTimeText, this.progressToX(this.pauseBounds.from), ((float) canvas.getHeight()) - textHeight, this.pauseLabelPaint);
            }
            if (this.shouldShowPauses) {
                Rect pauseRect = new Rect();
                pauseRect.set(this.barBackground.getBounds());
                // Each marker takes the bar's top and bottom and is one value unit wide in pixels,
                // but at least 2 px: width 400 over range 100 gives 4 px, and over range 1000
                // gives 2 px.
                float width = Math.max((float) this.barBackground.getBounds().width() / Math.abs(this.max - this.min), 2.0f);
                for (Integer num : this.pausedProgresses) {
                    // Markers start at the value's x and extend to the right instead of being
                    // centered on it.
                    int left = (int) this.progressToX(num.intValue());
                    pauseRect.left = left;
                    pauseRect.right = (int) (left + width);
                    canvas.drawRect(pauseRect, this.pausePaint);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public int getSuggestedMinimumHeight() {
        FrameLayout.LayoutParams thumbLayoutParams = this.getThumbLayoutParams();
        FrameLayout.LayoutParams defaultParams = this.generateDefaultLayoutParams();
        return measureText(this.labelPaint, DateUtils.formatClock(this.min)).getSecond() + thumbLayoutParams.height + (int) (defaultParams.height * this.thumbScale);
    }

    /**
     * Puts the thumb's bottom one text line plus the scale overhang above the view's bottom,
     * centers it on the value's x and centers the tooltip horizontally over it, leaving the
     * tooltip's y alone. It reads measured sizes, so it needs a prior layout; onLayout calls it
     * after super.onLayout.
     */
    public final void positionThumb(View thumb, int progress, TooltipView label) {
        // Half the extra height a thumb gains when scaled by thumbScale, e.g. 0.43 * 40 / 2 = 8
        // px.
        int scaleOffset = (int) (Math.abs(this.thumbScale - 1.0f) * thumb.getHeight() / 2.0f);
        int height = measureText(this.labelPaint, DateUtils.formatClock(this.min)).getSecond() + scaleOffset;
        thumb.setY(getHeight() - height - thumb.getHeight());
        thumb.setX(this.progressToX(progress) - thumb.getWidth() / 2);
        label.setX(thumb.getX() - (label.getWidth() - thumb.getWidth()) / 2);
    }

    /**
     * InitialState enables start and end (5), PausedState enables progress and end (3), and every
     * other state disables all three (0). Thumbs are updated and pauses recorded only with drag
     * logic on, and the state is stored last in every branch.
     */
    public final void setPlaybackState(PlaybackState playbackState) {
        // Thumb flags: 4 = start, 2 = progress, 1 = end
        int thumbState = playbackState instanceof InitialState ? 5
                : playbackState instanceof IdleState || !(playbackState instanceof PausedState) ? 0 : 3;
        if (this.enableDragLogic) {
            this.applyThumbStates(thumbState);
            if (playbackState instanceof PausedState) {
                // Records where playback paused; while paused, all markers are hidden because
                // shouldShowPauses is cleared.
                this.pausedProgresses.add(Integer.valueOf(this.progress));
                this.startPauseTrack.setEnabledState(false);
                this.startEndTrack.setEnabledState(true);
                this.shouldShowPauses = false;
                this.invalidate();
            } else if (playbackState instanceof ResumedState || playbackState instanceof EndedState
                    || playbackState instanceof IdleState) {
                this.startPauseTrack.setEnabledState(true);
                this.startEndTrack.setEnabledState(false);
                this.shouldShowPauses = true;
                this.invalidate();
            }
        } else if (playbackState instanceof PausedState) {
            this.invalidate();
        } else if (playbackState instanceof ResumedState || playbackState instanceof EndedState) {
            this.startPauseTrack.setEnabledState(true);
            this.startEndTrack.setEnabledState(false);
        }
        this.playbackState = playbackState;
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so disabling a thumb also
     * stops its drag listener from being called.
     */
    public final void setThumbState(View thumb, boolean isEnabled) {
        int drawableId = isEnabled ? R.drawable.bg_round_thumb : R.drawable.bg_thumb_inactive;
        Context context = thumb.getContext();
        thumb.setBackground(context.getDrawable(drawableId));
        thumb.setEnabled(isEnabled);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || this.needsLayout) {
            // Drawable.getBounds returns the drawable's own Rect, so editing it moves the bar
            // without a setBounds call.
            Rect barRect = this.barBackground.getBounds();
            barRect.bottom = this.getHeight() - this.getBarVerticalPadding();
            barRect.top = barRect.bottom - this.barHeight;
            barRect.left = this.getBarHorizontalPadding();
            barRect.right = this.getWidth() - this.getBarHorizontalPadding();
            this.positionThumb(this.startThumb, this.start, this.startLabel);
            this.positionThumb(this.progressThumb, this.progress, this.pauseLabel);
            this.positionThumb(this.endThumb, this.end, this.endLabel);
            int leftTrackX = this.getViewCenterX(this.startThumb);
            this.startEndTrack.setLeft(leftTrackX);
            this.startPauseTrack.setLeft(leftTrackX);
            // This equals the bar's top, so both tracks share the bar's vertical extent; each
            // direct bounds edit is followed by invalidateSelf, because no setBounds call notifies
            // the drawable.
            int trackTop = this.getHeight() - this.getBarVerticalPadding() - this.barHeight;
            Drawable activeTrackDrawable = this.startEndTrack;
            activeTrackDrawable.getBounds().top = trackTop;
            activeTrackDrawable.invalidateSelf();
            activeTrackDrawable = this.startPauseTrack;
            activeTrackDrawable.getBounds().top = trackTop;
            activeTrackDrawable.invalidateSelf();
            this.startEndTrack.setRight(this.getViewCenterX(this.endThumb));
            this.startPauseTrack.setRight(this.getViewCenterX(this.progressThumb));
            int trackBottom = this.getHeight() - this.getBarVerticalPadding();
            activeTrackDrawable = this.startEndTrack;
            activeTrackDrawable.getBounds().bottom = trackBottom;
            activeTrackDrawable.invalidateSelf();
            activeTrackDrawable = this.startPauseTrack;
            activeTrackDrawable.getBounds().bottom = trackBottom;
            activeTrackDrawable.invalidateSelf();
            this.needsLayout = false;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof RangeBarSavedState) {
            RangeBarSavedState savedState = (RangeBarSavedState) state;
            super.onRestoreInstanceState(savedState.savedState);
            this.shouldShowPauses = savedState.shouldShowPauses;
            this.shouldShowEndTime = savedState.shouldShowEndTime;
            this.shouldShowStartTime = savedState.shouldShowStartTime;
            this.setEnableDragLogic(savedState.enableDragLogic);
            this.minDifference = savedState.minDifference;
            this.setMin(savedState.min);
            this.setMax(savedState.max);
            // The setters rebuild the three ProgressBounds and the tooltip texts and set
            // needsLayout, so the saved bounds objects are never applied directly.
            this.setStart(savedState.start);
            this.setEnd(savedState.end);
            // Assigned directly; the progress thumb is placed when onLayout next runs, since
            // setStart has set needsLayout.
            this.progress = savedState.progress;
            this.pausedProgresses = savedState.pausedProgresses;
            PlaybackState savedPlaybackState = savedState.playbackState;
            if (savedPlaybackState != null) {
                this.setPlaybackState(savedPlaybackState);
            } else {
                savedPlaybackState = null;
            }
            this.playbackState = savedPlaybackState;
            // Installs the increment-based rounder, so after a restore rounder is always that one,
            // whatever was set before saving.
            this.setSliderIncrement(savedState.sliderIncrement);
            this.invalidate();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Passing false removes all three thumbs, hides the time labels and pause markers, and
     * switches both tracks to disabled color lists, even when drag logic is already off. Passing
     * true does not add the thumbs back or restore those colors. Label color and the layout
     * request change only when the value flips.
     */
    public final void setEnableDragLogic(boolean value) {
        if (!value) {
            this.removeView(this.startThumb);
            this.shouldShowStartTime = false;
            this.removeView(this.endThumb);
            this.shouldShowEndTime = false;
            this.removeView(this.progressThumb);
            this.shouldShowPauses = false;
            ColorStateRectDrawable drawable = this.startEndTrack;
            ColorStateList colors = ContextCompat.getColorStateList(this.getContext(), R.color.state_start_end_disabled);
            Objects.requireNonNull(colors);
            drawable.colorStateList = colors;
            drawable = this.startPauseTrack;
            colors = ContextCompat.getColorStateList(this.getContext(), R.color.state_start_pause_disabled);
            Objects.requireNonNull(colors);
            drawable.colorStateList = colors;
        }
        if (value != this.enableDragLogic) {
            this.enableDragLogic = value;
            this.labelPaint.setColor(value ? -3355444 : -16777216);
            this.requestLayout();
        }
    }

    /**
     * Makes end the upper limit of startBounds and pauseBounds and updates the end tooltip; it
     * requests no layout itself, so the thumb moves only when onLayout next runs.
     */
    public final void setEnd(int newEnd) {
        this.end = newEnd;
        this.needsLayout = true;
        this.startBounds.to = newEnd;
        this.pauseBounds.to = newEnd;
        this.endLabel.setText(DateUtils.formatClock(newEnd));
    }

    /**
     * Unlike setStart and setEnd, this does not set needsLayout, so thumb positions are not
     * recomputed until the size changes or another setter flags a relayout.
     */
    public final void setMax(int newMax) {
        this.max = newMax;
        this.endBounds.to = newMax;
    }

    /**
     * Lower limit of startBounds; like setMax, it leaves needsLayout alone.
     */
    public final void setMin(int newMin) {
        this.min = newMin;
        this.startBounds.from = newMin;
    }

    /**
     * Makes start the lower limit of pauseBounds and endBounds, updates the start tooltip and
     * flags a relayout.
     */
    public final void setStart(int newStart) {
        this.start = newStart;
        this.needsLayout = true;
        this.pauseBounds.from = newStart;
        this.endBounds.from = newStart;
        this.startLabel.setText(DateUtils.formatClock(newStart));
    }

    /**
     * Inset of the bar on each side is 8 dp plus half the scaled thumb; at density 2 and thumbSize
     * 40 that is 16 + 28.6 = 44.6, truncated to 44.
     */
    private final int getBarHorizontalPadding() {
        float halfThumb = this.thumbSize * this.thumbScale / 2.0f;
        Resources resources = this.getResources();
        return (int) (8 * resources.getDisplayMetrics().density + halfThumb);
    }

    /**
     * With bar width 400, range 0..100 and padding 44, value 25 maps to 400 * 0.25 + 44 = 144.
     * When max equals min, the float division gives infinity or NaN instead of throwing.
     */
    public final float progressToX(int progress) {
        float fraction = (float) progress / (this.max - this.min);
        return this.barBackground.getBounds().width() * fraction + this.getBarHorizontalPadding();
    }

    /**
     * Each bit drives one thumb, so 5 enables start and end and disables progress.
     */
    public final void applyThumbStates(int thumbState) {
        this.setThumbState(this.startThumb, hasFlag(thumbState, 4));
        this.setThumbState(this.progressThumb, hasFlag(thumbState, 2));
        this.setThumbState(this.endThumb, hasFlag(thumbState, 1));
    }

    /**
     * Tooltip size is the scaled thumb width by 1.23 times that, e.g. 57 by 70 for thumbSize 40.
     */
    public final FrameLayout.LayoutParams getThumbLayoutParams() {
        return new FrameLayout.LayoutParams((int) (this.thumbSize * this.thumbScale),
                (int) (this.thumbSize * this.thumbScale * 1.23f));
    }

    /**
     * Uses getX, which includes translation, so it sees positions set by setX in positionThumb;
     * the width / 2 is integer division.
     */
    public final int getViewCenterX(View v) {
        int x = (int) v.getX();
        return v.getWidth() / 2 + x;
    }

    /**
     * Masks to the low three bits, then requires every bit of item: hasFlag(5, 4) is true,
     * hasFlag(5, 2) is false, and hasFlag(8, 8) is false because 8 lies outside the mask.
     */
    public final boolean hasFlag(int flags, int item) {
        return (flags & 7 & item) == item;
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(this.thumbSize, this.thumbSize);
    }

    public final boolean getEnableDragLogic() {
        return this.enableDragLogic;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getMin() {
        return this.min;
    }

    public final int getMinDifference() {
        return this.minDifference;
    }

    public final OnProgressChangedListener getOnProgressChangedListener() {
        return this.onProgressChangedListener;
    }

    public final int getProgress() {
        return this.progress;
    }

    /**
     * An unchecked cast of the stored function, whose parameter type is declared with a wildcard.
     */
    public final Function1<Integer, Integer> getRounder() {
        return (Function1<Integer, Integer>) this.rounder;
    }

    public final int getSliderIncrement() {
        return this.sliderIncrement;
    }

    public final int getStart() {
        return this.start;
    }

    /**
     * Unlike setProgress, this moves the progress thumb and its tooltip at once, stretches the
     * start-pause track to the thumb's new center and redraws; it relies on bar bounds and thumb
     * sizes from an earlier layout.
     */
    public final void moveProgressThumb(int progress) {
        this.progress = progress;
        this.positionThumb(this.progressThumb, progress, this.pauseLabel);
        this.startPauseTrack.setRight(this.getViewCenterX(this.progressThumb));
        this.invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        RangeBarSavedState savedState;
        if (parcelable != null) {
            savedState = new RangeBarSavedState(this.shouldShowPauses, this.shouldShowEndTime, this.shouldShowStartTime,
                    this.enableDragLogic, this.startBounds, this.pauseBounds, this.endBounds, this.needsLayout, this.start,
                    this.end, this.minDifference, this.min, this.max, this.progress, this.pausedProgresses,
                    this.playbackState, this.sliderIncrement, parcelable);
        } else {
            savedState = null;
        }
        return savedState;
    }

    public final void setMinDifference(int minDifference) {
        this.minDifference = minDifference;
    }

    public final void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    /**
     * Stores the value only, without moving the thumb or requesting a redraw.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * setSliderIncrement overwrites any rounder set here.
     */
    public final void setRounder(Function1<? super Integer, Integer> rounder) {
        this.rounder = rounder;
    }

    public final void setSliderIncrement(int sliderIncrement) {
        this.sliderIncrement = sliderIncrement;
        // Snaps a value to a multiple of the current slider increment
        this.rounder = value -> {
            // Adds half an increment minus one and truncates the quotient. With increment 60, 30
            // becomes 0, 31 becomes 60, 89 and 90 become 60, and 91 becomes 120. Both uses read
            // sliderIncrement at call time, and with increment 0 every input yields 0.
            double increment = this.sliderIncrement;
            return (int) (Math.rint(increment / 2.0 + value - 1) / increment) * this.sliderIncrement;
        };
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        super.verifyDrawable(who);
        return true;
    }

    /**
     * The view's setters write into from and to in place rather than replacing the object.
     */
    public static final class ProgressBounds implements Parcelable {
        public static final Parcelable.Creator<ProgressBounds> CREATOR = new Creator();
        public int from;
        public int to;

        // Bit 1 of mask drops fromOffset, bit 2 drops toOffset
        public static IntRange toRange(ProgressBounds bounds, int fromOffset, int toOffset, int mask) {
            // With from 10, to 50 and both offsets 5, mask 0 gives 15..45, mask 1 gives 10..45 and
            // mask 3 gives 10..50; IntRange includes both ends.
            int startOffset = (mask & 1) != 0 ? 0 : fromOffset;
            int endOffset = (mask & 2) != 0 ? 0 : toOffset;
            int rangeStart = bounds.from + startOffset;
            return new IntRange(rangeStart, bounds.to - endOffset);
        }

        public ProgressBounds(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ProgressBounds) {
                    ProgressBounds other = (ProgressBounds) o;
                    if (from == other.from && to == other.to) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which compares only from and to.
            return from * 31 + to;
        }

        @Override
        public String toString() {
            return new StringBuilder("ProgressBounds(from=").append(from).append(", to=").append(to).append(")").toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(from);
            parcel.writeInt(to);
        }

        public static final class Creator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first readInt becomes from,
                // matching writeToParcel's order.
                return new ProgressBounds(in.readInt(), in.readInt());
            }

            @Override
            public Object[] newArray(int size) {
                return new ProgressBounds[size];
            }
        }
    }

    public interface OnProgressChangedListener {
        void onStartChanged(int value);

        void onProgressChanged(int value);

        void onEndChanged(int value);
    }

    /**
     * Parcelable snapshot whose fields mirror the view's fields; savedState holds the superclass
     * state, which onRestoreInstanceState hands to super.
     */
    public static final class RangeBarSavedState extends AbsSavedState implements Parcelable {
        public static final Parcelable.Creator<RangeBarSavedState> CREATOR = new RangeBarSavedState.Creator();
        public final boolean shouldShowPauses;
        public final boolean shouldShowEndTime;
        public final boolean shouldShowStartTime;
        public final boolean enableDragLogic;
        public final ProgressBounds startBounds;
        public final ProgressBounds pauseBounds;
        public final ProgressBounds endBounds;
        /**
         * Holds needsLayout; onRestoreInstanceState does not read it back.
         */
        public final boolean isParamsChanged;
        public final int start;
        public final int end;
        public final int minDifference;
        public final int min;
        public final int max;
        public final int progress;
        public final List<Integer> pausedProgresses;
        public final PlaybackState playbackState;
        public final int sliderIncrement;
        public final Parcelable savedState;

        public RangeBarSavedState(boolean shouldShowPauses, boolean shouldShowEndTime, boolean shouldShowStartTime,
                boolean enableDragLogic, ProgressBounds startBounds, ProgressBounds pauseBounds, ProgressBounds endBounds,
                boolean isParamsChanged, int start, int end, int minDifference, int min, int max, int progress,
                List<Integer> pausedProgresses, PlaybackState playbackState, int sliderIncrement, Parcelable savedState) {
            // The androidx AbsSavedState constructor rejects a null super state, so the view
            // builds this only when its superclass returned state.
            super(savedState);
            this.shouldShowPauses = shouldShowPauses;
            this.shouldShowEndTime = shouldShowEndTime;
            this.shouldShowStartTime = shouldShowStartTime;
            this.enableDragLogic = enableDragLogic;
            this.startBounds = startBounds;
            this.pauseBounds = pauseBounds;
            this.endBounds = endBounds;
            this.isParamsChanged = isParamsChanged;
            this.start = start;
            this.end = end;
            this.minDifference = minDifference;
            this.min = min;
            this.max = max;
            this.progress = progress;
            this.pausedProgresses = pausedProgresses;
            this.playbackState = playbackState;
            this.sliderIncrement = sliderIncrement;
            this.savedState = savedState;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof RangeBarSavedState) {
                    RangeBarSavedState other = (RangeBarSavedState) o;
                    if (shouldShowPauses == other.shouldShowPauses && shouldShowEndTime == other.shouldShowEndTime
                            && shouldShowStartTime == other.shouldShowStartTime && enableDragLogic == other.enableDragLogic
                            && Objects.equals(startBounds, other.startBounds) && Objects.equals(pauseBounds, other.pauseBounds)
                            && Objects.equals(endBounds, other.endBounds) && isParamsChanged == other.isParamsChanged
                            && start == other.start && end == other.end && minDifference == other.minDifference
                            && min == other.min && max == other.max && progress == other.progress
                            && Objects.equals(pausedProgresses, other.pausedProgresses)
                            && Objects.equals(playbackState, other.playbackState) && sliderIncrement == other.sliderIncrement
                            && Objects.equals(savedState, other.savedState)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = shouldShowPauses ? 1 : 0;
            result = result * 31 + (shouldShowEndTime ? 1 : 0);
            result = result * 31 + (shouldShowStartTime ? 1 : 0);
            result = result * 31 + (enableDragLogic ? 1 : 0);
            result = result * 31 + (startBounds != null ? startBounds.hashCode() : 0);
            result = result * 31 + (pauseBounds != null ? pauseBounds.hashCode() : 0);
            result = result * 31 + (endBounds != null ? endBounds.hashCode() : 0);
            result = result * 31 + (isParamsChanged ? 1 : 0);
            result = result * 31 + start;
            result = result * 31 + end;
            result = result * 31 + minDifference;
            result = result * 31 + min;
            result = result * 31 + max;
            result = result * 31 + progress;
            result = result * 31 + (pausedProgresses != null ? pausedProgresses.hashCode() : 0);
            result = result * 31 + (playbackState != null ? playbackState.hashCode() : 0);
            result = result * 31 + sliderIncrement;
            result = result * 31 + (savedState != null ? savedState.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return new StringBuilder("RangeBarSavedState(shouldShowPauses=").append(shouldShowPauses)
                    .append(", shouldShowEndTime=").append(shouldShowEndTime)
                    .append(", shouldShowStartTime=").append(shouldShowStartTime)
                    .append(", enableDragLogic=").append(enableDragLogic)
                    .append(", startBounds=").append(startBounds).append(", pauseBounds=").append(pauseBounds)
                    .append(", endBounds=").append(endBounds).append(", isParamsChanged=").append(isParamsChanged)
                    .append(", start=").append(start).append(", end=").append(end)
                    .append(", minDifference=").append(minDifference).append(", min=").append(min)
                    .append(", max=").append(max).append(", progress=").append(progress)
                    .append(", pausedProgresses=").append(pausedProgresses)
                    .append(", playbackState=").append(playbackState).append(", sliderIncrement=").append(sliderIncrement)
                    .append(", savedState=").append(savedState).append(")").toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(shouldShowPauses ? 1 : 0);
            parcel.writeInt(shouldShowEndTime ? 1 : 0);
            parcel.writeInt(shouldShowStartTime ? 1 : 0);
            parcel.writeInt(enableDragLogic ? 1 : 0);
            startBounds.writeToParcel(parcel, 0);
            pauseBounds.writeToParcel(parcel, 0);
            endBounds.writeToParcel(parcel, 0);
            parcel.writeInt(isParamsChanged ? 1 : 0);
            parcel.writeInt(start);
            parcel.writeInt(end);
            parcel.writeInt(minDifference);
            parcel.writeInt(min);
            parcel.writeInt(max);
            parcel.writeInt(progress);
            parcel.writeInt(pausedProgresses.size());
            for (Integer pausedProgress : pausedProgresses) {
                parcel.writeInt(pausedProgress);
            }
            // writeParcelable accepts null, readParcelable returns it as null, and
            // onRestoreInstanceState then skips replaying the state.
            parcel.writeParcelable(playbackState, flags);
            parcel.writeInt(sliderIncrement);
            // The super state is written here rather than by AbsSavedState.writeToParcel, which
            // this override does not call.
            parcel.writeParcelable(savedState, flags);
        }

        public static final class Creator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel in) {
                boolean shouldShowPauses = in.readInt() != 0;
                boolean shouldShowEndTime = in.readInt() != 0;
                boolean shouldShowStartTime = in.readInt() != 0;
                boolean enableDragLogic = in.readInt() != 0;
                Parcelable.Creator<ProgressBounds> boundsCreator = ProgressBounds.CREATOR;
                ProgressBounds startBounds = boundsCreator.createFromParcel(in);
                ProgressBounds pauseBounds = boundsCreator.createFromParcel(in);
                ProgressBounds endBounds = boundsCreator.createFromParcel(in);
                boolean isParamsChanged = in.readInt() != 0;
                int start = in.readInt();
                int end = in.readInt();
                int minDifference = in.readInt();
                int min = in.readInt();
                int max = in.readInt();
                int progress = in.readInt();
                int pausedCount = in.readInt();
                ArrayList<Integer> pausedProgresses = new ArrayList<>(pausedCount);
                // Counts down from the stored size, reading one int per entry.
                for (; pausedCount != 0; pausedCount--) {
                    pausedProgresses.add(Integer.valueOf(in.readInt()));
                }
                // This class's loader is passed so the concrete PlaybackState class can be
                // resolved while unparceling.
                PlaybackState playbackState = (PlaybackState) in.readParcelable(RangeBarSavedState.class.getClassLoader());
                int sliderIncrement = in.readInt();
                Parcelable savedState = in.readParcelable(RangeBarSavedState.class.getClassLoader());
                return new RangeBarSavedState(shouldShowPauses, shouldShowEndTime, shouldShowStartTime, enableDragLogic,
                        startBounds, pauseBounds, endBounds, isParamsChanged, start, end, minDifference, min, max, progress,
                        pausedProgresses, playbackState, sliderIncrement, savedState);
            }

            @Override
            public Object[] newArray(int size) {
                return new RangeBarSavedState[size];
            }
        }
    }
}
