package com.dranorio.zygk.wheel;

/**
 * Wheel adapter
 *
 */
public abstract class WheelAdapter {
	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	protected abstract int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	protected abstract String getItemText(int index);
	
	/**
	 * Gets the index of a wheel item by its text.
	 * 
	 * @param text
	 *            the item text
	 * @return the item index
	 */
	protected abstract int indexOf(String text);
}
