package com.peltaren.Changgong;

/***
  * Automatically generated file. DO NOT EDIT.
 ***/
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
