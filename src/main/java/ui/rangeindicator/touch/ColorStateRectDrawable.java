/*
 * Rectangle drawable whose fill colour comes from a ColorStateList and follows the drawable's
 * state. isStateful returns true, so state changes reach onStateChange, which looks up the new
 * colour, stores it in the paint and redraws only when it differs. setEnabledState is a shortcut
 * that sets the enabled or not-enabled state. setLeft and setRight move single edges of the bounds
 * in place, so one rectangle can track a moving range.
 */
package ui.rangeindicator.touch;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ColorStateRectDrawable extends Drawable {
    public final Paint paint;

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override
    public int getOpacity() {
        return -2;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // If no entry in the list matches the state set, the lookup returns 0, which is fully
        // transparent.
        int newColor = this.colorStateList.getColorForState(stateSet, 0);
        if (this.paint.getColor() == newColor) {
            // Returning false when the colour is unchanged tells the caller that no redraw is
            // needed.
            return false;
        }
        this.paint.setColor(newColor);
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    public final void setLeft(int left) {
        // This edits the rect returned by getBounds directly instead of calling setBounds, and
        // then requests a redraw.
        getBounds().left = left;
        invalidateSelf();
    }

    public final void setEnabledState(boolean enabled) {
        // 16842910 is android.R.attr.state_enabled
        setState(enabled ? new int[]{16842910} : new int[]{-16842910});
    }

    public final void setRight(int right) {
        getBounds().right = right;
        invalidateSelf();
    }

    public ColorStateRectDrawable(ColorStateList colorStateList) {
        super();
        Intrinsics.checkNotNullParameter(colorStateList, "colorStateList");
        this.colorStateList = colorStateList;
        Paint paint = new Paint(1);
        // The paint starts with the list's default colour until the first state change.
        paint.setColor(this.colorStateList.getDefaultColor());
        paint.setPathEffect(new CornerPathEffect(0.0f));
        this.paint = paint;
    }

    /**
     * The field is not final, but the paint colour only changes on the next state change after it
     * is replaced.
     */
    public ColorStateList colorStateList;
}
