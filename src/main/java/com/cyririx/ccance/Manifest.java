/*
 * Holds this package's custom permission names as string constants.
 */
package com.cyririx.ccance;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.cyririx.ccance.permission.C2D_MESSAGE";
    /** Needed permission for google maps
     */
public static final String MAPS_RECEIVE="com.cyririx.ccance.permission.MAPS_RECEIVE";
  }
}
