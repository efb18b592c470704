/*
 * Holds one process-wide Lang in a static field and forwards every static call to it unchanged, so
 * callers can query the current language without passing a Lang around. The field starts as a new
 * Java instance, and setLang replaces it for all later calls from anywhere in the program.
 */
package org.calvinor.source.util;

import java.lang.reflect.Method;

public abstract class LangMgn{
  /**
   * Shared by all callers; each forwarding method reads it at call time, so a swap takes effect
   * immediately.
   */
  private static Lang mgn = new Java();

  /**
   * There is no null check, so passing null makes every later forwarding call throw
   * NullPointerException.
   */
  public static void setLang( Lang lang ){
    mgn = lang;
  }

  public static Lang getLang(){
    return mgn;
  }

  public static String getSuffix(){
    return mgn.getSuffix();
  }

  public static boolean isReserved( String word ){
    return mgn.isReserved( word );
  }

  public static boolean isPremit( String name ){
    return mgn.isPremit( name );
  }

  public static Class getPremitClass( String datatype_name ){
    return mgn.getPremitClass( datatype_name );
  }

  public static String arrayType( String datatype_name ){
    return mgn.arrayType( datatype_name );
  }

  public static Class unitTypeInArray( Class clazz ){
    return mgn.unitTypeInArray( clazz );
  }

  public static Class underOneDimentionArray( Class clazz ){
    return mgn.underOneDimentionArray( clazz );
  }

  public static boolean isConcrete( Class clazz ){
    return mgn.isConcrete( clazz );
  }

  public static String getClassName( Class clazz ){
    return mgn.getClassName( clazz );
  }

  public static Method[] getAbstratcMethods( Class clazz ){
    return mgn.getAbstratcMethods( clazz );
  }

  public static String getBinSuffix(){
    return mgn.getBinSuffix();
  }

  public static String getPackagerSeparator(){
    return mgn.getPackagerSeparator();
  }

  public static boolean cannotUseThisReservedWordNow( String word ){
    return mgn.cannotUseThisReservedWordNow( word );
  }

  public static boolean canUseThisReservedWord( String word ){
    return mgn.canUseThisReservedWord( word );
  }

  public static Class getClassByName( String name ){
    return mgn.getClassByName( name );
  }
}
