package com.tencent.tmgp.llcs2;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
