/*
 * Computes the screen positions of the locker's views into shared static points, using display
 * metrics and the sizes held in ViewSizes, so ViewSizes.scaleSizes should run before layoutAll.
 * Positions form a chain: the header sits near a third of the screen height, the buttons are
 * offset from it, and input and rows stack downward with gaps of one sixtieth of the height. The
 * dialog is centred, while hint, banner and options use density-based offsets.
 */
package com.privira.lock;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.view.View;
import com.common.IntPoint;

public class LayoutPositions {
	
	public static IntPoint headerPos = new IntPoint(), 
			firstButtonPos = new IntPoint(),
			secondButtonPos = new IntPoint(),
			inputPos = new IntPoint(),
			rowOnePos = new IntPoint(),
			rowTwoPos = new IntPoint(),
			rowThreePos = new IntPoint(),
			footerPos = new IntPoint(),
			dialogPos = new IntPoint(),
			hintPos = new IntPoint(),
			bannerPos = new IntPoint(),
			optionOnePos = new IntPoint(),
			optionTwoPos = new IntPoint(),
			optionThreePos = new IntPoint(),
			sidePos = new IntPoint(),
			sideLowerPos = new IntPoint();
	
	public static void layoutAll(){
		DisplayMetrics metrics;
		// The locker activity's metrics are used when it exists; otherwise the config activity's
		// metrics are used, which must then be set.
		if (LockerActivity.instance != null)
		{
			metrics = LockerActivity.instance.displayMetrics;
		}
		else
		{
			metrics = ConfigActivity.current.metrics;
		}
		int screenHeight = metrics.heightPixels;
		int scale = 1;
		// A title wider than it is tall sets scale to 2, which doubles the first button's
		// horizontal inset and halves the gap below the frame.
		if (ViewSizes.titleSize.posX > ViewSizes.titleSize.posY)
		{
			scale = 2;
		}
		// With a height of 1920, the header's top is 640 - 96 = 544 and the first button's top is
		// 544 + 32 = 576.
		headerPos.setPosition(metrics.widthPixels/2 - ViewSizes.titleSize.posX/2, 
							screenHeight/3 - screenHeight/20);
		firstButtonPos.setPosition(headerPos.posX + screenHeight/60 * scale,
				headerPos.posY + screenHeight /60);
		secondButtonPos.setPosition(headerPos.posX + ViewSizes.titleSize.posX - ViewSizes.headerSize.posX - screenHeight /30,
									headerPos.posY + screenHeight /60);
		inputPos.setPosition(metrics.widthPixels/2 - ViewSizes.inputSize.posX/2, 
							firstButtonPos.posY + ViewSizes.frameSize.posY +
							screenHeight/60/scale);
		rowOnePos.setPosition(inputPos.posX, inputPos.posY + ViewSizes.inputSize.posY+ screenHeight/60);
		rowTwoPos.setPosition(rowOnePos.posX, rowOnePos.posY + ViewSizes.buttonSize.posY + screenHeight/60);
		rowThreePos.setPosition(rowTwoPos.posX, rowTwoPos.posY + ViewSizes.buttonSize.posY + screenHeight/60);
		footerPos.setPosition(rowThreePos.posX, rowThreePos.posY + ViewSizes.buttonSize.posY + screenHeight/60);
		dialogPos.setPosition(metrics.widthPixels/2 - ViewSizes.labelSize.posX/2,
								metrics.heightPixels/2 - ViewSizes.labelSize.posY/2);
		hintPos.setPosition((int)(10 * metrics.density), (int)(metrics.heightPixels/3 - 50 * metrics.density));
		// The banner is centred as a strip 200 density-independent pixels wide, and each option
		// below it is 50 of those units lower than the one before.
		bannerPos.setPosition((int)(metrics.widthPixels/2 - 200 * metrics.density / 2), (int)(metrics.heightPixels /3 + 20 * metrics.density));
		optionOnePos.setPosition(bannerPos.posX, (int)(bannerPos.posY + 50 * metrics.density));
		optionTwoPos.setPosition(optionOnePos.posX, (int)(optionOnePos.posY + 50 * metrics.density));
		optionThreePos.setPosition(optionTwoPos.posX, (int)(optionTwoPos.posY + 50 * metrics.density));
		if (metrics.widthPixels < metrics.heightPixels)
		{
			// On a 1080 by 1920 portrait screen, firstY is 168.75 and, with the header at 544, the
			// side position's top is about 187.
			double firstY = metrics.widthPixels/6.4;
			sidePos.setPosition(metrics.widthPixels/2 - ViewSizes.titleSize.posX/2 , 
					(int)(firstY + (headerPos.posY - firstY)/20));
			sideLowerPos.setPosition(metrics.widthPixels/2 - metrics.widthPixels /5, 
					(int)(firstY + (headerPos.posY - firstY)*0.7));
		}
		else
		{
			// In landscape, the side column starts past a square of the screen height, for example
			// 1080 + 84 = 1164 on a 1920 by 1080 screen, and the lower item sits 75 units down
			// because that ratio exceeds 1.5.
			sidePos.setPosition(metrics.heightPixels + (metrics.widthPixels - metrics.heightPixels)/10, 0);
			if ((float)metrics.widthPixels / metrics.heightPixels <= 1.5)
			{
				sideLowerPos.setPosition(sidePos.posX, sidePos.posY + (int)(100*metrics.density));
			}
			else
			{
				sideLowerPos.setPosition(sidePos.posX, sidePos.posY + (int)(75*metrics.density));
			}
		}
	}
	
	@SuppressLint("NewApi")
	public static void setPosition(View v, int x, int y){
		v.setX(x);
		v.setY(y);
	}
	
	
}
