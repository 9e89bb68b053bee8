/*
 * Provides a drawing surface that records a smoothed finger path and shows a pencil image at the
 * latest point while drawing. Callers start a stroke with startPath, extend it with continuePath,
 * and wipe it with clearPath, and each of these triggers a redraw. The constructor and onDraw read
 * LockerActivity.instance, and onDraw also reads LockerService.instance, so both must be set
 * before use. When the service's correctStyle is 2, onDraw also prints the letter of the correct
 * index in red at the bottom corners.
 */
package com.privira.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.view.View;
import com.common.IntPoint;

public class SketchView extends View{

	private Path path = new Path();
	private Paint paint= new Paint();
	private IntPoint touchPoint = new IntPoint();
	private boolean drawing = false;
	private Bitmap pencilBitmap;
	private int pencilHeight = 0;
	
	public SketchView(Context context) {
		super(context);
		paint.setStrokeWidth(2 * LockerActivity.instance.displayMetrics.density);
		paint.setARGB(255, 120, 120, 120);
		paint.setStyle(Style.STROKE);
		
		DisplayMetrics metrics = LockerActivity.instance.displayMetrics;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ALPHA_8 stores only transparency, so the pencil decodes into one byte per pixel.
		options.inPreferredConfig = Config.ALPHA_8;
		Bitmap pencilOriginalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pencil, options);
		// The pencil is a third of the shorter screen side wide; for example, 1080 gives 360, and
		// a 100 by 200 source image gives a height of 720 so the aspect ratio is kept.
		int pencilWidth = (metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels)/3;
		pencilHeight = (int)(pencilWidth * (float)pencilOriginalBitmap.getHeight() / (float)pencilOriginalBitmap.getWidth());
		pencilBitmap = Bitmap.createScaledBitmap(pencilOriginalBitmap, pencilWidth, pencilHeight, true);
		// The full-size source is no longer needed once the scaled copy exists.
		pencilOriginalBitmap.recycle();
		System.gc();
	}
	
	public void clearPath(){
		path.reset();
		drawing = false;
		invalidate();
	}
	
	public void startPath(float x, float y){
		path.moveTo(x, y);
		touchPoint.setPosition((int)x, (int)y);
		drawing = true;
		invalidate();
	}
	
	public void continuePath(float x, float y){
		// The curve uses the previous point as its control point and the midpoint as its end,
		// which smooths corners between touch samples.
		path.quadTo((touchPoint.posX + x) / 2, (touchPoint.posY + y) / 2 , x, y);
		touchPoint.setPosition((int)x, (int)y);
		drawing = true;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
		if(drawing){
			// The image is drawn from its height above the touch point, so its bottom-left corner
			// sits at the finger.
			canvas.drawBitmap(pencilBitmap, touchPoint.posX, touchPoint.posY - pencilHeight, paint);
		}
		if(LockerService.instance.correctStyle == 2){
			// draws the letter of the correct answer near both bottom corners
			DisplayMetrics metrics = LockerActivity.instance.displayMetrics;
			// With the baseline on the screen's bottom edge, the letter sits in the bottom row;
			// the right copy is inset 6 units so it stays on screen.
			IntPoint rightCornerPos = new IntPoint((int)(metrics.widthPixels - 6 * metrics.density), metrics.heightPixels);
			IntPoint leftCornerPos = new IntPoint(0, metrics.heightPixels);
			Paint textPainter = new Paint();
			textPainter.setTextSize(6 * metrics.density);
			textPainter.setColor(Color.RED);
			// An index of 0 draws A and an index of 2 draws C.
			char c = (char) ('A' + LockerActivity.instance.correctIndex);
			canvas.drawText(String.valueOf(c), rightCornerPos.posX, rightCornerPos.posY, textPainter);
			canvas.drawText(String.valueOf(c), leftCornerPos.posX, leftCornerPos.posY, textPainter);
		}
	}
}
