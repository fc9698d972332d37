/*
 * Reads JSON configuration from the app's assets: a file path is loaded into a string through
 * AssetsUtils, parsed into a JSONObject, and single values are read from it by key. The
 * application context is taken once, at construction.
 */
package com.valrorio.teacherkitparent.presentation.utils.configs;

import android.content.Context;

import com.valrorio.teacherkitparent.ParentApplication;
import com.valrorio.teacherkitparent.presentation.utils.AssetsUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    private Context context;

    public ConfigParser() {

        // Holds the application context rather than a screen's, so the parser keeps no activity
        // alive.
        context = ParentApplication.getInstance().getApplicationContext();
    }

    public String getConfigsAsJsonString(String pFilePath) throws IOException {
        return AssetsUtils.getJsonAsString(pFilePath, context);
    }

    public JSONObject getConfigsAsJson(String pFilePath) throws IOException, JSONException {
        return new JSONObject(this.getConfigsAsJsonString(pFilePath));
    }

    public String getConfigByName(JSONObject pJsonObject, String pConfigName) throws JSONException {
        // Throws JSONException when the key is absent; a non-string value such as 5 comes back as
        // "5".
        return pJsonObject.getString(pConfigName);
    }
}
