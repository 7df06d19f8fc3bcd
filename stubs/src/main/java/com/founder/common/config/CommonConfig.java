// Stand-in for Founder's com.founder.common.config.CommonConfig: shared switches of Founder's common library.
package com.founder.common.config;

public class CommonConfig {
    private static final CommonConfig INSTANCE = new CommonConfig();

    /** Whether list videos start playing by themselves. */
    public boolean autoPlay;
    /** Whether the library's checks are on. */
    public boolean checksEnabled;

    public static CommonConfig getInstance() {
        return INSTANCE;
    }
}
