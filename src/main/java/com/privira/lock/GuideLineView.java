/*
 * Draws one blue horizontal line across the full width at a third of the screen height. The stroke
 * is 5 times the density from ConfigActivity's metrics.
 */
package com.privira.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

public class GuideLineView extends View {
	
	public Paint paint = new Paint();

	public GuideLineView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		DisplayMetrics metrics = ConfigActivity.current.metrics;
		paint.setStrokeWidth(5 * metrics.density);
		paint.setColor(Color.BLUE);
		canvas.drawLine(0, metrics.heightPixels/3, metrics.widthPixels, metrics.heightPixels/3, paint);
	}

}
