package com.valrorio.teacherkitparent.presentation.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtils {

    /**
     * Reads a text asset as UTF-8. Line breaks are dropped, so lines are joined with no separator.
     * A missing file throws IOException.
     */
    public static String getJsonAsString(String fileName, Context context) throws IOException {

        //AssetManager can be used to access the assets folder of your application.
        AssetManager assetManager = context.getAssets();
        StringBuilder builder = new StringBuilder();
        //open the file from the assets folder
        InputStream in = assetManager.open(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        // readLine strips line terminators, which is why nothing is appended between lines.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();


        return builder.toString();
    }
}
