package com.welvedor.battleship;

import android.support.v4.app.Fragment;

/**
 * Base for the game's fragments, giving empty defaults so subclasses override only the hooks they
 * need.
 */
public abstract class BaseFragment
        extends Fragment
        implements OnBackListener, Refreshable {

    //cada fragment realiza cierta acción cuando se muestra nuevamente
    public void onShowFragment() {};

    @Override
    public void onReset() {};

}
