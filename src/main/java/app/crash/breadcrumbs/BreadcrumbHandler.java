package app.crash.breadcrumbs;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

/**
 * Fallback that registers nothing and only logs that no breadcrumb handler could be registered.
 */
public class BreadcrumbHandler implements BreadcrumbSource {
  /**
   * This implementation drops every handler, including a null one. It never reads breadcrumbHandler,
   * so a null value cannot make it fail.
   */
  @Override
  public void registerBreadcrumbHandler(@Nullable com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler breadcrumbHandler) {
    // One log line is written for each handler offered.
    Logger.getLogger().d("Could not register handler for breadcrumbs events.");
  }
}
