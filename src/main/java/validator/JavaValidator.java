/*
 * Answers questions about classes named in source text by reflection: whether a method, field or
 * chain of members exists, and what parsetype.Type a class, field, method return or array has.
 * Each name-taking method resolves the name through ReflexiveSupport.getClassLoaderClass against
 * the import set stored at construction, then delegates to the Class-taking overload. List
 * overloads turn the list into an array first. Types come from JavaTypeAdapter, and a name, field
 * or method that cannot be found mostly yields false or null rather than an exception.
 */
package validator;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import parsetype.Obj;
import parsetype.Type;
import parsetype.Wild;

import support.ReflexiveSupport;

import type.adapter.JavaTypeAdapter;

public class JavaValidator implements Validator {
	/**
	 * Entries are held without the "import " prefix, so "import java.util.List" is stored as
	 * "java.util.List"; as a set, repeated imports collapse to one entry.
	 */
	private HashSet<String> imports = new HashSet<String>();
	
	public JavaValidator(Collection<String> imports) {
		for (String importString : imports) {
			this.imports.add(importString.replace("import ", ""));
		}
	}
	
	@Override
	public boolean doesFunctionExist(String objectName, String methodName, Class[] parameterClasses) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		if (objectClass == null) return false;
		try {
			// Class.getMethod finds only public methods, declared or inherited, whose parameter
			// classes match exactly; an int parameter must be given as int.class, not
			// Integer.class.
			objectClass.getMethod(methodName, parameterClasses);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
	
	@Override
	public boolean doesFieldExist(String objectName, String fieldName) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		if (objectClass == null) return false;
		try {
			ReflexiveSupport.getField(objectClass, fieldName);
			return true;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}
	
	@Override
	public boolean doSubComponentsExist(String objectName, List<String> subComponents) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		// An unresolved name puts null in the array, and the private overload skips null classes,
		// so the answer is then false.
		Class[] classes = {objectClass};
		return doSubComponentsExist(classes, subComponents);
	}
	
	@Override
	public boolean useGenericReturn(Class clazz, String functionName, List<Class> parameterClasses) {
		
		// A null list means no parameters. A missing method, whether returned as null or thrown as
		// NoSuchMethodException, gives false.
		if (parameterClasses == null) parameterClasses = new ArrayList<Class>();
		Class[] classes = new Class[parameterClasses.size()];
		classes = parameterClasses.toArray(classes);
		try {
			Method method = ReflexiveSupport.getMethod(clazz, functionName, classes);
			if (method == null) return false;
			return ReflexiveSupport.isGeneric(method);
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
	
	@Override
	public Type getType(String objectName) {
		Class clazz = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		return JavaTypeAdapter.getAdaptedType(clazz);
	}
	
	/**
	 * Walks a member chain such as ["a", "b"]. For each candidate class it looks up "a" as a field
	 * and continues from the field's type, or else from the return types of all methods named "a".
	 * It returns true as soon as one candidate resolves the whole chain. subComponents must be
	 * non-empty whenever classes has entries, since its first element is read unconditionally.
	 */
	private boolean doSubComponentsExist(Class[] classes, List<String> subComponents) {
		
		boolean exists = false;
		if (classes != null && subComponents != null) {
			for (Class clazz : classes) {
				String nextSubComponent = subComponents.iterator().next();
				if (clazz != null) {
					try {
						Field field = ReflexiveSupport.getField(clazz, nextSubComponent);
						Class[] acceptingClasses = {field.getType()};
						exists = true;
						if (subComponents.size() > 1) exists = doSubComponentsExist(acceptingClasses, subComponents.subList(1, subComponents.size()));
					} catch (NoSuchFieldException e) {
						Method[] methods = ReflexiveSupport.getMethods(clazz);
						ArrayList<Class> methodClasses = new ArrayList<Class>();
						for (Method method : methods) {
							if (method.getName().equals(nextSubComponent))
								methodClasses.add(method.getReturnType());
						}
						exists = (methodClasses.size() > 0);
						// Every overload with that name counts, so the rest of the chain may
						// succeed through any of their return types.
						if (subComponents.size() > 1 && methodClasses.size() > 0) exists = doSubComponentsExist(methodClasses.toArray(new Class[0]), subComponents.subList(1, subComponents.size()));
					}
					if (exists) return true;
				}
			}
			return false;
		}
		return false;
	}
	
	@Override
	public Type getArrayType(String objectName) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		if (objectClass == null) return null;
		// Array.newInstance with length 1 only serves to obtain the array class, e.g. String gives
		// String[] and int gives int[].
		Class arrayClass = Array.newInstance(objectClass, 1).getClass();
		return JavaTypeAdapter.getAdaptedType(arrayClass);
	}
	
	@Override
	public Type getArrayType(String objectName, String fieldName) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		return getArrayType(objectClass, fieldName);
	}
	
