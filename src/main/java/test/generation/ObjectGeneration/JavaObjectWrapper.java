/*
 * Reflection helpers that list a class's declared fields and try to build an instance through the
 * first constructor getDeclaredConstructors returns. They open that constructor with setAccessible
 * and pass argument values chosen from its parameter types; a failed construction prints an error
 * and yields null.
 */
package test.generation.ObjectGeneration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class JavaObjectWrapper {
	
	
	private Field[] getTypes(Class clazz)
	{
		return clazz.getDeclaredFields();
	}
	private Object getDefaultObject(Class clazz)
	{
		Constructor constructor = clazz.getDeclaredConstructors()[0];
		constructor.setAccessible(true);
		Class [] paramTypes = constructor.getParameterTypes();
		Object [] parameters = getDefaultParameters(paramTypes);
		try 
		{
			return constructor.newInstance(parameters);
		}
		catch (Exception exception)
		{
			System.err.println("Internal error: unable to generate objects required for test genreation");
			return null;
		}
	}
	

	
	private Object [] getDefaultParameters(Class [] paramTypes)
	{
	
		throw new RuntimeException("Not yet implemented");
		
		
	}
	
	
}
