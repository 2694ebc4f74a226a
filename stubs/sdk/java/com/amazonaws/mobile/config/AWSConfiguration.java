/*
 * Stand-in for com.amazonaws.mobile.config.AWSConfiguration of the AWS Android SDK
 * (aws-android-sdk-core 2.22; not served by the registry). The real class reads
 * res/raw/awsconfiguration.json; the stand-in pool needs no pool id, client id or region, so this
 * reads nothing and only names the configuration.
 */
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {
    public AWSConfiguration(Context context) {
    }
}
