/*
 * Holds the group tree, size and viewport of a vector image and draws it onto a canvas. drawGroup
 * walks the tree depth first, combining each group's local matrix with its parent's. For each path
 * child it builds a Path from the path nodes, scales it from viewport units to the target pixel
 * size, and either clips the canvas or fills and strokes, trimming first when asked. renderPath,
 * clipPath, finalMatrix, the PathMeasure and both paints are scratch objects reused for every
 * path, so settings left on them carry from one path to the next.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorState {
    public static final Matrix tempMatrix = new Matrix();
    public final VGroup rootGroup;
    public float baseWidth = 0.0F;
    public float baseHeight = 0.0F;
    public float viewportWidth = 0.0F;
    public float viewportHeight = 0.0F;
    /**
     * Rebuilt for each path: the group transform followed by the viewport-to-pixel scale.
     */
    public final Matrix finalMatrix = new Matrix();
    /**
     * Path geometry in viewport units, rebuilt for each path and trimmed in place.
     */
    public final Path renderPath;
    /**
     * The same geometry mapped through finalMatrix into pixels; it is the shape used to clip, fill
     * and stroke.
     */
    public final Path clipPath;
    /**
     * Created on the first trimmed path and kept afterwards.
     */
    public PathMeasure pathMeasure;
    /**
     * Range 0 to 255; drawGroup does not read it.
     */
    public int rootAlpha = 255;
    /**
     * Created on the first fill or stroke. Only the settings drawGroup writes are changed per
     * path.
     */
    public Paint fillPaint;
    public Paint strokePaint;
    public String name = null;
    public Boolean autoMirrored = null;
    public final ArrayMap pathsByName = new ArrayMap(0);

    public VectorState() {
        this.rootGroup = new VGroup();
        this.renderPath = new Path();
        this.clipPath = new Path();
    }

    /**
     * Copies sizes, viewport, alpha, name, mirroring and both scratch paths. Paints and the
     * PathMeasure are not copied and are created again on first use. The root group is copied with
     * this instance's pathsByName passed along, and a named state is stored in that map under its
     * own name.
     */
    public VectorState(VectorState copy) {
        this.rootGroup = new VGroup(copy.rootGroup, this.pathsByName);
        this.renderPath = new Path(copy.renderPath);
        this.clipPath = new Path(copy.clipPath);
        this.baseWidth = copy.baseWidth;
        this.baseHeight = copy.baseHeight;
        this.viewportWidth = copy.viewportWidth;
        this.viewportHeight = copy.viewportHeight;
        this.rootAlpha = copy.rootAlpha;
        this.name = copy.name;
        if (copy.name != null) {
            this.pathsByName.put(copy.name, this);
        }

        this.autoMirrored = copy.autoMirrored;
    }

    public float getAlpha() {
        return (float)this.getRootAlpha() / 255.0F;
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    /**
     * Truncates with no clamping: 0.5 gives 127, which getAlpha reads back as about 0.498.
     */
    public void setAlpha(float alpha) {
        this.setRootAlpha((int)(alpha * 255.0F));
    }

    public void setRootAlpha(int alpha) {
        this.rootAlpha = alpha;
    }

    /**
     * matrix is the transform accumulated from the ancestors. Children are drawn in list order
     * into a w by h pixel area.
     */
    public final void drawGroup(VGroup group, Matrix matrix, Canvas canvas, int w, int h) {
        Matrix stackedMatrix = group.stackedMatrix;
        ArrayList children = group.children;
        stackedMatrix.set(matrix);
        // preConcat applies the group's own transform before the parent's.
        stackedMatrix.preConcat(group.localMatrix);
        // Clips set by clip-path children affect the siblings after them and their subtrees, and
        // are undone by the restore at the end of this group.
        canvas.save();

        int color;
        for(int i = 0; i < children.size(); ++i) {
            VNode child = (VNode) children.get(i);
            if (child instanceof VGroup) {
                this.drawGroup((VGroup)child, stackedMatrix, canvas, w, h);
            } else if (child instanceof VPathNode) {
                VPathNode pathNode = (VPathNode)child;
                // Viewport-to-pixel scale: a 24 by 24 viewport drawn at 48 by 72 gives 2 and 3,
                // and minScale 2 for stroke widths.
                float scaleX = (float)w / this.viewportWidth;
                float scaleY = (float)h / this.viewportHeight;
                float minScale = Math.min(scaleX, scaleY);
                Matrix finalMatrix = this.finalMatrix;
                finalMatrix.set(stackedMatrix);
                finalMatrix.postScale(scaleX, scaleY);
                float[] hinv = new float[4];
                hinv[0] = 0.0F;
                hinv[1] = 1.0F;
                hinv[2] = 1.0F;
                hinv[3] = 0.0F;
                // Maps the unit vectors (0,1) and (1,0) through the group transform, leaving out
                // translation.
                stackedMatrix.mapVectors(hinv);
                float hypotX = (float)Math.hypot(hinv[0], hinv[1]);
                float hypotY = (float)Math.hypot(hinv[2], hinv[3]);
                float max = Math.max(hypotX, hypotY);
                // Scale factor of the matrix: |determinant| divided by the longer unit vector
                float scale = max > 0.0F ? Math.abs(hinv[0] * hinv[3] - hinv[1] * hinv[2]) / max : 0.0F;
                // For a uniform group scale of 2, the vectors become (0,2) and (2,0), so scale is
                // 4 / 2 = 2. A degenerate matrix gives 0 and the path is skipped entirely.
                if (scale != 0.0F) {
                    Path path = this.renderPath;
                    path.reset();
                    PathNodes[] nodes = pathNode.pathNodes;
                    if (nodes != null) {
                        PathNodes.toPath(nodes, path);
                    }

                    Path clipPath = this.clipPath;
                    clipPath.reset();
                    if (pathNode instanceof VClipPath) {
                        Path.FillType clipFillType;
                        // fillRule 0 selects non-zero winding; any other value selects even-odd.
                        if (pathNode.fillRule == 0) {
                            clipFillType = Path.FillType.WINDING;
                        } else {
                            clipFillType = Path.FillType.EVEN_ODD;
                        }

                        clipPath.setFillType(clipFillType);
                        clipPath.addPath(path, finalMatrix);
                        canvas.clipPath(clipPath);
                    } else {
                        VFullPath fullPath = (VFullPath)pathNode;
                        float trimStart;
                        // Runs only when start or end differ from 0 and 1. The offset shifts both
                        // ends and % 1 wraps them, e.g. start 0.8, end 0.2 and offset 0.1 become
                        // 0.9 and 0.3.
                        if (fullPath.trimPathStart != 0.0F || fullPath.trimPathEnd != 1.0F) {
                            trimStart = fullPath.trimPathStart;
                            float trimEnd = fullPath.trimPathEnd;
                            float trimOffset = fullPath.trimPathOffset;
                            trimStart = (trimStart + trimOffset) % 1.0F;
                            trimEnd = (trimEnd + trimOffset) % 1.0F;
                            if (this.pathMeasure == null) {
                                this.pathMeasure = new PathMeasure();
                            }

                            this.pathMeasure.setPath(path, false);
                            float pathLength = this.pathMeasure.getLength();
                            trimStart *= pathLength;
                            trimEnd *= pathLength;
                            path.reset();
                            // A start past the end wraps around the path: for 0.9 and 0.3 of
                            // length L it joins the segment from 0.9L to L with the one from 0 to
                            // 0.3L.
                            if (trimStart > trimEnd) {
                                this.pathMeasure.getSegment(trimStart, pathLength, path, true);
                                this.pathMeasure.getSegment(0.0F, trimEnd, path, true);
                            } else {
                                this.pathMeasure.getSegment(trimStart, trimEnd, path, true);
                            }

                            path.rLineTo(0.0F, 0.0F);
                        }

                        // Maps the path, trimmed or not, into pixel space with finalMatrix.
                        clipPath.addPath(path, finalMatrix);
                        ComplexColor fill = fullPath.fillColor;
                        // Draws the fill only with a shader or a non-zero color, so a color of 0
                        // with no shader draws no fill.
                        if (fill.shader != null || fill.color != 0) {
                            if (this.fillPaint == null) {
                                this.fillPaint = new Paint(1);
                                this.fillPaint.setStyle(Paint.Style.FILL);
                            }

                            Paint fp = this.fillPaint;
                            Shader fillShader = (Shader) fill.shader;
                            if (fillShader != null) {
                                // The shader's local matrix is finalMatrix, so gradient
                                // coordinates given in viewport units follow the path's transform.
                                // The paint alpha comes from fillAlpha, e.g. 0.5 gives 128.
                                fillShader.setLocalMatrix(finalMatrix);
                                fp.setShader(fillShader);
                                fp.setAlpha(Math.round(fullPath.fillAlpha * 255.0F));
                            } else {
                                fp.setShader(null);
                                fp.setAlpha(255);
                                color = fill.color;
                                float fillAlpha = fullPath.fillAlpha;
                                PorterDuff.Mode fillTintMode = VectorUtils.defaultTintMode;
                                // Keeps the RGB bits and scales the color's own alpha by
                                // fillAlpha: 0x80FF0000 with fillAlpha 0.5 gives alpha 64 with red
                                // unchanged.
                                fp.setColor(color & 16777215 | (int)((float)Color.alpha(color) * fillAlpha) << 24);
                            }

                            // Cleared for every path because the paint is shared between paths.
                            fp.setColorFilter(null);
                            Path.FillType fillType;
                            if (fullPath.fillRule == 0) {
                                fillType = Path.FillType.WINDING;
                            } else {
                                fillType = Path.FillType.EVEN_ODD;
                            }

                            clipPath.setFillType(fillType);
                            canvas.drawPath(clipPath, fp);
                        }

                        ComplexColor stroke = fullPath.strokeColor;
                        if (stroke.shader != null || stroke.color != 0) {
                            if (this.strokePaint == null) {
                                this.strokePaint = new Paint(1);
                                this.strokePaint.setStyle(Paint.Style.STROKE);
                            }

                            Paint sp = this.strokePaint;
                            Paint.Join join = fullPath.strokeLineJoin;
                            // Join and cap are set only when present, so a null keeps whatever
                            // value the previous stroked path left on the shared paint.
                            if (join != null) {
                                sp.setStrokeJoin(join);
                            }

                            Paint.Cap cap = fullPath.strokeLineCap;
                            if (cap != null) {
                                sp.setStrokeCap(cap);
                            }

                            sp.setStrokeMiter(fullPath.strokeMiterLimit);
                            Shader strokeShader = (Shader) stroke.shader;
                            if (strokeShader != null) {
                                strokeShader.setLocalMatrix(finalMatrix);
                                sp.setShader(strokeShader);
                                // As with the fill, the stroke shader is placed by finalMatrix and
                                // strokeAlpha sets the paint alpha.
                                sp.setAlpha(Math.round(fullPath.strokeAlpha * 255.0F));
                            } else {
                                sp.setShader(null);
                                sp.setAlpha(255);
                                color = stroke.color;
                                float strokeAlpha = fullPath.strokeAlpha;
                                PorterDuff.Mode strokeTintMode = VectorUtils.defaultTintMode;
                                // Scales the stroke color's alpha by strokeAlpha the same way the
                                // fill color uses fillAlpha.
                                sp.setColor(color & 16777215 | (int)((float)Color.alpha(color) * strokeAlpha) << 24);
                            }

                            sp.setColorFilter(null);
                            // Width in viewport units times the viewport scale and the group
                            // scale: width 1 with minScale 2 and scale 2 draws 4 pixels wide.
                            sp.setStrokeWidth(fullPath.strokeWidth * (minScale * scale));
                            canvas.drawPath(clipPath, sp);
                        }
                    }
                }
            }
        }

        canvas.restore();
    }
}
