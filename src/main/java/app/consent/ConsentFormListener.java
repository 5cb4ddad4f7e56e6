/*
 * Declares a single callback that receives a g6.h_2 value when a consent form fails to load.
 */
package app.consent;

public interface ConsentFormListener {
    void onConsentFormLoadFailure(g6.h_2 form);
}
