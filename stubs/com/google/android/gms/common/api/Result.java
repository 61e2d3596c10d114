// Stand-in for Google Play services (a sign-in service, not served).
package com.google.android.gms.common.api;

/**
 * Unlike Play services' Result, declares no getStatus().
 */
public interface Result {
}
