/*
 * While signed out, a press fades the sign-in prompt in and a release fades it out; while signed
 * in, a release opens the online menu. Returning false leaves the event unconsumed for the view
 * itself.
 */
package com.welvedor.battleship;

import android.view.MotionEvent;
import android.view.View;

class ModeTouchListener implements View.OnTouchListener {

    final MainMenuFragment owner;

    ModeTouchListener(MainMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(!owner.activity.isSignedIn()) {
                owner.fadeInSignIn();
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            if(owner.activity.isSignedIn()) {
                owner.activity.openOnlineMenu();
            } else {
                owner.fadeOutSignIn();
            }
        }
        return false;
    }
}
