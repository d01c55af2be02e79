/*
 * Stand-in for the CircularSeekBar library's dial view, which no registry here serves: the image
 * under a knob, which the app turns with setRotation.
 */
package com.devadvance.circularseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularSeekBarView extends ImageView
{
	public CircularSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
