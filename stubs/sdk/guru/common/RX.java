// Stand-in for the chat SDK (sdk.guru.common.RX): the schedulers it works on.
package sdk.guru.common;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RX {

    public static Scheduler single() {
        return Schedulers.single();
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
