/*
 * Single-method interface exposing a no-argument onReset callback.
 */
package com.welvedor.battleship;

public interface Refreshable {
	
	void onReset();

}
