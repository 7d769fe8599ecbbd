/*
 * Converts an event to one line of Base64 text and back, so an event can be stored as text.
 * serialize and deserialize must use the same Base64 flags, or decoding fails.
 */
package com.navercorp.nelo2.android.util;

import android.util.Base64;

import com.navercorp.nelo2.android.NeloEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns an event into the text kept in the file queue (Java serialisation, Base64) and back.
 */
public class EventSerializer {

    public static String serialize(NeloEvent event) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(event);
        // Closing flushes the object stream's internal buffer into the byte array before it is
        // read. Without it the bytes could be incomplete.
        out.close();
        // NO_WRAP keeps line breaks out of the output, so one event stays on one line.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NeloEvent deserialize(String text) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            // The cast throws ClassCastException if the text holds some other serialised type.
            return (NeloEvent) in.readObject();
        } finally {
            in.close();
        }
    }
}
