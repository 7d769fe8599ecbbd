/*
 * Mutable holder for report settings: target host and path, project name, a file, a result
 * callback and a debug flag. Fields have package access, so same-package code can set them
 * directly as well as through the setters; only debugMode has a default (false), and the rest
 * start null.
 */
package com.navercorp.nelo2.android;

import java.io.File;

public class ReportConfig {
    boolean debugMode = false;
    File file;
    String host;
    String path;
    String projectName;
    ResultCallback sender;

    public File getFile() {
        return this.file;
    }

    public String getHost() {
        return this.host;
    }

    public String getPath() {
        return this.path;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public ResultCallback getSender() {
        return this.sender;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSender(ResultCallback sender) {
        this.sender = sender;
    }
}
