// Stand-in for the maker's click-statistics sender (nclick), which can't be had: it keeps each click's key
// in the order sent and logs it.
package nclick;

import java.util.ArrayList;
import java.util.List;

public final class NClickSender {
    public static final List<String> sent = new ArrayList<>();

    private NClickSender() {}

    public static synchronized void nClick(String key) {
        sent.add(key);
        System.out.println("nclick " + key);
    }
}
