/*
 * A View with two behaviours, chosen by constructor. Kind 0 draws a smooth curve through the thumb
 * positions of an equalizer's seek bars. Kind 1 compares a view group's background color with a
 * tracker's stored color. owner and data hold the equalizer and a reusable point array for kind 0,
 * or the tracker and the view group for kind 1, and each method casts them according to kind.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.draravel.omnia.view.DiscreteSeekBar;
import com.draravel.omnia.view.EqualizerView;

import java.util.ArrayList;

public final class EqualizerCurveView extends View {
    public final Object data;
    public final Object owner;
    public final int kind;

    public EqualizerCurveView(EqualizerView equalizerView, Context context) {
        super(context);
        this.kind = 0;
        this.owner = equalizerView;
        // One point per bar, allocated once and refilled on every draw.
        this.data = new PointF[equalizerView.bars.length];
        for (int i = 0; i < ((PointF[]) this.data).length; i++) {
            ((PointF[]) this.data)[i] = new PointF();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        int color;
        switch (this.kind) {
            case 0:
                super.onConfigurationChanged(configuration);
                return;
            default:
                // Kind 1 reads the view group's background color, or 0 when it is not a
                // ColorDrawable. Only when that differs from the tracker's stored color does it
                // store the new color and walk the listeners from last to first.
                BackgroundTracker backgroundTracker = (BackgroundTracker) this.owner;
                ArrayList listeners = backgroundTracker.listeners;
                ViewGroup viewGroup = (ViewGroup) this.data;
                Drawable background = viewGroup.getBackground();
                if (background instanceof ColorDrawable) {
                    color = ((ColorDrawable) background).getColor();
                } else {
                    color = 0;
                }
                if (backgroundTracker.color != color) {
                    backgroundTracker.color = color;
                    for (int size = listeners.size() - 1; size >= 0; size--) {
                        ArrayList items = ((ListenerEntry) listeners.get(size)).items;
                        for (int size2 = items.size() - 1; size2 >= 0; size2--) {
                            throw BitUtils.indexError(items, size2);
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (this.kind) {
            case 0:
                PointF[] points = (PointF[]) this.data;
                super.onDraw(canvas);
                EqualizerView equalizerView = (EqualizerView) this.owner;
                DiscreteSeekBar[] bars = equalizerView.bars;
                if (bars != null && bars.length > 0) {
                    for (int i = 0; i < equalizerView.bars.length; i++) {
                        DiscreteSeekBar discreteSeekBar = equalizerView.bars[i];
                        // Each bar's drawing rect is converted into the equalizer's coordinates so
                        // all points share one space. In portrait a point takes the progress
                        // location along x at the bar's vertical centre; otherwise it takes the
                        // bar's horizontal centre with progress along y.
                        discreteSeekBar.getDrawingRect(equalizerView.rect);
                        equalizerView.offsetDescendantRectToMyCoords(discreteSeekBar, equalizerView.rect);
                        if (equalizerView.portrait) {
                            points[i].set(equalizerView.rect.left + discreteSeekBar.getProgressLocation(), equalizerView.rect.top + (discreteSeekBar.getHeight() / 2.0f));
                        } else {
                            points[i].set(equalizerView.rect.left + (discreteSeekBar.getWidth() / 2.0f), equalizerView.rect.top + discreteSeekBar.getProgressLocation());
                        }
                    }
                }
                Path path = equalizerView.path;
                path.reset();
                // With two or fewer points the path stays empty and nothing is drawn.
                if (points.length > 2) {
                    path.moveTo(points[0].x, points[0].y);
                    PointF pointF = points[0];
                    for (int i2 = 1; i2 < points.length; i2++) {
                        PointF pointF2 = points[i2];
                        // Each segment from the previous point to the current one uses control
                        // points scaled by 0.2: the first from the point two back to the current
                        // one, the second from the previous point to the next, with indices
                        // clamped to the array ends. E.g. the first segment uses p0 + (p1 −
                        // p0)·0.2 and p1 − (p2 − p0)·0.2.
                        path.cubicTo(pointF.x + ((pointF2.x - points[Math.max(0, i2 - 2)].x) * 0.2f), pointF.y + ((pointF2.y - points[Math.max(0, i2 - 2)].y) * 0.2f), pointF2.x - ((points[Math.min(i2 + 1, points.length - 1)].x - pointF.x) * 0.2f), pointF2.y - ((points[Math.min(i2 + 1, points.length - 1)].y - pointF.y) * 0.2f), pointF2.x, pointF2.y);
                        pointF = pointF2;
                    }
                    canvas.drawPath(path, equalizerView.linePaint);
                    return;
                }
                return;
            default:
                super.onDraw(canvas);
                return;
        }
    }

    public EqualizerCurveView(BackgroundTracker backgroundTracker, Context context, ViewGroup viewGroup) {
        super(context);
        this.kind = 1;
        this.owner = backgroundTracker;
        this.data = viewGroup;
    }
}
