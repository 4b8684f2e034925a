/*
 * Builds five test instances of a class by reflection. getObjectArray maps each declared field
 * name to an array of candidate values once. Then, for each index 0 to 4, it creates a fresh
 * object with makeDefaultObject and has makeObject copy the value at that index into each int,
 * double, char and boolean field, boxed or primitive. Constructor arguments come from
 * getDefaultParameters, which uses placeholders for primitives, strings, arrays, lists and maps
 * and builds other types recursively.
 */
package test.generation.ObjectGeneration;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import parsetype.Type;

import support.PreconditionSupport;

import test.generation.Parameter;

import type.adapter.JavaTypeAdapter;

public class ObjectGenerator 
{

	
	public static Object [] getObjectArray (Class clazz, File f) throws IllegalAccessException
	{
	
		System.out.println("At beginning!");
		// The count of five fixes the array length and the loop bound, and makeObject reads
		// params[i]. So the value array of each int, double, char or boolean field needs at least
		// five entries.
		Object [] retObjects = new Object[5];
		Field [] fields = clazz.getDeclaredFields();
		HashMap<String,Object[]> paramMap = getParamsForFields(fields,f);
		for (int i = 0; i < 5;++i)
		{
			// A new default object is built each round, so the five results are distinct instances
			// rather than one object overwritten five times.
			Object defObj = makeDefaultObject(clazz,fields,paramMap);
			retObjects[i]= makeObject(fields,i,paramMap,defObj);
		}
		
		
		return retObjects;
	}
	
	// returns an object with values set according to a particular index in each entry of the parameter map
	public static Object makeObject(Field [] fields, int set, HashMap<String,Object[]> pMap,Object dObj) throws IllegalAccessException
	{
		// No default object could be built, so there is nothing to fill.
		if (dObj == null) return null;
		
		for (Field field: fields)
		{
			
			field.setAccessible(true);
			String name = field.getName();
			Class ftype = field.getType();
			// For a field of a handled type, a missing entry or an array without index set makes
			// the read below throw instead of skipping the field.
			Object[] params = pMap.get(name);
			
			// The field's type must be assignable to int or Integer, so only an int or an Integer
			// field matches; a field of a supertype such as Object or Number does not.
			if(int.class.isAssignableFrom(ftype) || Integer.class.isAssignableFrom(ftype))
			{
				
				Integer ipars = (Integer) params[set]; 
				System.out.println("Int is set to: " + ipars.intValue());
				// Only the primitive int type passes this test, since Integer is not assignable
				// from int.class. So an int field gets the unboxed value and an Integer field the
				// boxed one.
				if(ftype.isAssignableFrom(int.class))
				{
					field.set(dObj, ipars.intValue());
				}
				else
				{
					field.set(dObj, ipars);
				}
				
			}
			else if(double.class.isAssignableFrom(ftype)||Double.class.isAssignableFrom(ftype))
			{
				Double dpars = (Double) params[set]; 
				System.out.println("Double is set to: " + dpars.doubleValue());
				if(ftype.isAssignableFrom(double.class))
				{
					field.set(dObj, dpars.doubleValue());
				}
				else
				{
					field.set(dObj, dpars);
				}
				
			}
			else if(char.class.isAssignableFrom(ftype)||Character.class.isAssignableFrom(ftype))
			{
				System.out.println("In char");
				Character cpars = (Character) params[set]; 
				System.out.println("Character is set to: " + cpars.charValue());
				if(ftype.isAssignableFrom(char.class))
				{
					field.set(dObj, cpars.charValue());
				}
				else
				{
					field.set(dObj, cpars);
					
				}
			}
			else if(boolean.class.isAssignableFrom(ftype)||Boolean.class.isAssignableFrom(ftype))
			{
				Boolean bpars = (Boolean) params[set];
				if(ftype.isAssignableFrom(boolean.class))
				{
					field.set(dObj, bpars.booleanValue());
				}
				else
				{
					field.set(dObj, bpars);
				}
				
				
			}
			
			
		}
		// Fields of any other type keep whatever the constructor call in makeDefaultObject gave
		// them.
		return dObj;
	}
	
	
	public static HashMap<String, Object[]> getParamsForFields(Field [] fields, File f) throws IllegalAccessException
	{
		HashMap<String, Object[]> pMap = new HashMap<String, Object[]>();
		
		for (Field field : fields)
		{	
			field.setAccessible(true);
			String name = field.getName();
			Class t = field.getType();
			
			Type ty = JavaTypeAdapter.getAdaptedType(t);
			Parameter param = new Parameter(field.getName(),ty);
			System.out.println(param.getType());
			System.out.println(param.getId());
			// The same two precondition strings are passed for every field;
			// PreconditionSupport.getValParams turns them and the field's Parameter into that
			// field's value array.
			ArrayList<String> dummy = new ArrayList<String>();
			dummy.add("tint < 10");
			dummy.add("dub == 5");
			Object[] pVals = PreconditionSupport.getValParams(param, dummy);
			pMap.put(name, pVals);
			
		}
		return pMap;
	}
	
