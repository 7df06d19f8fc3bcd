/*
 * Scales and fades pages by their offset from the centre. It pivots on the outer edge on either
 * axis and shrinks each page to 0.8 as it moves two pages away.
 */
package app.cardview;

import android.view.View;

public class DepthPageTransformer implements PageTransformer {

    @Override
    public void transformPage(View view, float position, int pageHeight) {
        // 0：水平方向，否则垂直方向
        if(pageHeight == 0) {
            // Pages past the centre pivot on their right edge, the others on their left edge, both
            // centred vertically.
            if (position > 0) {
                view.setPivotX(view.getWidth());

                view.setPivotY(view.getHeight() / 2.f);

            } else {
                view.setPivotX(0f);

                view.setPivotY(view.getHeight() / 2.f);

            }
        }else {
            if (position > 0) {
                view.setPivotX(view.getWidth() / 2.f);

                view.setPivotY(view.getHeight());

            } else {
                view.setPivotX(view.getWidth() / 2.f);

                view.setPivotY(0);

            }
        }

        //画面放大效果实现
        float factor = 2.f;
        // position 1 gives scaleX 0.5 and a scale of 0.9; from |position| 2 on, the scale stays
        // 0.8.
        float scaleX = 1 - Math.min(Math.abs(position), factor) / factor;

        //页面缩放：0.8f + 0.2f * scaleX
        float scaleFactor = 0.8f + 0.2f * scaleX;

        view.setScaleX( scaleFactor);
        view.setScaleY( scaleFactor);

        //透明度效果实现
        float alpha = (float) Math.pow(scaleX,0.8);
        // pow is 0 only when scaleX is 0, so a page is fully opaque until |position| reaches 2.
        if(alpha <= 0.0){
            view.setAlpha(alpha);
        }else {
            view.setAlpha(1f);
        }
    }
}