	@Override
	public Type getArrayType(Class clazz, String fieldName) {
		if (clazz == null) return null;
		try {
			Field field = ReflexiveSupport.getField(clazz, fieldName);
			// The result is the type of an array of the field's type, not the field's own type: an
			// int field yields int[].
			Class arrayClass = Array.newInstance(field.getType(), 1).getClass();
			return JavaTypeAdapter.getAdaptedType(arrayClass);
		} catch (NoSuchFieldException e) {
			return null;
		}		
	}
	
	@Override
	public Type getArrayComponentType(String objectName, String fieldName) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		return getArrayComponentType(objectClass, fieldName);
	}
	
	@Override
	public Type getArrayComponentType(Class containerClass, String fieldName) {
		// Goes through getFieldType, so "this" and the generic handling apply; for an int[] field
		// the component is int.
		Type arrayType = getFieldType(containerClass, fieldName);
		if (arrayType == null) return null;
		Class arrayClass = arrayType.getRepresentedClass();
		Class componentClass = arrayClass.getComponentType();
		return JavaTypeAdapter.getAdaptedType(componentClass);
	}
	
	@Override
	public Type getFieldType(String objectName, String fieldName) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		return getFieldType(objectClass, fieldName);
	}
	
	@Override
	public Type getFieldType(Class clazz, String fieldName) {
		if (clazz == null) return null;
		// "this" stands for the class itself rather than a field.
		if (fieldName.equals("this")) return JavaTypeAdapter.getAdaptedType(clazz);
		try {
			Field field = ReflexiveSupport.getField(clazz, fieldName);
			Type type = JavaTypeAdapter.getAdaptedType(field.getType());
			if (type instanceof Obj) {
				// Object types also carry the generic component class that ReflexiveSupport finds
				// on the field's declaration.
				Class genericParameter = ReflexiveSupport.getFieldGenericComponent(field);
				((Obj)type).setGenericParameterClass(genericParameter);
			}
			return type;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
	
	@Override
	public Type getFunctionType(String objectName, String functionName, List<Class> parameterClasses) {
		if (parameterClasses == null) parameterClasses = new ArrayList<Class>();
		Class[] classes = new Class[parameterClasses.size()];
		classes = parameterClasses.toArray(classes);
		return getFunctionType(objectName, functionName, classes);
	}
	
	@Override
	public Type getFunctionType(String objectName, String functionName, Class[] parameterClasses) {
		Class objectClass = ReflexiveSupport.getClassLoaderClass(objectName, imports);
		return getFunctionType(objectClass, functionName, parameterClasses);
	}
	
	@Override
	public Type getFunctionType(Class clazz, String functionName, List<Class> parameterClasses) {
		if (parameterClasses == null) parameterClasses = new ArrayList<Class>();
		Class[] classes = new Class[parameterClasses.size()];
		classes = parameterClasses.toArray(classes);
		return getFunctionType(clazz, functionName, classes);
	}
	
	@Override
	public Type getFunctionType(Class clazz, String functionName, Class[] parameterClasses) {
		try {
			Method method = ReflexiveSupport.getMethod(clazz, functionName, parameterClasses);
			if (method == null) return null;
			Type type = JavaTypeAdapter.getAdaptedType(method.getReturnType());
			if (type instanceof Obj) {
				// A generic method's object return type is reported as the shared Wild instance;
				// primitive and other non-Obj returns are kept as they are.
				if (ReflexiveSupport.isGeneric(method)) type = Wild.getInstance(); 
			}
			return type;
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
