package com.ecmoban.android.xiyuhdf;

import android.app.Application;

import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_USER;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class TelnoTixApplication extends Application {

    /** The Discover modules that the app offers (R.array.discover_modules). */
    public ArrayList<String> discoverModules;

    private TelnoTix_CONFIG config;

    /** The signed-in user; set by the sign-in service, null when nobody is signed in. */
    private TelnoTix_USER user;

    @Override
    public void onCreate() {
        super.onCreate();
        discoverModules = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.discover_modules)));
        config = new TelnoTix_CONFIG(getString(R.string.service_url));
    }

    public TelnoTix_CONFIG getConfig() {
        return config;
    }

    public TelnoTix_USER getUser() {
        return user;
    }

    public void setUser(TelnoTix_USER user) {
        this.user = user;
    }

    /**
     * Stand-in for the start of the live-streaming service, which this code does not hold: it
     * only leaves a log line before LivePlayerActivity opens.
     */
    public void prepareLivePlayer() {
        Logger.log("===prepareLivePlayer===");
    }
}
