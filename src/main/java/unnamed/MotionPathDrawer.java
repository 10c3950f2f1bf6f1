/*
 * Draws debug overlays for a motion path on a Canvas: the path polyline, circles at its start and
 * end, a diamond at each key frame, and dashed guides labelled with the key's position as a
 * fraction. draw chooses the guides from mode, and in mode 4 from the per-key values in
 * cycleArray. The helpers take start and end from the first and last pairs of points, key
 * positions from pathData, and reuse the shared bounds Rect and paints. The constructor does not
 * set points, path or pointCount, so they must be assigned before draw is called.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionPathDrawer
{
    public final Paint basePaint;
    public final Paint linePaint;
    public final Rect bounds;
    public final MotionLayout motionLayout;
    public final int pathMode = 1;
    /**
     * Flattened x,y pairs; the first pair is the path start and the last pair its end.
     */
    public float[] points;
    /**
     * Number of cycleArray entries that mode 4 scans.
     */
    public int pointCount;
    public Path path;
    public final Paint guidePaint;
    public final float[] arrowMatrix;

    public final Paint textPaint;
    public final Paint cyclePaint;
    /**
     * Per-key mode for mode 4: 1 draws the diagonal guide, 0 the x/y guides, 2 the layout-relative
     * guides.
     */
    public final int[] cycleArray;
    /**
     * x,y pairs of key positions; pair i belongs to key i-1.
     */
    public final float[] pathData;

    public MotionPathDrawer(MotionLayout motionLayout)
    {
        this.motionLayout = motionLayout;
        this.bounds = new Rect();
        this.basePaint = new Paint();
        this.basePaint.setAntiAlias(true);
        this.basePaint.setColor(-21965);
        this.basePaint.setStrokeWidth(2.0F);
        this.basePaint.setStyle(Paint.Style.STROKE);
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(-2067046);
        this.linePaint.setStrokeWidth(2.0F);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.guidePaint = new Paint();
        this.guidePaint.setAntiAlias(true);
        this.guidePaint.setColor(-13391360);
        this.guidePaint.setStrokeWidth(2.0F);
        this.guidePaint.setStyle(Paint.Style.STROKE);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(-13391360);
        // Text size is 12 multiplied by display density, so it stays the same physical size on
        // every screen.
        this.textPaint.setTextSize(motionLayout.getContext().getResources().getDisplayMetrics().density * 12.0F);
        this.arrowMatrix = new float[8];
        this.cyclePaint = new Paint();
        this.cyclePaint.setAntiAlias(true);
        // Dashes of 4 px with 8 px gaps are given only to guidePaint.
        DashPathEffect dashEffect = new DashPathEffect(new float[]{4.0F, 8.0F}, 0.0F);
        this.guidePaint.setPathEffect(dashEffect);
        // 100 floats hold 50 x,y pairs, matching the 50 entries of cycleArray.
        this.pathData = new float[100];
        this.cycleArray = new int[50];
    }

    public final void draw(Canvas canvas, int mode, int count, MotionCursor cursor)
    {
        Paint paint = this.guidePaint;
        int[] cycleArray1 = this.cycleArray;
        // Mode 4 draws the diagonal guide only if some key uses mode 1, and the x/y guides only if
        // some key uses mode 0.
        if (mode == 4)
        {
            boolean hasDiagonal = false;
            boolean hasXY = false;

            for (int index = 0; index < this.pointCount; ++index)
            {
                if (cycleArray1[index] == 1)
                {
                    hasDiagonal = true;
                }

                if (cycleArray1[index] == 0)
                {
                    hasXY = true;
                }
            }

            if (hasDiagonal)
            {
                canvas.drawLine(this.points[0], this.points[1], this.points[this.points.length - 2], this.points[this.points.length - 1], paint);
            }

            if (hasXY)
            {
                this.drawPathXY(canvas);
            }
        }

        if (mode == 2)
        {
            canvas.drawLine(this.points[0], this.points[1], this.points[this.points.length - 2], this.points[this.points.length - 1], paint);
        }

        if (mode == 3)
        {
            this.drawPathXY(canvas);
        }

        // drawLines takes the floats in groups of four, so each pair of points forms its own
        // segment.
        canvas.drawLines(this.points, this.basePaint);
        View view = cursor.view;
        int width;
        int height;
        // Without a view the size is 0 by 0, which drawCycleVertical then uses as the view size.
        if (view != null)
        {
            width = view.getWidth();
            height = cursor.view.getHeight();
        }
        else
        {
            width = 0;
            height = 0;
        }

        // Skips the first and last of count, so count 5 draws markers for pathData pairs 1 to 3,
        // which are keys 0 to 2.
        for (int index = 1; index < count - 1; ++index)
        {
            // In mode 4 a key whose cycleArray value is 0 gets no marker.
            if (mode != 4 || cycleArray1[index - 1] != 0)
            {
                int offset = index * 2;
                float x = this.pathData[offset];
                float y = this.pathData[offset + 1];
                // diamond marker around the key frame point
                this.path.reset();
                this.path.moveTo(x, y + 10.0F);
                this.path.lineTo(x + 10.0F, y);
                this.path.lineTo(x, y - 10.0F);
                this.path.lineTo(x - 10.0F, y);
                this.path.close();
                int keyIndex = index - 1;
                KeyCycleData keyCycle = (KeyCycleData) cursor.keys.get(keyIndex);
                Paint markerPaint = this.cyclePaint;
                if (mode == 4)
                {
                    int pointMode = cycleArray1[keyIndex];
                    if (pointMode == 1)
                    {
                        this.drawCycleDiagonal(canvas, x, y);
                    }
                    else if (pointMode == 0)
                    {
                        this.drawCycleHorizontal(canvas, x, y);
                    }
                    else if (pointMode == 2)
                    {
                        this.drawCycleVertical(canvas, x, y, width, height);
                    }

                    canvas.drawPath(this.path, markerPaint);
                }

                if (mode == 2)
                {
                    this.drawCycleDiagonal(canvas, x, y);
                }

                if (mode == 3)
                {
                    this.drawCycleHorizontal(canvas, x, y);
                }

                if (mode == 6)
                {
                    this.drawCycleVertical(canvas, x, y, width, height);
                }

                canvas.drawPath(this.path, markerPaint);
            }
        }

        // Circles of radius 8 mark the start and end points.
        if (this.points.length > 1)
        {
            canvas.drawCircle(this.points[0], this.points[1], 8.0F, this.linePaint);
            canvas.drawCircle(this.points[this.points.length - 2], this.points[this.points.length - 1], 8.0F, this.linePaint);
        }

    }

    /**
     * Draws an L of guides: a horizontal line at the larger y between the two x values, and a
     * vertical line at the smaller x spanning both y values.
     */
    public final void drawPathXY(Canvas canvas)
    {
        float startX = this.points[0];
        float startY = this.points[1];
        float endX = this.points[this.points.length - 2];
        float endY = this.points[this.points.length - 1];
        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);
        float maxX = Math.max(startX, endX);
        float maxY2 = Math.max(startY, endY);
        Paint paint = this.guidePaint;
        canvas.drawLine(minX, maxY, maxX, maxY2, paint);
        canvas.drawLine(Math.min(startX, endX), Math.min(startY, endY), Math.min(startX, endX), Math.max(startY, endY), paint);
    }

    public final void drawCycleHorizontal(Canvas canvas, float x, float y)
    {
        float startX = this.points[0];
        float startY = this.points[1];
        float endX = this.points[this.points.length - 2];
        float endY = this.points[this.points.length - 1];
        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);
        float distanceX = x - Math.min(startX, endX);
        float distanceY = Math.max(startY, endY) - y;
        // x 150 with start x 100 and end x 300 gives 50 * 100 / 200 + 0.5 = 25.5, truncated to 25
        // and divided by 100, so the label reads 0.25.
        String text = "" + (int) (distanceX * 100.0F / Math.abs(endX - startX) + 0.5) / 100.0F;
        int length = text.length();

        Paint paint = this.textPaint;
        Rect rect = this.bounds;
        paint.getTextBounds(text, 0, length, rect);
        // The label is centred over the midpoint of the horizontal guide, 20 px above the point.
        canvas.drawText(text, distanceX / 2.0F - rect.width() / 2 + minX, y - 20.0F, paint);
        float lineEndX = Math.min(startX, endX);
        canvas.drawLine(x, y, lineEndX, y, this.guidePaint);
        text = "" + (int) (distanceY * 100.0F / Math.abs(endY - startY) + 0.5) / 100.0F;
        paint.getTextBounds(text, 0, text.length(), rect);
        // The second label sits 5 px right of the point, centred on the vertical guide.
        canvas.drawText(text, x + 5.0F, maxY - (distanceY / 2.0F - rect.height() / 2), paint);
        canvas.drawLine(x, y, x, Math.max(startY, endY), this.guidePaint);
    }

    public final void drawCycleDiagonal(Canvas canvas, float x, float y)
    {
        float startX = this.points[0];
        float startY = this.points[1];
        float endX = this.points[this.points.length - 2];
        float endY = this.points[this.points.length - 1];
        float pathLength = (float) Math.hypot(startX - endX, startY - endY);
        float deltaX = endX - startX;
        float deltaY = endY - startY;
        // projection of the point onto the start-end line
        float ratio = ((y - startY) * deltaY + (x - startX) * deltaX) / (pathLength * pathLength);
        float projectedX = deltaX * ratio + startX;
        float projectedY = ratio * deltaY + startY;
        Path textPath = new Path();
        textPath.moveTo(x, y);
        textPath.lineTo(projectedX, projectedY);
        float distance = (float) Math.hypot(projectedX - x, projectedY - y);
        // This label truncates without adding 0.5: a distance of 30 on a path of length 200 gives
        // 15, which reads 0.15.
        String text = "" + (int) (distance * 100.0F / pathLength) / 100.0F;
        int length = text.length();
        Paint paint = this.textPaint;
        Rect rect = this.bounds;
        paint.getTextBounds(text, 0, length, rect);
        // The text runs along the line from the point to its projection, centred along it and
        // shifted 20 px off it.
        canvas.drawTextOnPath(text, textPath, distance / 2.0F - rect.width() / 2, -20.0F, paint);
        canvas.drawLine(x, y, projectedX, projectedY, this.guidePaint);
    }

    public final void drawCycleVertical(Canvas canvas, float x, float y, int width, int height)
    {
        // Offsets are from the view's centre: x 300 with view width 100 and layout width 1100
        // gives 25000 / 1000 + 0.5, truncated to 25, which reads 0.25.
        float offsetX = (x - width / 2) * 100.0F;
        View layout = this.motionLayout;
        String text = "" + (int) (offsetX / (layout.getWidth() - width) + 0.5) / 100.0F;
        int length = text.length();
        Paint paint = this.textPaint;
        Rect rect = this.bounds;
        paint.getTextBounds(text, 0, length, rect);
        canvas.drawText(text, x / 2.0F - rect.width() / 2 + 0.0F, y - 20.0F, paint);
        // Math.min(0.0F, 1.0F) is 0, so the horizontal guide runs to the left edge of the layout.
        float lineEndX = Math.min(0.0F, 1.0F);
        Paint linePaint = this.guidePaint;
        canvas.drawLine(x, y, lineEndX, y, linePaint);
        String title = "" + (int) ((y - height / 2) * 100.0F / (layout.getHeight() - height) + 0.5) / 100.0F;
        paint.getTextBounds(title, 0, title.length(), rect);
        canvas.drawText(title, x + 5.0F, 0.0F - (y / 2.0F - rect.height() / 2), paint);
        // Math.max(0.0F, 1.0F) is 1, so the vertical guide ends at y 1, by the top edge.
        canvas.drawLine(x, y, x, Math.max(0.0F, 1.0F), linePaint);
    }
}
