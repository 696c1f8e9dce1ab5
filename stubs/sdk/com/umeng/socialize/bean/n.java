/*
 * Stand-in for the share SDK's obfuscated share entity (com.umeng.socialize.bean.n), handed to the listener
 * with each result; the code reads nothing from it.
 */
package com.umeng.socialize.bean;

public class n {
}
