// Stand-in for Aliyun player com.aliyun.player.bean.ErrorCode: the error kinds the stand-in player reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_DATASOURCE_EMPTYURL,
    ERROR_GENERAL_EIO,
    ERROR_LOADING_TIMEOUT
}
