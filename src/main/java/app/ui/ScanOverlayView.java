/*
 * Draws a scan guide: the area outside a card-shaped frame is dimmed, the frame gets a rounded
 * outline, and a tinted strip covers its top fifth.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import de.cyvilor.pokedexscanner.MainActivity;

public final class ScanOverlayView extends View {
    public final Paint dimPaint = new Paint();
    public final Paint framePaint = new Paint();
    public final Paint highlightPaint = new Paint();

    public ScanOverlayView(MainActivity activity) {
        super(activity);
        this.dimPaint.setColor(Color.argb(0x5C, 0, 0, 0));
        this.framePaint.setColor(Color.rgb(0x67, 0xD3, 0xA4));
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(6);
        this.highlightPaint.setColor(Color.argb(0x5F, 0x67, 0xD3, 0xA4));
        this.highlightPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Fits a 63:88 frame into 88% of the width and into the height left after 248dp, centers it in
     * that space, then moves it 72dp down. For example, 1080x2200 px at density 2.75 gives space
     * 1518, width min(950.4, 1086.75) = 950.4, height 1327.5, left 64.8 and top 95.25 + 198 =
     * 293.25.
     */
    public final RectF getFrameRect() {
        float mostWidth = ((float) this.getWidth()) * 0.88f;
        float hostHeight = (float) Math.max(1, this.getHeight() - Math.round((248 * this.getContext().getResources().getDisplayMetrics().density)));
        float width = Math.min(mostWidth, hostHeight * 63.0f / 88.0f);
        float height = 88.0f * width / 63.0f;
        float left = (((float) this.getWidth()) - width) / 2.0f;
        float topOffset = Math.round(72 * this.getContext().getResources().getDisplayMetrics().density);
        float top = (hostHeight - height) / 2.0f + topOffset;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        RectF frame = this.getFrameRect();
        // Full-width bands above and below the frame, plus side bands only as tall as the frame,
        // so no area is dimmed twice.
        canvas.drawRect(0.0f, 0.0f, this.getWidth(), frame.top, this.dimPaint);
        canvas.drawRect(0.0f, frame.bottom, this.getWidth(), this.getHeight(), this.dimPaint);
        canvas.drawRect(0.0f, frame.top, frame.left, frame.bottom, this.dimPaint);
        canvas.drawRect(frame.right, frame.top, this.getWidth(), frame.bottom, this.dimPaint);
        canvas.drawRoundRect(frame, 22.0f, 22.0f, this.framePaint);
        RectF text = this.getFrameRect();
        // The strip spans the top 20% of the frame's height and is inset by 4% of its width on
        // each side.
        RectF hp = new RectF(text.left + text.width() * 0.04f, text.top,
                text.right - text.width() * 0.04f, text.top + text.height() * 0.20f);
        canvas.drawRect(hp, this.highlightPaint);
    }
}
