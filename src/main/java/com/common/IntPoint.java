package com.common;

/**
 * A point in whole pixels, also used as a width and height pair.
 */
public class IntPoint {
	public int posX;
	public int posY;

	public IntPoint() {
	}

	public IntPoint(int x, int y) {
		setPosition(x, y);
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}
}
