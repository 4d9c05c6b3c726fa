/*
 * Converts a value to Integer: any Number through intValue, anything else by parsing its string
 * form in base 10 with an optional leading minus, throwing RuntimeException on a non-digit or an
 * out-of-range value.
 */
package com.gardebex.module.utils.cover;

//Integer 的快速转换实现
//如果确定参数格式，可直接调用以提升效率

public class IntegerCover implements ICover {
    private static final byte radix = 10;
    
    @Override
    public Object convert(Object obj) {
        if(obj != null){
            if(obj instanceof Number){
                // A Number such as a Long or Double is narrowed by intValue, so a fraction is
                // dropped.
                return ((Number)obj).intValue();
            }else{
            	String strIn = String.valueOf(obj);
            	int strLen = strIn.length();
            	long rt = 0L;
            	boolean isMinus = false;
            	int i = 0;
                //判断是否是负数
            	if (strIn.charAt(0) == '-') {
            		i = 1;
            		isMinus = true;
            	}
            	// Example: "-12" starts at index 1, rt becomes 1 then 12, and the sign step
            	// returns -12.
            	for (; i<strLen; i++) {
            		rt *= radix;
            		int intValue = -1;
            		char ch = strIn.charAt(i);
            		// Accepts only ASCII '0' to '9'; ch - 48 is that digit's value.
            		if ( ch > 0x002f && ch < 0x003a) {
            			intValue = ch - 48;
            		}
                    if (intValue < 0 ) {
                        throw new RuntimeException("can not format "+strIn+"to int");
                    }
                    // rt is a long so the check runs before overflow; a negative may reach one more,
                    // so "-2147483648" converts.
                    if((rt+intValue)>Integer.MAX_VALUE+(isMinus?1L:0L)){
                        throw new RuntimeException(strIn+" is over then "+Integer.MAX_VALUE);
                    }
            		rt += intValue;
            	}
            	if (isMinus) {
            		return (int)(0-rt);
            	} else {
            		return (int)(0+rt);
            	}
            }
        }
        return null;
    }

}
