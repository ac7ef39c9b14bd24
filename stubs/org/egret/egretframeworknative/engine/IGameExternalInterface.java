// Stand-in for the Egret native runtime's interface (not rebuilt): the type of a native callback.
package org.egret.egretframeworknative.engine;

public interface IGameExternalInterface {
	interface IGameExternalInterfaceCallBack {
		void callBack(String value);
	}
}
