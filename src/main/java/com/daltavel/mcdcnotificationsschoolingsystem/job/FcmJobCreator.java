/*
 * Builds a fresh FcmTokenSyncJob when the android-job library asks for that job's tag.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class FcmJobCreator implements JobCreator{

    @Override
    public Job create(String tag) {

        Job job = null;

        switch (tag){

            case FcmTokenSyncJob.TAG:{

                job = new FcmTokenSyncJob();
                break;
            }


        }

        // Any other tag yields null.
        return job;
    }
}
