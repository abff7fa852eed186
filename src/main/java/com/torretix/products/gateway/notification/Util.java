/*
 * Reflection helpers. getClass loads a class by its fully qualified name. createNewInstance calls
 * the public constructor that matches the given parameter types.
 */
package com.torretix.products.gateway.notification;

import com.torretix.products.gateway.util.GatewayException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Util {
	
	public static Class getClass(String s) throws ClassNotFoundException, IllegalArgumentException {
		return Class.forName(s);				
	}
	
	public static Object createNewInstance(Class cls, Class[] argClasses, Object[] argValues) 
		throws GatewayException {
		
		Object obj = null;
		try
		{
			// getConstructor finds only public constructors, so empty arrays select the public
			// no-argument constructor. An exception thrown inside that constructor arrives as
			// InvocationTargetException.
			Constructor constructor = (cls.getConstructor(argClasses)); 
			obj = constructor.newInstance(argValues); 
		}
		catch(NoSuchMethodException nosuchmethodexception)
		{
			// Each checked reflection failure prints its stack trace, then is rethrown as a
			// GatewayException that keeps the cause. Unchecked ones pass through unwrapped, such
			// as an IllegalArgumentException from mismatched argValues.
			nosuchmethodexception.printStackTrace();
			throw new GatewayException("NoSuchMethodException occured while creating an instance of the class " + cls, nosuchmethodexception);
		}
		catch(InvocationTargetException invocationtargetexception)
		{					
			invocationtargetexception.printStackTrace();
			throw new GatewayException("InvocationTargetException occured while creating an instance of the class " + cls, invocationtargetexception);
		}
		catch(IllegalAccessException illegalaccessexception)
		{
			illegalaccessexception.printStackTrace();
			throw new GatewayException("IllegalAccessException occured while creating an instance of the class " + cls, illegalaccessexception);
		}
		catch(InstantiationException instantiationexception)
		{
			instantiationexception.printStackTrace();
			throw new GatewayException("InstantiationException occured while creating an instance of the class " + cls, instantiationexception);
		} 
		
		return obj;
	}

}
