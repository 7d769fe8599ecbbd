/*
 * An empty final class with no members.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview;

public final class ModalWebViewConstants {
}
