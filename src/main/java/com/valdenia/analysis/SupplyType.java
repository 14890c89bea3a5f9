/*
 * Pairs a type code with its display name, both as public strings.
 */
package com.valdenia.analysis;

import java.io.Serializable;

public class SupplyType implements Serializable {

	public String type;
	public String typeName;

}
