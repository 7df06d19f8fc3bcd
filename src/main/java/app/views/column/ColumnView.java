package app.views.column;

import base.BaseView;

/**
 * 栏目页面
 */

public interface ColumnView extends BaseView {
}
