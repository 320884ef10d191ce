package com.welvedor.battleship;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drag shadow drawn from the ship's image at the size the ship covers on the board.
 */
class ShipDragShadow extends View.DragShadowBuilder {
    /**
     * Static, so creating a new shadow replaces the drawable used by any earlier one.
     */
    private static Drawable shadowDrawable;
    private Ship ship;
    private final PlaceShipsFragment fragment;

    public ShipDragShadow(PlaceShipsFragment fragment, Ship ship) {
        //convierto a board ship en <Drawable>
        shadowDrawable = new BitmapDrawable(fragment.activity.getResources(), ship.getImage());
        this.ship = ship;
        this.fragment = fragment;
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        shadowDrawable.draw(canvas);
    }

    /*****
     *metodo q tiene q implemetar si o si, y se usa para indicar el tamaño de la sombra
     * y el touc point q es el punto donde el user toca a trevez de la pantalla, con el dedo
     */

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {

        // Size comes from the current board square size, so the shadow matches the ship's
        // footprint on the board.
        int width = ship.getPixelWidth(fragment.boardView.getSquareSize());
        int height = ship.getPixelHeight(fragment.boardView.getSquareSize());

        shadowDrawable.setBounds(0, 0, width, height);
        shadowSize.set(width, height);
        // The finger sits at the shadow's centre; a 160x40 ship gives touch point 80,20.
        touchPoint.set(width / 2, height / 2);
    }
}
