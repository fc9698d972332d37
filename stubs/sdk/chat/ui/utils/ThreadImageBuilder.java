// Stand-in for the chat SDK (sdk.chat.ui.utils.ThreadImageBuilder): a thread's picture when it has no URL.
package sdk.chat.ui.utils;

import android.graphics.Color;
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
        GradientDrawable drawable = defaultDrawable(thread);
        drawable.setSize(size, size);
        imageView.setImageDrawable(drawable);
        return Disposables.disposed();
    }

    /**
     * A solid circle, its hue taken from the thread so threads tell apart; grey without a thread.
     * It has a size of its own, as views that draw it into a bitmap (CircleImageView) need one.
     */
    public static GradientDrawable defaultDrawable(Thread thread) {
        GradientDrawable circle = new GradientDrawable();
        circle.setSize(48, 48);
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(thread == null ? Color.GRAY
                : Color.HSVToColor(new float[]{Math.abs(thread.getEntityID().hashCode() % 360), 0.5f, 0.8f}));
        return circle;
    }
}
