/*
 * Runs FcmTokenSyncJob the way android-job's platform service would and checks both outcomes. With
 * a logged-in user the job succeeds and user 11's server row ends up holding this install's push
 * token; without a login it fails and that row's push id stays JSON null.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.job;

import com.daltavel.mcdcnotificationsschoolingsystem.AppTestSupport;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FcmTokenSyncJobTest extends AppTestSupport {

    /** Schedules the job and runs it as android-job's service does, through the app's creator. */
    private static Job.Result runScheduledJob() {
        FcmTokenSyncJob.scheduleJob();
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(FcmTokenSyncJob.TAG).iterator().next();
        PlatformJobService service = Robolectric.setupService(PlatformJobService.class);
        // iterator().next() throws if scheduleJob left no request under the tag.
        return new JobProxy.Common(service, new JobCat("test"), request.getJobId()).executeJobRequest(request);
    }

    @Test
    public void sendsTokenWithFcmRefresh() throws Exception {
        logIn("11");
        assertEquals(Job.Result.SUCCESS, runScheduledJob());
        waitFor(() -> server.find("users", "user_id", "11",
                "android_push_id", FirebaseInstanceId.getInstance().getToken()) != null);
    }

    @Test
    public void failsAndSendsNothingWithoutLogin() throws Exception {
        assertEquals(Job.Result.FAILURE, runScheduledJob());
        // There is nothing to poll for here, so a fixed pause gives any stray request time to
        // reach the server before the row is read.
        Thread.sleep(500);
        assertTrue(server.find("users", "user_id", "11").get("android_push_id").isJsonNull());
    }
}
