package com.lanronia.sqltuner.reporting.icons;

import com.lanronia.common.datasource.commons.support.ValuedEnum;

/**
 * Enumeration of constants to be used for shared image key values.
 */
public final class SharedImageEnum extends ValuedEnum {

	private static final long serialVersionUID = -413686070308373535L;
	
	/**
	 * Each value must be distinct, since getEnum(int) finds the instance by value.
	 */
	public static final int ACCEPTED_VALUE = 1;
    public static final int REJECTED_VALUE = 2;
    
	public static final SharedImageEnum ACCEPTED = new SharedImageEnum("ACCEPTED", ACCEPTED_VALUE);
    public static final SharedImageEnum REJECTED = new SharedImageEnum("REJECTED", REJECTED_VALUE);
    
    /**
     * The name passed here is what getEnum(String) matches, so it should equal the constant's
     * name.
     */
    public SharedImageEnum(String name, int value) {
        super(name, value);
    }
    
    /**
     * Returns an instance of static SharedImageEnum with specified name, if found
     * @param imageName
     * @return SharedImageEnum
     */
	public static SharedImageEnum getEnum(String imageName) {
		// Lookup is done by the ValuedEnum base. IconManager treats an IllegalArgumentException
		// from it as an unknown image.
		return (SharedImageEnum) getEnum(SharedImageEnum.class, imageName);
	}
    
    /**
     * Returns an instance of static SharedImageEnum with specified value.
     * @param imageValue
     * @return SharedImageEnum
     */
	public static SharedImageEnum getEnum(int imageValue) {
		return (SharedImageEnum) getEnum(SharedImageEnum.class, imageValue);
	}
    
}
