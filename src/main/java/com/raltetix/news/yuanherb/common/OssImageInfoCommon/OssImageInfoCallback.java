/*
 * Receives parsed image info, or null after a failure, with the request count.
 */
package com.raltetix.news.yuanherb.common.OssImageInfoCommon;

public interface OssImageInfoCallback {
    void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int requestCount);

}
