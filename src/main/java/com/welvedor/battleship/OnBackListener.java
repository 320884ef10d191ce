/*
 * Single-method back-press callback that returns a boolean.
 */
package com.welvedor.battleship;

public interface OnBackListener {
	
	boolean onBack();

}
