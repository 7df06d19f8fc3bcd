/*
 * View callback that receives one identifier string.
 */
package app.callback2;

import base.BaseView;

public interface SunColumnsView extends BaseView {
   void getSunColumnsX(String sunId);
}
