/*
 * getInstance loads the properties asset on its first call and returns the same object afterwards,
 * under a class lock so concurrent first calls load once. The public two-argument constructor
 * builds a separate config with enable.gcm on and does not touch the cache.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Push settings read once from the ralnevan.properties asset and cached process-wide.
 */
public final class RalnevanConfig {
    private static RalnevanConfig instance;

    public boolean admEnabled;
    public String admAppKey;
    public boolean gcmEnabled;
    public String gcmAppKey;
    public String gcmProjectNumber;

    private RalnevanConfig() {
    }

    public RalnevanConfig(String gcmAppKey2, String gcmProjectNumber2) {
        this.gcmAppKey = gcmAppKey2;
        this.gcmProjectNumber = gcmProjectNumber2;
        this.gcmEnabled = true;
    }

    private static RalnevanConfig loadConfig(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("ralnevan.properties");
            Properties properties = new Properties();
            properties.load(inputStream);

            RalnevanConfig config = new RalnevanConfig();

            String strEnableGcm = properties.getProperty("enable.gcm");
            // A missing enable.gcm defaults to true; any value other than "true", ignoring case,
            // gives false, e.g. "yes" turns it off.
            config.gcmEnabled = strEnableGcm == null ? true : Boolean.valueOf(strEnableGcm).booleanValue();
            // Key values are null when absent from the file.
            config.gcmAppKey = properties.getProperty("gcm.app.key");
            config.gcmProjectNumber = properties.getProperty("gcm.project.number");

            String strEnableAdm = properties.getProperty("enable.adm");
            // enable.adm defaults to false, so it is on only when set to "true".
            config.admEnabled = strEnableAdm == null ? false : Boolean.valueOf(strEnableAdm).booleanValue();
            config.admAppKey = properties.getProperty("adm.app.key");

            return config;
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, and since instance
            // stays null the next getInstance tries again.
            throw new IllegalArgumentException("Error loading ralnevan.properties file", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }
    public static synchronized RalnevanConfig getInstance(Context context) {
        RalnevanConfig result;
        if (instance != null) {
            result = instance;
        } else {
            result = loadConfig(context);
            instance = result;
        }
        return result;
    }
}
