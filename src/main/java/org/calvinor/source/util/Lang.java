/*
 * Declares the language-specific queries the scanner relies on: source and binary file suffixes,
 * package separator, reserved-word checks, isPremit and primitive class lookup, array type
 * handling, concreteness and abstract-method inspection through reflection, and class lookup by
 * name.
 */
package org.calvinor.source.util;

import java.lang.reflect.Method;

public interface Lang
{
  public String getSuffix();

  public boolean isPremit( String name );

  public boolean isReserved( String word );

  public Class getPremitClass( String datatype_name );

  public String arrayType( String datatype_name );

  public Class unitTypeInArray( Class clazz );

  public Class underOneDimentionArray( Class clazz );

  public boolean isConcrete( Class clazz );

  public String getClassName( Class clazz );

  public Method[] getAbstratcMethods( Class clazz );

  public String getBinSuffix();

  public String getPackagerSeparator();

  public boolean cannotUseThisReservedWordNow( String word );

  public boolean canUseThisReservedWord( String word );

  public Class getClassByName( String name );
}
