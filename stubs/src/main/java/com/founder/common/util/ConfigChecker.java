// Stand-in for Founder's com.founder.common.util.ConfigChecker.
package com.founder.common.util;

import com.founder.common.config.CommonConfig;

public class ConfigChecker {
    public static boolean isEnabled() {
        return CommonConfig.getInstance().checksEnabled;
    }
}
