/*
 * The host's part of the service (a stand-in for Android itself): on a phone, homeScreenActivity's
 * bindService(..., BIND_AUTO_CREATE) makes Android create Valritix.ValriTix and keep it running.
 * Robolectric creates no service for a bind, so the start and the tests call createValriTix,
 * which creates ValriTix once per JVM and never destroys it, so its send thread runs on.
 * Robolectric gives every test a fresh application whose broadcasts reach only receivers
 * registered in that test, so for each later application the running service's broadcast
 * receiver is registered again, as the still-running service on a phone would go on receiving.
 */
package host;

import android.app.Application;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import Valritix.ValriTix;

public class Host {

    private static ValriTix service;
    private static Application registeredFor;

    /** Call from the main (test) thread, so ValriTix's static messageHandler gets the main looper. */
    public static synchronized void createValriTix() {
        Application application = RuntimeEnvironment.getApplication();
        if (service == null) {
            service = Robolectric.buildService(ValriTix.class).create().get();
        } else if (registeredFor != application) {
            ContextCompat.registerReceiver(service, service.new ValriTix_BroadcastReceiver(),
                    new IntentFilter("valriTix_broadcastReceiver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        registeredFor = application;
    }
}
