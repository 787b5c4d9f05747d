package shared.app.common.info.event;

/**
 * EventBus message: a share from the product share page has gone out, so the product detail page
 * behind it refreshes its share state.
 */
public class OutRefreshDetailPage {
}
