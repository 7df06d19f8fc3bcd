// Stand-in for Aliyun player com.aliyun.player.source.StsInfo: STS credentials for VOD sources (held, never used by the stand-in).
package com.aliyun.player.source;

public class StsInfo {
}
