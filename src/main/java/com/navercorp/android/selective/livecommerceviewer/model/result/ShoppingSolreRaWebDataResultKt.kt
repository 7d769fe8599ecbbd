/*
 * Holds a single compile-time constant code for agreement failures caused by being offline.
 */
package com.navercorp.android.selective.livecommerceviewer.model.result

const val AGREEMENT_FAIL_BECAUSE_NETWORK_OFFLINE = 1009
