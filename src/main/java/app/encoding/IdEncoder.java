/*
 * Converts non-negative longs to and from strings in a base-64 numbering, most significant digit
 * first, and builds ids from the current time in milliseconds. nextId keeps the last timestamp and
 * a counter in static fields shared by all callers.
 */
package app.encoding;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class IdEncoder {
    // digits of the base-64 numbering, all URL-safe characters
    private static char[] alphabet =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();

    private static int base = alphabet.length;
    private static String lastTimestamp;
    private static int counter = 0;
    private static Map<Character, Integer> digitValues = new HashMap<>(base);

    // map each character to its digit value
    static {
        for (int i = 0; i < base; i++) {
            digitValues.put(alphabet[i], i);
        }
    }

    private IdEncoder() {
    }

    /**
     * A character outside the alphabet makes get return null, and unboxing that throws
     * NullPointerException; an empty string yields 0.
     */
    public static long decode(String id) {

        char[] digits = id.toCharArray();
        long value = 0;
        for (char c : digits) {
            int index = digitValues.get(c);
            value = (base) * value + index;

        }

        return value;
    }

    /**
     * 100 gives 100 % 64 = 36 ('a'), then 1 ('1'), so the result is "1a"; zero gives "0" because
     * the loop body runs once.
     */
    public static String encode(long value) {
        StringBuilder builder = new StringBuilder();
        do {
            builder.insert(0, alphabet[(int) (value % base)]);
            value = value/base ;
        }while(value> 0);
        return builder.toString();
    }

    /**
     * The first call in a millisecond returns the bare timestamp and resets the counter; later
     * calls in that millisecond return "timestamp.0", "timestamp.1", and so on.
     */
    public static String nextId() {
        String timestamp = encode(new Date().getTime());
        if ( !timestamp.equals(lastTimestamp) ) {
            counter = 0;
            lastTimestamp = timestamp ;
            return timestamp;
        }
        return timestamp + "."+encode(counter++);
    }
}
