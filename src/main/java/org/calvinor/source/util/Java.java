package org.calvinor.source.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Lang for Java sources.
 */
public class Java implements Lang
{
  private static final String[] PREMITS = {
    "boolean", "byte", "char", "short", "int", "long", "float", "double", "void"
  };

  private static final Class[] PREMIT_CLASSES = {
    boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class,
    double.class, void.class
  };

  /**
   * Java keywords plus the literals true, false and null.
   */
  private static final String[] RESERVED = {
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "enum", "extends", "final", "finally", "float",
    "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long", "native",
    "new", "package", "private", "protected", "public", "return", "short", "static", "strictfp",
    "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try", "void",
    "volatile", "while", "true", "false", "null"
  };

  /**
   * Reserved words the interpreter handles.
   */
  private static final String[] USABLE = {
    "boolean", "byte", "char", "short", "int", "long", "float", "double", "void",
    "if", "else", "while", "for", "break", "continue", "return", "try", "catch", "new",
    "true", "false", "null", "final", "class", "super", "this",
    "public", "private", "protected", "static", "throws", "import", "package"
  };

  public String getSuffix(){
    return ".java";
  }

  public String getBinSuffix(){
    return ".class";
  }

  public String getPackagerSeparator(){
    return ".";
  }

  public boolean isPremit( String name ){
    return indexOf( PREMITS, name ) != -1;
  }

  public Class getPremitClass( String datatype_name ){
    int i = indexOf( PREMITS, datatype_name );
    if( i == -1 ) return null;
    return PREMIT_CLASSES[i];
  }

  /**
   * "[I" gives "int[]", "[Ljava.lang.String;" gives "java.lang.String[]".
   */
  public String arrayType( String datatype_name ){
    int dim = 0;
    while( datatype_name.charAt( dim ) == '[' ) dim++;
    String unit = datatype_name.substring( dim );
    if( dim > 0 ){
      if( unit.startsWith( "L" ) ){
        unit = unit.substring( 1, unit.length() - 1 ).replace( '$', '.' );
      } else {
        unit = descriptorName( unit.charAt( 0 ) );
      }
    }
    StringBuffer sb = new StringBuffer( unit );
    for( int i = 0; i < dim; i++ ) sb.append( "[]" );
    return sb.toString();
  }

  public Class unitTypeInArray( Class clazz ){
    while( clazz.isArray() ) clazz = clazz.getComponentType();
    return clazz;
  }

  public Class underOneDimentionArray( Class clazz ){
    if( clazz.isArray() ) return clazz.getComponentType();
    return clazz;
  }

  /**
   * getModifiers says abstract for primitives and arrays, so they are checked first.
   */
  public boolean isConcrete( Class clazz ){
    if( clazz.isPrimitive() || clazz.isArray() ) return true;
    if( clazz.isInterface() ) return false;
    return Modifier.isAbstract( clazz.getModifiers() ) == false;
  }

  public String getClassName( Class clazz ){
    if( clazz.isArray() ) return arrayType( clazz.getName() );
    if( clazz.isPrimitive() ) return clazz.getName();
    // Nested classes are written with '.' in source.
    return clazz.getName().replace( '$', '.' );
  }

  public Method[] getAbstratcMethods( Class clazz ){
    Method[] ms = clazz.getMethods();
    Vector vec = new Vector();
    for( int i = 0; i < ms.length; i++ ){
      if( Modifier.isAbstract( ms[i].getModifiers() ) ) vec.add( ms[i] );
    }
    Method[] ms2 = new Method[vec.size()];
    for( int i = 0; i < ms2.length; i++ ){
      ms2[i] = (Method)vec.get( i );
    }
    return ms2;
  }

  public boolean isReserved( String word ){
    return indexOf( RESERVED, word ) != -1;
  }

  public boolean canUseThisReservedWord( String word ){
    return indexOf( USABLE, word ) != -1;
  }

  public boolean cannotUseThisReservedWordNow( String word ){
    return isReserved( word ) && canUseThisReservedWord( word ) == false;
  }

  /**
   * Primitive names first, then Class.forName. null when the class cannot be loaded.
   */
  public Class getClassByName( String name ){
    Class c = getPremitClass( name );
    if( c != null ) return c;
    try {
      return Class.forName( name );
    } catch( ClassNotFoundException e ){
      return null;
    } catch( LinkageError e ){
      return null;
    }
  }

  private static String descriptorName( char code ){
    switch( code ){
      case 'Z': return "boolean";
      case 'B': return "byte";
      case 'C': return "char";
      case 'S': return "short";
      case 'I': return "int";
      case 'J': return "long";
      case 'F': return "float";
      case 'D': return "double";
    }
    return String.valueOf( code );
  }

  private static int indexOf( String[] words, String word ){
    for( int i = 0; i < words.length; i++ ){
      if( words[i].equals( word ) ) return i;
    }
    return -1;
  }
}
