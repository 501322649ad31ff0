package com.peltaren.Changgong;

/**
 * Screen size and the scale from the 1024x721 design to it. ChanggongStart sets the values from
 * the display; until then the design size itself is the screen.
 */
public class G {
	public static int WIN_W = 1024;
	public static int WIN_H = 721;
	public static float DEFAULT_W = 1024.0F;
	public static float DEFAULT_H = 721.0F;
	public static float _scaleX = 1.0F;
	public static float _scaleY = 1.0F;

	public static float _getX(float x) {
		return x * _scaleX;
	}

	public static float _getY(float y) {
		return y * _scaleY;
	}
}
