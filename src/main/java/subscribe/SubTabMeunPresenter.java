package subscribe;

/**
 * Presenter type of the subscription detail's tab menu. SubDetailActivityK's accessors name it
 * and keep no instance, so it declares no members.
 */
public class SubTabMeunPresenter {
}
