/*
 * Image view that shows a tooltip built from the ic_tool_tip drawable with white, anti-aliased
 * text drawn over it. The constructor creates one Paint and one TextTooltipDrawable and installs
 * that drawable as the view's image. getText and setText read and write the drawable's text
 * directly, so the view itself keeps no copy of the text.
 */
package ui.rangeindicator.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.miretec.ils.R;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipView extends AppCompatImageView {
    public final int padding;
    public final Drawable tipDrawable;
    public final TextTooltipDrawable textDrawable;
    public final Paint paint;

    public final String getText() {
        return this.textDrawable.text;
    }

    public final void setText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextTooltipDrawable drawable = this.textDrawable;
        Intrinsics.checkNotNullParameter(value, "value");
        // invalidateSelf asks the view hosting the drawable to redraw, so the new text appears
        // without further calls.
        drawable.text = value;
        drawable.invalidateSelf();
    }

    public TooltipView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // Bit 4 of the mask selects the default style attribute
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.tipDrawable = context.getDrawable(R.drawable.ic_tool_tip);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setTextSize(getResources().getDimension(R.dimen.text_size_normal));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
        // The same padding is kept on both sides of the text inside TextTooltipDrawable.
        this.padding = getResources().getDimensionPixelSize(R.dimen.indicator_drawable_padding);
        // The paint is handed over rather than copied, so the drawable's shrinking of the text
        // size changes this view's paint too.
        this.textDrawable = new TextTooltipDrawable(this.tipDrawable, this.padding, this.paint);
        setImageDrawable(this.textDrawable);
    }
}
