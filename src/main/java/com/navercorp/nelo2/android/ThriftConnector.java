/*
 * Sends NeloEvent records to a collector over Thrift: a TSocket wrapped in a framed transport and
 * a binary protocol feeds an AckedAppendService client, and the connection is opened in the
 * constructor. send converts each event into a ThriftNeloEvent and treats a non-OK result or a
 * transport error as fatal for the connection, dropping client, protocol and transport and then
 * throwing. close does not close at once but schedules dispose on a daemon Timer after the stored
 * timeout, while isOpen and isValid report whether the transport still exists and is open.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.thrift.AckedAppendService;
import com.navercorp.nelo2.thrift.ResultCode;
import com.navercorp.nelo2.thrift.ThriftNeloEvent;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ThriftConnector implements LogConnector {
    private static final String LOG_TAG = "[NELO2] ThriftConnector";
    private boolean debug;
    /**
     * Upper bound, in milliseconds, for the delay close waits before disposing.
     */
    private int maxTimeout = 180000;
    AckedAppendService.AckedAppendClient client = null;
    /**
     * Set by the timer task with compareAndSet, so the delayed dispose runs at most once.
     */
    AtomicBoolean closed = new AtomicBoolean(false);
    TBinaryProtocol protocol = null;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private int timeout = 30000;
    TTransport transport = null;
    TSocket socket = null;

    /**
     * Shorthand that uses scheme "tcp" and turns debug logging off.
     */
    public ThriftConnector(String host, int port, Charset charset, int timeout) throws Exception {
        this(host, port, charset, timeout, "tcp", false);
    }

    public ThriftConnector(String host, int port, Charset charset, int timeout, String scheme, boolean debug) throws Exception {
        this.debug = debug;
        DebugLog.log2(debug, LOG_TAG, "[ThriftConnector] host : " + host + " / port : " + port);
        this.socket = new TSocket(host, port, timeout);
        this.transport = new TFramedTransport(this.socket);
        this.protocol = new TBinaryProtocol(this.transport);
        this.client = new AckedAppendService.AckedAppendClient(this.protocol);
        // Opening here means a connection failure throws from the constructor, before the timer is
        // created.
        this.transport.open();
        // A daemon timer, so a pending delayed close does not keep the process alive.
        this.timer = new Timer(true);
        this.closed.set(false);
        // The socket keeps the timeout as given and only the stored close delay is capped; for
        // example, 200000 gives a 200000 ms socket timeout but a 180000 ms close delay.
        if (timeout > this.maxTimeout) {
            this.timeout = this.maxTimeout;
        } else {
            this.timeout = timeout;
        }
    }

    private ThriftNeloEvent buildMessage(NeloEvent msg) {
        ThriftNeloEvent event = new ThriftNeloEvent();
        event.setProjectName(msg.getProjectName());
        event.setProjectVersion(msg.getProjectVersion());
        event.setHost(msg.getHost());
        event.setLogSource(msg.getLogSource());
        event.setLogType(msg.getLogType());
        // The body is encoded with the platform default charset.
        event.setBody(msg.getBody().getBytes());
        event.setSendTime(msg.getSendTime());
        for (Map.Entry<String, String> pair: msg.getFields().entrySet()) {
            addField(event, pair.getKey(), pair.getValue());
        }
        // Raw bytes are Base64-encoded without line breaks and stored under DmpData directly,
        // bypassing addField's defaulting.
        if (msg.getBytes() != null) {
            event.putToFields("DmpData",
                    java.nio.ByteBuffer.wrap(Base64.encode(msg.getBytes(), Base64.NO_WRAP)));
        }
        return event;
    }

    private void addField(ThriftNeloEvent event, String key, String value) {
        // Entries with an empty key are dropped, and an empty value becomes "-" so encodeValue
        // always receives text; for example, ("k", null) is stored as the bytes of "-".
        if (TextUtils.isEmpty(key))
            return;
        value = TextUtils.isEmpty(value) ? "-" : value;
        event.putToFields(key, toByteBuffer(encodeValue(value)));
    }

    private ByteBuffer toByteBuffer(String str) {
        ByteBuffer buf = null;
        try {
            // A null string makes getBytes throw, which is caught, so the method returns null
            // instead.
            buf = ByteBuffer.wrap(str.getBytes());
        } catch (Exception e) {
            Log.w(LOG_TAG, "[toByteBuffer] error occur : " + e);
        }
        return buf;
    }

    private String encodeValue(String value) {
        return encode(value, false);
    }

    // URL-encodes the value only when the flag is set.
    private String encode(String value, boolean isKey) {
        // Empty input yields null rather than an empty string.
        if (TextUtils.isEmpty(value))
            return null;
        // encodeValue passes false, so field values are stored unchanged; with true, "a b" would
        // become "a+b" through URLEncoder.
        if (isKey) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(LOG_TAG, "[toMessage] error occur : " + e.getMessage());
            }
        }
        return value;
    }

    @Override
    public void send(NeloEvent neloEvent, boolean isThrowable) throws TTransportException {
        try {
            DebugLog.log2(this.debug, LOG_TAG, "[ThriftConnector] sendMessage start");
            ThriftNeloEvent event = buildMessage(neloEvent);
            ResultCode resultCode = this.client.ackedAppend(event);
            // Both non-OK paths throw TTransportException inside this try, so they land in the
            // catch below and tear the connection down just as a real transport failure does.
            if (resultCode != ResultCode.OK) {
                if (resultCode == ResultCode.DENY) {
                    // isThrowable only suppresses the error log; the exception is thrown in either
                    // case.
                    if (!isThrowable)
                        Log.e(LOG_TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Deny message : " + resultCode.toString());
                    throw new TTransportException("[ThriftConnector] sendMessage Send failed..   throw TTransportException : Deny Message ");
                }
                if (!isThrowable)
                    Log.e(LOG_TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Error occur : " + resultCode.toString());
                throw new TTransportException("[ThriftConnector] sendMessage Send failed..   throw TTransportException : Error occur");
            }
            DebugLog.log2(this.debug, LOG_TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send succeed..");
        } catch (TTransportException tte) {
            if (!isThrowable)
                Log.e(LOG_TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   TTransportException : " + tte.getMessage());
            // Clearing client and protocol and closing the transport makes isOpen and isValid
            // report false afterwards; the caller gets a new exception that carries the original
            // message.
            if (this.client != null)
                this.client = null;
            if (this.protocol != null)
                this.protocol = null;

            TTransport tt = this.transport;
            if (tt != null) {
                tt.close();
                this.transport = null;
            }
            throw new TTransportException("[ThriftConnector] sendMessage Send failed..   throw TTransportException : " + tte.getMessage());
        } catch (Exception ex) {
            Log.e(LOG_TAG, "[ThriftConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..   Exception : " + ex.toString() + " / message : " + ex.getMessage());
        }
    }

    // Schedules the transport to be disposed after the timeout.
    @Override
    public synchronized void close() {
        try {
            // After dispose the timer is null, so later calls take the already-closed branch.
            if (!this.closed.get() && this.timer != null) {
                DebugLog.log2(this.debug, LOG_TAG, "[ThriftConnector] close (" + System.currentTimeMillis() + ") called close");
                // Cancelling the pending task restarts the delay, so each close call pushes
                // disposal one full timeout further out.
                if (this.timerTask != null) {
                    this.timerTask.cancel();
                    this.timerTask = null;
                }
                this.timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (ThriftConnector.this.closed.compareAndSet(false, true)) {
                                DebugLog.log2(ThriftConnector.this.debug, LOG_TAG, "[ThriftConnector] TimerTask run : dispose()");
                                ThriftConnector.this.dispose();
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "[ThriftConnector] Close thrift transport error occur : " + e.getMessage());
                        }
                    }
                };
                this.timer.schedule(this.timerTask, this.timeout);
            } else {
                DebugLog.log2(this.debug, LOG_TAG, "[ThriftConnector] close (" + System.currentTimeMillis() + ") called close  : already Closed");
            }
        } catch (Exception ex) {
            // If scheduling fails, for instance on a cancelled Timer, the transport is disposed at
            // once instead of later.
            Log.e(LOG_TAG, "[ThriftConnector] close occur error : " + ex.toString() + " / " + ex.getMessage());
            Log.e(LOG_TAG, "[ThriftConnector] force close transport");
            dispose();
        }
    }

    @Override
    public synchronized void dispose() {
        // Both resources are nulled after being closed, so a second call does nothing.
        if (this.transport != null) {
            this.transport.close();
            this.transport = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void addOptionalField(ThriftNeloEvent event, String key, String value) {
        if (!TextUtils.isEmpty(value))
            event.putToFields(key, toByteBuffer(encodeValue(value)));
    }

    @Override
    public synchronized boolean isOpen() {
        // Same check as isValid, but taken under the object's lock.
        return (this.transport != null && this.transport.isOpen());
    }

    @Override
    public boolean isValid() {
        return (this.transport != null && this.transport.isOpen());
    }
}
