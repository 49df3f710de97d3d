package com.jalreto.game.MissileDefense.engine.texts;

import android.graphics.Paint;

/**
 * The text pile item enables the creation of a text with or without image, gradient, and text style. This object is
 * displayed by the textpile object.
 */
public class TextPileItem {
	
	public String Text;
	/**
	 * The image is drawn only when displayImage is true and this id is above zero.
	 */
	public int imageResourceId;
	public boolean displayImage;
	public Paint paintMain;
	public Paint paintStroke;
	public boolean isGradientText;
	/**
	 * The gradient colors are read only when isGradientText is true.
	 */
	public int gradientColor1;
	public int gradientColor2;
	
	/**
	 * Values are stored as given, with no checks.
	 */
	public TextPileItem(String _Text, int _imageResourceId,boolean _displayImage, Paint _paintMain, Paint _paintStroke, boolean _isGradientText, int _gradientColor1, int _gradientColor2)
    {
    	Text = _Text;
		imageResourceId = _imageResourceId;
		displayImage = _displayImage;
		paintMain = _paintMain;
		paintStroke = _paintStroke;
		isGradientText = _isGradientText;
		gradientColor1 = _gradientColor1;
		gradientColor2 = _gradientColor2;
    }
}
