/*
 * Posts NeloEvent objects as JSON over HTTPS to the collector URL given at construction. Each send
 * opens a new HttpsURLConnection with openConnection2, serialises the event with toJsonString, and
 * writes it with sendJson, which reads the response code and disconnects. Any code other than 200
 * becomes a Nelo2Exception. close does not release resources at once; it schedules dispose on a
 * daemon Timer after closeDelay milliseconds, and the closed flag lets that timed dispose run only
 * once. The connection field is shared by send, dispose and isValid, but send is not synchronized.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.android.util.IoUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * http 통신을 하기 위한 전송 방법을 구현한다.
 *
 */
public class HttpsConnector implements LogConnector{

  private static final String logTag = "[NELO2] HttpsConnector";

  /**
   * This instance flag, always false here, controls the debug logging; it is separate from the
   * verbose argument of send.
   */
  private boolean verbose = false;
  /**
   * Set to true only by the timer task's compareAndSet, once the delayed dispose has started.
   */
  AtomicBoolean closed = new AtomicBoolean(false);
  private Timer timer = null;
  private TimerTask timerTask = null;
  /**
   * The delay in milliseconds (10 seconds) between close and the actual dispose.
   */
  private int closeDelay = 10000;

  /**
   * Replaced on every send and never set back to null, even after disconnect or dispose.
   */
  HttpsURLConnection connection = null;
  private final String host;

  public HttpsConnector(String collectorUrl) throws Exception {
    host = collectorUrl;

    DebugLog.debug(verbose, logTag, "[HttpsConnector] host : "+collectorUrl);
    // A daemon timer, so a pending close task does not keep the process alive.
    timer = new Timer(true);

    this.closed.set(false);
  }

  private boolean isValidUrl(String url){
    if(TextUtils.isEmpty(url)){
      return false;
    }

    // HTTPS 지원
    url = toHttps(url);

    return Patterns.WEB_URL.matcher(url).matches();
  }

  private String toHttps(String url){
    return url.replace("http://", "https://");
  }

  private void openConnection2 () {
    try {
      URL url = new URL(host);

      // The cast requires an https host; an http URL yields a plain HttpURLConnection, and the
      // resulting ClassCastException is not caught here but reaches the catch in send.
      connection = (HttpsURLConnection) url.openConnection();

      connection.setRequestMethod("POST");
      // Both the connect and read timeouts are 5 seconds.
      connection.setConnectTimeout(5 * 1000);
      connection.setReadTimeout(5 * 1000);

      connection.setDoOutput(true);
      // A chunk length of 0 selects the default chunk size, so the body is streamed without a
      // Content-Length header.
      connection.setChunkedStreamingMode(0);

      connection.setRequestProperty("Accept", "application/json");
      connection.setRequestProperty("Content-type", "application/json");

    } catch (MalformedURLException e) {
      Log.e(logTag, "[initHttpsClientFactory] MalformedURLException occur : " + e.getMessage());
    } catch (IOException e) {
      Log.e(logTag, "[initHttpsClientFactory] IOException occur : " + e.getMessage());
    }
  }

  private int sendJson(String jsonString) {
    BufferedWriter out = null;
    OutputStream os = null;
    OutputStreamWriter writer = null;
    // Overwritten by the real response code on success; an IOException sets it to 500, which send
    // treats as a failure.
    int responseCode = 200;
    try {
      os = connection.getOutputStream();
      writer = new OutputStreamWriter(os, "UTF-8");

      // http 요청 본문을 전송
      out = new BufferedWriter(writer);
      out.write(jsonString);
      out.flush();
      connection.connect();

      // http 응답 확인
      responseCode = connection.getResponseCode();
    } catch (IOException e) {
      Log.e(logTag, Thread.currentThread().getName() + "[sendMessageByHttps] IOException occur : "+e.getMessage());
      e.printStackTrace();
      responseCode = 500;
    } finally {
      IoUtils.closeQuietly(out);
      IoUtils.closeQuietly(writer);
      IoUtils.closeQuietly(os);

      // Disconnects after every send, whether or not it succeeded.
      connection.disconnect();
    }

    return responseCode;
  }

