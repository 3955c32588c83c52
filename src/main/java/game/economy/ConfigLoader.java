/*
 * Reads every resource named in CONFIG_FILES from the classpath into one Properties object when
 * constructed, then serves string values by key through get.
 */
package game.economy;

import app.model.Config;
import shared.FrameKeys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class ConfigLoader extends EconomyService implements Config {
    public static final List<String> CONFIG_FILES;
    public Properties properties;

    static {
        CONFIG_FILES = Collections.singletonList("config.properties");
    }

    public ConfigLoader() {
        super(2);
        this.properties = new Properties();
        for(String file: ConfigLoader.CONFIG_FILES) {
            try(InputStream stream = ConfigLoader.class.getClassLoader().getResourceAsStream(file)) {
                // Each file loads into the same Properties, so a key in a later file overrides the
                // same key from an earlier one.
                this.properties.load(stream);
            }
            catch(IOException e) {
                // I/O failures stop construction and put the file name in the message.
                throw new RuntimeException(FrameKeys.concat("Could not load props from file ", file), e);
            }
        }
    }

    @Override  // app.model.Config
    public String get(String key) {
        String value = this.properties.getProperty(key);
        // A missing key fails at once instead of returning null.
        if(value == null) {
            throw new RuntimeException(FrameKeys.concat("Could not load value for key \'", key, "\'"));
        }

        return value;
    }
}
