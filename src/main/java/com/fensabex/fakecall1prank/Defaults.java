/*
 * Holds one static, mutable String default, initially "0".
 */
package com.fensabex.fakecall1prank;

public class Defaults {
     public static String delaySeconds="0";
}
