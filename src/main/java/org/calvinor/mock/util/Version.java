/*
 * Holds the version number and builds the banner line that MockMaker prints for "-v".
 */
package org.calvinor.mock.util;

public final class Version {

private Version() {
  ;
}

public static String version = "1.0.3";

public static String id() {
  return new StringBuffer("CalvinorMocker version ").append(version).append(" by Taro Example and PlugIn by Jiro Sample.").toString();
}

}
