/*
 * View contract receiving a response string together with a needPop flag from its caller.
 */
package app.views.column;

import base.BaseView;

public interface SubDetailView extends  BaseView{
    void getSubDetailViewK(boolean needPop, String columnDetailsResponse);
}
