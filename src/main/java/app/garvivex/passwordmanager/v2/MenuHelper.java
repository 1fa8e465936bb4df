/*
 * Shows the bottom-sheet menu through a given FragmentManager. The fragment is created on first
 * use, and that one instance is kept for later calls.
 */
package app.garvivex.passwordmanager.v2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.garvivex.passwordmanager.v2.bottommenu.MenuDialogFragment;

public class MenuHelper {
    private Context context;
    private MenuDialogFragment menuDialogFragment;

    public MenuHelper(Context context){
        this.context = context;
    }


    public void showDialog(FragmentManager fragmentManager) {
        try {
            // The instance is created once and then reused, so later calls show the same fragment
            // object again.
            if (menuDialogFragment == null) {
                menuDialogFragment = MenuDialogFragment.newInstance();
            }
            // Check if the dialog is not already added
            if (!menuDialogFragment.isAdded()) {
                menuDialogFragment.show(fragmentManager,
                        "MenuDialogFragment");
            }
        } catch (Exception e) {

        }
    }
}
