package app.buildinfo;

/**
 * Exposes Constants to identify the current build of the library.
 */
public final class BuildInfo {

  /**
   * The compiler copies this value into callers, so it can remove branches that test it.
   */
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  /**
   * A compile-time constant, so code that reads it is fixed at build time and does not pick up a
   * change until rebuilt.
   */
  public static final String PACKAGE_NAME = "com.google.android.exoplayer2.common";
}
