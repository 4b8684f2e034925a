/*
 * Holds one quantifier node: its quantifier type, guard, postconditions, a local map from variable
 * names to types, nested child quantifiers and a parent link. Name lookups walk from a node up
 * through its parents. Children therefore need setParent called on them to see enclosing
 * declarations, because addNestedQuantifier does not set the link.
 */
package quantifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parsetype.Type;

public class UniversalQuantifier {
	private String guard;
	private ArrayList<String> postconditions;
	private ArrayList<UniversalQuantifier> nestedQuantifiers;
	private HashMap<String, Type> localScope;
	private QuantifierType quantifierType;
	private UniversalQuantifier parent;
	
	public UniversalQuantifier(QuantifierType quantifierType) {
		this(quantifierType, null, null, new ArrayList<String>());
	}
	
	public UniversalQuantifier(QuantifierType quantifierType, String id, Type type, ArrayList<String> postconditions) {
		this(quantifierType, id, type, null, postconditions);
	}
	
	/**
	 * @param quantifierType
	 * @param id
	 * @param type
	 * @param guard
	 * @param postconditions
	 */
	public UniversalQuantifier(QuantifierType quantifierType, String id, Type type, String guard, ArrayList<String> postconditions) {	
		this.guard = guard;
		this.postconditions = postconditions;
		this.quantifierType = quantifierType;
		
		localScope = new HashMap<String, Type>();
		nestedQuantifiers = new ArrayList<UniversalQuantifier>();
	}
	
	public String getGuard(){
		return guard;
	}
	
	public ArrayList<String> getPostconditions(){
		return postconditions;
	}
	
	/**
	 * Returns a fresh copy of this node's own map, so adding to it leaves the scope unchanged;
	 * parent declarations are not included.
	 */
	public Map<String, Type> getVariableDeclarations(){
		HashMap<String, Type> variableDeclarations = new HashMap<String, Type>();
		for(String key : localScope.keySet())
		{
		  variableDeclarations.put(key, localScope.get(key));
		}
		return variableDeclarations;
	}
	
	/**
	 * A null id is dropped, and a repeated id replaces the earlier type.
	 */
	public void setVariableDeclaration(String id, Type type){
		if(id == null) return;
		localScope.put(id, type);
	}
	
	public List<UniversalQuantifier> getNestedQuantifiers(){
		return nestedQuantifiers;
	}
	
	public void addNestedQuantifier(UniversalQuantifier universalQuantifier) {
		nestedQuantifiers.add(universalQuantifier);
	}
	
	/**
	 * Inner declarations shadow outer ones, so a name declared both here and in the parent
	 * resolves to the type declared here. Returns null when no scope up the chain holds the name.
	 */
	public Type getParameterType(String id) {
		UniversalQuantifier tempParent = this;
		while(tempParent != null){
			if(tempParent.localScope.containsKey(id)){
				return tempParent.localScope.get(id);
			}
			tempParent = tempParent.parent;
		}
		return null;
	}
	
	public void setParent(UniversalQuantifier parent) {
		this.parent = parent;
	}
	
}
