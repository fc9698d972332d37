// Stand-in for the chat SDK (sdk.chat.ui.utils.DialogUtils): a confirmation dialog.
package sdk.chat.ui.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * A title of 0 means none; either action may be null.
     */
    public static void showToastDialog(Context context, int title, int message, int positive, int negative,
                                       Runnable positiveAction, Runnable negativeAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> {
                    if (positiveAction != null) {
                        positiveAction.run();
                    }
                })
                .setNegativeButton(negative, (dialog, which) -> {
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                })
                .show();
    }
}
