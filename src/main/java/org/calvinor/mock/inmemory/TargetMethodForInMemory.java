package org.calvinor.mock.inmemory;

/**
 * A method of the target as the invocation handler matches calls with it. A fresh one has the
 * name "" and no parameters.
 */
class TargetMethodForInMemory {
	/** The signature the histories use, e.g. "add(int int )". */
	private String methodNameForKikainekomocker = "";
	private String methodName = "";
	private Class params[] = new Class[0];
	private boolean destory;

	public String getMethodNameForKikainekomocker() {
		return methodNameForKikainekomocker;
	}

	public void setMethodNameForKikainekomocker(String methodNameForKikainekomocker) {
		this.methodNameForKikainekomocker = methodNameForKikainekomocker;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Class[] getParams() {
		return params;
	}

	public void setParams(Class[] params) {
		this.params = params;
	}

	public boolean isDestory() {
		return destory;
	}

	public void setDestory(boolean destory) {
		this.destory = destory;
	}
}
