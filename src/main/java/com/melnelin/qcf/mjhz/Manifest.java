package com.melnelin.qcf.mjhz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission string begins with APPLICATION_ID, so both change together.
   */
  public static final class permission {
    /**
     * pangle 权限
     */
    public static final String TT_PANGOLIN = "com.h39.z2ugb.ga4.openadsdk.permission.TT_PANGOLIN";
  }
}
