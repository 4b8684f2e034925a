/*
 * Wraps a reference type as a Type, either from a given Class or by resolving a class name through
 * ReflexiveSupport, and keeps its canonical name. If a name cannot be resolved, the class and the
 * name both stay null, so toString and both class getters return null. An optional generic
 * parameter is held as a second Obj, built only from a class that resolved.
 */
package parsetype;

import java.util.ArrayList;
import java.util.Collection;

import support.ReflexiveSupport;

public class Obj implements Type {
	private String objectType;
	private Class clazz;
	
	private Obj genericParameterObj;

	
	public Obj(Class clazz) {
		this.clazz = clazz;
		objectType = clazz.getCanonicalName();
	}
	
	public Obj(String objectType) {
		this(objectType, "");
	}
	
	public Obj(String objectType, String pckge) {
		this(objectType, pckge, new ArrayList<String>());
	}
	
	public Obj(String objectType, String pckge, Collection<String> imports) {
		clazz = this.getClass(objectType, pckge, imports);
		if(clazz != null) this.objectType = clazz.getCanonicalName();
	}
	
	
	
	@Override
	public String toString(){
		return objectType;
	}

	@Override
	public Class getRepresentedClass() {
		return clazz;
	}
	
	@Override
	public Class getObjectClass() {
		return clazz;
	}
	
	public Obj getGenericParameterObj() {
		return genericParameterObj;
	}
	
	public void setGenericParameterClass(String objectType, String pckge, Collection<String> imports) {
		// A class that cannot be resolved leaves the generic parameter unset.
		setGenericParameterClass(getClass(objectType, pckge, imports));
	}
	
	public void setGenericParameterClass(Class genericParameterClass) {
		if(genericParameterClass != null) genericParameterObj = new Obj(genericParameterClass);
	}
	
	/**
	 * Tries the bare name first. Only if that fails and pckge is non-empty does it retry with
	 * pckge joined directly to the name, with no separator added, so pckge has to end in its own
	 * dot.
	 */
	private Class getClass(String objectType, String pckge, Collection<String> imports) {
		Class clazz = ReflexiveSupport.getClassLoaderClass(objectType, imports);
		if(clazz == null) {
			if(pckge == null || pckge.isEmpty()) return null;
			clazz = ReflexiveSupport.getClassLoaderClass(pckge + objectType, imports);
		}
		return clazz;
	}
	
}
