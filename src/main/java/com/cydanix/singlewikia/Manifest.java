package com.cydanix.singlewikia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  /**
   * Permission names built from the application id, so each app variant gets its own constant.
   */
  public static final class permission {

    public static final String C2D_MESSAGE = "com.cydanix.singlewikia.jurassicpark.permission.C2D_MESSAGE";
  }
}
