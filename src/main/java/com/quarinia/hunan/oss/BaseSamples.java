/*
 * Base for classes that use an OSS client: setOss injects the client, and subclasses then read it
 * from the protected field.
 */
package com.quarinia.hunan.oss;

import com.alibaba.sdk.android.oss.OSS;

public class BaseSamples {

    protected OSS oss;

    public void setOss(OSS oss) {
        this.oss = oss;
    }
}
