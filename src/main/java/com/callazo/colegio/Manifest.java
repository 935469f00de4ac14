/*
 * Declares one permission name constant inside a nested permission class.
 */
package com.callazo.colegio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.callazo.vanguard.permission.C2D_MESSAGE";
  }
}
