/*
 * Online menu screen: when its view is created it takes the hosting activity, shows the action bar
 * and unlocks the drawer, and wires the invite, quick game and invitations buttons to listeners
 * that call back into that activity.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OnlineMenuFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by the button listeners, so it stays null until the view has
     * been created.
     */
    ActivityMain activity;
    private ViewGroup menuLayout;

    @Override
    public void onShowFragment() {
        this.activity.showMainMenu();
    }

    /**
     * Back goes to the main menu and returns true, so the press is reported as handled here.
     */
    @Override
    public boolean onBack() {
        this.activity.showMainMenu();
        return true;
    }

    //llama a los listeners para cada uno de los botones de la interfaz
    private void bindButtons(View rootView) {
        rootView.findViewById(R.id.btn_invitePlayer).setOnClickListener(new InvitePlayerClickListener(this));
        rootView.findViewById(R.id.btn_quickGame).setOnClickListener(new QuickGameClickListener(this));
        rootView.findViewById(R.id.btn_invitations).setOnClickListener(new InvitationsClickListener(this));
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_online_menu, container, false);
        activity = (ActivityMain)getActivity();
        activity.showActionBarAndUnlockDrawer();
        bindButtons(rootView);
        menuLayout = (ViewGroup)rootView.findViewById(R.id.rel_online_menu);
        // The listener removes itself on its first callback, so it runs once for each view
        // creation.
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OnlineMenuLayoutListener(this, rootView));
        return rootView;
    }

}
