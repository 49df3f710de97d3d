package com.jalreto.game.MissileDefense.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.jalreto.game.MissileDefense.R;
import com.jalreto.game.MissileDefense.stages.StageGame;
import com.jalreto.game.engine.Game;

/***
 * Classe GameActivity
 */
public final class GameActivity extends com.jalreto.game.engine.GameActivity {
    /***
     * Creation du menu avec l'option pour quitter le jeu
     * @param menu Menu des options
     * @return boolean menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Item id 0 is the quit entry, and onOptionsItemSelected checks for that same id, so the
    	// two must stay equal.
    	menu.add(0, 0, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_revert);
    	return true;
    }

    /***
     * Quitte le jeu si l'item "quitter" est selectionné
     * @param item item selectionné
     * @return toujours true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    // Every other item id is also reported as handled, because true is returned whatever the
	    // id.
	    if (item.getItemId() == 0) {
	        Game.Quit();
	    }
		return true;
    }
     
    /***
     * Lancement de l'app par appel a la class parente onCreate
     * @param savedInstanceState PArametres utiles pour un actuelle instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    /***
     * Mise en pause de l'application en fonction controlée par catch
     */
    @Override    
    protected void onPause() {
    	// The parent pauses before the stage does. An exception from either one quits the game
    	// instead of reaching the framework.
    	try{
    		super.onPause();
    		StageGame.onGamePause();
    	}
    	catch (Exception e) {
			e.printStackTrace();
			Game.Quit();
		}
    }
    
    /***
     * relance de l'application en fonction controlée par catch
     */
    @Override
    protected void onResume() {
    	// The parent resumes before the stage does. A failure in either one quits the game.
    	try{
    		super.onResume();
    		StageGame.onGameResume();
    	}
    	catch (Exception e) {
			e.printStackTrace();
			Game.Quit();
		}
    }

    /***
     * onKeyDown
     * transmet l'evenement a la classe parente et quitte le jeu en cas d'exception
     * @param keyCode Indicateur de clavier
     * @param event Evenement source
     * @return boolean OnKeyDown de la classe parente
     */
    @Override    
    public boolean onKeyDown (final int keyCode, final KeyEvent event) {
    	// This stays false if the parent throws, so after the quit the key is reported as not
    	// handled.
    	boolean ret = false;
    	try{
    		ret = super.onKeyDown(keyCode, event);
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    		Game.Quit();
    	}    	
    	return ret;
    }

    /***
     * onKeyUp
     * transmet l'evenement a la classe parente et quitte le jeu en cas d'exception
     * @param keyCode Indicateur de clavier
     * @param event Evenement source
     * @return boolean OnKeyUp de la classe parente
     */
    @Override
    public boolean onKeyUp (final int keyCode, final KeyEvent event) {    	
    	// This stays false if the parent throws, so after the quit the key is reported as not
    	// handled.
    	boolean ret = false;
    	try{
    			ret = super.onKeyUp(keyCode, event);
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    		Game.Quit();
    	}    	
        return ret;
    } 
    
}
