/*
 * Stand-in for the support library's android.support.v4.app.DialogFragment: shows the view that
 * onCreateView builds in a platform Dialog over the activity, on the main thread as a committed
 * transaction would.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {

    private Dialog dialog;

    /**
     * The tag is ignored, unlike in the support library.
     */
    public void show(FragmentManager manager, String tag) {
        activity = manager.activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                dialog = new Dialog(activity);
                view = onCreateView(LayoutInflater.from(activity), null, null);
                dialog.setContentView(view);
                dialog.show();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
