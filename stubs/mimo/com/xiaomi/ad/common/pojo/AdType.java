// A stand-in for the MiMo ad SDK: the ad types that CallMethodActivity asks for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL,
    AD_BANNER
}
