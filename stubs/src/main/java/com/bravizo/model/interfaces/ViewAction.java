// Stand-in for the Aliyun player view kit's com.bravizo.model.interfaces.ViewAction: how a player overlay is hidden.
package com.bravizo.model.interfaces;

public interface ViewAction {
    enum HideType { Normal }
}
