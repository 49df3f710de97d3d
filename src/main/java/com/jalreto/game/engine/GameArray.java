/*
 * A fixed-size object pool that allocates nothing after construction. allocate takes the first
 * slot past total. onAction compacts the array by swapping each disabled object past the end, so
 * live objects stay contiguous but their order is not kept.
 */
package com.jalreto.game.engine;

/**
 * A pool of objects made once. The live ones are array[0..total); an object that turns itself
 * off leaves that range during onAction.
 */
public abstract class GameArray<T extends GameObject> {

	public T[] array;
	public int total;

	public GameArray(int size) {
		array = createArray(size);
		for (int i = 0; i < size; i++) {
			array[i] = createObject();
			array[i].enabled = false;
		}
	}

	public abstract T createObject();

	public abstract T[] createArray(int size);

	/**
	 * Hands out the next free object, enabled and reset; null when the pool is full.
	 */
	public T allocate() {
		if (total >= array.length)
			return null;
		T o = array[total++];
		o.enabled = true;
		o.visible = true;
		o.onReset();
		return o;
	}

	/** Updates the live objects; each disabled one swaps places with the last live one. */
	public void onAction() {
		int i = 0;
		while (i < total) {
			T o = array[i];
			if (o.enabled)
				o.onAction();
			if (o.enabled) {
				i++;
			} else {
				total--;
				array[i] = array[total];
				array[total] = o;
			}
		}
	}

	public void onRender() {
		for (int i = 0; i < total; i++) {
			if (array[i].enabled)
				array[i].onRender();
		}
	}

	public void onPause() {
		for (int i = 0; i < total; i++)
			array[i].onPause();
	}

	public void onResume() {
		for (int i = 0; i < total; i++)
			array[i].onResume();
	}

	/** Frees every object. */
	public void clear() {
		for (int i = 0; i < total; i++)
			array[i].enabled = false;
		total = 0;
	}
}
