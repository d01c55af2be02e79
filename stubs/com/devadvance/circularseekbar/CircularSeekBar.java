/*
 * Stand-in for the CircularSeekBar library, which no registry here serves: a round knob with
 * only the members that the app calls. It draws its progress as an arc over a sweep of 270
 * degrees and is otherwise see-through, so that the dial under it shows.
 */
package com.devadvance.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircularSeekBar extends View
{
	public interface OnCircularSeekBarChangeListener
	{
		public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

		public void onStopTrackingTouch(CircularSeekBar seekBar);

		public void onStartTrackingTouch(CircularSeekBar seekBar);
	}

	// The arc starts at the lower left and runs clockwise.
	static final float START_ANGLE = 135, SWEEP = 270;

	int progress, max;
	OnCircularSeekBarChangeListener listener;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF arc = new RectF();

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
	}

	public int getProgress() {
		return progress;
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	void setProgress(int progress, boolean fromUser) {
		if (progress == this.progress)
		{
			return;
		}
		this.progress = progress;
		// The volume knob is set before its listener.
		if (listener != null)
		{
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(isPressed() ? Color.YELLOW : Color.WHITE);
		float inset = paint.getStrokeWidth();
		arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(arc, START_ANGLE, SWEEP * progress / max, false, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN)
		{
			setPressed(true);
			listener.onStartTrackingTouch(this);
		}
		// The touch's angle from the arc's start, clockwise; outside the sweep the progress stays.
		double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
		double fromStart = (angle - START_ANGLE + 720) % 360;
		if (fromStart <= SWEEP)
		{
			setProgress((int) Math.round(fromStart / SWEEP * max), true);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			setPressed(false);
			listener.onStopTrackingTouch(this);
		}
		return true;
	}
}
