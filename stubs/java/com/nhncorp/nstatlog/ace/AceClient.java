// Stand-in for the nstatlog statistics library (see StatLogClientFactory): the ACE client, which keeps the app
// name and the statistics domain it reports to. Nothing in this tree sends through it yet.
package com.nhncorp.nstatlog.ace;

import android.content.Context;

public class AceClient {
    public final Context context;
    public final String appName;
    public final String domain;

    public AceClient(Context context, String appName, String domain) {
        this.context = context;
        this.appName = appName;
        this.domain = domain;
    }
}
