package com.dalberix.android.propertyservice.util;

import android.os.Environment;

import java.io.File;

public class Utils {

    /**
     * Makes the folder dir under external storage and returns its path, or the path of the file
     * name inside it when a name is given.
     */
    public static String creatFile(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        return name == null ? folder.getAbsolutePath() : new File(folder, name).getAbsolutePath();
    }
}
