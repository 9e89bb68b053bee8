/*
 * Holds the shared sizes of the locker's views and provides helpers that measure a view or resize
 * it through its layout parameters. scaleSizes derives every size from the display metrics and
 * from a width the screen would have in portrait, and LayoutPositions then reads these sizes to
 * place views. placeView gives a view absolute-layout parameters of a given size and keeps any
 * position it already had.
 */
package com.privira.lock;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsoluteLayout;
import com.common.MutablePoint;

public class ViewSizes {
	public static MutablePoint titleSize = new MutablePoint(), 
		frameSize = new MutablePoint(),
		headerSize = new MutablePoint(),
		inputSize = new MutablePoint(),
		buttonSize = new MutablePoint(),
		labelSize = new MutablePoint();
	
	/**
	 * Both specs are unspecified, so the result is the view's natural width without any parent
	 * limit.
	 */
	public static int measureWidth(View v){
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return v.getMeasuredWidth();
	}
	
	public static int measureHeight(View v){
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return v.getMeasuredHeight();
	}
	
	/**
	 * The view must already have layout parameters, because they are changed in place and set back
	 * to request a new layout.
	 */
	public static void setHeight(View v, int height){
		LayoutParams params= v.getLayoutParams();
		params.height = height;
		v.setLayoutParams(params);
	}
	

	public static void setWidth(View v, int width){
		LayoutParams params= v.getLayoutParams();
		params.width = width;
		v.setLayoutParams(params);
	}
	
	public static void setSize(View v, int width, int height){
		LayoutParams params = v.getLayoutParams();
		params.width = width;
		params.height = height;
		v.setLayoutParams(params);
	}
	
	public static void placeView(View v, int width, int height, boolean ifKeepRatio){
		if (!ifKeepRatio)
		{
			// When the ratio is not kept, the view is stretched horizontally so its natural shape
			// matches the target: natural 200 by 50 into 300 by 50 gives a scaleX of 6 / 4 = 1.5.
			float ratioText = (float) measureWidth(v)/(float) measureHeight(v);
			float ratioViewTo = (float) width / height;
			v.setScaleX(ratioViewTo/ratioText);
		}
		MarginLayoutParams layoutParams = new MarginLayoutParams(v.getLayoutParams());
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 
								layoutParams.leftMargin + width, 
								layoutParams.topMargin + height);
		AbsoluteLayout.LayoutParams absLayoutParams = 
				new AbsoluteLayout.LayoutParams(layoutParams);
		absLayoutParams.width = width;
		absLayoutParams.height = height;
		// The copy above starts at x,y 0, so a view that already has a position keeps it.
		if (v.getLayoutParams() instanceof AbsoluteLayout.LayoutParams)
		{
			absLayoutParams.x = ((AbsoluteLayout.LayoutParams) v.getLayoutParams()).x;
			absLayoutParams.y = ((AbsoluteLayout.LayoutParams) v.getLayoutParams()).y;
		}
		v.setLayoutParams(absLayoutParams);
	}
	
	public static void scaleSizes(){
		DisplayMetrics metrics;
		if (LockerActivity.instance != null)
		{
			metrics = LockerActivity.instance.displayMetrics;
		}
		else
		{
			metrics = ConfigActivity.current.metrics;
		}
		int screenHeight = metrics.heightPixels;
		int portraitWidth;
		if (metrics.widthPixels < metrics.heightPixels)
		{
			portraitWidth = metrics.widthPixels;
		}
		else
		{
			// In landscape, this is the width the screen would have if turned to portrait and
			// scaled to fit the current height; 1920 by 1080 gives 1080 * 1080 / 1920 = 607.
			portraitWidth = metrics.heightPixels * screenHeight / metrics.widthPixels;
		}
		// largest multiplier (at most 3) for which the title still fits the screen width
		int size = 3;
		// portraitWidth never exceeds the screen width, so four fifths of it always fits and size
		// stays at least 1 for positive dimensions.
		while (size>=1)
		{
			int titleWidth = portraitWidth * 4 / 5 * size;
			if (titleWidth < metrics.widthPixels)
			{
				break;
			}
			--size;
		}
		// Sizes 3, 2 and 1 give scale rates of 1.5, 1 and 1, because 0.5 is raised to 1.
		float scaleRate = (float)size/2;
		if (scaleRate < 1)
		{
			scaleRate = 1;
		}
		// With portraitWidth 1080 on a 1080-wide screen, sizes 3 and 2 are too wide, so size is 1 and
		// the title is 864 wide.
		titleSize.setPosition(portraitWidth * 4 / 5 * size,
				screenHeight * 2 / 3);
		// The width of the frame and header comes from the title width for one multiplier, times
		// the rate, and their heights keep fixed 470:1958 and 235:1502 proportions; a title 864
		// wide with size 1 gives a frame of 216 by 51.
		frameSize.setPosition((int)((titleSize.posX/4 / size) * scaleRate), (int)((float)titleSize.posX/4/1958*470 / size * scaleRate));
		headerSize.setPosition((int)((titleSize.posX/3 / size) * scaleRate), (int)((float)titleSize.posX/3/1502*235 / size * scaleRate));
		inputSize.setPosition(portraitWidth * 7 / 10 * size,
				titleSize.posY / 3);
		buttonSize.setPosition(portraitWidth * 7 / 10 * size,
				titleSize.posY / 9);
		// The label is square, with each side equal to the title width for one multiplier times
		// the scale rate.
		labelSize.setPosition((int)((titleSize.posX/size)*scaleRate), (int)((titleSize.posX/size) *scaleRate));
	}
}
