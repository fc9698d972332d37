// Stand-in for the chat SDK (sdk.chat.ui.utils.ThreadImageBuilder): a thread's picture when it has no URL.
package sdk.chat.ui.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import sdk.chat.core.dao.Thread;

public class ThreadImageBuilder {

    /**
     * Shows the thread's default picture at once, so there is nothing left to cancel.
     */
    public static Disposable load(ImageView imageView, Thread thread, int size) {
        Drawable drawable = defaultDrawable(thread);
        drawable.setBounds(0, 0, size, size);
        imageView.setImageDrawable(drawable);
        return Disposables.disposed();
    }

    /**
     * A solid circle, its hue taken from the thread so threads tell apart; grey without a thread.
     */
    public static Drawable defaultDrawable(Thread thread) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(thread == null ? Color.GRAY
                : Color.HSVToColor(new float[]{Math.abs(thread.getEntityID().hashCode() % 360), 0.5f, 0.8f}));
        return circle;
    }
}
