/*
 * Common contract for converting any input value into one target type.
 */
package com.gardebex.module.utils.cover;

/**
 * 类型转换接口<br/>
******************************************************************************/
public interface ICover {

    public Object convert(Object obj) throws Exception;

}
