package com.melnelin.qcf.mjhz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Builds the app's dialogs. The dialogs are returned unshown.
 */
public class DialogHelper {

    /** A loading dialog with message under the spinner; the user can't cancel it. */
    public static WaitDialog getWaitDialog(Context context, String message) {
        WaitDialog dialog = new WaitDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        // getWindow() may return null, so the background is set only when a window exists.
        if (dialog.getWindow() != null) {
            // view_progress draws its own dark card.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
