package com.garnotra.ec.dev;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * The process environment of a stock device: no su on the PATH. Finds su on this process's PATH and runs a main
 * class again in a child JVM whose PATH leaves out the directories that hold it.
 */
final class NoSuPath {
    private NoSuPath() {
    }

    static boolean hasSu() {
        return !withoutSu().equals(System.getenv().getOrDefault("PATH", ""));
    }

    /** PATH less each directory with an su in it */
    static String withoutSu() {
        List<String> kept = new ArrayList<>();
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (!dir.isEmpty() && !new File(dir, "su").exists()) kept.add(dir);
        }
        return String.join(File.pathSeparator, kept);
    }

    /** runs main of cls in a child JVM (same class path, system properties and standard streams); its exit code */
    static int reExec(Class<?> cls, String[] args) throws Exception {
        List<String> classPath = new ArrayList<>();
        for (ClassLoader l = Thread.currentThread().getContextClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader) l).getURLs()) classPath.add(new File(url.toURI()).getPath());
            }
        }
        classPath.add(System.getProperty("java.class.path"));
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("runapp.") || name.startsWith("robolectric.") || name.startsWith("shop.") || name.startsWith("media.")) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.add("-cp");
        command.add(String.join(File.pathSeparator, classPath));
        command.add(cls.getName());
        for (String a : args) command.add(a);
        ProcessBuilder pb = new ProcessBuilder(command).inheritIO();
        pb.environment().put("PATH", withoutSu());
        return pb.start().waitFor();
    }
}
