/*
 * Asks the board to place the ship at the drop cell. On failure the ship's view is shown again and
 * the ship loses its cells; on success a drop sound plays.
 */
package com.welvedor.battleship;

import android.view.ViewGroup;

public class ShipDropHandler extends ShipDragHandler {



    public ShipDropHandler(Ship ship, ViewGroup container, Board board, BoardCell dropPosition) {
        super(ship, container, board, dropPosition);
    }

    @Override
    public void onDrop(BoardCell dropPosition){
        boolean successfullyPlaced = board.placeShipAtCell(dropPosition, ship);

        if(!successfullyPlaced){
            resetShip();
        }else{
            SoundManager.play("drop_ship");
        }
    }
}
