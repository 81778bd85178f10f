// Stand-in for the renderer: a GL10 that hands out texture names from glGenTextures, counts the
// matrices pushed above the first and not yet popped, and draws nothing.
package com.SelteRa.BlueSkies;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

final class GLStandIn
{
	static int matrixDepth;

	static GL10 create()
	{
		final int[] nextName = {1};
		matrixDepth = 0;
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures"))
			{
				int[] names = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					names[(Integer) args[2] + i] = nextName[0]++;
			}
			// As in GL, popping the last matrix does nothing.
			if (method.getName().equals("glPushMatrix"))
				matrixDepth++;
			if (method.getName().equals("glPopMatrix") && matrixDepth > 0)
				matrixDepth--;
			Class<?> type = method.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}
}
