package app.player.view;

import com.bravizo.model.widget.AliyunVodPlayerView;

/**
 * Lets a player view accept a theme for the `AliyunVodPlayerView` widget.
 */
public interface PlayerThemeView {
	   void setTheme(AliyunVodPlayerView.Theme theme);
}
