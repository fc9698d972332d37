// Stand-in for the chat SDK (sdk.chat.ui.module.UIModule): the chat screens' settings.
package sdk.chat.ui.module;

public class UIModule {

    private static final Config CONFIG = new Config();

    public static Config config() {
        return CONFIG;
    }

    public static class Config {
        /** Shown while a user's picture loads: a plain grey. */
        public int defaultProfilePlaceholder = android.R.color.darker_gray;
    }
}
