/*
 * Merges the superclass's declared methods into a TargetClass, matching them by the name
 * MethodNamer builds. Abstract methods that tc lacks are added with their return type. Methods tc
 * already has take the superclass's modifiers (minus "abstract") and its return type. Without a
 * superclass, tc is returned unchanged.
 */
package org.calvinor.mock.framework;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.calvinor.mock.util.MethodNamer;
import org.calvinor.source.util.LangMgn;

/**
* スーパークラスのメソッドをTargetClassにマージする.
* <br/>
* TargetClassにない抽象メソッドは追加し、
* <br/>
* 既にあるメソッドは可視性と戻り値の型を上書きする.
*/
public class ForSuperClassFilter implements Filter {
	public TargetClass execute(TargetClass tc) {
		if(tc.hasSuperClass() == false) return tc;

		Class superCalss = tc.getSuperClass();
		Method[] ms = superCalss.getDeclaredMethods();
		for(int i = 0; i < ms.length; i++){
			String mName = MethodNamer.get(ms[i]);
			if(tc.hasMethodByName(mName) == false){
				
				// Missing methods that are not abstract are not added.
				if (Modifier.isAbstract(ms[i].getModifiers())){
					
					tc.addMethod(mName, LangMgn.getClassName(ms[i].getReturnType()));
				}
					
			} else {
				// For example, "public abstract" becomes "public " after the replace and "public"
				// after trim.
				String vis = Modifier.toString(ms[i].getModifiers());
				vis = vis.replaceAll("abstract", "");
				vis = vis.trim();
				tc.setMethodVisible(mName, vis);
				tc.overWriteMethodReType(mName, LangMgn.getClassName(ms[i].getReturnType()));
			}
		}
		return tc;
	}
}
