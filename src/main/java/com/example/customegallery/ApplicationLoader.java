/*
 * Stores the application context in a static field when the application is created, before any
 * activity starts.
 */
package com.example.customegallery;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
