/*
 * Background job that checks whether the notification listener service is running in this app's
 * own process, and if it is not, disables and then re-enables that service's component. Intents
 * arrive through onStartCommand, which passes them to the superclass queue. onHandleWork then runs
 * the check for each queued intent off the main thread. The check and the toggle share no state
 * beyond the component name they both build.
 */
package com.gallarel.powerwatch.shared.connection;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService;

import java.util.List;

public class NotificationCollectorMonitorService extends JobIntentService {

    private static final String TAG = "NotifiCollectorMonitor";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass queues the intent for onHandleWork.
        super.onStartCommand(intent, flags, startId);
        // START_STICKY, in place of the superclass result, asks the system to recreate the service
        // after its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(this, PowerWatchAlertsService.class);
        Log.v(TAG, "ensureCollectorRunning collectorComponent: " + collectorComponent);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are listed.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list ends the check without toggling, so the component is left as it is.
        if (runningServices == null) {
            Log.w(TAG, "ensureCollectorRunning() runningServices is NULL");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            // Several entries can match the component, and each one is logged.
            if (service.service.equals(collectorComponent)) {
                Log.w(TAG, "ensureCollectorRunning service - " + "pid: " + service.pid +
                        ", currentPID: " + Process.myPid() + ", clientPackage: "
                        + service.clientPackage + ", clientCount: "
                        + service.clientCount + ", clientLabel: "
                        + ((service.clientLabel == 0) ? "0" : "("
                        + getResources().getString(service.clientLabel) + ")"));
                // An entry counts only when it runs in this process; a match in another pid leaves
                // the flag false and leads to a toggle.
                if (service.pid == Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            Log.d(TAG, "ensureCollectorRunning: collector is running");
            return;
        }

        Log.d(TAG, "ensureCollectorRunning: collector not running, reviving...");

        toggleNotificationListenerService();
    }

    /**
     * Toggles NotificationListener components State to revive it.
     */
    private void toggleNotificationListenerService() {
        Log.d(TAG, "toggleNotificationListenerService() called");
        ComponentName componentName = new ComponentName(this, PowerWatchAlertsService.class);

        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps this app's process alive through both state changes.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        // Enabling second leaves the component enabled when the method returns; the reverse order
        // would leave it disabled.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleWork() called");
        // Each queued intent triggers one full check, so repeated starts each repeat the scan.
        ensureCollectorRunning();
    }
}
