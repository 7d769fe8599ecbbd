package app.crash.breadcrumbs;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.Logger;

/**
 * Fallback that registers nothing and only logs that no breadcrumb handler could be registered.
 */
public class BreadcrumbHandler implements BreadcrumbListener {
  /**
   * This implementation drops every event, including a null one. It never reads dialogItem, so a
   * null value cannot make it fail.
   */
  @Override
  public void onBreadcrumbEvent(@Nullable DialogItem dialogItem) {
    // One log line is written for each event, not once per handler.
    Logger.f().b("Could not register handler for breadcrumbs events.");
  }
}
