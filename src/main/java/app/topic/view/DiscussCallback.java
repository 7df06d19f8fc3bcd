package app.topic.view;

/**
 * The publishing side that TopicDetailPresenter is made for when it only submits a discussion.
 * The reply goes to the DataCallback given to submitDiscuss, so the type has no members.
 */
public interface DiscussCallback {
}
