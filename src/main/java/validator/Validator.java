/*
 * Declares lookups on named classes: whether a method, field or chain of members exists, and
 * whether a method's return is generic. It also gives the parsetype.Type of a class, field, method
 * return, array of a class or field type, or array field component. Overloads take a class name or
 * a Class, and a List or array of parameter classes.
 */
package validator;

import java.util.List;

import parsetype.Type;

public interface Validator {
	boolean doesFunctionExist(String objectName, String functionName, Class[] parameterClasses);
	boolean doesFieldExist(String objectName, String fieldName);
	
	boolean doSubComponentsExist(String objectName, List<String> subComponents);
	boolean useGenericReturn(Class clazz, String functionName, List<Class> parameterClasses);
	Type getType(String objectName);
	Type getFieldType(String objectName, String fieldName);
	Type getFieldType(Class clazz, String fieldName);
	Type getFunctionType(String objectName, String functionName, List<Class> parameterClasses);
	Type getFunctionType(String objectName, String functionName, Class[] parameterClasses);
	Type getFunctionType(Class clazz, String functionName, List<Class> parameterClasses);
	Type getFunctionType(Class clazz, String functionName, Class[] parameterClasses);
	Type getArrayType(String objectName);
	Type getArrayType(String objectName, String fieldName);
	Type getArrayType(Class clazz, String fieldName);
	Type getArrayComponentType(String objectName, String fieldName);
	Type getArrayComponentType(Class containerClass, String fieldName);
}
