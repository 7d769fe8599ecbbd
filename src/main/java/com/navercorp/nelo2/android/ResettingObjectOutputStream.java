package com.navercorp.nelo2.android;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Object stream whose header is replaced by a reset, so the output can be appended to a stream
 * that already has its header.
 */
public class ResettingObjectOutputStream extends ObjectOutputStream {
    public ResettingObjectOutputStream(OutputStream outputStream) throws IOException {
        super(outputStream);
    }

    // Writes no new stream header, only resets the stream state.
    @Override
    protected void writeStreamHeader() throws IOException {
        reset();
    }
}
