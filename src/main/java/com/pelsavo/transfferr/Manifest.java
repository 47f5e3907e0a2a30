/*
 * Holds the name of the app-specific C2D_MESSAGE permission for push delivery.
 */
package com.pelsavo.transfferr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.pelsavo.transfferr.permission.C2D_MESSAGE";
  }
}
