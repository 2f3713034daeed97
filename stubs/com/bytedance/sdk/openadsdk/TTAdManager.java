// Stand-in for the ad service SDK (no ad is served here): the ad manager handed out after init.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
}
