/*
 * Drawable that stretches an optional background over its bounds and then draws one line of text
 * centred horizontally between two equal paddings. Before drawing, it lowers the text paint's size
 * in 0.5 steps until the measured text fits. The paint is shared and mutated, so a reduced size
 * stays in effect for later draws and for other users of the same Paint. setAlpha and
 * setColorFilter pass through to both the text paint and the background.
 */
package ui.rangeindicator.tooltip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class TextTooltipDrawable extends Drawable {
    public final Drawable background;
    public final int padding;
    public final Paint textPaint;

    public String text;

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Drawable background = this.background;
        if (background != null) {
            // The background bounds are reset on every draw, so it follows any change to this
            // drawable's bounds.
            background.setBounds(getBounds());
        }
        Drawable backgroundToDraw = this.background;
        if (backgroundToDraw != null) {
            backgroundToDraw.draw(canvas);
        }
        String text = this.text;
        // Example: a bounds width of 100 and a padding of 10 give 80 pixels for the text.
        int availableWidth = (getBounds().width() - this.padding) - this.padding;
        int height = getBounds().height();
        // Shrink the text until it fits between the paddings
        while (true) {
            // Each pass measures again at the current size, and the size drops only after a
            // measurement that is too wide.
            Rect bounds = new Rect();
            this.textPaint.getTextBounds(text, 0, text.length(), bounds);
            // Bounds narrower than the two paddings fit no text at any size: the shrinking ends at
            // half a pixel, and nothing is drawn.
            if (this.textPaint.getTextSize() <= 0.5f) {
                return;
            }
            if (bounds.width() > availableWidth) {
                this.textPaint.setTextSize(this.textPaint.getTextSize() - 0.5f);
            } else {
                // Example: availableWidth 80 and a measured width 70 give x = (80 - 70) / 2 + 10 =
                // 15. The y value is the text baseline at half the height, so the glyphs sit
                // mostly above the vertical centre.
                canvas.drawText(text, ((availableWidth - bounds.width()) / 2.0f) + ((float) this.padding), ((float) height) / 2.0f, this.textPaint);
                return;
            }
        }
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha reaches the background only when it is non-null.
        this.textPaint.setAlpha(alpha);
        Drawable background = this.background;
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.textPaint.setColorFilter(colorFilter);
        Drawable background = this.background;
        if (background != null) {
            background.setColorFilter(colorFilter);
        }
    }

    public TextTooltipDrawable(Drawable background, int padding, Paint textPaint) {
        super();
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        this.background = background;
        this.padding = padding;
        this.textPaint = textPaint;
        // Text starts empty, so nothing visible is drawn until setText is called; the background
        // may be null.
        this.text = "";
    }
}
