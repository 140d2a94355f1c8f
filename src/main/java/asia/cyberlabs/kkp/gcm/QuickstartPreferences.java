/*
 * String constants naming a registration-complete event and a token-sent flag.
 */
package asia.cyberlabs.kkp.gcm;

public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
