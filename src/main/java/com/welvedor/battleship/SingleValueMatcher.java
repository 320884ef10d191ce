/*
 * Matches an int against a value fixed at construction: new SingleValueMatcher(3) matches 3 and
 * nothing else.
 */
package com.welvedor.battleship;

public class SingleValueMatcher {
	private int value;
	
	public SingleValueMatcher(int value) {
		this.value = value;
	}
	
	public boolean matches(int other) {
		return other == value;
	}
}
