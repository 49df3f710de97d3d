package com.jalreto.game.MissileDefense.engine.texts;

import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;

import java.util.ArrayList;

/**
 * This object enables to "pile" texts. That not to add texts over texts: every piled item is displayed
 * one under another, then the pile is emptied.
 */
public class TextPile {

    /**
     * Entries are drawn in list order, first item at the top.
     */
    public ArrayList<TextPileItem> items;
    
    /**
     * Default constructor
     */
    public TextPile()    
    {        
        items = new ArrayList<TextPileItem>();
    }
    
    /**
     * This method will display all texts pile from top to bottom. according to images, gradient and text style.
     */
    public void DisplayTexts() {
		if (items.size() != 0) 
		{
			int y2Add = 0;
			
			for (int i = 0; i < items.size(); i++) 
			{		
				TextPileItem item = items.get(i);
				
				if (item.displayImage)
				{
					// An id of zero or below skips only the image; the text row is still drawn and
					// still takes its 24 pixels.
					if (item.imageResourceId > 0)
						Game.drawBitmap(Game.getBitmap(item.imageResourceId), 10, 48 + y2Add, StageGame.DefaultPaint);
				}	
				
				if (item.isGradientText)
				{
					StageGame.GameDrawTextStrokeGradientVertical(item.Text, 42, 68 + y2Add,
							item.paintMain, item.paintStroke, item.gradientColor1,item.gradientColor2);
				}
				else 
				{
					StageGame.GameDrawTextStroke(item.Text, 42, 68 + y2Add,item.paintMain, item.paintStroke);
				}
				// Rows are 24 pixels apart, e.g. the third item's text sits at y 68 + 48 = 116 and
				// its image at 96.
				y2Add += 24;
			}
			
			// The shared StageGame pile is emptied after drawing, so an item shows for one render
			// unless it is added again.
			StageGame.textPile.items.clear();
		}
	}	
}
