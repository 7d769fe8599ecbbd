// Stand-in for the nstatlog statistics library (see StatLogClientFactory): holds the ACE client the app set up.
package com.nhncorp.nstatlog.ace;

public final class Ace {
    private static volatile AceClient client;

    private Ace() {}

    public static void init(AceClient aceClient) {
        client = aceClient;
    }

    public static AceClient getClient() {
        return client;
    }
}
