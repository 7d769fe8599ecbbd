// Stand-in for the nstatlog statistics library, which no public registry serves: the factory the viewer's
// CommonManager uses to make the ACE statistics client for its app name and the given domain.
package com.nhncorp.nstatlog;

import android.content.Context;
import com.nhncorp.nstatlog.ace.AceClient;

public class StatLogClientFactory {
    private final Context context;
    private final String appName;

    public StatLogClientFactory(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    public AceClient createAceClient(String domain) {
        return new AceClient(context, appName, domain);
    }
}
