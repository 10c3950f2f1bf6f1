package com.draravel.omnia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.AppHelper;
import unnamed.LyricLine;
import unnamed.Lyrics;

/**
 * Draws lyrics centered on the view: the current line highlighted at the vertical center,
 * following lines below it and earlier lines above it.
 */
public class LyricsView extends AppCompatTextView {

	public Lyrics lyrics;
	/**
	 * -1 means no current line, so following lines start one line below center. When the value is
	 * -2, onDraw draws no lyrics.
	 */
	public int currentLine = -1;
	public float centerX;
	public float centerY;
	public int viewHeight;
	public final Paint normalPaint;
	public final Paint highlightPaint;

	public float lineHeight = 50f;

	public LyricsView(Context context) {
		this(context, null);
	}

	public LyricsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LyricsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setFocusable(false);
		setClickable(false);
		setFocusableInTouchMode(false);

		int color = AppHelper.getAccentColor(context);

		while (AppHelper.isDarkColor(color)) {
			int R = Color.red(color);
			int G = Color.green(color);
			int B = Color.blue(color);
			float percent = 0.1f;

			int dR = (int) (R * percent);
			int dG = (int) (G * percent);
			int dB = (int) (B * percent);

			if (dR < 1)
				dR = 1;
			if (dG < 1)
				dG = 1;
			if (dB < 1)
				dB = 1;

			R = (int) Math.min((R + dR), 255);
			G = (int) Math.min((G + dG), 255);
			B = (int) Math.min((B + dB), 255);

			color = Color.argb(Color.alpha(color), R, G, B);
		}

		// Paint that will be used for drawing non-current lyrics line.
		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setTextSize(getTextSize());
		normalPaint.setColor(Color.WHITE);
		// An alpha of 152 of 255 makes non-current lines about 60% opaque.
		normalPaint.setAlpha(152);

		// Paint that will be used for drawing current lyrics line.
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setColor(color);
		highlightPaint.setTextSize(getTextSize());

		// Baselines are 1.3 text sizes apart; for example, 40 px text gives 52 px.
		lineHeight = getTextSize() * 1.3f;

		normalPaint.setTextAlign(Paint.Align.CENTER);
		highlightPaint.setTextAlign(Paint.Align.CENTER);

		// available range to see the non visible text
		setHorizontallyScrolling(true);
		setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Draws line of text to canvas. Line will wrap into multiple lines if
	 * needed.
	 *
	 * @param offsetY
	 *            the offset of y-axis. For like you have drawn have some text
	 *            and now you want to draw some other str below it then offsetY
	 *            will be the space upto which text has been drawn.
	 * @return The number of lines on which the text is wrapped.
	 */
	public final int drawWrappedLine(Canvas canvas, Paint paint, String line, float offsetY) {
		int start = 0;
		int rawLength = line.length();
		float textWidth = normalPaint.measureText(line);

		float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		if (textWidth > availableWidth) { // line need to be wrapped
			// Estimates characters per row from the width ratio. With 300 px available, 600 px of
			// text and 40 characters, this gives 20.
			int length = (int) (availableWidth / textWidth * rawLength);
			length = Math.min(length, rawLength - 1); // prevent infinite loop.
			LinkedList<String> lines = new LinkedList<>();

			while (start < rawLength) {
				int end = start + length;
				end = Math.min(end, rawLength);

				if (end != rawLength) { // this is not last part
					// Searches backward for a space so rows break between words. charAt(end) is in
					// range because end < rawLength here.
					for (int i = end; i >= start; i--) { // trying to find exact text break
						if (' ' == line.charAt(i)) {
							end = i;
							break;
						}
					}
				}

				if (start == end) { // loop detected
					end = start + length;
					end = Math.min(end, rawLength);
				}

				String substring = line.substring(start, end);
				lines.add(substring);

				start = end;
			}

			int count = lines.size();

			int cc = 0;

			// Rows above the center end at offsetY. With three rows they sit at offsetY - 2h,
			// offsetY - h and offsetY; rows below start at offsetY.
			for (String aline : lines) {
				++cc;

				if (offsetY < centerY) // above the center the wrapped parts stack upwards
					canvas.drawText(aline, centerX, offsetY - (count - cc) * lineHeight, paint);
				else
					canvas.drawText(aline, centerX, offsetY + (cc - 1) * lineHeight, paint);
			}

			return count;
		} else {
			normalPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(line, centerX, offsetY, paint);
			return 1;
		}
	}

	public final void applyLyrics(Lyrics lyrics) {
		// onDraw reads lyrics once into a local, so a swap during drawing never mixes two lyric
		// lists.
		synchronized (this) {
			this.lyrics = lyrics;
			currentLine = -1;
		}
	}


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

		Lyrics theLyrics = this.lyrics;
		if (theLyrics == null || theLyrics.lines.isEmpty()) {
			return;
		}

		if (currentLine != -2) {
			// draw the current line highlighted, then the following lines below
			// and the previous lines above it

			ArrayList<LyricLine> lines = theLyrics.lines;

			// Without a current line, the following lines start one line below center.
			float offsetY = centerY + lineHeight;
			int currentLine = this.currentLine;

			if (currentLine > -1) { // there do exists a lyric line which we can
				// draw
				offsetY = centerY;
				// The next line starts below the last wrapped row of the current line.
				offsetY += drawWrappedLine(canvas, highlightPaint, lines.get(currentLine).text, centerY) * lineHeight;
			}

			int size = lines.size();

			for (int i = this.currentLine + 1; i < size; i++) {
				if (offsetY > viewHeight) { // no need to draw which is too below the screen to be visible
					break;
				}
				offsetY += (drawWrappedLine(canvas, normalPaint, lines.get(i).text, offsetY)) * lineHeight;

			}

			// Earlier lines start one line above center, and each moves the next one up by its own
			// row count.
			offsetY = centerY - lineHeight; // the lines before the current one

			for (int i = this.currentLine - 1; i >= 0; i--) {
				if (offsetY < 0) // no need to draw which is too up to be visible
					break;

				int count = drawWrappedLine(canvas, normalPaint, lines.get(i).text, offsetY);
				offsetY -= count * lineHeight;
			}
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		centerX = w * 0.5f;
		centerY = h * 0.5f;
		viewHeight = h;
	}

	public void setLyric(Lyrics lyrics) {
		synchronized (this) {
			applyLyrics(lyrics);
		}
	}

}