	public static Object makeDefaultObject(Class clazz,Field [] fds, HashMap<String, Object[]> pMap)
	{
		Constructor con = clazz.getDeclaredConstructors()[0];
		con.setAccessible(true);
		Class [] paramTypes = con.getParameterTypes();
		// The chain of classes being built starts empty, so clazz itself is not on it and a cycle
		// back to clazz is cut one level deeper. If A's constructor takes a B and B's takes an A:
		// B is built with chain [B], its A with chain [B, A], and that inner A gets null for its
		// B.
		ArrayList<Class> classList = new ArrayList<Class>();
		
		Object [] defParms = getDefaultParameters(paramTypes,classList,pMap); 
		Object defObj = null;
		try
		{
			
			defObj = con.newInstance(defParms);
			
		}
		catch (Exception exception)
		{
			
			exception.printStackTrace();
			// Returns null after printing the trace; makeObject then returns null as well.
			return null;
			
		}
		
		return defObj;
		
	}
	public static Object [] getDefaultParameters(Class [] paramTypes, ArrayList<Class> cList, HashMap<String,Object[]> pMap)
	{
	
		
		ArrayList<Object> parameters = new ArrayList<Object>();
		for (Class type: paramTypes)
		{
			// Each test asks whether a parameter of this type accepts the value, so order decides
			// what a wider type gets. An Object or CharSequence parameter fails the primitive
			// tests and takes the empty string, and a List parameter takes a new ArrayList.
			if (type.isAssignableFrom(int.class))
				parameters.add(0);
			else if (type.isAssignableFrom(double.class))
				parameters.add(0);
			else if (type.isAssignableFrom(char.class))
				parameters.add('a');
			else if (type.isAssignableFrom(boolean.class))
				parameters.add(true);
			else if (type.isAssignableFrom(String.class))
				parameters.add("");
			else if (type.isArray())
			{
				// The same order rule holds for arrays: an Object[] parameter matches none of the
				// primitive arrays and receives an empty String[].
				if (type.isAssignableFrom(int[].class))
					parameters.add (new int[0]);
				else if(type.isAssignableFrom(double[].class))
					parameters.add(new double[0]);
				else if(type.isAssignableFrom(boolean[].class))
					parameters.add(new boolean[0]);
				else if(type.isAssignableFrom(char[].class))
					parameters.add(new char[0]);
				else if(type.isAssignableFrom(String[].class))
					parameters.add(new String[0]);
				else
				{
					System.out.println("Not supported, passing null");
					parameters.add(null);
				}
				
			}
			else if (type.isAssignableFrom(ArrayList.class))
			{
				parameters.add(new ArrayList());
			}
			else if(type.isAssignableFrom(HashMap.class))
			{
				parameters.add(new HashMap());
			}
			else if (cList.contains(type))
			{
				parameters.add(null);
				
			}
			else
			{
			
				// Built from its class's first constructor; the copied class list marks this class
				// as being built, so a cycle back to it gets null.
				Constructor defcon = type.getDeclaredConstructors()[0];
				defcon.setAccessible(true);
				ArrayList<Class> new_cList = new ArrayList<Class>();
				for (int i = 0; i < cList.size(); i++)
				{
					 new_cList.add(cList.get(i));
				}
				new_cList.add(type);
				try
				{
					// Any exception from the nested construction, at any depth, leaves null for
					// this argument instead of failing the outer call.
					parameters.add(defcon.newInstance(getDefaultParameters(defcon.getParameterTypes(), new_cList, pMap)));
				}
				catch (Exception exception)
				{
					parameters.add(null);
				}
				
			}
		}
		
		
		
		return parameters.toArray();
	}
	
}
