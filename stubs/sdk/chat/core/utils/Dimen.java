// Stand-in for the chat SDK (sdk.chat.core.utils): a dimension resource in pixels.
package sdk.chat.core.utils;

import android.content.Context;

public class Dimen {
    public static int from(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
