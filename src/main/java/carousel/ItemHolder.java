package carousel;

/**
 * What the carousel adapter hands to its ItemCallback for one page (ViewHolder holds the page's view).
 */
public interface ItemHolder {
}
