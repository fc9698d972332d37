// Build step: rewrites an AAR built on the old support library to androidx names (jetifier's default map).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        File from = new File(args[0]), to = new File(args[1]);
        if (to.exists() && to.lastModified() >= from.lastModified()) return;
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform(Collections.singleton(new FileMapping(from, to)), false);
    }
}
