/*
 * Gson TypeToken for List<Ship>, which handleShips uses to decode the generic list.
 */
package com.welvedor.battleship;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShipListType extends TypeToken<List<Ship>> {

	final MessageHandler owner;

	ShipListType(MessageHandler owner) {
		this.owner = owner;
	}
	
}
