package org.calvinor.mock.util;

import java.lang.reflect.Method;

public class MethodNamer {

/**
 * Signature text used as a key: each parameter's Class.getName() followed by one space, as in
 * "add(int int )" or "sum([I )".
 */
public static String get(Method m) {
  StringBuffer sb = new StringBuffer(m.getName());
  sb.append("(");
  Class[] paras = m.getParameterTypes();
  for (int i = 0; i < paras.length; i++) {
    sb.append(paras[i].getName()).append(" ");
  }
  sb.append(")");
  return sb.toString();
}

}