  /**
   * The fixed keys go in first and the custom fields after, so a custom field named "body"
   * replaces the event body. Binary data is added as Base64 under DmpData without line breaks. If
   * anything throws, the map is cleared and the result is "{}".
   */
  private String toJsonString(NeloEvent event){

    HashMap jsonMap = new HashMap();
    JSONObject jsonObj = null;

    try{
      jsonMap.put("projectName", event.getProjectName());
      jsonMap.put("projectVersion", event.getProjectVersion());
      // sendTime is sent as a string, not a number.
      jsonMap.put("sendTime", String.valueOf(event.getSendTime()));

      jsonMap.put("body", event.getBody());
      jsonMap.put("host", event.getHost());
      jsonMap.put("logSource", event.getLogSource());
      jsonMap.put("logType", event.getLogType());

      // custom field 입력
      Iterator iterator = event.getFields().entrySet().iterator();
      while(iterator.hasNext()){
        java.util.Map.Entry pairs = (Map.Entry)iterator.next();

        jsonMap.put(pairs.getKey(), pairs.getValue());
      }

      jsonObj = new JSONObject(jsonMap);
      if(event.getBytes() != null){
        jsonObj.put("DmpData", Base64.encodeToString(event.getBytes(), Base64.NO_WRAP));
      }
    }catch(Exception e){
      Log.e(logTag, "[thriftEventToJSONString] error occur : "+e.getMessage());

      jsonMap.clear();

      jsonObj = new JSONObject(jsonMap);
    }

    return jsonObj.toString();

  }

  /**
   * Every failure is caught and logged here, including the Nelo2Exception thrown for a non-200
   * code, and is then passed to the caller as a Nelo2Exception.
   */
  @Override
  public void send(NeloEvent event, boolean verbose) throws Nelo2Exception {
    try {
      DebugLog.debug(this.verbose, logTag, "[ThriftConnector] sendMessage start");

      openConnection2();
      int result = sendJson(toJsonString(event));

      if(result == 200) {
        DebugLog.debug(this.verbose, logTag, "[HttpsConnector] sendMessage (" +System.currentTimeMillis()+") send succeed..");
      }else{
        // The error log here is written only when the caller passes verbose as false; the catch
        // below logs in every case.
        if(!verbose) {
          Log.e(logTag, "[HttpsConnector] sendMessage (" + System.currentTimeMillis() + ") send failed..  Error occur : " + result);
        }

        throw new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   throw Nelo2Exception : Error occur : "+result);
      }
    } catch (Exception e) {
      Log.e(logTag,"[HttpsConnector] sendMessage ("+System.currentTimeMillis()+") send failed..   Exception : "+e.toString()+" / message : "+e.getMessage());
      // A Nelo2Exception is rethrown as it is; any other exception is wrapped in one that carries
      // its text.
      throw (e instanceof Nelo2Exception) ? (Nelo2Exception) e : new Nelo2Exception("[HttpsConnector] sendMessage Send failed..   Exception : " + e.toString());
    }
  }

  @Override
  public synchronized void close() {
    try{
      if(closed.get() || timer == null){
        DebugLog.debug(verbose
            , logTag
            , "[HttpsConnector] close (" + System.currentTimeMillis() + ") called close  : already Closed");

        return;
      }

      DebugLog.debug(verbose
          , logTag
          , "[HttpsConnector] close ("+System.currentTimeMillis()+") called close");

      if(timerTask != null){
          timerTask.cancel();
          timerTask = null;
      }

      timerTask = new TimerTask() {
        @Override
        public void run() {
          try {
            // compareAndSet lets only the first timed run reach dispose.
            if (closed.compareAndSet(false, true)) {

              DebugLog.debug(verbose, logTag, "[HttpsConnector] TimerTask run : dispose()");

              dispose();
            }
          }catch(Exception ex){
            Log.e(logTag, "[HttpsConnector] Close http error occur : "+ex.getMessage());
          }
        }
      };
      timer.schedule(timerTask, closeDelay);
    }catch(Exception e){
      Log.e(logTag, "[HttpsConnector] close occur error : "+e.toString()+" / "+e.getMessage());
      Log.e(logTag, "[HttpsConnector] force close transport");

      dispose();
    }
  }

  @Override
  public synchronized void dispose() {
    if(connection != null){
      connection.disconnect();
    }

    if(timer != null){
      timer.cancel();
      timer = null;
    }
  }

  @Override
  public synchronized boolean isOpen() {
    return isValid();
  }

  @Override
  public boolean isValid() {
    // True once any send has created a connection, since the field is never cleared afterwards.
    return connection != null;
  }
}
