package com.amap.location.collection;

public final class BuildConfig {
}
