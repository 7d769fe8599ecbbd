/*
 * Holds one log record: host, project name and version, type, source, body, send time, a string
 * field map and optional raw bytes. The body, host, source and type getters pass their field
 * through StringUtils2.nonEmptyOrDefault with a fallback. getSendTime stamps the current time on
 * first use if no time was set. Entries reach the map through putCustomMessage, which keeps empty
 * values as "-", or putSystemMessage, which drops them. The class is Serializable, so the map and
 * byte array travel with it.
 */
package com.navercorp.nelo2.android;

import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.util.DebugLog;
import com.navercorp.nelo2.android.util.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

public class NeloEvent implements Serializable {

  private static final String TAG = "NeloEvent";
  private String host = null;
  private String projectName = null;
  private String projectVersion = null;
  private String logType = null;
  private String logSource = null;
  private String body = null;
  /**
   * -1 marks the time as not yet set; getSendTime treats any negative value the same way.
   */
  private long sendTime = -1;
  private HashMap<String, String> fields = null;

  /**
   * Optional byte payload held apart from body; toString does not print it.
   */
  private byte[] bytes = null;

  private String defaultName = NeloConstants.DEFAULT_DB_NAME;

  public NeloEvent() {
    this.fields = new HashMap<>();
  }

  private String fieldsToString() {
    StringBuffer sb = new StringBuffer();
    sb.append("\n");
    // One tab-indented line per entry; HashMap gives the entries no fixed order.
    for (String key : fields.keySet()) {
      sb.append("\t");
      sb.append("[ Key : " + key + " / Value : " + fields.get(key));

      sb.append(" ]\n");
    }
    sb.append("\n");
    return sb.toString();
  }

  public void clearFields() {
    // setFields may have stored null, hence the check.
    if (fields != null) fields.clear();
  }

  public String getBody() {
    return StringUtils2.nonEmptyOrDefault(body, "Nelo Log");
  }

  public String getField(String fieldName) {
    return StringUtils2.nonEmptyOrDefault(fields.get(fieldName), "");
  }

  public HashMap<String, String> getFields() {
    // Recreates the map if setFields(null) cleared the reference, so callers never get null back.
    if (null == fields) {
      fields = new HashMap<>();
    }
    return fields;
  }

  public String getHost() {
    return StringUtils2.nonEmptyOrDefault(host, "localhost");
  }

  public String getDefaultName() {
    return this.defaultName;
  }

  public String getLogSource() {
    return StringUtils2.nonEmptyOrDefault(logSource, NeloConstants.DEFAULT_APP_NAME);
  }

  public String getLogType() {
    return StringUtils2.nonEmptyOrDefault(logType, NeloConstants.DEFAULT_APP_NAME);
  }

  public byte[] getBytes() {
    return bytes;
  }

  public String getProjectName() {
    return this.projectName;
  }

  public String getProjectVersion() {
    return this.projectVersion;
  }

  public long getSendTime() {
    // The first call with no time set stores System.currentTimeMillis(), and later calls return
    // that same value. Example: unset (-1) at t=1000 returns 1000, and a second call at t=2000
    // still returns 1000. setSendTime(-5) would make the next call stamp again.
    if (sendTime < 0) {
      sendTime = System.currentTimeMillis();
    }
    return sendTime;
  }

  public void putCustomMessage(String key, String value) {
    if (fields == null) {
      fields = new HashMap<>();
    }

    // An empty key stores nothing and only writes a debug line through android.util.Log.
    if (TextUtils.isEmpty(key)) {
      Log.d(TAG, "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value);
      return;
    }

    // Example: putCustomMessage("a", "") leaves a mapped to "-", not to "".
    if (TextUtils.isEmpty(value)) {
      fields.put(key, NeloConstants.EMPTY_VALUE);
    } else {
      fields.put(key, value);
    }
  }

  public void putSystemMessage(String key, String value) {
    if (fields == null) {
      fields = new HashMap<>();
    }

    // Stricter than putCustomMessage because an empty value is also skipped. The skip is logged
    // only when LogManager.isSendSessionLog() returns true.
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      if (LogManager.isSendSessionLog()) {
        DebugLog.log(true, TAG, "[putSystemMessage] key or value have no vale : key > " + key + " / value : " + value);
      }
      return;
    }

    fields.put(key, value);
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Keeps the caller's map reference itself, so later changes by the caller show up in this event.
   */
  public void setFields(HashMap<String, String> fields) {
    this.fields = fields;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setDefaultName(String defaultName) {
    this.defaultName = defaultName;
  }

  public void setLogSource(String logSource) {
    this.logSource = logSource;
  }

  public void setLogType(String logType) {
    this.logType = logType;
  }

  public void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public void setProjectVersion(String projectVersion) {
    this.projectVersion = projectVersion;
  }

  @Override
  public String toString() {
    // Prints the raw fields, not the defaulted getter values. Unset strings show as null, and
    // sendTime shows -1 until getSendTime has run.
    return "NeloEvent{\n" +
        "\thost='" + host + "',\n" +
        "\tprojectName='" + projectName + "',\n" +
        "\tprojectVersion='" + projectVersion + "',\n" +
        "\tlogType='" + logType + "',\n" +
        "\tlogSource='" + logSource + "',\n" +
        "\tbody='" + body + "',\n" +
        "\tsendTime=" + sendTime + ",\n" +
        "\tfields=" + fieldsToString() +
        '}';
  }

  public void setSendTime(long sendTime) {
    this.sendTime = sendTime;
  }
}
