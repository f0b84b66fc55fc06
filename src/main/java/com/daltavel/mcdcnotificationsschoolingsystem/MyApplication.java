/*
 * Application subclass whose onCreate, after the framework setup, creates the JobManager for this
 * process and registers FcmJobCreator before any activity or service starts.
 */
package com.daltavel.mcdcnotificationsschoolingsystem;

import android.app.Application;

import com.daltavel.mcdcnotificationsschoolingsystem.job.FcmJobCreator;
import com.evernote.android.job.JobManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // FcmTokenSyncJob.scheduleJob() needs the JobManager and its creator.
        JobManager.create(this).addJobCreator(new FcmJobCreator());
    }
}
