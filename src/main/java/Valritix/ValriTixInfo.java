/*
 * Values of the "notify" extra of the "valriTix_broadcastReceiver" broadcast.
 */
package Valritix;

public class ValriTixInfo {
    /** Asks ValriTix to link the address in the "address" extra. */
    public static final String BoardCast_ConnectToDevice = "ConnectToDevice";
}
