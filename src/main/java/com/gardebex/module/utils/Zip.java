package com.gardebex.module.utils;

/**
 * 描述：Zip压缩/解压相关接口<br/>
******************************************************************************/
public interface Zip {

    /**
     * 压缩
     * @param data
     * @return
     * @throws Exception
     */
    public byte[] zip(byte[] data) throws Exception;

    /**
     * 解压缩
     * @param data
     * @return
     * @throws Exception
     */
    public byte[] unzip(byte[] data) throws Exception;
}
